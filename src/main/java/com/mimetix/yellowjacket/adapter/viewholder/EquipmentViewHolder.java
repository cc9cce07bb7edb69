/*
 * Holds the two text views of one equipment list row and fills them. bindView must run first,
 * because both fields stay null until ButterKnife binds them to the row's view.
 */
package com.mimetix.yellowjacket.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;

public class EquipmentViewHolder implements ViewHolder {
    @BindView(R.id.equipment_list_item_detail_count)
    TextView mDetailCount;

    @BindView(R.id.equipment_list_item_equip_id)
    TextView mEquipmentId;

    public void bindView(View view) {
        // ButterKnife finds the EquipmentViewHolder_ViewBinding class for this holder, which
        // assigns both TextView fields from the given view.
        ButterKnife.bind(this, view);
    }

    public void setEquipmentId(String id){
        mEquipmentId.setText(id);
    }

    public void setDetailCount(int count){
        // A count of 3 shows "3". Zero or a negative count hides the view with INVISIBLE, so the
        // row keeps its layout space.
        if(count > 0) {
            String countString = "" + count;
            mDetailCount.setText(countString);
            mDetailCount.setVisibility(View.VISIBLE);
        } else mDetailCount.setVisibility(View.INVISIBLE);

    }

    public TextView getEquipmentIdView() {
        return mEquipmentId;
    }
}
