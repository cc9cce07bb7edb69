/*
 * Counts down inactivity and powers off every connected device when it runs out. After start, each
 * emission of the session's elapsed-time stream decrements timeRemaining. At 15 a warning dialog
 * appears, and touching or cancelling it resets the count. At zero, onFinish sends power-off to
 * each device, stops its reading task, and shows a session-ended dialog whose button returns to
 * ApplicationMenuActivity. timeRemaining is shared between the stream's thread and the main
 * thread.
 */
package com.mimetix.yellowjacket.autoshutdown;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.ApplicationMenuActivity;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.session.SessionManager;
import com.mimetix.yellowjacket.views.DialogHelper;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AutoShutDownCountDown {
    /**
     * Both injected fields are filled only when the constructor's context is a BaseActivity.
     */
    @Inject
    PressureTempBluetoothCommunicator mPressureTempBluetoothCommunicator;

    @Inject
    MantoothBluetoothManager mantoothBluetoothManager;

    private Context mContext;
    private String mInitialMessage;
    /**
     * The field is written under this object's lock but read without it in the stream's map step,
     * so volatile keeps that read current.
     */
    private volatile long timeRemaining;
    private SessionManager sessionManager;
    private AlertDialog mAlertDialog;
    private Subscription sessionTimerSub;
    //seconds
    private long totalTimerTime = 300;

    public AutoShutDownCountDown(long time, Context context, SessionManager sessionManager) {
        this.mContext = context;
        this.totalTimerTime = time;
        this.timeRemaining = time;
        this.sessionManager = sessionManager;
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).inject(this);
        }
        closeDialog();
        // Any touch on the warning dialog dismisses it and restarts the count, then still passes
        // the event on.
        mAlertDialog = new AlertDialog(new ContextThemeWrapper(context, DialogHelper.dialogTheme())) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                closeDialog();
                resetTime();
                return super.dispatchTouchEvent(ev);
            }
        };
        mAlertDialog.setTitle(R.string.auto_shutdown_dialog_title);
        this.mInitialMessage = context.getResources().getString(R.string.auto_shutdown_dialog_message);
        mAlertDialog.setMessage(mInitialMessage + " ");

        // Cancelling the dialog, for example with the back key, also restarts the count.
        mAlertDialog.setOnCancelListener(dialog -> {
            closeDialog();
            resetTime();
        });
    }

    /**
     * Locks on this object, the same monitor that the filter lambda in start uses.
     */
    public synchronized void resetTime() {
        this.timeRemaining = this.totalTimerTime;
    }

    public void stop(){
        sessionTimerSub.unsubscribe();
    }

    public void start() {
        // Each emission decrements the count, even while no warning is shown; only values of 15 or
        // less pass. With 300, the 285th emission is the first one through. The lock keeps a reset
        // from the main thread between the read and the write of the decrement.
        sessionTimerSub = sessionManager.getElapsedTime().filter(aLong -> {
            synchronized (this) {
                timeRemaining--;
                return timeRemaining <= 15;
            }
        }).map(aLong -> timeRemaining).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (aLong > 0)
                onTick(aLong);
            else
                onFinish();
        },
                throwable -> {
                    // After an error the subscription ends, so the countdown stops and only a log
                    // entry remains.
                    onError(throwable);
                });
    }

    private void onError(Throwable throwable) {
        Log.e(AutoShutDownCountDown.class.getName(), "ERROR on AutoShutdown");
    }

    public void onFinish() {
        // Unsubscribing first stops any further emission from reaching onTick or onFinish again.
        sessionTimerSub.unsubscribe();
        closeDialog();
        for (MantoothDevice device : mantoothBluetoothManager.getAllDevices()) {
            // The name is captured in a final local so the power-off callback can show it in its
            // toast.
            final String deviceName = device.getDeviceName();
            mPressureTempBluetoothCommunicator.powerOff(device, result -> {
                Toast.makeText(mContext, "Powered off: " + deviceName, Toast.LENGTH_SHORT).show();
            });
            device.getReadingTask().stop();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, DialogHelper.dialogTheme()));
        builder.setTitle(mContext.getResources().getString(R.string.auto_shutdown_dialog_session_ended_title));
        builder.setMessage(mContext.getResources().getString(R.string.auto_shutdown_dialog_session_ended_message));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.auto_shutdown_dialog_session_ended_positive_button, (dialog, which) -> {
            closeDialog();
            Intent intent = new Intent(mContext, ApplicationMenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        });
        // Replacing mAlertDialog means later closeDialog calls dismiss the session-ended dialog,
        // not the warning.
        mAlertDialog = builder.create();
        // The system-alert window type lets the dialog show above other windows. Android requires
        // the overlay permission for it.
        mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        mAlertDialog.show();
    }

    public void onTick(long secondsUntilFinished) {
        String secondsLeft = String.valueOf(secondsUntilFinished).concat(" seconds. Tap screen to cancel.");
        // The warning dialog is shown only at exactly 15, so it appears once per countdown. It can
        // appear again after a reset.
        if (secondsUntilFinished == 15) {
            mAlertDialog.setMessage(mInitialMessage.concat(" " + secondsLeft));
            mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            mAlertDialog.show();
        }
        if (secondsUntilFinished < 15 * 1000)
            mAlertDialog.setMessage(mInitialMessage.concat(" " + secondsLeft));

    }

    private void closeDialog() {
        // The field is null only while the constructor has not yet created the first dialog.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }
}
