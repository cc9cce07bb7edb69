package com.mimetix.yellowjacket.fragment;

import android.app.Fragment;

import com.mimetix.yellowjacket.activity.BaseActivity;

/**
 * Base of the app's fragments, which are always hosted by a {@link BaseActivity}.
 */
public class BaseFragment extends Fragment {

    /**
     * @return The hosting activity, or null while the fragment is not attached.
     */
    public BaseActivity getSupportActivity() {
        return (BaseActivity) getActivity();
    }
}
