/*
 * Inflates the edit-locations list layout on top of the base activity's setup. It sets no fragment
 * container and starts no fragment transition itself.
 */
package com.mimetix.yellowjacket.activity.servicehistory.location;

import android.os.Bundle;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;

public class EditLocationsListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_locations_list);
    }
}
