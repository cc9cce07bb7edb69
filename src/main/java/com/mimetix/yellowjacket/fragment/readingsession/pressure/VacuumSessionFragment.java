/*
 * Android fragment that runs an evacuation session: it reads vacuum, pressure and temperature
 * sensors once a second, counts down toward a target vacuum, and can switch to a hold test that
 * reports pass or fail. onCreate injects dependencies, and initVars starts the session, builds a
 * VacuumSession from the preference targets and subscribes to its result stream, its countdown
 * stream and a one-second refresh. updateReadings passes each vacuum reading to the VacuumSession,
 * whose returned state drives the timer, the alarm and the test button, and logs every reading. A
 * disconnect broadcast pauses the session and retries the connection under a 120-second timeout,
 * then either resumes the session or ends it with a dialog. Sensor choices and hold test targets
 * are saved for later sessions and quick starts.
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
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.ApplicationMenuActivity;
import com.mimetix.yellowjacket.activity.readingsession.SaveSessionActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.ChooseSensorActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.HoldTestSettingsActivity;
import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.bluetooth.communication.BluetoothDeviceConnector;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDeviceFactory;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.common.UnitConversionFilter;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.fragment.dialog.ExitSessionDialog;
import com.mimetix.yellowjacket.fragment.dialog.SaveSessionDialog;
import com.mimetix.yellowjacket.logging.session.MantoothSessionLogger;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.session.VacuumSession;
import com.mimetix.yellowjacket.sharedpreferences.DefaultSharedPreferenceService;
import com.mimetix.yellowjacket.storage.model.DeviceSensorAssignment;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.model.QuickStartSettings;
import com.mimetix.yellowjacket.storage.repository.DeviceSensorAssignmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;
import com.mimetix.yellowjacket.storage.repository.QuickStartSettingsRepository;
import com.mimetix.yellowjacket.views.VacuumView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class VacuumSessionFragment extends BaseFragment implements MantoothDeviceFactory.ConnectionCallback, SaveSessionDialog.SaveSessionDialogClickListener, ExitSessionDialog.ExitSessionDialogClickCallback {

    /**
     * Request code for HoldTestSettingsActivity. It must differ from Constants.CHOOSE_SENSOR so
     * onActivityResult can tell the two results apart.
     */
    private static final int HOLD_TEST_REQUEST = 1139;
    /**
     * Index stored in a DeviceSensorAssignment when a device has no sensor in that role;
     * restoreSensorAssignments skips any role holding it.
     */
    private static final int NO_ASSIGNMENT = -1;
    private static final int REFRESH_INTERVAL_SEC = 1;
    /**
     * Evacuation target in minutes when the preference is unset, and the hold test time when the
     * result bundle lacks it; VacuumSession receives it in seconds, so 10 becomes 600.
     */
    private static final int DEFAULT_TARGET_LIMIT_MIN = 10;
    /**
     * Target vacuum in microns when the preference is unset, and the hold test vacuum when the
     * result bundle lacks it.
     */
    private static final int DEFAULT_TARGET_VACUUM_MICRONS = 1000;

    //Quick Start Settings
    private int holdTestTargetTime;
    /**
     * Together with holdTestTargetTime, holds the hold-test targets from the last vacuum quick
     * start. Both stay 0 unless the arguments ask for quick settings and a saved record exists,
     * and the test button starts a test directly only when both are positive.
     */
    private float holdTestTargetVacuum;

    @BindString(R.string.vacuum_target_reached)
    String vacuumTargetReached;
    @BindString(R.string.vacuum_rerun_hold_test)
    String vacuumReRunTest;
    @BindString(R.string.vacuum_test_pass)
    String testPass;
    @BindString(R.string.vaccum_test_fail)
    String testFail;
    @BindString(R.string.menu_save)
    String save;
    @BindString(R.string.exit_button_text)
    String exit;

    /**
     * Timeout subscriptions keyed by device name, one for each device that self-healing is waiting
     * on. isConnected cancels a device's entry, and clears the map once the reconnect count
     * matches its size.
     */
    private HashMap<String, Subscription> selfHealingSubscriptions = new HashMap<>();
    private int numOfReconnects = 0;
    /**
     * Counts disconnect broadcasts for devices that hold an assigned sensor; isConnected resumes
     * the session when numOfReconnects reaches this value.
     */
    private int numOfDisconnects = 0;
    private ProgressDialog progressDialog;
    /**
     * Refresh ticks counted while self-healing; at 20 the progress dialog is dismissed even if no
     * sensor has reconnected.
     */
    private int numOfSelfHealAttempts = 0;
    /**
     * Set when a device's 120-second timeout completes; it makes isNotConnected give up and end
     * the session instead of retrying.
     */
    private boolean disconnectionTimeoutReached = false;
    /**
     * Once isNotConnected has set this, deviceDisconnected ignores every later disconnect. Nothing
     * in this class sets it back to false.
     */
    private boolean hasBeenDisconnected = false;
    /**
     * True while the reconnection progress dialog may be showing; updateReadings then calls
     * checkToDismissSelfHealingDialog on each tick.
     */
    private boolean isSelfHeal = false;

    @BindView(R.id.vacuum_session_log_timer)
    TextView sessionLogTimerTextView;

    @Inject
    SessionManager sessionManager;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    MantoothBluetoothManager mantoothBluetoothManager;
    @Inject
    DeviceSensorAssignmentRepository deviceSensorAssignmentRepository;
    @Inject
    LocationRepository locationRepository;
    @Inject
    UnitConversionFilter unitConversionFilter;
    @Inject
    MantoothSessionLogger logger;
    @Inject
    QuickStartSettingsRepository quickStartSettingsRepository;

    @BindView(R.id.vacuum_session_vacuum_view)
    VacuumView vacuumView;

    /**
     * The three sensor roles. Any of them may be null; they are set from ChooseSensorActivity
     * results or by restoreSensorAssignments, and sensorsAttached gates the refresh on them.
     */
    private YellowJacketSensor vacuumSensor;
    private YellowJacketSensor pressureSensor;
    private YellowJacketSensor tempSensor;

    /**
     * Evacuation targets read from preferences in initVars; evacuationTargetTime is in minutes and
     * is turned into seconds wherever it is passed on.
     */
    private float evacuationTargetVacuum;
    private int evacuationTargetTime;
    /**
     * startHoldTest replaces this object, and every stream observing it must then be
     * re-subscribed, because subscriptions stay bound to the instance that created them.
     */
    private VacuumSession currentVacuumSession;

    /**
     * timerSub carries the countdown, updateViewSub the one-second refresh, sessionTimerSub the
     * elapsed log time, and resultSub the session result.
     */
    private Subscription timerSub;
    private Subscription updateViewSub;
    private Subscription sessionTimerSub;
    private Subscription resultSub;

    /**
     * Default alarm tone, used only for out-of-range sensors; session alarms go through
     * VacuumSession.startAlarm. RingtoneManager.getRingtone may return null, so every use checks
     * for it.
     */
    private Ringtone ringtone;
    private boolean soundIsOn = false;

    public static VacuumSessionFragment newInstance() {
        return new VacuumSessionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before initVars, which reads sharedPreferences, sessionManager and
        // the repositories.
        getSupportActivity().inject(this);
        initVars();

        // Registered here and unregistered in onDestroy, so disconnect events are handled for the
        // fragment's whole life.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(disconnectReceiver, new IntentFilter("Mantooth-Disconnection-Event"));

        // Logging runs until onDestroy; startSaveSession hands the log to the save screen, and
        // onClickDialogExit deletes it.
        logger.startLogging(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_vacuum_session, container, false);
        // Binds vacuumView, the timer text and the @BindString fields; until this runs, vacuumView
        // is null.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When a key is absent the defaults are Fahrenheit, sound off and Microns.
        DefaultSharedPreferenceService prefService = new DefaultSharedPreferenceService(sharedPreferences);
        String tempUnits = prefService.getString("settings_prefereneces_temperature_string", "Fahrenheit");
        soundIsOn = prefService.getBoolean("settings-sound-preferences-onoff", false);
        String vacuumUnits = prefService.getString("settings-preferences-vacuum-string-key", "Microns");
        vacuumView.setVacuumUnits(vacuumUnits);
        // The timer starts at the full evacuation target in seconds: 10 minutes shows as 600.
        vacuumView.setTimeText(evacuationTargetTime * (int) TimeUnit.MINUTES.toSeconds(1));
        vacuumView.setVacuumUnitUIElements(vacuumUnits);
        vacuumView.setTempUnitsText(tempUnits);
        vacuumView.setTargetVacuumText(evacuationTargetVacuum);

        // Each listener opens ChooseSensorActivity for one role; the choice comes back to
        // onActivityResult under CHOOSE_SENSOR.
        vacuumView.addPressureSelectionListener(getSensorSelectionListener(Constants.SENSORTYPE.HIGHPRESSURE));
        vacuumView.addTemperatureSelectionListener(getSensorSelectionListener(Constants.SENSORTYPE.HIGHTEMP));
        vacuumView.addVacuumSelectionListener(getSensorSelectionListener(Constants.SENSORTYPE.VACUUM));
        // The button's tag decides the action. The tag is parsed as an integer, so a tag that is
        // not numeric throws NumberFormatException.
        vacuumView.addTestButtonClickListener((buttonWithText) -> {
            vacuumView.toggleRateOfChangeVisibility(true);
            currentVacuumSession.endAlarm(getActivity());
            int currentButtonTag = Integer.valueOf(buttonWithText.getTag().toString());
            // 38: start hold test, 40: dismiss result
            if (currentButtonTag == VacuumView.TEST_BTN_HOLD_TAG) {
                vacuumView.setStatus(getString(R.string.vacuum_action_hold_test_button));
                // Quick-start targets are used only when both are positive. Otherwise
                // HoldTestSettingsActivity collects the targets, and its HOLD_TEST_REQUEST result
                // calls startHoldTest.
                if (holdTestTargetTime > 0 && holdTestTargetVacuum > 0) {
                    vacuumView.toggleRateOfChangeVisibility(true);
                    startHoldTest(holdTestTargetTime, holdTestTargetVacuum); // run old quick start test
                } else {
                    openHoldTestSettings(); // run new hold test (no quick start)
                }

            } else if (currentButtonTag == VacuumView.TEST_BTN_OK_TAG) {
                // The OK tag dismisses a shown result: it clears the rate and turns the button
                // back into the hold test button.
                currentVacuumSession.endAlarm(getActivity());
                vacuumView.setVacuumRateOfChange(0.0f);
                toggleHoldTestBtn(true);
            }
        });

        // Runs after ButterKnife binding, because restoring may call showPressureReading on
        // vacuumView.
        restoreSensorAssignments();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Device names are saved each time the fragment stops, so the next quick start sees the
        // sensors assigned at that moment; any running session alarm also ends.
        saveQuickStartSettings();
        if (currentVacuumSession != null) {
            currentVacuumSession.endAlarm(getActivity());
        }
    }

    /**
     * Save the currently assigned devices for the next quick start for this session type
     */
    private void saveQuickStartSettings() {
        // Device names come from connectedDeviceNames in the order pressure, temp, vacuum, with
        // duplicates dropped, and only the first two are kept. Example: pressure and vacuum on one
        // device give a single name. No hold test targets are set on this record.
        QuickStartSettings quickStartSettings = QuickStartSettings.newVacuumQuickStart();
        List<String> assignedDeviceNames = connectedDeviceNames();

        if (assignedDeviceNames.size() >= 1) {
            quickStartSettings.setDeviceOneName(assignedDeviceNames.get(0));
        }

        if (assignedDeviceNames.size() >= 2) {
            quickStartSettings.setDeviceTwoName(assignedDeviceNames.get(1));
        }

        quickStartSettingsRepository.save(quickStartSettings);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.stopLogging();
        // All four subscriptions are cancelled so that no stream touches the view or the session
        // after the fragment is destroyed.
        sessionTimerSub.unsubscribe();
        updateViewSub.unsubscribe();
        timerSub.unsubscribe();
        resultSub.unsubscribe();

        if (currentVacuumSession != null) {
            currentVacuumSession.endAlarm(getActivity());
        }
        // The out-of-range tone that doSoundAlarmCheck may have left playing ends with the screen.
        if (ringtone != null) {
            ringtone.stop();
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(disconnectReceiver);
        sessionManager.stopSession();
        // Clears the keep-screen-on flag that initVars adds when the auto-sleep override is on.
        getSupportActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initVars() {
        Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        ringtone = RingtoneManager.getRingtone(getSupportActivity(), alarm);

        DefaultSharedPreferenceService prefService = new DefaultSharedPreferenceService(sharedPreferences);

        // The screen stays on only while this preference is set; onDestroy removes the flag.
        if (prefService.getBoolean("settings-auto-sleep-override", false)) {
            getSupportActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The location id defaults to 1, and a negative id means no location. In that case the
        // session starts without setSessionLocation.
        int selectedLocationId = prefService.getInt("selected-location", 1);
        if (selectedLocationId >= 0) {
            Location loc = locationRepository.find(selectedLocationId);
            Equipment equip = null;
            // Equipment is searched only inside the found location. With no match, or no location,
            // equip stays null and is passed as null.
            if (loc != null) {
                int selectedEquipId = prefService.getInt("selected-equipment", 1);
                if (selectedEquipId >= 0) {
                    for (Equipment e : loc.getEquipmentAsList()) {
                        if (e.getId() == selectedEquipId) {
                            equip = e;
                            break;
                        }
                    }
                }
            }

            sessionManager.setSessionLocation(loc, equip);
            sessionManager.startSession(getActivity(), true, false);
        } else {
            sessionManager.startSession(getActivity(), true, false);
        }

        evacuationTargetTime = prefService.getInt("vacuum_session_target_time", DEFAULT_TARGET_LIMIT_MIN);
        // getFloat takes the int default widened to 1000.0 microns.
        evacuationTargetVacuum = prefService.getFloat("vacuum_session_target_vacuum", DEFAULT_TARGET_VACUUM_MICRONS);

        Bundle args = getArguments();
        // Quick start applies only when the arguments carry VacuumSessionQuickSettings as true;
        // the hold test targets are then loaded from the last vacuum quick start record, if there
        // is one.
        if (args != null && args.getBoolean("VacuumSessionQuickSettings")) {
            QuickStartSettings vacuumQuickStart = quickStartSettingsRepository.findLastSettingsForSessionType(QuickStartSettings.VACUUM_QUICK_START);
            if (vacuumQuickStart != null) {
                holdTestTargetTime = (int) vacuumQuickStart.getHoldTestTargetTime();
                holdTestTargetVacuum = vacuumQuickStart.getHoldTestTargetVacuum();
            }
        }
        // Minutes become seconds here: a 10-minute target gives a 600-second countdown.
        currentVacuumSession = new VacuumSession(evacuationTargetVacuum, (int) (evacuationTargetTime * TimeUnit.MINUTES.toSeconds(1)));
        // The subscriptions come after the VacuumSession is built, because they observe that
        // instance; subscribeToObservables cancels any earlier ones before replacing them.
        subscribeToObservables();

        sessionManager.startSession(getActivity(), true, false);
        subscribeToObservables();

        // Elapsed session seconds are shown as LOG hh:mm:ss. The isAdded filter drops ticks that
        // arrive after the fragment has left its activity.
        sessionTimerSub = sessionManager.getElapsedTime()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(t -> isAdded())
                .subscribe(this::setSessionLogTime, this::onError);
    }

    /**
     * Errors from every stream are only logged; under RxJava an onError also ends that stream, so
     * it stops updating.
     */
    private void onError(Throwable throwable) {
        Log.e(VacuumSessionFragment.class.getName(), "ERROR observing: " + throwable.getLocalizedMessage());
    }

    /**
     * Each role gets its own listener; the role travels as a serializable extra under the title
     * key.
     */
    private View.OnClickListener getSensorSelectionListener(Constants.SENSORTYPE sensorType) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dataIntent = new Intent(getActivity(), ChooseSensorActivity.class);
                dataIntent.putExtra("choose_sensor_title_key", sensorType);
                startActivityForResult(dataIntent, Constants.CHOOSE_SENSOR);
            }
        };
    }

    /**
     * Each subscription is cancelled before it is replaced, so after startHoldTest only the new
     * session's streams update the view.
     */
    private void subscribeToObservables() {

        if (resultSub != null) {
            resultSub.unsubscribe();
        }
        resultSub = currentVacuumSession.vacuumSessionResultObservable()
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sessionResult -> {
                    // In a hold test, both true (pass) and false (fail) are shown and raise the
                    // alarm. In evacuation mode only true, meaning the target was reached, does
                    // anything; false is ignored.
                    if (currentVacuumSession.isPerformingHoldTest()) {
                        vacuumView.toggleRateOfChangeVisibility(false);
                        if (sessionResult) {
                            vacuumView.setTestSuccessMessage(testPass, true);
                            toggleHoldTestBtn(false);
                        } else {
                            vacuumView.setTestErrorMessage(testFail);
                            toggleHoldTestBtn(false);
                            vacuumView.setTestErrorMessage(testFail);
                            vacuumView.setTestButtonText(vacuumReRunTest);
                            vacuumView.enableHoldTestButton(true); // reset button
                            vacuumView.setTestButtonTag(VacuumView.TEST_BTN_HOLD_TAG);
                        }
                        currentVacuumSession.startAlarm(getActivity(), soundIsOn);
                    } else {
                        if(sessionResult) {
                            vacuumView.toggleRateOfChangeVisibility(false);
                            vacuumView.setTestSuccessMessage(vacuumTargetReached, false);
                            vacuumView.enableHoldTestButton(true);
                            currentVacuumSession.startAlarm(getActivity(), soundIsOn);
                            toggleHoldTestBtn(false);
                        }
                    }
                }, this::onError);

        if (timerSub != null) {
            timerSub.unsubscribe();
        }
        // Remaining seconds of the countdown. takeUntil passes the 0 and then completes, so the
        // timer ends showing 0. Values are skipped while vacuumView is null.
        timerSub = currentVacuumSession.vacuumSessionObservable()
                .onBackpressureBuffer()
                .filter(t -> vacuumView != null)
                .takeUntil(t -> t == 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(seconds -> {
                    Log.d("TIMER:", String.valueOf(seconds));
                    vacuumView.setTimeText(seconds.intValue());
                }, this::onError);

        if (updateViewSub != null) {
            updateViewSub.unsubscribe();
        }
        // The first tick comes after one second. Ticks are dropped while no sensor is assigned,
        // and the subscription cancels itself once the fragment's view is gone.
        updateViewSub = Observable.interval(REFRESH_INTERVAL_SEC, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter((time) -> sensorsAttached())
                .onBackpressureBuffer()
                .subscribe((time) -> {
                    if(getView() != null) {
                        updateReadings();
                    } else {
                        if(updateViewSub != null) {
                            updateViewSub.unsubscribe();
                        }
                    }
                }, this::onError);
    }

    private void updateReadings() {
        Log.d("VaccumScreenTempSensor", String.valueOf(vacuumSensor != null && vacuumSensor.isConnected()));
        // While self-healing, each tick counts toward the 20-tick limit in
        // checkToDismissSelfHealingDialog.
        if(isSelfHeal) {
            checkToDismissSelfHealingDialog();
        }
        String pressureReading = null;
        String tempReading = null;
        String vacuumReading = null;

        // A sensor whose type is still null is treated as not ready and is skipped, and its log
        // value stays null.
        if (pressureSensor != null && pressureSensor.getSensorType() != null) {
            float pressurePsia = pressureSensor.getLastReading();
            // The last reading is absolute pressure; it is converted to gauge pressure for this
            // device, and that value is both displayed and logged.
            float pressurePsig = unitConversionFilter.convertPressureFromPSIAToValue(pressurePsia, UnitConversionFilter.PressureUnit.PSIG, pressureSensor.getDevice());
            vacuumView.setCurrentPressure(pressureSensor, pressurePsig);
            pressureReading = String.valueOf(pressurePsig);
        }

        if (tempSensor != null && tempSensor.getSensorType() != null) {
            float temp = tempSensor.getLastReading();
            // setCurrentTemp returns the formatted text, and that text is what gets logged.
            tempReading = vacuumView.setCurrentTemp(tempSensor, temp);
        }

        if (vacuumSensor != null && vacuumSensor.getSensorType() != null) {
            float vac = vacuumSensor.getLastReading();
            Log.d("VacuumSession", "Vacuum Reading: " + vacuumSensor.getLastReading());
            Log.d("VacuumSession", "Sensor connected: " + vacuumSensor.isConnected());
            Log.d("VacuumSession", "Sensor Out Of Range: " + vacuumSensor.isOutOfRange());
            // The rate is computed for every reading, even while the sensor is disconnected, and
            // the view shows it either way.
            int calculateInstantaneousRateOfChange = currentVacuumSession.calculateInstantaneousRateOfChange(vac);
            // The countdown runs only while the vacuum sensor is connected. When it is
            // disconnected the reading is still displayed but vacuumReading stays null, so the log
            // gets no vacuum value.
            if (vacuumSensor.isConnected()) {
                currentVacuumSession.startTimer();
                vacuumReading = vacuumView.setCurrentVacuum(vacuumSensor, vac);
            } else {
                currentVacuumSession.stopTimer();
                vacuumView.setCurrentVacuum(vacuumSensor, vac);
            }
            vacuumView.setVacuumRateOfChange(calculateInstantaneousRateOfChange);

            // TARGET_RESET restarts the countdown, TARGET_IN_PROGRESS keeps the timer matched to
            // the connection, and HOLD_TEST_PASS and HOLD_TEST_FAIL show the result and stop the
            // timer. Any other state changes nothing here.
            VacuumSession.VacuumSessionState state = currentVacuumSession.evaluateVacuumReading(vac, calculateInstantaneousRateOfChange);
            if (state == VacuumSession.VacuumSessionState.TARGET_RESET) {
                currentVacuumSession.resetTimer();
            } else if(state == VacuumSession.VacuumSessionState.TARGET_IN_PROGRESS) {
                if(vacuumSensor != null) {
                    if(vacuumSensor.isConnected()) {
                        currentVacuumSession.startTimer();
                    } else {
                        currentVacuumSession.stopTimer();
                    }
                }
            } else if (state == VacuumSession.VacuumSessionState.HOLD_TEST_PASS) {
                vacuumView.toggleRateOfChangeVisibility(false);
                vacuumView.setTestSuccessMessage(testPass, true);
                toggleHoldTestBtn(false);
                currentVacuumSession.startAlarm(getActivity(), soundIsOn);
                currentVacuumSession.stopTimer();
            } else if (state == VacuumSession.VacuumSessionState.HOLD_TEST_FAIL) {
                vacuumView.toggleRateOfChangeVisibility(false);
                currentVacuumSession.startAlarm(getActivity(), soundIsOn);
                currentVacuumSession.stopTimer();
                vacuumView.setTestErrorMessage(testFail);
                vacuumView.setTestButtonText(vacuumReRunTest);
                vacuumView.enableHoldTestButton(true); // reset button
                vacuumView.setTestButtonTag(VacuumView.TEST_BTN_HOLD_TAG);
            }
        }

        // Each assigned sensor that is ready gets a battery warning check and an out-of-range
        // check, one sensor after another; unassigned entries are null and are skipped.
        Observable.just(pressureSensor, vacuumSensor, tempSensor)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(s -> {
                    if (s != null && s.getSensorType() != null) {
                        vacuumView.displayBatteryWarning(s);
                        doSoundAlarmCheck(s);
                    }
                }, this::onError);

        // Unassigned or unready sensors are logged as null.
        logger.logVacuum(vacuumReading, pressureReading, tempReading);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // data is null when the started activity returns none, for example when it is cancelled;
        // bundle is then null too.
        Bundle bundle = (data != null) ? data.getExtras() : null;

        switch (requestCode) {
            case Constants.CHOOSE_SENSOR:
                if (bundle != null) {
                    // The chosen sensor's role decides which attach method searches for it.
                    Sensor.SensorType sensorType = (Sensor.SensorType) bundle.getSerializable("selected_sensor_type_key");

                    if (sensorType != null) {
                        if (sensorType == Sensor.SensorType.VACUUM) {
                            attachVacuumSensor(bundle);
                        } else if (sensorType == Sensor.SensorType.TEMP) {
                            attachTempSensor(bundle);
                        } else if (sensorType == Sensor.SensorType.PRESSURE) {
                            attachPressureSensor(bundle);
                        }
                    }
                }
                break;
            case HOLD_TEST_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK result must carry extras, since bundle is used here without a
                    // null check. Missing keys fall back to 10 minutes and 1000 microns.
                    int holdTestTime = bundle.getInt("HoldTestTime", DEFAULT_TARGET_LIMIT_MIN);
                    float holdTestPressure = bundle.getFloat("HoldTestVacuum", DEFAULT_TARGET_VACUUM_MICRONS);

                    startHoldTest(holdTestTime, holdTestPressure);
                }
                break;
        }
        // Assignments are saved after every result, including cancelled ones, so the stored roles
        // match the current sensors.
        saveAssignments();
    }

    @OnClick(R.id.vacuum_session_save_button)
    protected void onSaveClick() {

        // This flag comes from the save dialog's checkbox; once it is true, saving skips the
        // dialog.
        if (sharedPreferences.getBoolean("do-not-show", false)) {
            startSaveSession();
        } else {

            SaveSessionDialog message = new SaveSessionDialog();
            message.setClickCallback(this);
            message.show(getFragmentManager(), save);
        }
    }

    @Override
    public void onClickSaveOk(boolean checkBoxIsChecked) {

        // The checkbox choice is stored before saving starts, so it applies to the next save.
        sharedPreferences.edit().putBoolean("do-not-show", checkBoxIsChecked).apply();

        startSaveSession();
    }

    private void startSaveSession() {
        // The session stops first. Then its start time, timestamp and log go to
        // SaveSessionActivity, and the hosting activity finishes.
        sessionManager.stopSession();

        Intent startLogActivity = new Intent(getActivity(), SaveSessionActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable("start-time", sessionManager.getSessionStartTime());
        bundle.putSerializable("end-time", sessionManager.getTimestamp());
        bundle.putSerializable("log-extra", logger.getLog());

        startLogActivity.putExtras(bundle);
        startActivity(startLogActivity);

        getActivity().finish();
    }

    @OnClick(R.id.vacuum_session_discard_button)
    public void onDiscardClick(View view) {
        ExitSessionDialog dialog = new ExitSessionDialog();
        dialog.setCallback(this);
        dialog.show(getFragmentManager(), exit);
    }

    @Override
    public void onClickDialogExit() {
        // Discarding stops the session, deletes the log and closes the activity without saving.
        sessionManager.stopSession();
        logger.deleteLog();
        getSupportActivity().finish();
    }

    /**
     * Saves the targets, replaces the session with a new one in hold-test mode, starts its timer
     * and re-subscribes to it. Example: 5 minutes and 500 microns give a 300-second countdown
     * toward 500.
     */
    private void startHoldTest(int targetTimeMinutes, float targetVacuumMicrons) {
        saveHoldTestTargets(targetTimeMinutes, targetVacuumMicrons);
        currentVacuumSession = null;
        currentVacuumSession = new VacuumSession(targetVacuumMicrons, (int) (targetTimeMinutes * TimeUnit.MINUTES.toSeconds(1)));
        currentVacuumSession.startHoldTest();
        currentVacuumSession.startTimer();
        // timerSub and resultSub must be non-null here; they are set to null so that
        // subscribeToObservables builds fresh ones on the new session.
        timerSub.unsubscribe();
        timerSub = null;
        resultSub.unsubscribe();
        resultSub = null;
        subscribeToObservables();
        vacuumView.setTargetVacuumText(targetVacuumMicrons);
        vacuumView.setTimeText(targetTimeMinutes * (int)TimeUnit.MINUTES.toSeconds(1));
        vacuumView.enableHoldTestButton(false);
    }

    /**
     * True when any role is assigned, whether or not its sensor is connected.
     */
    private boolean sensorsAttached() {
        return vacuumSensor != null || tempSensor != null || pressureSensor != null;
    }

    /**
     * True when any assigned sensor reports connected; this is used to end self-healing.
     */
    private boolean sensorsConnected() {
        boolean vacuumConnected = vacuumSensor != null ? vacuumSensor.isConnected() : false;
        boolean tempConnected = tempSensor != null ? tempSensor.isConnected() : false;
        boolean pressureConnected = pressureSensor != null ? pressureSensor.isConnected() : false;

        return vacuumConnected || tempConnected || pressureConnected;
    }

    private void attachVacuumSensor(Bundle bundle) {
        // A sensor is matched by sub-index and device name. With no match, the previously assigned
        // vacuumSensor stays in place.
        int vacuumSensorIndex = bundle.getInt("selected_sensor_index_key");
        String vacuumDeviceName = bundle.getString("selected_sensor_name_key");

        List<YellowJacketSensor> vacuumSensors = mantoothBluetoothManager.getAllVacuumSensors();
        for (YellowJacketSensor sensor : vacuumSensors) {
            if (sensor.getSensorSubIndex() == vacuumSensorIndex && sensor.getDeviceName().equals(vacuumDeviceName)) {
                vacuumSensor = sensor;
                break;
            }
        }

        // The vacuum reading is brought forward only when no pressure sensor is assigned.
        if (vacuumSensor != null && pressureSensor == null) {
            vacuumView.showVacuumReading();
        }
    }

    private void attachTempSensor(Bundle bundle) {

        final int tempSensorIndex = bundle.getInt("selected_sensor_index_key");
        final String tempDeviceName = bundle.getString("selected_sensor_name_key");

        List<YellowJacketSensor> tempSensors = mantoothBluetoothManager.getAllTempSensors();
        for (YellowJacketSensor sensor : tempSensors) {
            if (sensor.getSensorSubIndex() == tempSensorIndex && sensor.getDeviceName().equals(tempDeviceName)) {
                tempSensor = sensor;
                break;
            }
        }
    }

    private void attachPressureSensor(Bundle bundle) {
        int pressureSensorIndex = bundle.getInt("selected_sensor_index_key");
        String pressureDeviceName = bundle.getString("selected_sensor_name_key");

        List<YellowJacketSensor> pressureSensors = mantoothBluetoothManager.getAllPressureSensors();
        for (YellowJacketSensor sensor : pressureSensors) {
            if (sensor.getSensorSubIndex() == pressureSensorIndex && sensor.getDeviceName().equals(pressureDeviceName)) {
                pressureSensor = sensor;
                break;
            }
        }

        // The pressure reading is shown only when no vacuum sensor is assigned; otherwise vacuum
        // keeps the main display.
        if (pressureSensor != null && vacuumSensor == null) {
            vacuumView.showPressureReading();
        }
    }

    /**
     * Each call flips the tone: it plays if silent and stops if playing. Since updateReadings
     * calls this once per sensor per tick, an out-of-range sensor alternates the tone from tick to
     * tick.
     */
    private void doSoundAlarmCheck(YellowJacketSensor sensor) {
        if (sensor != null && sensor.isOutOfRange()) {
            if (ringtone != null) {
                if (ringtone.isPlaying()) {
                    ringtone.stop();
                } else {
                    ringtone.play();
                }
            }
        }
    }

    /**
     * Given our last known list of available devices, ensure that existing assignments are populated
     * into the vacuum view
     */
    private void restoreSensorAssignments() {

        // For each known device, its stored VACUUM assignment fills every role whose index is set,
        // and the manager is told about each sensor through its ensureUnique call. A device later
        // in the list overwrites a role set by an earlier one. An index past the end of the
        // device's sensor list throws.
        List<MantoothDevice> devices = mantoothBluetoothManager.getAllDevices();
        for (MantoothDevice device : devices) {
            DeviceSensorAssignment assignment = deviceSensorAssignmentRepository.find(device.getDeviceName(), DeviceSensorAssignment.AssignmentType.VACUUM);
            if (assignment != null) {
                if (device.getDeviceName().equals(assignment.getDeviceName())
                        && assignment.getVacuumIndex() != NO_ASSIGNMENT) {
                    vacuumSensor = device.getSensors().get(assignment.getVacuumIndex());
                    mantoothBluetoothManager.ensureUniqueLowPressureAssignment(vacuumSensor);
                }
                if (device.getDeviceName().equals(assignment.getDeviceName())
                        && assignment.getHighPressureIndex() != NO_ASSIGNMENT) {
                    pressureSensor = device.getSensors().get(assignment.getHighPressureIndex());
                    mantoothBluetoothManager.ensureUniqueHighPressureAssignment(pressureSensor);
                }
                if (device.getDeviceName().equals(assignment.getDeviceName())
                        && assignment.getHighTempIndex() != NO_ASSIGNMENT) {
                    tempSensor = device.getSensors().get(assignment.getHighTempIndex());
                    mantoothBluetoothManager.ensureUniqueHighTempAssignment(tempSensor);
                }
            }
        }

        // When only pressure is assigned, the view switches to the pressure reading.
        if (vacuumSensor == null && pressureSensor != null) {
            vacuumView.showPressureReading();
        }

    }

    /**
     * Save the applied assignments to the database to be used in future sessions
     */
    private void saveAssignments() {
        // There is one record per device name with the VACUUM type, so sensors on the same device
        // share it and each sets its own index. Example: vacuum at index 0 and temp at index 2 on
        // one device give one record holding both indexes.
        if (vacuumSensor != null) {
            DeviceSensorAssignment assignment = deviceSensorAssignmentRepository.find(vacuumSensor.getDeviceName(), DeviceSensorAssignment.AssignmentType.VACUUM);
            if (assignment == null) {
                assignment = new DeviceSensorAssignment();
                assignment.setDeviceName(vacuumSensor.getDeviceName());
                assignment.setAssignmentType(DeviceSensorAssignment.AssignmentType.VACUUM);
            }
            assignment.setVacuumIndex(vacuumSensor.getSensorIndex());
            deviceSensorAssignmentRepository.saveOrUpdate(assignment);
        }
        if (tempSensor != null) {
            DeviceSensorAssignment assignment = deviceSensorAssignmentRepository.find(tempSensor.getDeviceName(), DeviceSensorAssignment.AssignmentType.VACUUM);
            if (assignment == null) {
                assignment = new DeviceSensorAssignment();
                assignment.setDeviceName(tempSensor.getDeviceName());
                assignment.setAssignmentType(DeviceSensorAssignment.AssignmentType.VACUUM);
            }
            assignment.setHighTempIndex(tempSensor.getSensorIndex());
            deviceSensorAssignmentRepository.saveOrUpdate(assignment);
        }
        if (pressureSensor != null) {
            DeviceSensorAssignment assignment = deviceSensorAssignmentRepository.find(pressureSensor.getDeviceName(), DeviceSensorAssignment.AssignmentType.VACUUM);
            if (assignment == null) {
                assignment = new DeviceSensorAssignment();
                assignment.setDeviceName(pressureSensor.getDeviceName());
                assignment.setAssignmentType(DeviceSensorAssignment.AssignmentType.VACUUM);
            }
            assignment.setHighPressureIndex(pressureSensor.getSensorIndex());
            deviceSensorAssignmentRepository.saveOrUpdate(assignment);
        }
    }

    /**
     * Only a device that holds an assigned sensor starts self-healing, and only its broadcast is
     * counted as a disconnect.
     */
    private BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The name is compared against deduplicated device names, so each broadcast counts at
            // most one disconnect.
            String deviceName = intent.getStringExtra("Mantooth-Disconnect-Device");
            List<String> connectedDeviceNames = connectedDeviceNames();
            for (String componentDeviceName : connectedDeviceNames) {
                if (componentDeviceName.equals(deviceName)) {
                    numOfDisconnects++;
                    deviceDisconnected(componentDeviceName);
                }
            }
        }
    };

    /**
     * Pauses the session and asks for a reconnect. If the request starts, a one-shot 120-second
     * timeout is stored; when it completes, the session is given up. If the request fails to
     * start, isNotConnected runs right away, with the timeout flag as previously left.
     */
    private void deviceDisconnected(String deviceName) {
        // Once any device has been given up on, later disconnects are ignored.
        if (hasBeenDisconnected) {
            return;
        }
        isSelfHeal = true;
        sessionManager.pauseSession();
        BluetoothDeviceConnector manager = new BluetoothDeviceConnector(getSupportActivity());
        if (manager.findDeviceByNameAndConnect(deviceName, this)) {
            disconnectionTimeoutReached = false;
            // interval followed by take(1) emits once after 120 seconds and completes;
            // doOnCompleted then marks the timeout. If isConnected cancels the subscription first,
            // neither runs.
            Subscription sub = Observable.interval(120L, TimeUnit.SECONDS)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(() -> {
                        disconnectionTimeoutReached = true;
                        isNotConnected(deviceName);
                    })
                    .subscribe((time) -> {
                            }, this::onError
                    );
            selfHealingSubscriptions.put(deviceName, sub);

            // The dialog is created once and reused by later disconnects; disconnectAllSubs and
            // checkToDismissSelfHealingDialog close it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getString(R.string.set_devices_progress_message));
            }
            progressDialog.show();
        } else {
            isNotConnected(deviceName);
        }
    }

    /**
     * Builds the same device names as saveQuickStartSettings and adds the hold test targets, so a
     * later quick start can run the test directly from the button.
     */
    private void saveHoldTestTargets(int targetTimeMinutes, float targetVacuumMicrons) {
        QuickStartSettings quickStartSettings = QuickStartSettings.newVacuumQuickStart();
        List<String> assignedDeviceNames = connectedDeviceNames();

        if (assignedDeviceNames.size() >= 1) {
            quickStartSettings.setDeviceOneName(assignedDeviceNames.get(0));
        }

        if (assignedDeviceNames.size() >= 2) {
            quickStartSettings.setDeviceTwoName(assignedDeviceNames.get(1));
        }

        quickStartSettings.setHoldTestTargetTime(targetTimeMinutes);
        quickStartSettings.setHoldTestTargetVacuum(targetVacuumMicrons);

        quickStartSettingsRepository.save(quickStartSettings);
    }

    /**
     * true restores the hold test label and tag. false shows OK with the OK tag, so the next click
     * dismisses the result. Either way the button ends up enabled.
     */
    private void toggleHoldTestBtn(boolean holdTest) {
        if(holdTest) {
            vacuumView.setTestButtonTag(VacuumView.TEST_BTN_HOLD_TAG);
            vacuumView.setTestButtonText(getString(R.string.vacuum_action_hold_test_button));
        } else {
            vacuumView.setTestButtonText(getString(android.R.string.ok));
            vacuumView.setTestButtonTag(VacuumView.TEST_BTN_OK_TAG);
        }
        vacuumView.enableHoldTestButton(true);
    }

    /**
     * The current vacuum reading goes along as HoldTestMinVacuum, so a vacuum sensor must be
     * assigned before this is called.
     */
    private void openHoldTestSettings() {
        currentVacuumSession.endAlarm(getActivity());
        Intent holdTestIntent = new Intent(getActivity(), HoldTestSettingsActivity.class);
        holdTestIntent.putExtra("HoldTestMinVacuum", vacuumSensor.getLastReading());
        startActivityForResult(holdTestIntent, HOLD_TEST_REQUEST);
    }

    /**
     * Names follow the order pressure, temp, vacuum, with duplicates removed; the list is empty
     * when no sensor is assigned.
     */
    private List<String> connectedDeviceNames() {
        List<String> deviceNames = new ArrayList<>();
        List<YellowJacketSensor> connectedSensors = Arrays.asList(pressureSensor, tempSensor, vacuumSensor);
        for (YellowJacketSensor sensor : connectedSensors) {
            if (sensor != null && !deviceNames.contains(sensor.getDeviceName())) {
                deviceNames.add(sensor.getDeviceName());
            }
        }
        return deviceNames;
    }

    @Override
    public void isConnected(String deviceName, MantoothDevice device) {
        // The reconnect is counted before the activity check, so it still counts toward
        // numOfDisconnects even when the fragment is detached.
        numOfReconnects++;
        if(getActivity() == null) {
            return;
        }
        if(device != null) {
            // A reconnected device is registered with the manager again, so its sensors can be
            // found by name.
            sessionManager.getMantoothBluetoothManager().addDevice(device);
        }
        // The session resumes only when every counted disconnect has a matching reconnect, keeping
        // its start time.
        if (numOfDisconnects == numOfReconnects) {
            sessionManager.startSession(getSupportActivity(), true, true);
            numOfDisconnects = 0;
        }
        if (selfHealingSubscriptions != null) {
            // A device reconnected by isNotConnected's retry may have no timeout of its own. Once
            // as many reconnects as tracked devices have arrived, the map and the count start over.
            Subscription subscription = selfHealingSubscriptions.get(deviceName);
            if (subscription != null) {
                subscription.unsubscribe();
            }
            if (numOfReconnects == selfHealingSubscriptions.size()) {
                numOfReconnects = 0;
                selfHealingSubscriptions.clear();
            }
        }
        // Roles are resolved again from the stored assignments, so they point at the reconnected
        // device's sensors.
        restoreSensorAssignments();
    }

    @Override
    public void isNotConnected(String deviceName) {

        // Set before the activity check, so even a detached fragment stops handling further
        // disconnects.
        hasBeenDisconnected = true;
        if (getActivity() == null) {
            return;
        }

        // Once the timeout has passed, every timer is cancelled, a lost-connection dialog names
        // the device and the session stops; the dialog's button returns to the application menu.
        if (disconnectionTimeoutReached) {
            disconnectAllSubs();

            // Message format: part one, ": ", the device name, a space, then part two.
            String message = getResources().getString(R.string.dialog_lost_connection_message_pt1) + ": ";
            message += deviceName + " ";
            message += getResources().getString(R.string.dialog_lost_connection_message_pt2);

            AlertDialog.Builder mBuilder = new AlertDialog.Builder(getSupportActivity());
            mBuilder.setTitle(getResources().getString(R.string.dialog_lost_connection_title))
                    .setMessage(message)
                    .setPositiveButton(getResources().getString(R.string.auto_shutdown_dialog_session_ended_positive_button), (dialog, which) -> {
                        dialog.dismiss();
                        startActivity(new Intent(getSupportActivity(), ApplicationMenuActivity.class));
                        getSupportActivity().finish();
                    });
            mBuilder.show();
            sessionManager.stopSession();
        } else {
            // Before the timeout, every assigned device is retried, not only the one that failed;
            // each success calls isConnected.
            BluetoothDeviceConnector connector = new BluetoothDeviceConnector(getSupportActivity());
            List<String> connectedDeviceNames = connectedDeviceNames();
            for (String componentDeviceName : connectedDeviceNames) {
                connector.findDeviceByNameAndConnect(componentDeviceName, this);
            }
        }
    }

    private void disconnectAllSubs() {

        // The subscriptions are cancelled but the map keeps its entries.
        for (Subscription subscription : selfHealingSubscriptions.values()) {
            subscription.unsubscribe();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * Example: 3725 seconds gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as
     * "LOG 01:02:05".
     */
    private void setSessionLogTime(long sessionDuration) {
        long elapsedHours = TimeUnit.SECONDS.toHours(sessionDuration);
        long elapsedMinutes = TimeUnit.SECONDS.toMinutes(sessionDuration) % TimeUnit.HOURS.toMinutes(1);
        long elapsedSeconds = TimeUnit.SECONDS.toSeconds(sessionDuration) % TimeUnit.MINUTES.toSeconds(1);

        String outputText = String.format("LOG %02d:%02d:%02d", elapsedHours, elapsedMinutes, elapsedSeconds);
        sessionLogTimerTextView.setText(outputText);
    }

    /**
     * Runs once per refresh tick while self-healing. The dialog closes as soon as any assigned
     * sensor reports connected, or after 20 ticks, about 20 seconds at the one-second interval.
     * Ticks count only while some sensor is assigned.
     */
    private void checkToDismissSelfHealingDialog() {
        numOfSelfHealAttempts++;
        if(sensorsConnected() || numOfSelfHealAttempts == 20) {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
            numOfSelfHealAttempts = 0;
            isSelfHeal = false;
        }

    }
}
