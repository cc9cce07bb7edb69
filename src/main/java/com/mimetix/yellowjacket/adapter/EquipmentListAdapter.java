/*
 * Shows a ListView row for each Equipment, with the equipment id cut to 40 characters and the
 * number of session history details. The list starts null and is supplied only through setList, so
 * setList must run before the ListView asks for the count or any rows. Rows are recycled through
 * an EquipmentViewHolder kept in each view's tag.
 */
package com.mimetix.yellowjacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.adapter.viewholder.EquipmentViewHolder;
import com.mimetix.yellowjacket.dependencyinjection.annotations.ForActivity;
import com.mimetix.yellowjacket.storage.model.Equipment;

import java.util.List;

import javax.inject.Inject;

public class EquipmentListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Equipment> mEquipmentList;

    @Inject
    public EquipmentListAdapter(@ForActivity Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mEquipmentList.size();
    }

    @Override
    public Equipment getItem(int position) {
        return mEquipmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EquipmentViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new EquipmentViewHolder();
            convertView = mInflater.inflate(R.layout.equipment_list_list_item, parent, false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EquipmentViewHolder) convertView.getTag();
        }
        // bindView runs on every call, not only for new rows, so the holder is pointed at the view
        // it is about to fill even when the view is recycled.
        viewHolder.bindView(convertView);
        Equipment equipment = mEquipmentList.get(position);
        viewHolder.setEquipmentId(getTruncatedEquipmentId(equipment.getEquipmentId()));
        // A null detail list is shown as a count of zero rather than failing.
        if (equipment.getSessionHistoryDetails() != null) {
            viewHolder.setDetailCount(equipment.getSessionHistoryDetails().size());
        } else {
            viewHolder.setDetailCount(0);
        }
        return convertView;
    }

    private String getTruncatedEquipmentId(String id) {
        // Ids of up to 40 characters are shown whole. A 50-character id becomes its first 37
        // characters plus "...", which is exactly 40 characters.
        if (id.length() <= 40) {
            return id;
        } else {
            return id.substring(0, 37) + "...";
        }
    }

    public void setList(List<Equipment> list) {
        // Only replaces the reference. The caller must call notifyDataSetChanged for rows to
        // refresh.
        mEquipmentList = list;
    }
}
