/*
 * A BaseAdapter over a list of hubs in which every row shows a device name and the same power-off
 * action. The list passed in is kept by reference, so remove shrinks the caller's list as well.
 * Row views reuse RestoreFactoryDefaultsListAdapter.ViewHolder, which is stored in each row's tag
 * for recycling. getItemId returns the position.
 */
package com.mimetix.yellowjacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;

import java.util.List;

/**
 * Device list of the power settings screen: each row names a hub and offers to power it off. Rows
 * use the device-action layout and its holder.
 */
public class PowerSettingsListAdapter extends BaseAdapter {

    /**
     * The context is kept so that getView can read the action string and colour from resources.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MantoothDevice> mDevices;

    public PowerSettingsListAdapter(Context context, List<MantoothDevice> devices) {
        mContext = context;
        mDevices = devices;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public MantoothDevice getItem(int position) {
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // These ids are not stable: after remove, every later row's id shifts down by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RestoreFactoryDefaultsListAdapter.ViewHolder viewHolder;
        // A view is inflated only when no recycled view is offered. Otherwise the holder is taken
        // back from the tag, which skips the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.device_action_list_item, parent, false);
            viewHolder = new RestoreFactoryDefaultsListAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RestoreFactoryDefaultsListAdapter.ViewHolder) convertView.getTag();
        }

        viewHolder.deviceName.setText(getItem(position).getDeviceName());
        // Each row gets the same action text and colour, and the icon is hidden because this list
        // offers only one action.
        viewHolder.deviceAction.setText(mContext.getResources().getString(R.string.setting_type_power_off));
        viewHolder.deviceAction.setTextColor(mContext.getResources().getColor(R.color.blue_mid));
        viewHolder.actionIcon.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Drops a powered-off hub from the list and refreshes it.
     */
    public void remove(MantoothDevice device) {
        // List.remove(Object) drops the first element equal to the device. If none matches, the
        // list is unchanged, but the view is still refreshed.
        mDevices.remove(device);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without notifying.
     */
    public void setList(List<MantoothDevice> devices) {
        // Until the caller calls notifyDataSetChanged, the list view keeps showing the old rows
        // while getCount already reports the new size.
        mDevices = devices;
    }
}
