/*
 * Runs a live readings screen for four sensor slots (low pressure, high pressure, low temperature,
 * high temperature) and writes every refresh to the session log. The host activity injects
 * dependencies in onCreate, which also registers the disconnect receiver and starts the logger.
 * onCreateView binds the views and restores slot assignments from the repository, and
 * onViewCreated starts the session and a Handler loop that calls updateReadings about once a
 * second. Choices made in other activities come back through onActivityResult, which updates the
 * slots and saves them. Losing a device in use pauses the session and starts a reconnect guarded
 * by a 120-second timeout; isConnected or isNotConnected then resumes or ends the session.
 */
package com.mimetix.yellowjacket.fragment.readingsession.pressure;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.ApplicationMenuActivity;
import com.mimetix.yellowjacket.activity.readingsession.SaveSessionActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ChooseSensorActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ReadingsActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.TargetSubcoolingActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.TargetSuperheatActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SetRefrigerantActivity;
import com.mimetix.yellowjacket.bluetooth.communication.BluetoothDeviceConnector;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDeviceFactory;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.common.EnthalpyUtil;
import com.mimetix.yellowjacket.common.YellowJacketTools;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.fragment.dialog.EnthalpyInstructionsDialog;
import com.mimetix.yellowjacket.fragment.dialog.ExitSessionDialog;
import com.mimetix.yellowjacket.fragment.dialog.SaveSessionDialog;
import com.mimetix.yellowjacket.logging.session.MantoothSessionLogger;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.sharedpreferences.DefaultSharedPreferenceService;
import com.mimetix.yellowjacket.sharedpreferences.SharedPreferenceService;
import com.mimetix.yellowjacket.storage.model.DeviceSensorAssignment;
import com.mimetix.yellowjacket.storage.model.EnthalpyChartData;
import com.mimetix.yellowjacket.storage.model.PressureDataLoader;
import com.mimetix.yellowjacket.storage.model.QuickStartSettings;
import com.mimetix.yellowjacket.storage.model.Refrigerant;
import com.mimetix.yellowjacket.storage.repository.DeviceSensorAssignmentRepository;
import com.mimetix.yellowjacket.storage.repository.QuickStartSettingsRepository;
import com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository;
import com.mimetix.yellowjacket.views.EnthalpyView;
import com.mimetix.yellowjacket.views.InstructionsView;
import com.mimetix.yellowjacket.views.PressureLayout;
import com.mimetix.yellowjacket.views.TemperatureLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The connection callbacks are received from BluetoothDeviceConnector during reconnection. The
 * dialog callbacks arrive because each dialog is handed this fragment through setCallback or
 * setClickCallback before it is shown.
 */
