package com.mimetix.yellowjacket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.dependencyinjection.annotations.ForActivity;
import com.mimetix.yellowjacket.storage.model.Location;

import java.util.List;

import javax.inject.Inject;

/**
 * Location rows: the title name (the company, else "Last, First") over the address. The
 * placeholder location shows the company label its list gives it. setList must be called before
 * the adapter is attached.
 */
public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.LocationViewHolder> {

    private LayoutInflater mInflater;
    private List<Location> mLocations;

    @Inject
    public LocationListAdapter(@ForActivity Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.location_list_list_item, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        Location location = mLocations.get(position);
        holder.name.setText(location.getDisplayNameForTitle());
        holder.address.setText(location.getDisplayAddress());
    }

    @Override
    public int getItemCount() {
        return mLocations.size();
    }

    public Location getItem(int position) {
        return mLocations.get(position);
    }

    /**
     * Replaces the list without notifying; the caller attaches or refreshes the view.
     */
    public void setList(List<Location> locations) {
        mLocations = locations;
    }

    protected class LocationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.location_list_item_name)
        TextView name;

        @BindView(R.id.location_list_item_address)
        TextView address;

        public LocationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
