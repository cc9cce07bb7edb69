package com.mimetix.yellowjacket.session;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.mimetix.yellowjacket.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Runs the evacuation countdown and the hold-test state machine, including an early pass judged by
 * projecting the vacuum rise over the remaining time.
 */
public class VacuumSession {

    private static final String TAG = "VacuumSession";

    // Define valid states for the hold test-specific state machine
    public enum VacuumSessionState {
        TARGET_REACHED,
        HOLD_TEST_PASS,
        HOLD_TEST_FAIL,
        TARGET_IN_PROGRESS,
        EVACUATION_WAIT,
        TARGET_RESET
    }


    // Fields for calculating hold test data
    private float previousVacuum;
    private float cumulativeRateOfChange;
    private boolean isFirstPass;
    private int earlyPassCount;
    private int earlyPassCalculations;
    private boolean performingHoldTest;
    /**
     * The number of earlyPassCriteriaMet calls during a hold test before the projection is judged.
     */
    private static final int EARLY_PASS_THRESHOLD = 60; // count threshold for checking on early pass

    private float targetHoldVacuum;

    private boolean timerRunning;
    private int totalTimeRemaining;
    private int totalTime;

    private VacuumSessionState currentState;

    private Ringtone defaultRingtone;
    private static final int NOTIFICATION_ID = 411;

    private PublishSubject<Boolean> resultSubject;

    public VacuumSession(float targetHoldVacuum, int totalTime) {
        this.timerRunning = false;
        this.isFirstPass = true;
        this.earlyPassCount = 0;
        this.cumulativeRateOfChange = 0;
        this.earlyPassCalculations = 0;
        this.performingHoldTest = false;
        this.previousVacuum = 0;
        this.targetHoldVacuum = targetHoldVacuum;
        this.totalTimeRemaining = totalTime;
        this.totalTime = totalTime;

        this.resultSubject = PublishSubject.create();
    }

    public Observable<Long> vacuumSessionObservable() {

        // The first tick comes after one second. Every subscriber gets its own interval but they
        // all share totalTimeRemaining, so two subscribers would count down twice per second. The
        // ticks are handled on the main thread, where the timer is started, stopped and reset.
        return Observable.interval(1, TimeUnit.SECONDS)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(l -> timerRunning)
                .map(l -> {

                    // totalTime must be positive. Starting from 0 or below, the count never equals
                    // 0 and the timer never finishes.
                    totalTimeRemaining -= 1;

                    // Timer is done, stop timer and update state
                    if (totalTimeRemaining == 0) {
                        sendResultToSubscribers(true);
                        timerRunning = false;
                        currentState = VacuumSessionState.TARGET_REACHED;
                    }

                    return (long) totalTimeRemaining;
                });
    }

    public void startTimer() {
        // Once the target is reached or a hold test has its verdict, the countdown stays stopped.
        timerRunning = currentState != VacuumSessionState.TARGET_REACHED;
    }

    public void stopTimer() {
        timerRunning = false;
    }

    /**
     * Restores the full time only; currentState and hold-test counters are left as they are.
     */
    public void resetTimer() {
        stopTimer();
        totalTimeRemaining = totalTime;
    }

    /**
     * The ringtone is looked up once and cached. The LED notification is posted even when sound is
     * off.
     */
    public void startAlarm(Context context, boolean turnOnSound) {

        if (turnOnSound) {

            if (defaultRingtone == null) {
                defaultRingtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            }

            if (defaultRingtone != null) {
                //Make sure to check if ringtone is already playing or not.
                if (!defaultRingtone.isPlaying()) {
                    defaultRingtone.play();
                } else {
                    Log.d(TAG, "startAlarm Default ringtone is already playing");
                }
            } else {
                Log.w(TAG, "startAlarm: No default ringtone found");
            }
        }

        turnOnLED(context);
    }

    public void endAlarm(Context context) {

        if (defaultRingtone != null) {

            if (defaultRingtone.isPlaying()) {
                defaultRingtone.stop();
            } else {
                Log.d(TAG, "endAlarm Default ringtone is not playing");
            }
        } else {
            Log.w(TAG, "endAlarm: No default ringtone was found");
        }

        turnOffLED(context);
    }

    public boolean currentReadingIsInRange(int vacuum) {

        boolean result;

        // Lower readings mean deeper vacuum. A reading equal to the target counts as in range.
        if (vacuum <= targetHoldVacuum) {

            // Target vacuum achieved
            result = true;

        } else {

            // Evacuation still in progress, not yet in range
            result = false;

        }

        return result;
    }

