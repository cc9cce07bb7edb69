/*
 * Shows the app's known devices in a list, refreshes it once a second and lets the user power a
 * device off. onCreateView injects dependencies, binds views, loads the device list into a
 * PowerSettingsListAdapter and starts a Handler loop whose runnable reschedules itself and reloads
 * the list; onDestroyView cancels that loop. Tapping a row opens a confirmation dialog, and a
 * power-off that the communicator acknowledges as successful removes the device from the adapter.
 */
package com.mimetix.yellowjacket.fragment.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.adapter.PowerSettingsListAdapter;
import com.mimetix.yellowjacket.bluetooth.MantoothBluetoothManager;
import com.mimetix.yellowjacket.bluetooth.communication.CommandAcknowledgement;
import com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.fragment.BaseFragment;

import java.util.List;

import javax.inject.Inject;

public class PowerSettingsFragment extends BaseFragment {


    @Inject
    MantoothBluetoothManager mantoothBluetoothManager;
    @Inject
    PressureTempBluetoothCommunicator mPressureTempBluetoothCommunicator;
    @BindView(R.id.list_of_devices_to_power) ListView listOfDevices;

    private List<MantoothDevice> savedDevices;
    private PowerSettingsListAdapter adapter;
    private Handler mHandler;
    private static final int REFRESH_INTERVAL = 1000;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_power_settings, container, false);

        // Injection must come before the manager is read below; without it
        // mantoothBluetoothManager would be null.
        getSupportActivity().inject(this);
        ButterKnife.bind(this, view);

        savedDevices = mantoothBluetoothManager.getAllDevices();

        mHandler = new Handler();
        // The first refresh is posted before the adapter exists, which works because the callback
        // runs on this thread a second later, after onCreateView has returned.
        mHandler.postDelayed(new UpdateListRunnable(mHandler), REFRESH_INTERVAL);

        adapter = new PowerSettingsListAdapter(getSupportActivity(), savedDevices);
        listOfDevices.setAdapter(adapter);

        return view;
    }

    /**
     * Stops the refresh that onCreateView started, so a destroyed view polls no more.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnItemClick(R.id.list_of_devices_to_power)
    public void powerDownDevice(int position) {
        // The device is read from the adapter, so it comes from the list most recently passed to
        // setList.
        final MantoothDevice device = adapter.getItem(position);

        AlertDialog.Builder alert = new AlertDialog.Builder(getSupportActivity());

        alert.setPositiveButton(getResources().getString(R.string.device_power_dialog_positive_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int buttonId) {
                        mPressureTempBluetoothCommunicator.powerOff(device, new CommandAcknowledgement() {
                            @Override
                            public void responseReceived(boolean successful) {
                                if (successful) {
                                    // A failed acknowledgement leaves the row in place, and even
                                    // after a removal the next refresh reloads the whole list from
                                    // the manager through setList.
                                    adapter.remove(device);
                                }
                            }
                        });
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel_button_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int buttonId) {
                        dialog.dismiss();
                    }
                })
                .setMessage(getDialogMessage(device))
                .show();
    }

    private String getDialogMessage(MantoothDevice device) {
        String messagept1 = getResources().getString(R.string.power_off_dialog_message_pt1);
        String messagept2 = getResources().getString(R.string.power_off_dialog_message_pt2);

        // No space is added between the device name and the second part, so any needed spacing
        // must come from that string resource.
        return messagept1 + " " + device.getDeviceName() + messagept2;
    }

    private void updateList() {
        savedDevices = mantoothBluetoothManager.getAllDevices();
        adapter.setList(savedDevices);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the Handler it was posted to so it can repost itself; only the cancellation in
     * onDestroyView stops it.
     */
    private class UpdateListRunnable implements Runnable {
        private Handler mHandler;

        public UpdateListRunnable(Handler handler) {
            this.mHandler = handler;
        }

        @Override
        public void run() {
            // Posting the next run first keeps one pending callback per loop, which is what
            // onDestroyView's removeCallbacksAndMessages cancels.
            mHandler.postDelayed(this, REFRESH_INTERVAL);
            updateList();
        }
    }
}
