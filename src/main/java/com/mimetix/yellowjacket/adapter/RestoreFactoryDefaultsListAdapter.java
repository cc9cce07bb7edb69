/*
 * Feeds a list of MantoothDevice rows through a BaseAdapter, each row showing the device name and
 * a restore-factory-default action label. Rows whose position has been passed to markSelected
 * switch to a check icon and a gray restored label instead. Row views are reused through a
 * ViewHolder kept in each view's tag.
 */
package com.mimetix.yellowjacket.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;

import java.util.ArrayList;
import java.util.List;

public class RestoreFactoryDefaultsListAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater mInflater;
    List<MantoothDevice> mDevices;
    /**
     * Marked rows are held by index, not by device, so after setList a mark applies to whatever
     * device now sits at that index; duplicate marks are allowed and do not change the result of
     * contains.
     */
    List<Integer> selectedPositions;

    public RestoreFactoryDefaultsListAdapter(Context context, List<MantoothDevice> devices) {
        this.mContext = context;
        this.mDevices = devices;
        mInflater = LayoutInflater.from(mContext);
        selectedPositions = new ArrayList<>();
    }
    @Override public int getCount() {
        return mDevices.size();
    }
    @Override public MantoothDevice getItem(int position) {
        return mDevices.get(position);
    }
    @Override public long getItemId(int position) {
        return position;
    }
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View myView = convertView;
        ViewHolder viewHolder;

        // A recycled view already carries its ViewHolder in its tag; a new one is inflated without
        // attaching to parent and tagged once.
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
        deviceAction.setText(mContext.getResources().getString(R.string.setting_type_restore_factory_default));
        ImageView actionIcon = viewHolder.actionIcon;

        // Both branches set the label color and the icon visibility, so a recycled row never keeps
        // the look of the row it showed before.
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

    /**
     * Only records the index; nothing here redraws the list, so the row changes on its next
     * getView.
     */
    public void markSelected(int position) {
        selectedPositions.add(position);
    }

    public void setList(List<MantoothDevice> mDevices) {
        this.mDevices = mDevices;
    }

    public static class ViewHolder {
        @BindView(R.id.device_action_device_name)
        TextView deviceName;

        @BindView(R.id.device_action_device_action_label)
        TextView deviceAction;

        @BindView(R.id.device_action_icon)
        ImageView actionIcon;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
