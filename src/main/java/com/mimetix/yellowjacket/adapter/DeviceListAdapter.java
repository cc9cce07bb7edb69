/*
 * Lists nameable Bluetooth devices, each row showing the device name and a checkbox, and keeps a
 * running selection capped at Constants.MAX_SELECTED_DEVICES. Rows are recycled through a
 * ViewHolder stored as the view's tag. The checkbox tag carries the row's current device, so the
 * listener knows which device it toggles. The selection lives in mSelectedDevices, which
 * getSelectedDevices hands out directly, so callers and the adapter see the same list.
 */
package com.mimetix.yellowjacket.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.common.Constants;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends ArrayAdapter<BluetoothDevice> {

    private LayoutInflater mInflater;
    /**
     * Keeps the selection in click order. It survives row recycling because each bound row
     * re-reads its checked state from here.
     */
    private List<BluetoothDevice> mSelectedDevices;

    public DeviceListAdapter(Context context, List<BluetoothDevice> objects) {
        super(context, R.layout.device_action_list_item, objects);

        mInflater = LayoutInflater.from(context);

        mSelectedDevices = new ArrayList<>();
    }


    @Override
    public void add(BluetoothDevice device) {
        // Skips null devices and devices with a null or empty name; the list passed to the
        // constructor is not checked this way.
        if (device != null) {
            if (device.getName() != null && !device.getName().equals("")) {
                super.add(device);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getDeviceView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getDeviceView(position, convertView, parent);
    }

    private View getDeviceView(int position, View convertView, ViewGroup parent) {
        BluetoothDevice device = getItem(position);
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.device_select_list_item, parent, false);
            holder = new ViewHolder(convertView);
            final ViewHolder newHolder = holder;

            holder.isSelected.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BluetoothDevice device = (BluetoothDevice) newHolder.isSelected.getTag();
                    // nothing to do when the selection already matches (e.g. while binding a row)
                    if (isChecked == mSelectedDevices.contains(device)) {
                        return;
                    }
                    // at most 4 devices can be selected
                    if (isChecked && getSelectedDeviceCount() < Constants.MAX_SELECTED_DEVICES) {
                        mSelectedDevices.add(device);
                    } else {
                        // When the cap is reached, unchecking here re-enters the listener with
                        // isChecked false. The device is not in the list, so that call returns
                        // early.
                        newHolder.isSelected.setChecked(false);
                        mSelectedDevices.remove(device);
                    }
                }
            });
            convertView.setTag(holder);
        }

        holder.deviceName.setText(device.getName());

        // The tag must change before setChecked. For example, a recycled row last showing checked
        // device A, now bound to unselected device B, fires the listener with false, finds B
        // absent and returns, so A stays selected.
        holder.isSelected.setTag(device);
        if (mSelectedDevices.contains(device)) {
            holder.isSelected.setChecked(true);
        } else {
            holder.isSelected.setChecked(false);
        }
        return convertView;
    }

    public List<BluetoothDevice> getSelectedDevices() {
        return mSelectedDevices;
    }

    private int getSelectedDeviceCount() {
        return mSelectedDevices.size();
    }


    public static class ViewHolder {
        @BindView(R.id.device_action_device_name) TextView deviceName;
        @BindView(R.id.checkbox_device_selected) CheckBox isSelected;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
