/*
 * Loads one session history entry from the injected repository, using the id passed in the
 * fragment arguments, and fills six read-only text views with it. onCreate injects the repository;
 * onCreateView inflates the layout, binds the views, then reads the entry and formats its times,
 * elapsed seconds and size. The entry is read once, when the view is built, so later changes to it
 * are not shown until the view is recreated.
 */
package com.mimetix.yellowjacket.fragment.servicehistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.servicehistory.SessionHistoryDetailActivity;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Shows a saved data log entry: session type, start and end times, elapsed time, log size and
 * notes, laid out like the save-session screen. The entry is looked up by the
 * "SessionHistoryDetail_Id" argument.
 */
public class DataLogDetailFragment extends BaseFragment {

    private static final int SECONDS_IN_MIN = 60;
    private static final int MINUTES_IN_HOUR = 60;

    @Inject
    SessionHistoryRepository mSessionHistoryRepository;

    @BindView(R.id.data_log_detail_session_type)
    TextView mSessionType;
    @BindView(R.id.data_log_detail_start_time)
    TextView mStartTime;
    @BindView(R.id.data_log_detail_end_time)
    TextView mEndTime;
    @BindView(R.id.data_log_detail_elapsed_time)
    TextView mElapsedTime;
    @BindView(R.id.data_log_detail_log_size)
    TextView mLogSize;
    @BindView(R.id.data_log_detail_notes)
    TextView mNotes;

    // Same format as the save-session screen.
    private DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMMM d','" +
            " yyyy':' h':'mm a");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which uses the injected repository.
        getSupportActivity().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_log_detail, container, false);
        // Binding comes before the lookup so the text fields exist when the entry is written into
        // them.
        ButterKnife.bind(this, view);

        // Bundle.getInt gives 0 when the argument is absent.
        SessionHistoryDetail detail = mSessionHistoryRepository.find(
                getArguments().getInt(SessionHistoryDetailActivity.DETAIL_ID_KEY));

        mSessionType.setText(detail.getSessionType());
        mStartTime.setText(dateTimeFormatter.print(new DateTime(detail.getLogStartTime())));
        mEndTime.setText(dateTimeFormatter.print(new DateTime(detail.getLogEndTime())));
        mElapsedTime.setText(formatElapsedTime(detail.getElapsedTime()));
        // The save-session screen stores the size in whole kilobytes.
        mLogSize.setText(detail.getFileSize() + "KB");
        mNotes.setText(detail.getNotes());

        return view;
    }

    /**
     * "hh:mm:ss"; hours do not wrap, so 3725 s gives "01:02:05".
     */
    private String formatElapsedTime(int elapsedSeconds) {
        // Worked example, 7384 s: seconds 7384 % 60 = 4, minutes 123 % 60 = 3, hours 7384 / 3600 =
        // 2, giving "02:03:04".
        int seconds = elapsedSeconds % SECONDS_IN_MIN;
        int minutes = (elapsedSeconds / SECONDS_IN_MIN) % MINUTES_IN_HOUR;
        int hours = elapsedSeconds / (SECONDS_IN_MIN * MINUTES_IN_HOUR);
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
}
