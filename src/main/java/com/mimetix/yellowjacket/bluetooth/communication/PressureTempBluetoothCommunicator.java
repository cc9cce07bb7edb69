/*
 * Sends commands to a pressure and temperature probe over Bluetooth. Each public sending method
 * picks one inherited command constant, or a frame built by createSetAutoOffCommand, and hands it
 * to the inherited sendCommand. Along with it go the device, an acknowledgement and a request
 * type. Only the two sendSingleCommand overloads use TRANSACTION; every other command uses OTHER.
 * sendSingleCommand(device) and resetShutdownTimer pass null instead of an acknowledgement.
 * stopStreaming sends nothing and instead empties the device's reading task queue.
 */
package com.mimetix.yellowjacket.bluetooth.communication;

import com.mimetix.yellowjacket.bluetooth.model.BluetoothRequest;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;

import javax.inject.Inject;

public class PressureTempBluetoothCommunicator extends AbstractBluetoothCommunicator implements BluetoothCommunicator {
    @Inject
    public PressureTempBluetoothCommunicator() {
        super();
    }

    @Override
    public void stopStreaming(MantoothDevice device, CommandAcknowledgement commandAcknowledgement) {
        // need to stop looping by clearing command queue
        device.getReadingTask().clearQueue();
    }

    @Override
    public void startDataStreaming(MantoothDevice device) {

    }



    @Override
    public void powerOff(MantoothDevice device, CommandAcknowledgement commandAcknowledgement){

        // Sends the inherited POWER_OFF bytes unchanged, with the caller's acknowledgement passed
        // straight through to sendCommand.
        sendCommand(device, POWER_OFF, commandAcknowledgement, BluetoothRequest.RequestType.OTHER);
    }

    public void linkCheck(MantoothDevice device, CommandAcknowledgement commandAcknowledgement){

        sendCommand(device, LINK_CHECK, commandAcknowledgement, BluetoothRequest.RequestType.OTHER);
    }

    public void sendSingleCommand(MantoothDevice device) {
        //nonverified command
        sendCommand(device, REQUEST_SINGLE_TX, null, BluetoothRequest.RequestType.TRANSACTION);
    }

    public void resetToFactoryDefaults(MantoothDevice device, CommandAcknowledgement commandAcknowledgement) {
        //verified request
        sendCommand(device, FACTORY_DEFAULTS, commandAcknowledgement, BluetoothRequest.RequestType.OTHER);
    }

    /**
     * Sends the same REQUEST_SINGLE_TX request as the one-argument overload, but hands the
     * caller's acknowledgement to sendCommand instead of null.
     */
    public void sendSingleCommand(MantoothDevice device, CommandAcknowledgement commandAcknowledgement){
        //verified 1-shot command
        sendCommand(device, REQUEST_SINGLE_TX, commandAcknowledgement, BluetoothRequest.RequestType.TRANSACTION);
    }

    /**
     * offTime is encoded with the platform default charset before framing. Its byte length must
     * leave room for the four header bytes and the closing byte within
     * SET_AUTO_OFF_COMMAND_LENGTH.
     */
    public void setAutoOff(MantoothDevice device, String offTime, CommandAcknowledgement commandAcknowledgement){
        //command whose payload sets the automatic shutdown time
        sendCommand(device, createSetAutoOffCommand(offTime.getBytes()), commandAcknowledgement, BluetoothRequest.RequestType.OTHER);
    }

    //region calibration commands

    public void adjustFirstTemperatureSensorUp(MantoothDevice device, CommandAcknowledgement commandAcknowledgement) {
        //verified command
        sendCommand(device, TEMP1_INCREMENT_UP, commandAcknowledgement, BluetoothRequest.RequestType.OTHER);

    }

    /**
     * Each calibration method sends one fixed inherited command per call with its own
     * acknowledgement. The up and down variants differ only in the constant passed.
     */
    public void adjustFirstTemperatureSensorDown(MantoothDevice device, CommandAcknowledgement commandAcknowledgement) {
        //verified command
        sendCommand(device, TEMP1_INCREMENT_DOWN, commandAcknowledgement, BluetoothRequest.RequestType.OTHER);

    }

