package com.mimetix.yellowjacket.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Bundle;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.adapter.DeviceSensorListAdapter;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;

/**
 * State comes in through a constructor instead of an arguments bundle, which is why this lint
 * check is suppressed.
 */
@SuppressLint("ValidFragment")
public class UnsuccessfulZeroDialog extends DialogFragment
{
    /**
     * All four fields are set only by the second constructor and are handed back unchanged on
     * retry.
     */
    private ZeroFailureCallback mCallback;
    private MantoothDevice mDevice;
    private int mSensorIndex;
    private DeviceSensorListAdapter.ViewHolder mHolder;

    public interface ZeroFailureCallback
    {
        void retryZero(MantoothDevice device, int sensorIndex, DeviceSensorListAdapter.ViewHolder holder);
        void cancelDialog();
    }

    /**
     * For the framework, which recreates a showing dialog with this constructor, e.g. on rotation.
     * The fields stay empty then, so onCreate closes it; the row keeps its zero action.
     */
    public UnsuccessfulZeroDialog()
    {
    }

    /**
     * The buttons and the title use callback and device without null checks. holder is only passed
     * through.
     */
    @SuppressLint("ValidFragment")
    public UnsuccessfulZeroDialog(ZeroFailureCallback callback, MantoothDevice device, int sensorIndex, DeviceSensorListAdapter.ViewHolder holder)
    {
        mCallback = callback;
        mDevice = device;
        mSensorIndex = sensorIndex;
        mHolder = holder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (mCallback == null)
        {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return new AlertDialog.Builder( getActivity() )
                .setTitle( getDialogTitle() )
                .setMessage( R.string.zero_failure_dialog_message )
                .setPositiveButton(R.string.try_again, (dialog, which) ->
                {
                    // Retry passes back the same device, sensor index and list row so the caller
                    // can zero that sensor again.
                    mCallback.retryZero(mDevice, mSensorIndex, mHolder);
                })
                .setNegativeButton(R.string.cancel_button_text, (dialog, which) ->
                {
                   // Cancel is also reported to the callback, not just dismissed.
                   mCallback.cancelDialog();
                })
                .create();
    }

    // Builds the dialog title, prefixed with the name of the device that failed to zero
    private String getDialogTitle()
    {
        Resources res = getActivity().getResources();
        String text = res.getString(R.string.zero_failure_dialog_title);
        // The device name and the title text are joined by a single space.
        return mDevice.getDeviceName() + " " + text;
    }
}
