package com.mimetix.yellowjacket.activity;

import android.os.Bundle;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.ApplicationMenuFragment;

/**
 * The home menu. The sessions and the other screens return here.
 */
public class ApplicationMenuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);
        setTitle(R.string.main_menu_title);

        mFrameLayoutResource = R.id.activity_toolbar_single_fragment_container;

        // After recreation the fragment manager restores the menu fragment itself.
        if (savedInstanceState == null) {
            transitionToFragment(ApplicationMenuFragment.class.getName());
        }
    }
}