    public void adjustSecondTemperatureSensorUp(MantoothDevice device, CommandAcknowledgement commandAcknowledgement) {
        //verified command
        sendCommand(device, TEMP2_INCREMENT_UP, commandAcknowledgement, BluetoothRequest.RequestType.OTHER);

    }

    public void adjustSecondTemperatureSensorDown(MantoothDevice device, CommandAcknowledgement commandAcknowledgement) {
        //verified command
        sendCommand(device, TEMP2_INCREMENT_DOWN, commandAcknowledgement, BluetoothRequest.RequestType.OTHER);

    }

    public void adjustFirstPressureSensorUp(MantoothDevice device, CommandAcknowledgement commandAcknowledgement) {
        //verified command
        sendCommand(device, PRESSURE1_INCREMENT_UP, commandAcknowledgement, BluetoothRequest.RequestType.OTHER);

    }

    public void adjustFirstPressureSensorDown(MantoothDevice device, CommandAcknowledgement commandAcknowledgement) {
        //verified command
        sendCommand(device, PRESSURE1_INCREMENT_DOWN, commandAcknowledgement, BluetoothRequest.RequestType.OTHER);

    }

    public void adjustSecondPressureSensorUp(MantoothDevice device, CommandAcknowledgement commandAcknowledgement) {
        //verified command
        sendCommand(device, PRESSURE2_INCREMENT_UP, commandAcknowledgement, BluetoothRequest.RequestType.OTHER);

    }

    public void adjustSecondPressureSensorDown(MantoothDevice device, CommandAcknowledgement commandAcknowledgement) {
        //verified command
        sendCommand(device, PRESSURE2_INCREMENT_DOWN, commandAcknowledgement, BluetoothRequest.RequestType.OTHER);

    }

    /**
     * The two zero methods follow the same pattern, sending ZERO_PRESSURE1 or ZERO_PRESSURE2 with
     * the caller's acknowledgement.
     */
    public void zeroFirstPressureSensor(MantoothDevice device, CommandAcknowledgement commandAcknowledgement) {
        //verified command
        sendCommand(device, ZERO_PRESSURE1, commandAcknowledgement, BluetoothRequest.RequestType.OTHER);

    }

    public void zeroSecondPressureSensor(MantoothDevice device, CommandAcknowledgement commandAcknowledgement) {
        //verified command
        sendCommand(device, ZERO_PRESSURE2, commandAcknowledgement, BluetoothRequest.RequestType.OTHER);

    }


    /**
     * Sends the same LINK_CHECK command as linkCheck, but with no acknowledgement.
     */
    public void resetShutdownTimer(MantoothDevice device){
        // non-verified command
        sendCommand(device, LINK_CHECK, null, BluetoothRequest.RequestType.OTHER);
    }

    //endregion


    //region Private Helpers

    private byte[] createSetAutoOffCommand(byte[] payload){
        // The array is sized by the inherited SET_AUTO_OFF_COMMAND_LENGTH, not by the payload, so
        // any slots after the closing byte stay zero.
        byte [] set_auto_off = new byte [SET_AUTO_OFF_COMMAND_LENGTH];
        // Four fixed header bytes occupy indices 0 to 3, ahead of the payload.
        set_auto_off[0] = 2;
        set_auto_off[1] = 7;
        set_auto_off[2] = 'S';
        set_auto_off[3] = 'p';

        // counter starts at the first free index after the header and ends at 4 plus the payload
        // length.
        int counter = 4;
        for (byte b : payload) {
            set_auto_off[counter] = b;
            counter++;
        }

        // The closing byte goes right after the payload. Example: offTime "30" puts payload bytes
        // at indices 4 and 5 and the value 3 at index 6. A payload longer than
        // SET_AUTO_OFF_COMMAND_LENGTH minus 5 bytes throws ArrayIndexOutOfBoundsException.
        set_auto_off[counter] = 3;

        return set_auto_off;
    }

    //endregion
}