    /**
     * Only counts readings while a hold test runs. Example: at vacuum 500 with zero cumulative
     * change, the total is taken as 10. After 60 readings the average is 10/60 ≈ 0.167; with 300 s
     * remaining, the projection is 500 + 50 = 550, compared against the target.
     */
    public boolean earlyPassCriteriaMet(float vacuum, float rateOfChange) {

        // Take a reading and store it for several seconds to determine average increase
        boolean passed = false;

        if (performingHoldTest) {

            cumulativeRateOfChange += rateOfChange;
            earlyPassCount++;

            float adjustedCumulativeRateOfChange;

            // If the cumulative rate is still 0, assume a default based on the current vacuum level
            if (cumulativeRateOfChange == 0) {
                if (vacuum < 100) {
                    adjustedCumulativeRateOfChange = 1;
                } else if (vacuum < 1000) {
                    adjustedCumulativeRateOfChange = 10;
                } else {
                    adjustedCumulativeRateOfChange = 100;
                }
            } else {
                adjustedCumulativeRateOfChange = cumulativeRateOfChange;
            }

            float avgRateOfChange = adjustedCumulativeRateOfChange / earlyPassCount;
            // Uses the per-reading average as a per-second rate times the seconds left.
            float projectedTotalChange = avgRateOfChange * totalTimeRemaining; // this is essentially the amount of vacuum rise we expect for the total time remaining
            float projectedVacuum = vacuum + projectedTotalChange; // finally, we get the projected vacuum level


            Log.d("HOLD_TEST", "earlyPassCount: " + earlyPassCount);
            Log.d("HOLD_TEST", "cumulativeRateOfChange: " + cumulativeRateOfChange);
            Log.d("HOLD_TEST", "avgRateOfChange: " + avgRateOfChange);
            Log.d("HOLD_TEST", "projectedTotalChange: " + projectedTotalChange);
            Log.d("HOLD_TEST", "targetHoldVacuum: " + targetHoldVacuum);

            // We've taken enough readings to get a good sample size average
            if (earlyPassCount >= EARLY_PASS_THRESHOLD) {
                if (projectedVacuum > targetHoldVacuum) { // Projection exceeds target, no early pass

                    // reset variables for next hold test
                    earlyPassCount = 0;
                    cumulativeRateOfChange = 0;
                    isFirstPass = true;

                } else { // Early pass

                    passed = true;
                }
            }
        }

        return passed;
    }

    /**
     * Hold-test branches set currentState to TARGET_REACHED on pass or on leaving range. Later
     * calls then return EVACUATION_WAIT.
     */
    public VacuumSessionState evaluateVacuumReading(float vacuumCalc, float rateOfChange) {

        // Hold test in progress
        if (performingHoldTest) {

            // Hold test has ended
            if (currentState == VacuumSessionState.TARGET_REACHED) {

                return VacuumSessionState.EVACUATION_WAIT;

            } else {

                // Check if we have taken enough readings to pass using the early pass conditions
                if (earlyPassCriteriaMet(vacuumCalc, rateOfChange)) {

                    // Early pass achieved - hold test passed
                    currentState = VacuumSessionState.TARGET_REACHED;

                    return VacuumSessionState.HOLD_TEST_PASS;

                } else {
                    // The cast truncates toward zero; for example, 500.9 is compared as 500.
                    boolean currentVacuumReadingIsInRange = currentReadingIsInRange((int) vacuumCalc);

                    // Current vacuum reading is out of range of target hold vacuum, so the hold test ends
                    if (!currentVacuumReadingIsInRange) {
                        currentState = VacuumSessionState.TARGET_REACHED;
                    }

                    return currentVacuumReadingIsInRange ? VacuumSessionState.TARGET_IN_PROGRESS : VacuumSessionState.HOLD_TEST_FAIL;

                }
            }
            // Hold test not in progress
        } else {

            // Timer is in progress
            if (timerRunning) {

                boolean currentVacuumReadingIsInRange = currentReadingIsInRange((int) vacuumCalc);

                // Current vacuum reading is not in range of target hold vacuum
                if (!currentVacuumReadingIsInRange) {
                    return VacuumSessionState.TARGET_RESET;
                }

                // Target already reached
            } else if (currentState == VacuumSessionState.TARGET_REACHED) {
                return VacuumSessionState.EVACUATION_WAIT;

                // Target not yet reached
            } else {

                if (currentReadingIsInRange((int) vacuumCalc)) {
                    return VacuumSessionState.TARGET_IN_PROGRESS;
                } else {
                    return VacuumSessionState.EVACUATION_WAIT;
                }
            }
        }

        return VacuumSessionState.EVACUATION_WAIT; // default when no other state applies
    }

    public int calculateInstantaneousRateOfChange(float vacuumCalc) {

        // The first reading is compared with itself, giving a rate of 0.
        if (isFirstPass) {
            previousVacuum = vacuumCalc;
            isFirstPass = false;
        }

        Log.d("HOLD_TEST", "vacuumReading: " + vacuumCalc);
        Log.d("HOLD_TEST", "previousVacuumReading: " + previousVacuum);

        float currentRateOfChange = vacuumCalc - previousVacuum;
        previousVacuum = vacuumCalc;

        Log.d("HOLD_TEST", "Rate of Change per second: " + currentRateOfChange);

        // Truncates toward zero; a rise of 0.8 reports 0.
        return (int) currentRateOfChange;
    }

    /**
     * Switches evaluateVacuumReading to the hold-test branches. The state remains
     * TARGET_IN_PROGRESS until the countdown or a verdict sets TARGET_REACHED.
     */
    public void startHoldTest() {
        performingHoldTest = true;
        currentState = VacuumSessionState.TARGET_IN_PROGRESS;
    }

    /**
     * Notifies all VacuumSessionResult subscribers of the final
     * result of the vacuum session.
     *
     * @param result boolean result of the vacuum session
     */
    private void sendResultToSubscribers(boolean result) {

        // A PublishSubject does not replay, so a result emitted with no subscriber is dropped.
        if (resultSubject.hasObservers()) {
            resultSubject.onNext(result);
        }
    }

    public Observable<Boolean> vacuumSessionResultObservable() {
        return resultSubject.asObservable();
    }

    private void turnOnLED(Context context) {

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle("Vacuum Session")
                        .setContentText("Vacuum Session")
                        .setDefaults(Notification.DEFAULT_LIGHTS);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed ID means repeated alarms replace one notification, and turnOffLED cancels it by
        // the same ID.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    private void turnOffLED(Context context) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    public boolean isPerformingHoldTest() {
        return performingHoldTest;
    }
}
