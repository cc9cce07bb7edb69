/*
 * Shows one location's details by passing a Location from the launching intent to the fragment
 * declared in this layout. When the intent has no such extra, the fragment is given no location.
 */
package com.mimetix.yellowjacket.activity.settings;

import android.os.Bundle;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.fragment.servicehistory.location.LocationDetailsFragment;
import com.mimetix.yellowjacket.storage.model.Location;

public class LocationDetailsActivity extends BaseActivity {

    public LocationDetailsActivity() { super(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_details);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("extra_location_data")) {
            Location location = (Location) extras.get("extra_location_data");
            // This runs after setContentView, which inflates the layout that holds this fragment
            // id.
            LocationDetailsFragment fragment = (LocationDetailsFragment) getFragmentManager().findFragmentById(R.id.fragment_location_details);
            fragment.setLocation(location);
        }
    }

}
