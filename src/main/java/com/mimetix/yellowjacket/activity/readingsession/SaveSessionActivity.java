/*
 * Hosts the session-saving screen. It checks that the launching intent carries the log, start time
 * and end time extras. It then hands the whole extras bundle to a SaveSessionFragment, placed in
 * the container of the toolbar single-fragment layout.
 */
package com.mimetix.yellowjacket.activity.readingsession;

import android.os.Bundle;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.fragment.readingsession.SaveSessionFragment;

public class SaveSessionActivity extends BaseActivity {

    public static final String EXTRA_LOG = "log-extra";
    public static final String EXTRA_START_TIME = "start-time";
    public static final String EXTRA_END_TIME = "end-time";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toolbar_single_fragment);

        Bundle bundle = getIntent().getExtras();
        // All three keys must be present; if any one is missing, creation fails with this
        // exception instead of showing the fragment.
        if (!(bundle.containsKey(EXTRA_LOG)
                && bundle.containsKey(EXTRA_START_TIME)
                && bundle.containsKey(EXTRA_END_TIME))) {
            throw new RuntimeException(
                    "Please include log data, start time, end time, and session " +
                            "type before attempting to save a session");
        }

        // The fragment is given the same bundle, so it sees the extras under these key constants.
        SaveSessionFragment fragment = SaveSessionFragment.newInstance(bundle);

        // replace removes whatever fragment the container already holds, so the container ends
        // with one SaveSessionFragment.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_toolbar_single_fragment_container, fragment)
                .commit();
    }
}
