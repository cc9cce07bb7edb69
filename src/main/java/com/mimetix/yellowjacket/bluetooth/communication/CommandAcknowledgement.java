/*
 * Receives a command's outcome; BLEGattCallback passes true when the characteristic write
 * succeeded.
 */
package com.mimetix.yellowjacket.bluetooth.communication;

public interface CommandAcknowledgement {

    void responseReceived(boolean success);

}
