/*
 * Runs a measurement session: start clears or keeps earlier times, marks the session running, may
 * start time tracking and starts Bluetooth reading; stop ends tracking and removes all devices.
 * Tracking subscribes twice to one interval, summing tick values into currentTime and setting
 * timestamp to trackingStartTime plus the tick index, both skipping ticks while paused.
 * saveSession needs sessionStartTime and timestamp, so tracking must have started and ticked
 * first.
 */
package com.mimetix.yellowjacket.session;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Sensor;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.model.SessionHistoryDetail;
import com.mimetix.yellowjacket.storage.repository.SessionHistoryRepository;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SessionManager {

    private Context context;
    private SessionHistoryRepository sessionHistoryRepository;
    MantoothBluetoothManager bluetoothManager;

    /**
     * Null after resetTime; set by the first startTrackingTime after that and kept through
     * continued sessions, so it marks the original start.
     */
    private DateTime sessionStartTime;
    /** When the ticks began to count: the start, or when a continued session went on. */
    private DateTime trackingStartTime;

    /**
     * Each subscriber gets its own counter, emitting 0 at once and then 1, 2 and so on each
     * second.
     */
    private Observable<Long> elapsedTime;
    private DateTime timestamp;
    private Location sessionLocation;
    private Equipment sessionEquipment;

    private long currentTime;
    private Subscription timer;
    private Subscription timestampTimer;

    /**
     * Both tick subscriptions pass ticks only while this is true.
     */
    private boolean sessionRunning = false;

    public SessionManager(Context context, MantoothBluetoothManager bluetoothManager, SessionHistoryRepository sessionHistoryRepository) {

        this.bluetoothManager = bluetoothManager;
        this.context = context;
        this.sessionHistoryRepository = sessionHistoryRepository;
        elapsedTime = Observable.interval(0, 1, TimeUnit.SECONDS);
    }

    /**
     * The context argument, not the stored field, is cast to BaseActivity for reading, so it must
     * be one.
     */
    public void startSession(Context context, boolean trackTime, boolean continueSession) {

        // A continued session keeps sessionStartTime and currentTime, so the saved log still
        // starts at the first start.
        if (!continueSession) {
            resetTime();
        }

        sessionRunning = true;

        // Without trackTime no subscriptions are made and the time fields keep their old values.
        if (trackTime) {
            startTrackingTime();
        }

        bluetoothManager.startReading((BaseActivity) context);
    }

    public void setSessionLocation(@NonNull Location location, @Nullable Equipment equipment) {
        this.sessionLocation = location;
        this.sessionEquipment = equipment;
    }

    public void stopSession() {

        // Leaves sessionRunning and the times as they were, so the getters still give the last
        // values for saving after a stop.
        stopTrackingTime();
        bluetoothManager.stopReading();
        bluetoothManager.breakConnections();
        bluetoothManager.removeAllDevices();
    }

    /**
     * Subscriptions and reading keep going and the interval keeps advancing while its ticks are
     * dropped; paused at tick 30 for 20 seconds, the next counted tick is 50, so timestamp follows
     * the wall clock.
     */
    public void pauseSession() {
        sessionRunning = false;
    }

    public void resumeSession() {
        sessionRunning = true;
    }

    public void saveSession(String notes, String localFilePath, @SessionHistoryDetail.SessionHistoryDetailType int detailType, String sessionType, long fileSize) {

        SessionHistoryDetail detail = new SessionHistoryDetail();
        detail.setNotes(notes);
        detail.setLocation(getSessionLocation());
        detail.setEquipment(getSessionEquipment());

        // The end time is the last counted tick, not the moment of saving.
        detail.setLogStartTime(sessionStartTime.toDate());
        detail.setLogEndTime(getTimestamp().toDate());

        detail.setLocalFilePath(localFilePath);
        detail.setDetailType(detailType);
        detail.setSessionType(sessionType);
        detail.setFileSize(fileSize);

        sessionHistoryRepository.save(detail);
    }

    public List<YellowJacketSensor> getSensors(Sensor.SensorType sensorType) {

        // Both humidity types give the same list; a null type throws NullPointerException at the
        // switch.
        switch (sensorType) {

            case PRESSURE:
                return bluetoothManager.getAllPressureSensors();
            case TEMP:
                return bluetoothManager.getAllTempSensors();
            case VACUUM:
                return bluetoothManager.getAllVacuumSensors();
            case HUMIDITY_DB:
                return bluetoothManager.getAllHumiditySensors();
            case HUMIDITY_RH:
                return bluetoothManager.getAllHumiditySensors();
            case ALL:
                return bluetoothManager.getAllSensors();
            default:
                throw new RuntimeException("Please specify a valid sensor type");
        }
    }

    public List<MantoothDevice> getAllMantoothDevices() {
        return bluetoothManager.getAllDevices();
    }

    // getters
    public MantoothBluetoothManager getMantoothBluetoothManager() {
        return bluetoothManager;
    }

    public Observable<Long> getElapsedTime() {
        return elapsedTime;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public DateTime getSessionStartTime() {
        return sessionStartTime;
    }

    public Location getSessionLocation() {
        return sessionLocation;
    }

    public Equipment getSessionEquipment() {
        return sessionEquipment;
    }

    public void startTrackingTime() {

        // A session started again must not leave the earlier ticks running.
        stopTrackingTime();

        // For a continued session sessionStartTime stays put while trackingStartTime moves on, so
        // timestamp counts from the newer moment.
        trackingStartTime = new DateTime();
        if (sessionStartTime == null) {
            sessionStartTime = trackingStartTime;
        }

        // Ticks are handled on the main thread, so currentTime is written there; ticks it cannot
        // keep up with are dropped, not queued.
        timer = elapsedTime.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(l -> sessionRunning).onBackpressureDrop()
                .subscribe(
                        (time) -> currentTime += time,
                        this::onTimeTrackingError);

        convertElapsedTime();
    }

    private void stopTrackingTime() {

        // Both subscriptions are made together, so a set timer means timestampTimer is set too;
        // unsubscribing twice does nothing more.
        if (timer != null) {
            timer.unsubscribe();
            timestampTimer.unsubscribe();
        }
    }

    private void resetTime() {
        sessionStartTime = null;
        currentTime = 0;
    }

    /**
     * Logs only; after an error this subscription ends and currentTime stops growing until
     * tracking restarts.
     */
    private void onTimeTrackingError(Throwable e) {
        Log.e(SessionManager.class.getName(), "Error tracking time: " + e.getMessage());
    }

    private void convertElapsedTime() {
        timestampTimer = elapsedTime
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(l -> sessionRunning)
                .onBackpressureDrop()
                .subscribe(
                        (time) -> onTimeElapsed(time),
                        (e) -> onTimeElapsedError(e));
    }

    /**
     * The tick index is an offset from when tracking began, which for a continued session is after
     * its start. For example, tracking from 10:00:00 plus tick 90 gives 10:01:30.
     */
    private void onTimeElapsed(Long time) {

        // logic to count up every second (elapsed time)
        timestamp = trackingStartTime.plusSeconds(time.intValue());
    }

    private void onTimeElapsedError(Throwable e) {

        // The error itself is not logged; as with the other timer, timestamp stops updating until
        // tracking restarts.
        Log.e(SessionManager.class.getName(), "Cannot convert time");
    }
}
