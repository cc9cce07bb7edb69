/*
 * Finds bonded Bluetooth devices whose names contain given markers and asks the injected
 * MantoothDeviceFactory to build models for those not yet known to the session's Bluetooth
 * manager. The injected fields are filled only when the constructor gets a BaseActivity context.
 * findDeviceByNameAndConnect chains these steps: it filters the bonded devices, wraps the first
 * name match in a one-item list and hands that list to connectToBluetoothDevices. Connection
 * results reach the caller through the ConnectionCallback, not through return values.
 */
package com.mimetix.yellowjacket.bluetooth.communication;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.util.Log;

import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDeviceFactory;
import com.mimetix.yellowjacket.session.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class BluetoothDeviceConnector {

    @Inject
    MantoothDeviceFactory factory;

    @Inject
    SessionManager sessionManager;

    Context myContext;
    private static final String TAG = "BluetoothDeviceConnector";

    /**
     * Injection happens only for a BaseActivity context; with any other context, factory and
     * sessionManager are not injected here.
     */
    public BluetoothDeviceConnector(Context context){
        if (context instanceof BaseActivity){
            ((BaseActivity)context).inject(this);
        }
        this.myContext = context;
    }

    /**
     * Does nothing unless sessionManager and its Bluetooth manager are both present. Each device
     * whose name the manager already knows is skipped, so calling this twice with the same list
     * builds each model once.
     */
    public void connectToBluetoothDevices(List<BluetoothDevice> devices, MantoothDeviceFactory.ConnectionCallback callback){
        if (sessionManager != null){
            if (sessionManager.getMantoothBluetoothManager() != null) {
                for (BluetoothDevice thisDevice : devices) {
                    String thisDeviceName = thisDevice.getName();
                    if (sessionManager.getMantoothBluetoothManager().getDevice(thisDeviceName) == null) {
                        // A failure while building one device is logged, and the loop goes on to
                        // the next device.
                        try {
                            factory.createDeviceModel(thisDevice, callback, this.myContext);
                        } catch (Exception e) {
                            android.util.Log.e("ManTooth", "Error registering bluetooth device:" + e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true for the first bonded device whose name equals deviceName exactly. It returns
     * true even when connectToBluetoothDevices then skips the device as already known, or does
     * nothing because sessionManager is null.
     */
    public boolean findDeviceByNameAndConnect(String deviceName, MantoothDeviceFactory.ConnectionCallback callback){

        List<BluetoothDevice> filteredDevices = getBondedYellowJacketDevices();

        for(BluetoothDevice thisDevice : filteredDevices){
            if (thisDevice.getName().equals(deviceName)){
                List<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>(1);
                deviceList.add(0, thisDevice);
                this.connectToBluetoothDevices(deviceList, callback);
                return true;
            }
        }

        return false;
    }

    /**
     * Matches bonded devices whose names contain "YJPT" or "YJG2".
     */
    public List<BluetoothDevice> getBondedYellowJacketDevices(){
        return getFilteredYellowJacketDevices("YJPT", "YJG2");
    }

    /**
     * Matches only names containing "YJPT".
     */
    public List<BluetoothDevice> getBondedFirstGenYellowJacketDevices(){
        return getFilteredYellowJacketDevices("YJPT");
    }

    /**
     * Each device is kept if its name contains any filter as a substring. Without a default
     * adapter the result is an empty list.
     */
    private List<BluetoothDevice> getFilteredYellowJacketDevices(String... nameFilter){
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        List<BluetoothDevice> filteredDevices = new ArrayList<BluetoothDevice>();

        if (mBluetoothAdapter != null) {
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            String bluetoothDeviceName = null;
            for (BluetoothDevice thisDevice : pairedDevices) {

                if (thisDevice != null) {
                    bluetoothDeviceName = thisDevice.getName();
                }

                if (bluetoothDeviceName == null) {
                    Log.e(TAG, "No name for device: " + thisDevice);
                    bluetoothDeviceName = "";
                }

                // The break adds a device once even if its name contains more than one filter.
                for (String filter : nameFilter) {
                    if (bluetoothDeviceName.contains(filter)) {
                        filteredDevices.add(thisDevice);
                        break;
                    }
                }
            }
        }
        return filteredDevices;
    }

    private List<BluetoothDevice> getYellowJacketBLEDevices(){
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        List<BluetoothDevice> yellowJacketDevices = new ArrayList<BluetoothDevice>();

        scanner.startScan(new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                Log.i(TAG, "ScanResult: " + result.getDevice().getName());
                yellowJacketDevices.add(result.getDevice());
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
                for (ScanResult result : results){
                    Log.i(TAG, "ScanResult: " + result.getDevice().getName());
                    yellowJacketDevices.add(result.getDevice());
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                Log.e(TAG, "ScanFailed: " + errorCode);
            }
        });

        return yellowJacketDevices;
    }
}
