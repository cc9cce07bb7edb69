/*
 * Reuses RestoreFactoryDefaultsListAdapter's list, inflater and marked positions for rows whose
 * action label reads setting_type_update_mantooth instead of the restore text. getView repeats the
 * parent's row logic with only that string changed, so any change to the row layout or holder must
 * be made in both classes.
 */
package com.mimetix.yellowjacket.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;

import java.util.List;

public class UpdateMantoothListAdapter extends RestoreFactoryDefaultsListAdapter {
    public UpdateMantoothListAdapter(Context context, List<MantoothDevice> devices) {
        super(context, devices);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View myView = convertView;
        ViewHolder viewHolder;

        // A recycled row already holds its ViewHolder in its tag; only new rows are inflated and
        // tagged.
        if (myView != null) {
            viewHolder = (ViewHolder) myView.getTag();
        } else {
            myView = mInflater.inflate(R.layout.device_action_list_item, parent, false);
            viewHolder = new ViewHolder(myView);
            myView.setTag(viewHolder);
        }

        MantoothDevice device = getItem(position);

        TextView deviceName = viewHolder.deviceName;
        deviceName.setText(device.getDeviceName());

        TextView deviceAction = viewHolder.deviceAction;
        deviceAction.setText(mContext.getResources().getString(R.string.setting_type_update_mantooth));
        ImageView actionIcon = viewHolder.actionIcon;

        // Marked rows get the check icon, the gray color and the shared restored string; other
        // rows hide the icon and use blue_mid.
        if (selectedPositions.contains(position)) {
            actionIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.check_icon));
            actionIcon.setVisibility(View.VISIBLE);
            deviceAction.setText(mContext.getResources().getString(R.string.restored));
            deviceAction.setTextColor(mContext.getResources().getColor(android.R.color.darker_gray));
        } else {
            actionIcon.setVisibility(View.GONE);
            deviceAction.setTextColor(mContext.getResources().getColor(R.color.blue_mid));
        }

        return myView;
    }
}
