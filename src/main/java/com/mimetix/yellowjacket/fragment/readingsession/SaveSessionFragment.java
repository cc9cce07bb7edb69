/*
 * Shows a summary of a finished recording session and saves it, optionally also sharing the log.
 * The fragment is created through newInstance with a bundle that must hold log-extra, start-time
 * and end-time. onCreate injects its services, onCreateView binds the layout, and initViews fills
 * the labels from the SessionManager times, shared preferences and the log file size. Both buttons
 * call saveSession, which stops the session, attaches the location and equipment read in onResume
 * and persists the notes. Save returns to the menu at once, while save-and-email launches a share
 * intent and sets shouldNavigate so the next onResume returns to the menu.
 */
package com.mimetix.yellowjacket.fragment.readingsession;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.ApplicationMenuActivity;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.session.SharingManager;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import java.io.File;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SaveSessionFragment extends BaseFragment {

    @Inject
    SessionManager sessionManager;
    @Inject
    LocationRepository locationRepository;
    @Inject
    EquipmentRepository equipmentRepository;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    SharingManager sharingManager;

    // Session duration constants.
    private static final int SECONDS_IN_MIN = 60;
    private static final int MINUTES_IN_HOUR = 60;

    @BindView(R.id.save_session_session_type_label)
    TextView sessionTypeField;
    @BindView(R.id.save_session_log_size_field)
    TextView logSizeField;
    @BindView(R.id.save_session_start_time_field)
    TextView startTimeField;
    @BindView(R.id.save_session_end_time_field)
    TextView endTimeField;
    @BindView(R.id.save_session_elapsed_time_field)
    TextView elapsedTimeField;
    @BindView(R.id.save_session_notes_field)
    EditText notesField;
    @BindView(R.id.save_session_location_equip_name)
    TextView equipmentName;
    @BindString(R.string.save_log_confirmation)
    String logSaved;
    @BindString(R.string.save_log_error_message)
    String saveError;

    /**
     * Set only after a share intent has been launched; onResume reads it so that returning from
     * the share screen leaves this fragment for the menu.
     */
    private boolean shouldNavigate = false;

    /**
     * Ids of the chosen location and equipment, re-read from shared preferences on every onResume;
     * 1 is used when no value is stored.
     */
    private int selectedLocationId;
    private int selectedEquipmentId;

    // Formatter for showing date/time in the right format.
    private DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMMM d','" +
            " yyyy':' h':'mm a");

    // Path of the log file.
    private String logFilePath;
    /**
     * Size in whole kilobytes (length / 1000, rounded down), set by initLogSize and passed
     * unchanged to saveSession.
     */
    private long logFileSize;

    /**
     * The bundle must contain log-extra, start-time and end-time, or initViews throws when the
     * view is created.
     */
    public static SaveSessionFragment newInstance(Bundle args) {
        SaveSessionFragment saveSessionFragment = new SaveSessionFragment();
        saveSessionFragment.setArguments(args);
        return saveSessionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens here, before onCreateView, because initViews reads sessionManager and
        // sharedPreferences.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((BaseActivity) getActivity()).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final
    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.save_session_fragment, container, false);
        // Binding must come before initViews, which writes into the bound TextViews.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    // Binding OnClick handler using ButterKnife instead of usual dynamic initialization.
    @OnClick(R.id.save_session_button)
    public void saveClick() {
        // A failed save keeps the screen, with its notes, so the user can try again.
        if (saveSession()) {
            navigateBack();
        }
    }

    @OnClick(R.id.save_and_email_session_button)
    public void saveAndEmail() {
        // On a failed save nothing is shared and the screen stays open, as in saveClick.
        if (!saveSession()) {
            return;
        }
        shareSessionDetail();
        // Navigation is deferred because the share intent takes the foreground; onResume calls
        // navigateBack once the user comes back.
        shouldNavigate = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldNavigate) {
            navigateBack();
        }
        // Because these are read on every resume, saveSession uses the values stored when the
        // fragment last came to the foreground.
        selectedLocationId = sharedPreferences.getInt("selected-location", 1);
        selectedEquipmentId = sharedPreferences.getInt("selected-equipment", 1);
    }

    private void navigateBack() {
        Intent mainNavigationIntent = new Intent(getActivity(), ApplicationMenuActivity.class);
        // CLEAR_TOP removes any activities above an existing menu activity in the task, and finish
        // then closes the host activity, so back does not return to this screen.
        mainNavigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                .FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainNavigationIntent);
        getActivity().finish();
    }

    private void shareSessionDetail() {
        // Relies on the location and equipment that saveSession set on the session, so it must run
        // after a successful save; the notes are read from the field again.
        sharingManager.launchShareIntent(
                new File(logFilePath),
                sessionManager.getSessionLocation(),
                sessionManager.getSessionEquipment(),
                dateTimeFormatter.print(sessionManager.getSessionStartTime()),
                getResources().getString(R.string.session_history_detail_type_log),
                notesField.getText().toString()
        );
    }

    private boolean saveSession() {
        // Stop the running session before saving it.
        sessionManager.stopSession();

        // The ids are those read in the most recent onResume.
        Location location = locationRepository.find(selectedLocationId);
        Equipment equipment = equipmentRepository.find(selectedEquipmentId);

        sessionManager.setSessionLocation(location, equipment);

        try {
            // Size is in KB. Any exception is caught, shown as a toast and reported as false.
            sessionManager.saveSession(notesField.getText().toString(), logFilePath, SessionHistoryDetail.DETAIL_TYPE_LOG, getSessionType(), logFileSize);
            Toast.makeText(getActivity(), logSaved, Toast.LENGTH_SHORT).show();
            return true;
        } catch (Exception e) {
            Toast.makeText(getActivity(), saveError, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Initializes the view elements in the fragment.
     */
    private void initViews() {
        Bundle args = getArguments();
        // A missing bundle, or a missing one of the three keys, stops view creation with a
        // RuntimeException; only log-extra is read afterwards, because the times come from
        // sessionManager.
        if (args == null || !args.containsKey("log-extra") ||
                !args.containsKey("start-time") ||
                !args.containsKey("end-time")) {
            throw new RuntimeException("All arguments must be passed into fragment through bundle.");
        }

        initSessionType();
        // The end time is the sessionManager timestamp, so the elapsed label and both time labels
        // use the same pair of instants.
        initElapsedTime(sessionManager.getSessionStartTime(), sessionManager.getTimestamp());
        startTimeField.setText(dateTimeFormatter.print(sessionManager.getSessionStartTime()));
        endTimeField.setText(dateTimeFormatter.print(sessionManager.getTimestamp()));
        initLogSize(args.getString("log-extra"));
    }

    /**
     * Sets the value for elapsed time label.
     */
    private void initElapsedTime(DateTime startTime, DateTime timeStamp) {
        Interval elapsedDuration = new Interval(startTime, timeStamp);
        // Interval throws if the timestamp is before the start time.
        long elapsedSeconds = elapsedDuration.toPeriod().toStandardSeconds().getSeconds();

        // The "%" keeps what remains after removing the whole minutes or hours.
        long seconds = elapsedSeconds % SECONDS_IN_MIN;
        // Each part is zero-padded to two digits; for 3725 seconds, 3725 % 60 = 5 gives "05",
        // (3725 / 60) % 60 = 2 gives "02", and 3725 / 3600 = 1 gives "01", shown as 01:02:05.
        String second = seconds > 9 ? String.valueOf(seconds) : "0" + String.valueOf(seconds);
        long minutes = (elapsedSeconds / SECONDS_IN_MIN) % MINUTES_IN_HOUR;
        String minute = minutes > 9 ? String.valueOf(minutes) : "0" + String.valueOf(minutes);
        // Hours are not wrapped, so 30 hours shows as 30 and 100 or more gives three digits.
        long hours = (elapsedSeconds / (SECONDS_IN_MIN * MINUTES_IN_HOUR));
        String hour = hours > 9 ? String.valueOf(hours) : "0" + String.valueOf(hours);

        elapsedTimeField.setText(String.format("%s:%s:%s", hour, minute, second));
    }

    /**
     * Sets the file size of the log in the view.
     */
    private void initLogSize(String logExtra) {
        // Kept in a field because saveSession and shareSessionDetail both reuse the path.
        logFilePath = logExtra;
        File logFile = new File(logFilePath);
        // KB because 1KB = 1000 Bytes in decimal SI.
        logFileSize = logFile.length() / 1000;
        // Division rounds down, so a 1999-byte file shows 1KB and anything under 1000 bytes shows
        // 0KB; File.length also gives 0 for a file that does not exist.
        String displaySize = logFileSize + "KB";
        logSizeField.setText(displaySize);
    }

    /**
     * Sets the session type value for recording label.
     */
    private void initSessionType() {
        String sessionType = sharedPreferences.getString("session-type", "");
        // Only vacuum and readings sessions get a label; any other value, including
        // calibration-session or the empty default, leaves the label as the layout set it.
        switch (sessionType) {
            case "vacuum-session":
                sessionTypeField.setText(R.string.application_menu_start_vacuum_session_button_text);
                break;
            case "readings-session":
                sessionTypeField.setText(R.string.application_menu_start_pressure_session_button_text);
                break;
            default:
                break;
        }
    }

    /**
     * Gets the type of the session.
     *
     * @return String type of session, R.string.session_type_pressure_temp
     * for readings session, R.string.session_type_vacuum for vacuum session,
     * R.string.session_type_calibration for calibration session and an empty string otherwise.
     */
    private String getSessionType() {
        // The preference is read at save time, so the saved type reflects its value then, not when
        // initSessionType ran.
        String sessionType = sharedPreferences.getString("session-type", "");
        switch (sessionType) {
            case "readings-session":
                return getString(R.string.session_type_pressure_temp);
            case "calibration-session":
                return getString(R.string.session_type_calibration);
            case "vacuum-session":
                return getString(R.string.session_type_vacuum);
            default:
                return "";
        }
    }
}
