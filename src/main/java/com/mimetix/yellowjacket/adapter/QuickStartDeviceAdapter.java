package com.mimetix.yellowjacket.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the names of the devices a quick start will reconnect, one row per name.
 */
public class QuickStartDeviceAdapter extends RecyclerView.Adapter<QuickStartDeviceAdapter.ViewHolder> {

    private List<String> mDeviceNames = new ArrayList<>();

    /**
     * Saved settings keep an empty slot as a null or empty name; those are not shown.
     */
    public void addDeviceName(String deviceName) {
        if (!TextUtils.isEmpty(deviceName)) {
            mDeviceNames.add(deviceName);
            notifyItemInserted(mDeviceNames.size() - 1);
        }
    }

    /**
     * Empties the list, so names added again are not shown twice.
     */
    public void clear() {
        mDeviceNames.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.deviceName.setText(mDeviceNames.get(position));
    }

    @Override
    public int getItemCount() {
        return mDeviceNames.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView deviceName;

        ViewHolder(View itemView) {
            super(itemView);
            deviceName = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
