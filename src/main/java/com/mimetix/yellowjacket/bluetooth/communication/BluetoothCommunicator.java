/*
 * Commands a connected MantoothDevice to start streaming, stop streaming or power off; stop and
 * power-off report back through a CommandAcknowledgement.
 */
package com.mimetix.yellowjacket.bluetooth.communication;

import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;

public interface BluetoothCommunicator {

    void startDataStreaming(MantoothDevice mantoothDevice);

    void stopStreaming(MantoothDevice mantoothDevice, CommandAcknowledgement commAck);

    void powerOff(MantoothDevice mantoothDevice, CommandAcknowledgement commAck);

}
