/*
 * Opens an RFCOMM socket to one Bluetooth device on a background thread and reports the outcome on
 * the main thread. It tries a secure socket, then an insecure one, then a socket built by
 * reflection on channel 1. mConnType carries the current try across recursive calls. A connected
 * socket is stored on the model before the callback's isConnected. Any other result reaches
 * isNotConnected.
 */
package com.mimetix.yellowjacket.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.util.Log;

import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDeviceFactory;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Device;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.UUID;

public class BluetoothConnectionTask extends AsyncTask<Void, Void, BluetoothSocket> {

    /**
     * The catch block advances by ordinal, so the declared order SECURE, INSECURE, HAX is the
     * order of the fallback.
     */
    private enum ConnectionType{
        SECURE, INSECURE, HAX
    }

    private static final UUID DEVICE_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    private BluetoothDevice mBluetoothDevice;
    private MantoothDeviceFactory.ConnectionCallback mCallback;
    private Device mModel;
    private ConnectionType mConnType;

    public BluetoothConnectionTask(Device model, BluetoothDevice device, MantoothDeviceFactory.ConnectionCallback callback){
        mModel = model;
        mBluetoothDevice = device;
        mCallback = callback;
        // Every task starts with the secure attempt.
        mConnType = ConnectionType.SECURE;
    }

    @Override
    protected BluetoothSocket doInBackground(Void... params) {
        // socket.connect blocks, so all attempts run here on the AsyncTask worker thread.
        return attemptConnection();

    }

    private BluetoothSocket attemptConnection(){
        BluetoothSocket socket = null;
        // A type that fails, by exception or unconnected, hands over to the next one. After the
        // last, the socket is returned as it stands, which may be null or unconnected.
        try {
            switch (mConnType) {
                case SECURE:
                    socket = mBluetoothDevice.createRfcommSocketToServiceRecord(DEVICE_UUID);
                    socket.connect();
                    if(socket.isConnected()) Log.d("attemptConnection", "SECURE");
                    else {
                        mConnType = ConnectionType.INSECURE;
                        socket = attemptConnection();
                    }
                    break;
                case INSECURE:
                    socket = mBluetoothDevice.createInsecureRfcommSocketToServiceRecord(DEVICE_UUID);
                    socket.connect();
                    if(socket.isConnected()) Log.d("attemptConnection", "INSECURE");
                    else {
                        mConnType = ConnectionType.HAX;
                        socket = attemptConnection();
                    }
                    break;
                case HAX:
                    // Calls the device's createRfcommSocket(int) method by reflection with channel
                    // 1. If the method is absent, control goes to the catch block.
                    socket = (BluetoothSocket) mBluetoothDevice.getClass().getMethod("createRfcommSocket", new Class[]{Integer.TYPE}).invoke(mBluetoothDevice, Integer.valueOf(1));
                    socket.connect();
                    if(socket.isConnected()) Log.d("attemptConnection", "HAX");
                    break;
            }
        }catch (InvocationTargetException | NoSuchMethodException | IOException | IllegalAccessException e) {
            Log.e("ManTooth", "Error connecting to device " + mBluetoothDevice.getName() + ":" + e.getMessage());
            // A failure while closing is ignored so that the fallback to the next type still
            // happens.
            try { if (socket != null) socket.close(); } catch (IOException closeError) { }
            // Example: SECURE throws an IOException, ordinal 0 becomes 1, and INSECURE is tried.
            // If HAX also throws, the closed socket, or null, is returned.
            if (mConnType != ConnectionType.HAX) {
                mConnType = ConnectionType.values()[mConnType.ordinal() + 1];
                return attemptConnection();
            }
        }
        return socket;
    }

    @Override
    protected void onPostExecute(BluetoothSocket socket){
        // A null or closed socket from the fallback chain counts as not connected.
        if(socket != null && socket.isConnected()){
            mModel.setSocket(socket);
            // The model passed to the constructor must be a MantoothDevice, or this cast throws.
            mCallback.isConnected(mBluetoothDevice.getName(), (MantoothDevice) mModel);
        }else{
            mCallback.isNotConnected(mBluetoothDevice.getName());
        }
    }
}