public class ReadingsFragment extends BaseFragment implements MantoothDeviceFactory.ConnectionCallback,
        SaveSessionDialog.SaveSessionDialogClickListener, ExitSessionDialog.ExitSessionDialogClickCallback,
        EnthalpyInstructionsDialog.EnthalpyInstructionsDialogClickListener {

    private static final String TAG = ReadingsFragment.class.getSimpleName();

    /**
     * Milliseconds passed to Handler.postDelayed, so the readings loop ticks about once per
     * second.
     */
    private static final int REFRESH_INTERVAL = 1000;

    /**
     * Used with MINUTES_IN_HOUR only by formatElapsedTimeForView to split a count of seconds into
     * hours, minutes and seconds.
     */
    private static final long SECONDS_IN_MIN = 60L;
    private static final long MINUTES_IN_HOUR = 60L;

    /**
     * Hidden while the instructions view or the enthalpy graph is shown, and made visible again
     * when either is closed.
     */
    @BindView(R.id.readings_fragment_normal_view)
    TableLayout readingsNormalView;

    /**
     * checkWarningState is called with false for this layout and true for the high pressure
     * layout.
     */
    @BindView(R.id.low_pressure_layout)
    PressureLayout lowPressureLayout;
    @BindView(R.id.high_pressure_layout)
    PressureLayout highPressureLayout;

    @BindView(R.id.low_temp_layout)
    TemperatureLayout lowTempLayout;
    @BindView(R.id.high_temp_layout)
    TemperatureLayout highTempLayout;

    /**
     * Receives text such as "LOG: 00:05:12" from the elapsed-time subscription set up in
     * initTimer.
     */
    @BindView(R.id.reading_log_timer)
    TextView timer;

    /**
     * Supplies the extrema, saturation, superheat and subcooling calculations used on each tick,
     * and receives the refrigerant picked from the toolbar.
     */
    @Inject
    YellowJacketTools yellowJacketTools;

    @Inject
    SessionManager sessionManager;

    /**
     * startLogging is called in onCreate, logPressureTemp on every tick, and stopLogging (plus
     * deleteLog when discarding) in exit().
     */
    @Inject
    MantoothSessionLogger logger;

    /**
     * Stored as a slot index to mean that the slot is empty. restoreSensorAssignments skips any
     * index equal to it.
     */
    private static final int NO_ASSIGNMENT = -1;

    @Inject
    DeviceSensorAssignmentRepository deviceSensorAssignmentRepository;

    /**
     * Holds the service-type mode and the two "do not show" flags for the save and enthalpy
     * dialogs, and backs the wrapper kept in preferences.
     */
    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Receives the names of up to three in-use devices when the screen exits.
     */
    @Inject
    QuickStartSettingsRepository quickStartSettingsRepo;

    @Inject
    YellowJacketDataRepository yellowJacketDataRepo;

    /**
     * Compared with each layout's units text to decide whether the quick-start progress dialog can
     * close.
     */
    @BindString(R.string.units_unassigned)
    protected String UNASSIGNED;

    /**
     * Compared with a pressure layout's reading text in saveAssignments. A slot that still shows
     * this text is stored as unassigned.
     */
    @BindString(R.string.no_readings)
    protected String NO_READING;

    /**
     * Compared with layout units text in both progress-dialog checks to detect a slot whose device
     * dropped.
     */
    @BindString(R.string.units_lost_connection)
    protected String LOST_CONNECTION;

    /**
     * Shown over the readings table with low or high warnings for out-of-range calculated
     * temperatures.
     */
    @BindView(R.id.instructionsView)
    InstructionsView instructionsView;

    /**
     * Receives four scaled points and two side flags from updateReadings whenever enthalpy data
     * can be computed.
     */
    @BindView(R.id.enthalpy_graph_view)
    EnthalpyView enthalpyGraphView;

    /**
     * Made visible only on ticks where isEnthalpyAnOption returns true, and hidden otherwise.
     */
    @BindView(R.id.show_enthalpy_view_btn)
    Button showEnthalpyViewBtn;

    /**
     * Stays 1 until the graph view has a measured width. After that it holds EnthalpyUtil's ratio
     * of that width to the reference bitmap width and scales every plotted point.
     */
    double scalingPercent = 1;
    /**
     * Created in onCreate. Its loadData is called from updateReadings only while
     * PressureDataLoader reports that no data is loaded.
     */
    PressureDataLoader enthalpyLoader = null;

    /**
     * Built in initVars from sharedPreferences. initToolbar depends on it, so initVars creates it
     * first.
     */
    private SharedPreferenceService preferences;

    /**
     * Set in onAttach and used as the context of the reconnection progress dialog.
     */
    private Activity myActivity;

    /**
     * Runs the update loop. Both onViewCreated and isConnected post a new UpdateDataRunnable to
     * it.
     */
    private Handler handler = new Handler();
    /**
     * Checked by every UpdateDataRunnable before it reschedules itself, so setting it to false
     * ends the loop at the next tick.
     */
    private boolean runUpdates;

    /**
     * Both stay null until a superheat target result arrives. The superheat target is computed
     * only when both are set.
     */
    private Float indoorBulbTemp;
    private Float outdoorBulbTemp;

    /**
     * Null until a subcooling target result arrives. While null, no subcooling target is shown or
     * logged.
     */
    private Float targetSubcoolingTemp;

    /**
     * Each log field holds the text returned by the matching layout setter on the last tick, or
     * null when its slot was not connected. All of them are passed to logger.logPressureTemp.
     */
    private String lowPressureLog = null;
    private String lowPressureSatLog = null;
    private String highPressureLog = null;
    private String highPressureSatLog = null;
    private String lowTempLog = null;
    private String highTempLog = null;
    private String superheatCalcLog = null;
    private String superheatTargetLog = null;
    private String subcoolingCalcLog = null;
    private String subcoolingTargetLog = null;
    /**
     * Set at the end of each updateReadings, so the logged time follows the values computed in
     * that pass.
     */
    private DateTime timestampLog = null;

    /**
     * Becomes true when a 120-second reconnect timer completes. It then sends isNotConnected into
     * its give-up branch instead of another reconnect attempt.
     */
    private boolean disconnectionTimeoutReached = false;

    /**
     * A null field means the slot is unassigned. Non-null slots decide which devices count as in
     * use for disconnect handling and saving.
     */
    private YellowJacketSensor lowPressureSensor;
    private YellowJacketSensor lowTempSensor;
    private YellowJacketSensor highPressureSensor;
    private YellowJacketSensor highTempSensor;

    /**
     * Cleared only by the exit dialog. exit() then deletes the log instead of keeping it.
     */
    private boolean keepLog = true;

    /**
     * Read from the "ReadingsQuickSettings" intent extra. When true, a progress dialog stays up
     * until some slot shows units other than unassigned or lost connection.
     */
    private boolean isQuickStart = false;
    /**
     * True from a disconnection until checkToDismissSelfHealingDialog decides the wait is over.
     */
    private boolean isSelfHeal = false;
    private ProgressDialog quickStartProgress;
    /**
     * Once true, disconnectionEventReceived returns at once, so later disconnect broadcasts start
     * no reconnection.
     */
    private boolean userWantsToDisconnect = false;
    /**
     * Maps a device name to its 120-second reconnect timeout, so that a reconnection of that
     * device can cancel its timer.
     */
    private HashMap<String, Subscription> selfHealingSubscriptions = new HashMap<>();
    private ProgressDialog deviceConnectionProgress;
    /**
     * numOfReconnects counts isConnected calls and numOfDisconnects counts broadcasts for devices
     * in use. The loop restarts when the two are equal.
     */
    private int numOfReconnects = 0;
    private int numOfDisconnects = 0;
    /**
     * Counts update ticks while self-healing. The 30th tick closes the reconnect dialog even if a
     * slot still shows lost connection, which is about 30 seconds at the refresh interval.
     */
    private int numOfSelfHealAttempts = 0;

    /**
     * The default alarm sound. It plays while any assigned sensor reports out of range and is
     * stopped in onDestroy.
     */
    private Ringtone ringtone;
    private Uri alarmUri;

    /**
     * Each run reschedules itself before doing any work, so one post keeps a chain of ticks going
     * until runUpdates is false.
     */
    private class UpdateDataRunnable implements Runnable {

        @Override
        public void run() {
            if (runUpdates) {
                // Rescheduling comes before isAdded, so a detached fragment keeps ticking without
                // updating while runUpdates stays true.
                handler.postDelayed(this, REFRESH_INTERVAL);
                // updateReadings uses views, resources and the activity title, which need the
                // fragment to be attached.
                if (isAdded()) {
                    updateReadings();
                    // Store the latest readings in the session log
                    logger.logPressureTemp(timestampLog, lowPressureLog, lowPressureSatLog, highPressureLog, highPressureSatLog, lowTempLog, highTempLog, superheatCalcLog, superheatTargetLog, subcoolingCalcLog, subcoolingTargetLog);
                }
            }
        }
    }

    /**
     * Counts a loss only when the broadcast names a device behind at least one assigned slot. A
     * device that fills several slots is counted once, because connectedDeviceNames removes
     * duplicates.
     */
    private BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the extra is missing, deviceName is null, no name equals it, and nothing is
            // counted.
            String deviceName = intent.getStringExtra("Mantooth-Disconnect-Device");
            List<String> deviceNames = connectedDeviceNames();
            for (String name : deviceNames) {
                if(name.equals(deviceName)) {
                    // Only a device in use is reconnected, so only its loss is counted.
                    numOfDisconnects++;
                    disconnectionEventReceived(name);
                }
            }
        }
    };

    /**
     * The graph width can change with the new configuration, so the layout listener is added again
     * to recompute scalingPercent.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        listenForImageWidth();
    }

    /**
     * The cast requires the host to be a ReadingsActivity. Injection has to come before logger is
     * used below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ReadingsActivity) getActivity()).inject(this);
        // Counts and reacts to the disconnection broadcasts of devices currently assigned to a
        // slot.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(disconnectReceiver, new IntentFilter("Mantooth-Disconnection-Event"));
        // Logging starts before any view exists, so the first tick of the loop already has an open
        // log.
        logger.startLogging(0);
        enthalpyLoader = new PressureDataLoader(getActivity());
    }

    /**
     * ButterKnife.bind must come first, because initVars, restoreSensorAssignments and
     * configureViewForMode all touch bound views or strings.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_readings_2, container, false);
        ButterKnife.bind(this, v);
        initVars();
        // Tracking begins before the session is started in onViewCreated and before the timer
        // subscription in initVars receives values.
        sessionManager.startTrackingTime();
        restoreSensorAssignments();
        configureViewForMode();
        return v;
    }

    /**
     * The mode defaults to "HVAC" and is compared without regard to case. Any other value hides
     * both target rows and makes a tap on either calculated row show out-of-range instructions.
     */
    private void configureViewForMode() {
        String mode = sharedPreferences.getString("settings-preferences-service-type-pref-string-key", "HVAC");

        if(!mode.equalsIgnoreCase("HVAC")) {
            lowTempLayout.getTargetLayout().setVisibility(View.GONE);
            highTempLayout.getTargetLayout().setVisibility(View.GONE);
            // The type passed here is not read. showErrorInfoIfNeeded always checks both layouts,
            // whichever row was tapped.
            lowTempLayout.getCalcLayout().setOnClickListener(view -> showErrorInfoIfNeeded(Constants.SENSORTYPE.LOWTEMP));
            highTempLayout.getCalcLayout().setOnClickListener(view -> showErrorInfoIfNeeded(Constants.SENSORTYPE.HIGHTEMP));
        }
    }

    /**
     * Example: the low calculated value is high and the high one is in range, so the view gets
     * HIGH for low and NONE for high. When neither is out of range, nothing changes.
     */
    private void showErrorInfoIfNeeded(Constants.SENSORTYPE sensortype) {
        InstructionsView.DISPLAY_TYPE lowTempMessage = InstructionsView.DISPLAY_TYPE.NONE;
        InstructionsView.DISPLAY_TYPE highTempMessage = InstructionsView.DISPLAY_TYPE.NONE;

        boolean shouldShowInstructions = false;
        if(lowTempLayout.isCalcOutOfRange()) {
            lowTempMessage = lowTempLayout.isCalcHigh() ? InstructionsView.DISPLAY_TYPE.HIGH : InstructionsView.DISPLAY_TYPE.LOW;
            shouldShowInstructions = true;
        }

        if(highTempLayout.isCalcOutOfRange()) {
            highTempMessage = highTempLayout.isCalcHigh() ? InstructionsView.DISPLAY_TYPE.HIGH : InstructionsView.DISPLAY_TYPE.LOW;
            shouldShowInstructions = true;
        }

        // The table is made INVISIBLE rather than GONE, so it keeps its place in the layout under
        // the instructions.
        if(shouldShowInstructions) {
            readingsNormalView.setVisibility(View.INVISIBLE);
            instructionsView.setWarningText(lowTempMessage, highTempMessage);
            instructionsView.setVisibility(View.VISIBLE);
            // Tapping the instructions anywhere restores the table.
            instructionsView.setOnClickListener(view -> hideInstructionsView());
        }
    }

    private void hideInstructionsView() {
        readingsNormalView.setVisibility(View.VISIBLE);
        instructionsView.setVisibility(View.GONE);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpListeners();
        assignPressureIcons();

        // The third argument is false here. The reconnection path passes true to continue a paused
        // session.
        sessionManager.startSession(getActivity(), true, false);

        // The flag is set before the post, so the first run reschedules itself.
        runUpdates = true;
        handler.post(new UpdateDataRunnable());

        // The null check stops a second dialog from being created if the view is built again.
        if (isQuickStart && quickStartProgress == null) {
            quickStartProgress = new ProgressDialog(getActivity());
            quickStartProgress.setMessage(getResources().getString(R.string.is_quick_start_progress_message));
            quickStartProgress.show();
        }

        listenForImageWidth();
    }

    /**
     * Layout passes can report a width of 0 before measurement, so the listener stays registered
     * until it sees a positive width. It then removes itself and computes scalingPercent once per
     * registration.
     */
    private void listenForImageWidth() {
        enthalpyGraphView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                double width = enthalpyGraphView.getMeasuredWidth();
                if(width > 0) {
                    // The inputs are the view's measured width and the pixel width of the
                    // reference enthalpy bitmap.
                    scalingPercent = EnthalpyUtil.getScalingPercent(width, getEnthalpyMaxGraphWidth());
                    enthalpyGraphView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                } else {
                    Log.d(TAG,"No measured width for enthalpy view yet!");
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Tapping a pressure layout or a temperature reading opens the sensor chooser. Tapping a
     * target row opens the superheat or subcooling target screen. Every result comes back through
     * onActivityResult.
     */
    private void setUpListeners() {
        lowPressureLayout.setOnClickListener(view -> chooseSensor(Constants.SENSORTYPE.LOWPRESSURE));
        highPressureLayout.setOnClickListener(view -> chooseSensor(Constants.SENSORTYPE.HIGHPRESSURE));
        lowTempLayout.getTempReading().setOnClickListener(view -> chooseSensor(Constants.SENSORTYPE.LOWTEMP));
        highTempLayout.getTempReading().setOnClickListener(view -> chooseSensor(Constants.SENSORTYPE.HIGHTEMP));

        lowTempLayout.getTargetLayout().setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), TargetSuperheatActivity.class);
            startActivityForResult(intent,Constants.SET_SUPERHEAT_TARGET);
        });

        highTempLayout.getTargetLayout().setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), TargetSubcoolingActivity.class);
            startActivityForResult(intent,Constants.SET_SUBCOOLING_TARGET);
        });


    }

    /**
     * The slot type travels as a Serializable extra. The chooser's result code later names the
     * slot that was picked, not this request.
     */
    private void chooseSensor(Constants.SENSORTYPE sensortype) {
        Intent i = new Intent(getActivity(), ChooseSensorActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("choose_sensor_title_key", sensortype);
        i.putExtras(extras);
        startActivityForResult(i, Constants.CHOOSE_SENSOR);
    }

    /**
     * preferences is created before initToolbar, which reads the refrigerant id from it.
     */
    private void initVars() {
        preferences = new DefaultSharedPreferenceService(sharedPreferences);
        alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // getRingtone can return null, which is why every use of ringtone checks for null.
        ringtone = RingtoneManager.getRingtone(getSupportActivity(), alarmUri);

        // When the auto-sleep override is on, the window keeps the screen awake for the whole
        // readings session.
        if (preferences.getBoolean("settings-auto-sleep-override", false)) {
            getSupportActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        isQuickStart = getActivity().getIntent().getBooleanExtra("ReadingsQuickSettings", false);
        initToolbar();
        initTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Assignments and quick-start devices are saved before the session stops. The disconnect
     * receiver registered in onCreate is unregistered here, and again in onDestroy for a screen
     * left without exit().
     */
    private void exit() {
        // Both saves read the sensor fields and layout text, so they run before the session and
        // loop are stopped.
        saveAssignments();
        saveQuickStartSettings();

        runUpdates = false;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(disconnectReceiver);
        sessionManager.stopSession();
        logger.stopLogging();
        // keepLog is false only on the discard path. The save path keeps the log because it has
        // already been handed to SaveSessionActivity.
        if (!keepLog) {
            logger.deleteLog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // However the screen is left (save, exit, Back), the update loop, the disconnect receiver
        // and the alarm end with it.
        runUpdates = false;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(disconnectReceiver);
        // Stops an alarm that may still be playing after the loop ends.
        if (ringtone != null) {
            ringtone.stop();
        }
    }

    /**
     * The context is cast to Activity, so the fragment must be attached to one.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        myActivity = (Activity) activity;
    }


    /**
     * When data is null, extras stays null and every case is skipped, but the readings refresh and
     * the save after the switch still run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle extras = null;
        if (data != null) {
            extras = data.getExtras();
        }
        switch (requestCode) {
            case Constants.REFRIGERANT_SELECT: // Refrigerant selection
                if (extras != null) {
                    // The refrigerant name becomes the activity title, which updateReadings and
                    // isEnthalpyAnOption later read as the refrigerant name for the enthalpy
                    // chart.
                    Refrigerant refrigerant = (Refrigerant) extras.getSerializable("extra_refrigerant_data");
                    if (refrigerant != null) {
                        yellowJacketTools.updateRefrigerant(refrigerant);
                        getSupportActivity().setTitle(refrigerant.getName());
                    }
                }
                break;
            case Constants.CHOOSE_SENSOR: // Choose Sensor Selection
                if (extras != null) {
                    // Missing keys give index 0 and a null name. A null name matches no sensor in
                    // assignSensor, so the slot stays unchanged.
                    int sensorIndex = extras.getInt("selected_sensor_index_key");
                    String sensorName = extras.getString("selected_sensor_name_key");

                    // The chooser's result code, not the request code, selects the slot being
                    // filled.
                    switch (resultCode) {
                        case Constants.LOW_PRESSURE_SELECT: // Low pressure sensor
                            // The order matters. The extrema check compares against the old
                            // sensor, assignSensor replaces it, and the last call compares the new
                            // sensor with the opposite slot. Example: picking the sensor that
                            // currently fills the high slot for the low slot clears the high slot.
                            checkIfDifferentSensor(lowPressureSensor, Constants.SENSORTYPE.LOWPRESSURE, sensorIndex, sensorName);
                            assignSensor(Constants.SENSORTYPE.LOWPRESSURE, sensorIndex, sensorName);
                            checkIfHighSensorAndLowSensorAreSame(lowPressureSensor, highPressureSensor, Constants.SENSORTYPE.HIGHPRESSURE);
                            break;
                        case Constants.HIGH_PRESSURE_SELECT: // High pressure sensor
                            checkIfDifferentSensor(highPressureSensor, Constants.SENSORTYPE.HIGHPRESSURE, sensorIndex, sensorName);
                            assignSensor(Constants.SENSORTYPE.HIGHPRESSURE, sensorIndex, sensorName);
                            checkIfHighSensorAndLowSensorAreSame(highPressureSensor, lowPressureSensor, Constants.SENSORTYPE.LOWPRESSURE);
                            break;
                        case Constants.LOW_TEMP_SELECT: // Low temperature sensor
                            checkIfDifferentSensor(lowTempSensor, Constants.SENSORTYPE.LOWTEMP, sensorIndex, sensorName);
                            assignSensor(Constants.SENSORTYPE.LOWTEMP, sensorIndex, sensorName);
                            checkIfHighSensorAndLowSensorAreSame(lowTempSensor, highTempSensor, Constants.SENSORTYPE.HIGHTEMP);
                            break;
                        case Constants.HIGH_TEMP_SELECT: // High temperature sensor
                            checkIfDifferentSensor(highTempSensor, Constants.SENSORTYPE.HIGHTEMP, sensorIndex, sensorName);
                            assignSensor(Constants.SENSORTYPE.HIGHTEMP, sensorIndex, sensorName);
                            checkIfHighSensorAndLowSensorAreSame(highTempSensor, lowTempSensor, Constants.SENSORTYPE.LOWTEMP);
                            break;
                    }
                }
                break;
            case Constants.SET_SUPERHEAT_TARGET: // Target Superheat
                if(extras != null) {
                    // getFloat returns 0 for a missing key, so both targets become non-null
                    // whenever extras exist.
                    this.indoorBulbTemp = extras.getFloat("indoor_wet_bulb_key");
                    this.outdoorBulbTemp = extras.getFloat("outdoor_wet_bulb_key");
                }
                break;
            case Constants.SET_SUBCOOLING_TARGET: // Target Subcooling
                if(extras != null) {
                    this.targetSubcoolingTemp = extras.getFloat("target_subcooling_key");
                }
                break;
        }

        // The gauges show a pick at once, so the save does not take it for unassigned.
        updateReadings();
        saveAssignments();
    }

    /**
     * A first assignment (sensor null) keeps the stored extrema. A different sub-index or device
     * name resets the min, average and max for that slot type.
     */
    private void checkIfDifferentSensor(YellowJacketSensor sensor, Constants.SENSORTYPE sensortype, int sensorIndex, String sensorName) {
        if (sensor != null) {
            if (sensor.getSensorSubIndex() != sensorIndex || !sensor.getDeviceName().equals(sensorName)) {
                yellowJacketTools.resetExtrema(sensortype);
            }
        }
    }

    /**
     * Searches the current pressure or temperature sensors for a match on sub-index and device
     * name. With no match the slot keeps its previous sensor. With several matches the last one
     * wins, since continue only moves to the next sensor.
     */
    private void assignSensor(Constants.SENSORTYPE sensortype, int sensorIndex, String sensorName) {

        // The empty list is replaced by the session manager's list in both branches.
        List<YellowJacketSensor> sensors = new ArrayList<>();

        if (sensortype == Constants.SENSORTYPE.LOWPRESSURE || sensortype == Constants.SENSORTYPE.HIGHPRESSURE) {
            sensors = sessionManager.getSensors(Sensor.SensorType.PRESSURE);
        } else {
            sensors = sessionManager.getSensors(Sensor.SensorType.TEMP);
        }

        for (YellowJacketSensor sensor : sensors) {
            if (sensor.getSensorSubIndex() == sensorIndex && sensor.getDeviceName().equals(sensorName)) {
                switch (sensortype) {
                    case LOWPRESSURE:
                        lowPressureSensor = sensor;
                        continue;
                    case HIGHPRESSURE:
                        highPressureSensor = sensor;
                        continue;
                    case LOWTEMP:
                        lowTempSensor = sensor;
                        continue;
                    case HIGHTEMP:
                        highTempSensor = sensor;
                        continue;
                }
            }
        }

    }

    /**
     * Clears the slot named by sensortype, which is the slot opposite the one just assigned, when
     * both point to the same sub-index on the same device. A null in either slot skips the check.
     */
    private void checkIfHighSensorAndLowSensorAreSame(YellowJacketSensor sensorFirst, YellowJacketSensor sensorSecond, Constants.SENSORTYPE sensortype) {
        if (sensorFirst != null && sensorSecond != null) {
            int sensorOneSubIndex = sensorFirst.getSensorSubIndex();
            String sensorOneDeviceName = sensorFirst.getDeviceName();
            int sensorTwoSubIndex = sensorSecond.getSensorSubIndex();
            String sensorTwoDeviceName = sensorSecond.getDeviceName();

            if (sensorOneSubIndex == sensorTwoSubIndex && sensorOneDeviceName.equals(sensorTwoDeviceName)) {
                switch (sensortype) {
                    case LOWPRESSURE: lowPressureSensor = null; break;
                    case HIGHPRESSURE: highPressureSensor = null; break;
                    case LOWTEMP: lowTempSensor = null; break;
                    case HIGHTEMP: highTempSensor = null; break;
                }
            }
        }
    }

    /**
     * numOfReconnects is incremented before the attachment check, so a reconnection is counted
     * even when the fragment has no activity.
     */
    @Override
    public void isConnected(String deviceName, MantoothDevice device) {
        numOfReconnects++;
        if(getActivity() == null) return;
        if (device != null) {
            sessionManager.getMantoothBluetoothManager().addDevice(device);
        }

        // Example: two devices drop, so numOfDisconnects is 2. The first reconnect makes
        // numOfReconnects 1 and nothing restarts. The second makes it 2, so the loop and the
        // paused session resume and numOfDisconnects goes back to 0.
        if(numOfDisconnects == numOfReconnects) {
            handler.post(new UpdateDataRunnable());
            // The paused session goes on, keeping its start time.
            sessionManager.startSession(getSupportActivity(), true, true);
            numOfDisconnects = 0;
        }

        // Cancels this device's 120-second timeout. When the reconnect count equals the number of
        // timers, both the count and the map are cleared for the next disconnection.
        if(selfHealingSubscriptions != null) {
            Subscription subscription = selfHealingSubscriptions.get(deviceName);
            if(subscription != null) {
                subscription.unsubscribe();
            }
            if(numOfReconnects == selfHealingSubscriptions.size()) {
                numOfReconnects = 0;
                selfHealingSubscriptions.clear();
            }

        }

        // Slots are rebuilt from the repository so that they point to the sensor objects of the
        // newly added device.
        runUpdates = true;
            restoreSensorAssignments();
    }

    /**
     * Reached after the 120-second timeout, when the device is not found, or from the connector.
     * Setting userWantsToDisconnect first makes later disconnect broadcasts be ignored. Before the
     * timeout it retries every in-use device; after it, it cancels the timers, stops the session
     * and offers a way back to the menu.
     */
    @Override
    public void isNotConnected(String name) {
        userWantsToDisconnect = true;
        if(getActivity() == null) return;
        if (disconnectionTimeoutReached) {
            disconnectAllSubs();
            String message = getResources().getString(R.string.dialog_lost_connection_message_pt1) + " " + name + " ";
            message += getResources().getString(R.string.dialog_lost_connection_message_pt2);

            AlertDialog.Builder builder = new AlertDialog.Builder(getSupportActivity());
            builder.setTitle(getResources().getString(R.string.dialog_lost_connection_title))
                    .setMessage(message)
                    .setPositiveButton(getResources().getString(R.string.auto_shutdown_dialog_session_ended_positive_button), (dialog, id) -> {
                        dialog.dismiss();
                        // The menu is started before this activity finishes, so the user lands on
                        // the application menu.
                        startActivity(new Intent(getSupportActivity(), ApplicationMenuActivity.class));
                        getSupportActivity().finish();
                    });

            builder.show();
            sessionManager.stopSession();
        } else {
            BluetoothDeviceConnector connector = new BluetoothDeviceConnector(getSupportActivity());
            List<String> names = connectedDeviceNames();
            for(String deviceName : names) {
                connector.findDeviceByNameAndConnect(deviceName, this);
            }
        }
    }

    /**
     * Cancels every pending timeout without clearing the map, then closes the reconnect dialog if
     * one exists.
     */
    private void disconnectAllSubs() {
        for (Subscription sub : selfHealingSubscriptions.values()) {
            sub.unsubscribe();
        }
        if(deviceConnectionProgress != null)
            deviceConnectionProgress.dismiss();
    }

    /**
     * All readings default to 0 so that the enthalpy step below always has values. Each slot is
     * processed only when its layout reports the assigned sensor as connected.
     */
    private void updateReadings() {
        float lowPressureReading = 0f;
        float satLowPressureTemp = 0f;

        float highPressureReading = 0f;
        float satHighPressureTemp = 0f;

        float lowTemp = 0f;
        float highTemp = 0f;

        // The connected flags guard the sensor dereferences below. Those branches call
        // getLastReading on the slot's sensor.
        Boolean lowPressureConnected = lowPressureLayout.checkWarningState(lowPressureSensor, false);
        Boolean highPressureConnected = highPressureLayout.checkWarningState(highPressureSensor, true);
        Boolean lowTempConnected = lowTempLayout.checkWarningState(lowTempSensor);
        Boolean highTempConnected = highTempLayout.checkWarningState(highTempSensor);

        if (isQuickStart) {
            checkToDismissQuickStartProgressDialog();
        }

        if(isSelfHeal) {
            checkToDismissSelfHealingDialog();
        }

        // Low pressure calculations
        if (lowPressureConnected) {
            // The extrema map is keyed by fixed strings, and the min, average and max shown come
            // from it.
            lowPressureReading = lowPressureSensor.getLastReading();
            HashMap<String, Float> lowPressureExtremas = yellowJacketTools.calculateLowPressureExtrema(lowPressureReading, lowPressureSensor.getDevice());
            lowPressureLog = lowPressureLayout.setReading(lowPressureReading, lowPressureSensor.getDevice());
            lowPressureLayout.setMin(lowPressureExtremas.get("low_pressure_min"));
            lowPressureLayout.setAvg(lowPressureExtremas.get("low_presure_avg"));
            lowPressureLayout.setMax(lowPressureExtremas.get("low_pressure_max"));

            satLowPressureTemp = yellowJacketTools.calculateVaporSaturation(lowPressureReading, lowPressureSensor.getDevice());
            // The low-side saturation temperature is shown in the low temperature layout, next to
            // the suction temperature it is later subtracted against for superheat.
            lowPressureSatLog = lowTempLayout.setSatTemp(satLowPressureTemp);
        } else {
            lowPressureLog = null;
            lowPressureSatLog = null;
        }

        // High pressure calculations
        if (highPressureConnected) {
            highPressureReading = highPressureSensor.getLastReading();
            HashMap<String, Float> highPressureExtremas = yellowJacketTools.calculateHighPressureExtrema(highPressureReading, highPressureSensor.getDevice());
            highPressureLog = highPressureLayout.setReading(highPressureReading, highPressureSensor.getDevice());
            highPressureLayout.setMin(highPressureExtremas.get("high_pressure_min"));
            highPressureLayout.setAvg(highPressureExtremas.get("high_presure_avg"));
            highPressureLayout.setMax(highPressureExtremas.get("high_pressure_max"));
            satHighPressureTemp = yellowJacketTools.calculateLiquidSaturation(highPressureReading, highPressureSensor.getDevice());
            // Likewise, the high-side saturation temperature goes to the high temperature layout
            // for the subcooling calculation.
            highPressureSatLog = highTempLayout.setSatTemp(satHighPressureTemp);
        } else {
            highPressureLog = null;
            highPressureSatLog = null;
        }

        // Low Temperature calculations
        if (lowTempConnected) {
            lowTemp = lowTempSensor.getLastReading();
            lowTempLog = lowTempLayout.setTemperature(lowTemp);
            lowTempLayout.initWarningState();
        } else {
            lowTempLog = null;
        }

        // The superheat target needs both bulb temperatures and works even with no sensors
        // connected.
        if(indoorBulbTemp != null && outdoorBulbTemp != null) {
            superheatTargetLog = lowTempLayout.setTargetTemp(yellowJacketTools.calculateSuperheatTargetTemp(indoorBulbTemp, outdoorBulbTemp));
        } else {
            superheatTargetLog = null;
        }

        // High Temperature calculations
        if (highTempConnected) {
            highTemp = highTempSensor.getLastReading();
            highTempLog = highTempLayout.setTemperature(highTemp);
            highTempLayout.initWarningState();
        } else {
            highTempLog = null;
        }

        if(targetSubcoolingTemp != null) {
            subcoolingTargetLog = highTempLayout.setTargetTemp(targetSubcoolingTemp);
        } else {
            subcoolingTargetLog = null;
        }

        // Superheat is calculated only when both the low temperature and the low pressure (through
        // its saturation value) are live, and subcooling likewise for the high pair.
        if(lowTempConnected && lowPressureConnected) {
            superheatCalcLog = lowTempLayout.setCalcTemp(yellowJacketTools.calculateSuperheatCalcTemp(lowTemp, satLowPressureTemp));
        } else {
            superheatCalcLog = null;
        }


        if(highTempConnected && highPressureConnected) {
            subcoolingCalcLog = highTempLayout.setCalcTemp(yellowJacketTools.calculateSubcoolingCalcTemp(highTemp, satHighPressureTemp));
        } else {
            subcoolingCalcLog = null;
        }

        // Check for pressures or temperature out of range
        doSoundAlarmCheck();

        // Stamped after all values are computed, so the logged time matches this pass.
        timestampLog = DateTime.now();

        if(isEnthalpyAnOption()) {
            // The pressure data is loaded the first time the graph is available and not again
            // while the loader reports it as loaded.
            if(!PressureDataLoader.isDataLoaded()) enthalpyLoader.loadData();
            showEnthalpyButton();

            // An assigned slot that is not connected sends 400.0 in place of its reading. A
            // disconnected pressure slot sends 0.
            lowTemp = !lowTempConnected ? 400.0F : lowTemp;
            highTemp = !highTempConnected ? 400.0F : highTemp;

            // The activity title, set from the chosen refrigerant, names the chart data to use.
            String name = getSupportActivity().getTitle().toString();
            enthalpyGraphView.setRefrigerantName(name);
            EnthalpyChartData data = EnthalpyUtil.processEnthalpyData(name, lowTemp, highTemp, lowPressureReading, highPressureReading);

            // When no chart data can be made, the graph keeps its previous points.
            if(data != null) {
                enthalpyGraphView.setUpperLeft(EnthalpyUtil.adjustPointForView(data.getUpperLeft(), scalingPercent));
                enthalpyGraphView.setLowerLeft(EnthalpyUtil.adjustPointForView(data.getLowerLeft(), scalingPercent));
                enthalpyGraphView.setUpperRight(EnthalpyUtil.adjustPointForView(data.getUpperRight(), scalingPercent));
                enthalpyGraphView.setLowerRight(EnthalpyUtil.adjustPointForView(data.getLowerRight(), scalingPercent));
                enthalpyGraphView.setDrawLeftSide(data.isConnectLeftSide());
                enthalpyGraphView.setDrawRightSide(data.isConnectRightSide());

                enthalpyGraphView.invalidate();
            }
        } else {
            closeEnthalpyButton();
        }
    }

    /**
     * Checks the slots in order and stops at the first sensor out of range. Example: an
     * out-of-range low pressure sensor sounds the alarm without the others being asked. Unassigned
     * slots are skipped.
     */
    private void doSoundAlarmCheck() {
        boolean soundAlarm = false;

        if(lowPressureSensor != null) {
            soundAlarm = lowPressureSensor.isOutOfRange() ? true : false;
        }

        if(highPressureSensor != null && !soundAlarm) {
            soundAlarm = highPressureSensor.isOutOfRange() ? true : false;
        }

        if(lowTempSensor != null && !soundAlarm) {
            soundAlarm = lowTempSensor.isOutOfRange() ? true : false;
        }

        if(highTempSensor != null && !soundAlarm) {
            soundAlarm = highTempSensor.isOutOfRange() ? true : false;
        }

        if(ringtone != null) {
            // play is called only when the sound is not already playing, and stop is called on
            // every tick without an alarm.
            if (soundAlarm && !ringtone.isPlaying()) {
                ringtone.play();
            }

            if (!soundAlarm) {
                ringtone.stop();
            }
        }
    }

    /**
     * Looks up each session device's stored pressure-temperature assignment and uses each stored
     * index as a position in that device's sensor list. When several devices store an index for
     * the same slot, the device visited last wins. Each assigned sensor is marked low or high and
     * made unique for its slot through the bluetooth manager.
     */
    private void restoreSensorAssignments() {

        for (MantoothDevice device : sessionManager.getAllMantoothDevices()) {
            DeviceSensorAssignment assignment = deviceSensorAssignmentRepository.find(device.getDeviceName(), DeviceSensorAssignment.AssignmentType.PRESSURE_TEMP);

            if (assignment != null) {
                if (assignment.getLowPressureIndex() != NO_ASSIGNMENT) {
                    // The record was found by this device's name, so this compares the stored name
                    // with the one used for the lookup.
                    if(device.getDeviceName().equals(assignment.getDeviceName())) {
                        lowPressureSensor = device.getSensors().get(assignment.getLowPressureIndex());
                        lowPressureSensor.setSelectedAsLow(true);
                        sessionManager.getMantoothBluetoothManager().ensureUniqueLowPressureAssignment(lowPressureSensor);
                    }
                }

                if (assignment.getHighPressureIndex() != NO_ASSIGNMENT) {
                    if(device.getDeviceName().equals(assignment.getDeviceName())) {
                        highPressureSensor = device.getSensors().get(assignment.getHighPressureIndex());
                        highPressureSensor.setSelectedAsHigh(true);
                        sessionManager.getMantoothBluetoothManager().ensureUniqueHighPressureAssignment(highPressureSensor);
                    }
                }

                if (assignment.getHighTempIndex() != NO_ASSIGNMENT) {
                    if(device.getDeviceName().equals(assignment.getDeviceName())) {
                        highTempSensor = device.getSensors().get(assignment.getHighTempIndex());
                        highTempSensor.setSelectedAsHigh(true);
                        sessionManager.getMantoothBluetoothManager().ensureUniqueHighTempAssignment(highTempSensor);
                    }
                }

                if (assignment.getLowTempIndex() != NO_ASSIGNMENT) {
                    if(device.getDeviceName().equals(assignment.getDeviceName())) {
                        lowTempSensor = device.getSensors().get(assignment.getLowTempIndex());
                        lowTempSensor.setSelectedAsLow(true);
                        sessionManager.getMantoothBluetoothManager().ensureUniqueLowTempAssignment(lowTempSensor);
                    }
                }
            }
        }
    }

    /**
     * Stops the loop and pauses the session before trying to reconnect. When the device can be
     * found, a one-shot 120-second timer is stored that forces the give-up path. When it cannot,
     * isNotConnected runs at once with the timeout flag cleared or unchanged.
     */
    private void disconnectionEventReceived(String name) {
        if(userWantsToDisconnect) return;

        isSelfHeal = true;
        runUpdates = false;
        sessionManager.pauseSession();

        if(getSupportActivity() != null) {

            BluetoothDeviceConnector connector = new BluetoothDeviceConnector(getSupportActivity());
            boolean foundDevice = connector.findDeviceByNameAndConnect(name, this);

            if(foundDevice) {
                disconnectionTimeoutReached = false;
                // Give up on reconnecting after the timeout
                Subscription sub = Observable
                        .interval(120L, TimeUnit.SECONDS)
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(() -> {
                            disconnectionTimeoutReached = true;
                            isNotConnected(name);
                        }).subscribe();
                // Keyed by device name, so a second timer for the same device replaces the map
                // entry.
                selfHealingSubscriptions.put(name, sub);

                // Only one reconnect dialog exists at a time. It is cleared in
                // checkToDismissSelfHealingDialog.
                if (deviceConnectionProgress == null && myActivity != null) {
                    deviceConnectionProgress = new ProgressDialog(myActivity);
                    deviceConnectionProgress.setMessage(getString(R.string.set_devices_progress_message));
                    deviceConnectionProgress.show();
                }
            } else {
                isNotConnected(name);
            }
        }
    }

    /**
     * Writes one record per in-use device. Each slot index is written into a record only when that
     * slot's sensor belongs to that device, and empty slots are written as NO_ASSIGNMENT in every
     * record. Example: low pressure on device A and high temperature on B. A's record gets its low
     * pressure index and keeps its old high temperature index; B's gets its high temperature index
     * and keeps its old low pressure index.
     */
    private void saveAssignments() {
        List<String> devices = new ArrayList<>();

        if (lowPressureSensor != null && !devices.contains(lowPressureSensor.getDeviceName())) {
            devices.add(lowPressureSensor.getDeviceName());
        }
        if (highPressureSensor != null && !devices.contains(highPressureSensor.getDeviceName())) {
            devices.add(highPressureSensor.getDeviceName());
        }
        if (lowTempSensor != null && !devices.contains(lowTempSensor.getDeviceName())) {
            devices.add(lowTempSensor.getDeviceName());
        }
        if (highTempSensor != null && !devices.contains(highTempSensor.getDeviceName())) {
            devices.add(highTempSensor.getDeviceName());
        }

        for (String name : devices) {
            DeviceSensorAssignment deviceSensorAssignment = deviceSensorAssignmentRepository.find(name, DeviceSensorAssignment.AssignmentType.PRESSURE_TEMP);

            if (deviceSensorAssignment == null) {
                deviceSensorAssignment = new DeviceSensorAssignment();
                deviceSensorAssignment.setAssignmentType(DeviceSensorAssignment.AssignmentType.PRESSURE_TEMP);
            }

            deviceSensorAssignment.setDeviceName(name);

            if (lowPressureLayout != null) {
                // A pressure slot whose layout still shows the no-readings text is saved as
                // unassigned even when a sensor is set.
                if (lowPressureSensor == null || lowPressureLayout.getReading().equals(NO_READING)) {
                    deviceSensorAssignment.setLowPressureIndex(NO_ASSIGNMENT);
                } else {
                    if(deviceSensorAssignment.getDeviceName().equals(lowPressureSensor.getDeviceName())) {
                        // The stored value is getSensorIndex, which restoreSensorAssignments later
                        // uses as a position in the device's sensor list.
                        deviceSensorAssignment.setLowPressureIndex(lowPressureSensor.getSensorIndex());
                    }
                }
            }
            if (highPressureLayout != null) {
                if (highPressureSensor == null || highPressureLayout.getReading().equals(NO_READING)) {
                    deviceSensorAssignment.setHighPressureIndex(NO_ASSIGNMENT);
                } else {
                    if(deviceSensorAssignment.getDeviceName().equals(highPressureSensor.getDeviceName())) {
                        deviceSensorAssignment.setHighPressureIndex(highPressureSensor.getSensorIndex());
                    }
                }
            }
            if (highTempLayout != null) {
                if (highTempSensor == null) {
                    deviceSensorAssignment.setHighTempIndex(NO_ASSIGNMENT);
                } else {
                    if(deviceSensorAssignment.getDeviceName().equals(highTempSensor.getDeviceName())) {
                        deviceSensorAssignment.setHighTempIndex(highTempSensor.getSensorIndex());
                    }
                }
            }
            if (lowTempLayout != null) {
                if (lowTempSensor == null) {
                    deviceSensorAssignment.setLowTempIndex(NO_ASSIGNMENT);
                } else {
                    if(deviceSensorAssignment.getDeviceName().equals(lowTempSensor.getDeviceName())) {
                        deviceSensorAssignment.setLowTempIndex(lowTempSensor.getSensorIndex());
                    }
                }
            }

            // The same call handles the new record created above and an existing record found by
            // name.
            deviceSensorAssignmentRepository.saveOrUpdate(deviceSensorAssignment);
        }
    }

    /**
     * Discarding goes through a confirmation dialog. Its exit callback is onClickDialogExit.
     */
    @OnClick(R.id.readings_exit_btn)
    protected void onDiscardClick() {
        ExitSessionDialog exitDialog = new ExitSessionDialog();
        exitDialog.setCallback(this);
        exitDialog.show(getFragmentManager(), "exit");
    }

    /**
     * Clearing keepLog makes exit() delete the log. Setting userWantsToDisconnect first makes
     * disconnect broadcasts during teardown be ignored.
     */
    @Override
    public void onClickDialogExit() {
        keepLog = false;
        userWantsToDisconnect = true;
        exit();
        getActivity().finish();
    }

    /**
     * Once the user has ticked "do not show", saving skips the dialog and goes straight to the
     * save screen.
     */
    @OnClick(R.id.readings_save_btn)
    protected void onSaveClick() {
        if (sharedPreferences.getBoolean("do-not-show", false)) {
            startSaveSession();
        } else {
            SaveSessionDialog saveMsg = new SaveSessionDialog();
            saveMsg.setClickCallback(this);
            saveMsg.show(getFragmentManager(), "save");
        }
    }

    @Override
    public void onClickSaveOk(boolean doNotShow) {
        // The checkbox choice is stored before saving, so the next save may skip the dialog.
        sharedPreferences.edit().putBoolean("do-not-show", doNotShow).apply();
        startSaveSession();
    }

    /**
     * stopSession comes first, so the end time and log handed on describe the finished session.
     * The log is put into the extras before exit() stops logging; keepLog is still true here, so
     * the log is not deleted.
     */
    private void startSaveSession() {
        sessionManager.stopSession();
        Intent i = new Intent(getActivity(), SaveSessionActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("start-time", sessionManager.getSessionStartTime());
        extras.putSerializable("end-time", sessionManager.getTimestamp());
        extras.putSerializable("log-extra", logger.getLog());
        exit();
        i.putExtras(extras);
        startActivity(i);
        getActivity().finish();
    }

    /**
     * Collects device names in slot order (low pressure, high pressure, low temperature, high
     * temperature) without repeats. Example: A, A, B, null gives [A, B]. With every slot empty,
     * the list is empty.
     */
    private List<String> connectedDeviceNames() {
        List<YellowJacketSensor> sensors = Arrays.asList(lowPressureSensor, highPressureSensor, lowTempSensor, highTempSensor);
        List<String> connectedDeviceNames = new ArrayList<>();
        for(YellowJacketSensor sensor : sensors) {
            if(sensor != null && !connectedDeviceNames.contains(sensor.getDeviceName())) {
                connectedDeviceNames.add(sensor.getDeviceName());
            }
        }
        return connectedDeviceNames;
    }

    /**
     * At most three device names are kept. If four different devices fill the slots, the one in
     * the last slot is not stored.
     */
    private void saveQuickStartSettings() {
        QuickStartSettings settings = QuickStartSettings.newPressureTempQuickStart();
        List<String> deviceNames = connectedDeviceNames();

        if(deviceNames.size() >= 1) settings.setDeviceOneName(deviceNames.get(0));
        if(deviceNames.size() >= 2) settings.setDeviceTwoName(deviceNames.get(1));
        if(deviceNames.size() >= 3) settings.setDeviceThreeName(deviceNames.get(2));

        quickStartSettingsRepo.save(settings);
    }

    /**
     * Without a stored refrigerant id (default -1), or with an unknown id, the title is left as it
     * was. A toolbar tap sets the flag that marks selection from this screen and opens refrigerant
     * selection, whose result arrives as REFRIGERANT_SELECT.
     */
    private void initToolbar() {
        int refrigerantId = preferences.getInt("session-settings-refrigerant", -1);

        if (refrigerantId >= 0) {
            Refrigerant refrigerant = yellowJacketDataRepo.findRefrigerantById(refrigerantId);
            if (refrigerant != null) {
                getSupportActivity().setTitle(refrigerant.getName());
            }

        }

        ((ReadingsActivity) getActivity()).getToolbar().setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), SetRefrigerantActivity.class);
            preferences.saveBoolean("refrigerant_select_from_readings", true);
            startActivityForResult(i, Constants.REFRIGERANT_SELECT);
        });
    }

    /**
     * The elapsed-time stream is subscribed on the io scheduler and observed on the main thread,
     * so onTimeElapsed can set the TextView directly.
     */
    private void initTimer() {
        sessionManager.getElapsedTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimeElapsed, this::onTimeElapsedError);
    }

    private void assignPressureIcons() {
        lowPressureLayout.getPressureIconLeft().setImageResource(R.drawable.ic_low_pressure);
        highPressureLayout.getPressureIconRight().setImageResource(R.drawable.ic_high_pressure);
    }

    private void onTimeElapsed(Long timeIncrease) {
        String sessionTimerText = formatElapsedTimeForView(timeIncrease);
        timer.setText(sessionTimerText);
    }

    private void onTimeElapsedError(Throwable e) {
        Log.e(SessionManager.class.getName(), "Cannot convert time");
    }

    /**
     * Example: 3725 seconds gives 3725 % 60 = 5 seconds, (3725 / 60) % 60 = 2 minutes and 3725 /
     * 3600 = 1 hour, which formats as "LOG: 01:02:05". Hours have no upper limit, so 100 hours or
     * more print three digits.
     */
    private String formatElapsedTimeForView(long seconds) {
        String secondsString = "";
        long secondsNumber = seconds % SECONDS_IN_MIN;
        if (secondsNumber > 9) {
            secondsString = String.valueOf(secondsNumber);
        } else {
            secondsString = "0" + String.valueOf(secondsNumber);
        }

        String minutesString = "";
        long minutesNumber = (seconds / SECONDS_IN_MIN) % MINUTES_IN_HOUR;
        if (minutesNumber > 9) {
            minutesString = String.valueOf(minutesNumber);
        } else {
            minutesString = "0" + String.valueOf(minutesNumber);
        }

        String hoursString = "";
        long hoursNumber = seconds / SECONDS_IN_MIN / MINUTES_IN_HOUR;
        if (hoursNumber > 9) {
            hoursString = String.valueOf(hoursNumber);
        } else {
            hoursString = "0" + String.valueOf(hoursNumber);
        }

        return String.format("LOG: %s:%s:%s", hoursString, minutesString, secondsString);
    }

    /**
     * Called on every tick in quick-start mode. The dialog is dismissed as soon as any slot shows
     * units other than unassigned or lost connection, and again on later ticks.
     */
    private void checkToDismissQuickStartProgressDialog() {
        if ((lowPressureLayout.getUnits().equals(UNASSIGNED) || lowPressureLayout.getUnits().equals(LOST_CONNECTION)) &&
                (highPressureLayout.getUnits().equals(UNASSIGNED) || highPressureLayout.getUnits().equals(LOST_CONNECTION)) &&
                (lowTempLayout.getUnits().equals(UNASSIGNED) || lowTempLayout.getUnits().equals(LOST_CONNECTION)) &&
                (highTempLayout.getUnits().equals(UNASSIGNED) || highTempLayout.getUnits().equals(LOST_CONNECTION))) {
            // Do nothing...wait for a connection
        } else {
            quickStartProgress.dismiss();
        }
    }

    /**
     * Called on every tick while self-healing. It waits while any slot shows lost connection, but
     * the 30th attempt ends the wait regardless. Ending the wait resets the counter and clears
     * isSelfHeal.
     */
    private void checkToDismissSelfHealingDialog() {
        numOfSelfHealAttempts++;
        if ((lowPressureLayout.getUnits().equals(LOST_CONNECTION) ||
                highPressureLayout.getUnits().equals(LOST_CONNECTION) ||
                lowTempLayout.getUnits().equals(LOST_CONNECTION) ||
                highTempLayout.getUnits().equals(LOST_CONNECTION)) && numOfSelfHealAttempts != 30) {
            // Do nothing...wait for a connection
        } else {
            if(deviceConnectionProgress != null)
                deviceConnectionProgress.dismiss();
            // A later disconnection builds and shows a dialog of its own.
            deviceConnectionProgress = null;
            numOfSelfHealAttempts = 0;
            isSelfHeal = false;
        }
    }

    private void showEnthalpyButton() {
        showEnthalpyViewBtn.setVisibility(View.VISIBLE);
    }

    private void closeEnthalpyButton() {
        showEnthalpyViewBtn.setVisibility(View.GONE);
    }

    /**
     * All four slots must be assigned, and the activity title must be a refrigerant that
     * EnthalpyUtil supports. A connected state is not required.
     */
    private boolean isEnthalpyAnOption() {
        return lowPressureSensor != null &&
                highPressureSensor != null &&
                lowTempSensor != null &&
                highTempSensor != null &&
                EnthalpyUtil.isRefrigerantSupported(getSupportActivity().getTitle().toString());
    }

    /**
     * The graph replaces the table, and the instructions dialog appears unless the user asked not
     * to see it again.
     */
    @OnClick(R.id.show_enthalpy_view_btn)
    protected void onClickShowEnthalpy() {
        readingsNormalView.setVisibility(View.GONE);
        enthalpyGraphView.setVisibility(View.VISIBLE);

        boolean doNotShowInstructionsAgain = sharedPreferences.getBoolean("do-not-show-enthalpy-inst", false);
        if(!doNotShowInstructionsAgain) {
            showInstructionsDialog();
        }
    }

    private void showInstructionsDialog() {
        EnthalpyInstructionsDialog instructionsDialog = new EnthalpyInstructionsDialog();
        instructionsDialog.setClickCallback(this);
        instructionsDialog.show(getFragmentManager(), "instructions");
    }

    @Override
    public void onClickDontShowEnthalpyInstructionsAgain(boolean doNotShow) {
        sharedPreferences.edit().putBoolean("do-not-show-enthalpy-inst", doNotShow).apply();
    }

    /**
     * The graph is made INVISIBLE rather than GONE, so it keeps its measured width for scaling.
     */
    @OnClick(R.id.show_readings_view_btn)
    protected void onClickShowReadings() {
        readingsNormalView.setVisibility(View.VISIBLE);
        enthalpyGraphView.setVisibility(View.INVISIBLE);
    }

    /**
     * inJustDecodeBounds reads only the bitmap's size without decoding its pixels, and inScaled
     * false keeps the width as stored rather than adjusted for screen density.
     */
    private double getEnthalpyMaxGraphWidth() {
        final Resources res = getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, R.drawable.enthalpy_134a, options);
        return options.outWidth;
    }
}
