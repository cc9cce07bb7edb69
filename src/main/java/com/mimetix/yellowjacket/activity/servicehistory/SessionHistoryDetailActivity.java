/*
 * Shows one session history detail, either a data log or a screenshot, chosen by the id and type
 * extras. onCreate loads the record from the injected repository and picks the fragment, and
 * onPostCreate titles the screen with the record's formatted start time. The delete and share menu
 * actions both work on that loaded record, so they rely on the id extra having found a record. The
 * detail type also picks the label used in the share text.
 */
package com.mimetix.yellowjacket.activity.servicehistory;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.fragment.servicehistory.DataLogDetailFragment;
import com.mimetix.yellowjacket.fragment.servicehistory.ScreenshotDetailFragment;
import com.mimetix.yellowjacket.session.SharingManager;
import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import java.io.File;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SessionHistoryDetailActivity extends BaseActivity {

    /**
     * This field is set in onCreate only when the id extra is 0 or more. Every later method reads
     * it.
     */
    private SessionHistoryDetail selectedSessionDetail;
    private int detailType;

    public static final String DETAIL_ID_KEY = "SessionHistoryDetail_Id";
    /**
     * The type extra is compared against the SessionHistoryDetail type constants.
     */
    public static final String DETAIL_TYPE_KEY = "SessionHistoryDetail_Type";

    @Inject
    SessionHistoryRepository sessionHistoryRepository;
    @Inject
    SharingManager sharingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_single_fragment);

        mFrameLayoutResource = R.id.activity_toolbar_single_fragment_container;

        // A missing id extra reads as -1, which skips the lookup and leaves the record field null.
        int selectedDetailId = getIntent().getIntExtra(DETAIL_ID_KEY, -1);
        if (selectedDetailId >= 0) {
            selectedSessionDetail = sessionHistoryRepository.find(selectedDetailId);
        }

        // 12 = data log, 10 = screenshot
        this.detailType = getIntent().getIntExtra(DETAIL_TYPE_KEY, SessionHistoryDetail.DETAIL_TYPE_LOG);
        // A type that matches neither constant loads no fragment at all.
        if (this.detailType == SessionHistoryDetail.DETAIL_TYPE_LOG) {
            transitionToFragment(DataLogDetailFragment.class.getName(), getIntent().getExtras());
        } else if (this.detailType == SessionHistoryDetail.DETAIL_TYPE_SCREENSHOT) {
            transitionToFragment(ScreenshotDetailFragment.class.getName(), getIntent().getExtras());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Joda's DateTime constructor converts the stored start time. The pattern gives an hour
        // with no leading zero, two-digit minutes, an AM/PM marker, the full month name, the day
        // and the year.
        DateTime logDate = new DateTime(selectedSessionDetail.getLogStartTime());
        DateTimeFormatter formatter = DateTimeFormat.forPattern("h:mm a MMMM d, y");

        String title = formatter.print(logDate);
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_session_detail_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_action_delete:
                deleteSessionDetail();
                return true;
            case R.id.menu_action_share:
                shareSessionDetail();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The record is deleted through the repository and the screen then closes without setting a
     * result.
     */
    private void deleteSessionDetail() {
        sessionHistoryRepository.delete(selectedSessionDetail);
        finish();
    }

    private void shareSessionDetail() {
        // The share gets the record's local file plus its location, equipment, notes, the start
        // time formatted by the sharing manager, and the type label.
        sharingManager.launchShareIntent(new File(selectedSessionDetail.getLocalFilePath()),
                selectedSessionDetail.getLocation(),
                selectedSessionDetail.getEquipment(),
                sharingManager.formatDateForSharing(selectedSessionDetail.getLogStartTime()),
                formatDetailTypeForSharing(),
                selectedSessionDetail.getNotes());
    }

    /**
     * Every type other than DETAIL_TYPE_LOG gets the screenshot label.
     */
    private String formatDetailTypeForSharing() {
        if (this.detailType == SessionHistoryDetail.DETAIL_TYPE_LOG) {
            return getResources().getString(R.string.session_history_detail_type_log);
        } else {
            return getResources().getString(R.string.session_history_detail_type_screenshot);
        }
    }
}
