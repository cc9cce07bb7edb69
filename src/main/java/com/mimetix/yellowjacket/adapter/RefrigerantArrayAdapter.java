package com.mimetix.yellowjacket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.storage.model.Refrigerant;

import java.util.List;

/**
 * Spinner adapter over refrigerants. The closed spinner and its drop-down both go through
 * getRefrigerantView, so both show the same name, color and flame icon.
 */
public class RefrigerantArrayAdapter extends ArrayAdapter<Refrigerant> {

    public RefrigerantArrayAdapter(Context context, List<Refrigerant> refrigerants) {
        // The same layout is inflated by hand in getRefrigerantView, so the two ids must stay in
        // step and the layout must hold location_spinner_text_view.
        super(context, R.layout.location_spinner_text_view, refrigerants);
    }

    // ***** BEGIN Adapter Overrides ***** //
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRefrigerantView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRefrigerantView(position, convertView, parent);
    }
    // ****** END Adapter Overrides ****** //

    private View getRefrigerantView(int position, View convertView, ViewGroup parent) {
        // getItem returns the list element as stored; a null element would throw at getName below.
        Refrigerant refrigerant = getItem(position);
        ViewHolder viewHolder;

        // check to see if adapter is recycling views or not
        if (convertView != null) {
            // view is being recycled, so the ViewHolder is simply pulled from the view's tag
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // not a recycled view, so inflate it, create ViewHolder for it and add ViewHolder as tag
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.location_spinner_text_view, parent, false);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        }

        TextView refrigerantTextView = viewHolder.refrigerantTextView;
        String name = refrigerant.getName();
        boolean flammable = refrigerant.isFlammable();

        // Flammable refrigerants get red text and a flame drawable in the end (right) slot; the
        // others get black text and no drawable, so a recycled row drops the flame.
        if (flammable) {
            refrigerantTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(getContext(), R.drawable.ic_flame), null);
            refrigerantTextView.setTextColor(Color.RED);
            refrigerantTextView.setText(name);
        } else {
            refrigerantTextView.setTextColor(Color.BLACK);
            refrigerantTextView.setText(name);
            refrigerantTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        return convertView;
    }

    /**
     * Keeps the bound text view on the row's tag so recycled rows skip the id lookup.
     */
    public static class ViewHolder {
        @BindView(R.id.location_spinner_text_view)
        TextView refrigerantTextView;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
