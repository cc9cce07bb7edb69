package com.mimetix.yellowjacket.bluetooth.communication;

import android.util.Log;

import com.mimetix.yellowjacket.bluetooth.model.BluetoothRequest;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;

import java.io.IOException;

import org.joda.time.DateTime;

/**
 * Contains the base functionality for sending command data to Mantooth devices.
 * <p/>
 * Several commands have been defined as byte arrays.
 */
public abstract class AbstractBluetoothCommunicator
{
    /**
     * Number of failed sends in a row before the device's reading task is told it hit its error
     * limit.
     */
    static final int NUM_ERRORS_TO_ACCEPT = 15;

    protected static final int SET_AUTO_OFF_COMMAND_LENGTH = 7;
    // Commands
    // Link check
    protected static final byte[] LINK_CHECK = new byte[]{2, 5, '@', '0', 3};
    // [STX][ENQ] @0[ETX]
    // Request single tx
    protected static final byte[] REQUEST_SINGLE_TX = new byte[]{2, 5, 'R', '0', 3};
    // [STX][ENQ] R0[ETX]
    // Power off
    protected static final byte[] POWER_OFF = new byte[]{2, 5, 'X', '1', 3};
    // [STX][ENQ] X1[ETX]
    // Factory reset
    protected static final byte[] FACTORY_DEFAULTS = new byte[]{2, 5, 'S', 'd', 3};
    // [STX][ENQ] Sd[ETX]
    // Command mode
    protected static final byte[] COMMAND_MODE = new byte[]{2, 5, '$', '$', '$', 3};
    // [STX][ENQ] $$$[ETX]
    // Calibration
    protected static final byte[] TEMP1_INCREMENT_UP = new byte[]{2, 6, 'S', 'r', '0', 3};
    // [STX][ACK] Srx[ETX]
    protected static final byte[] TEMP1_INCREMENT_DOWN = new byte[]{2, 6, 'S', 'r', '1', 3};
    /**
     * The last digit 0 to 7 picks the channel and direction, and it matches the value
     * BLECommHandler writes for the same adjustment.
     */
    protected static final byte[] TEMP2_INCREMENT_UP = new byte[]{2, 6, 'S', 'r', '2', 3};
    protected static final byte[] TEMP2_INCREMENT_DOWN = new byte[]{2, 6, 'S', 'r', '3', 3};
    protected static final byte[] PRESSURE1_INCREMENT_UP = new byte[]{2, 6, 'S', 'r', '4', 3};
    protected static final byte[] PRESSURE1_INCREMENT_DOWN = new byte[]{2, 6, 'S', 'r', '5', 3};
    protected static final byte[] PRESSURE2_INCREMENT_UP = new byte[]{2, 6, 'S', 'r', '6', 3};
    protected static final byte[] PRESSURE2_INCREMENT_DOWN = new byte[]{2, 6, 'S', 'r', '7', 3};
    /**
     * The last digit 0 or 1 matches the value written by zeroPressure1 and zeroPressure2 on BLE.
     */
    protected static final byte[] ZERO_PRESSURE1 = new byte[]{2, 6, 'S', 'z', '0', 3};
    // [STX][ACK] Szx[ETX]
    protected static final byte[] ZERO_PRESSURE2 = new byte[]{2, 6, 'S', 'z', '1', 3};

    /**
     * Counts failures in a row for this communicator instance across all its devices; any
     * successful send resets it to zero.
     */
    int mNumErrors = 0;

    private BLECommHandler bleCommHandler = null;


    /**
     * Will push the command to send to the outputStream of the BluetoothSocket for the given mantoothDevice,
     * or hand it to the BLE handler when the device is connected over GATT
     *
     * @param command byte[] containing the ascii of the command being sent
     */
    protected void sendCommand(MantoothDevice mantoothDevice, byte[] command, CommandAcknowledgement callback, BluetoothRequest.RequestType type)
    {
        try
        {
            // Only queue a request when a callback is given
            if (callback != null && mantoothDevice != null)
            {
                // The acknowledgement is queued before the command goes out, so a reply cannot
                // arrive before its callback is waiting.
                mantoothDevice.getReadingTask().addRequestToQueue(new BluetoothRequest(callback, DateTime.now(), type));
            }

            // A socket connection takes precedence; the GATT path is used only when there is no
            // socket output stream.
            if (mantoothDevice != null && mantoothDevice.getSocket() != null && mantoothDevice.getSocket().getOutputStream() != null)
            {
                mantoothDevice.getSocket().getOutputStream().write(command);
                mNumErrors = 0;
            }
            else if (mantoothDevice != null && mantoothDevice.getGatt() != null)
            {
                // The handler of this device: another device, or a new connection of this one, has
                // its own.
                if (bleCommHandler != mantoothDevice.getReadingTask())
                {
                    bleCommHandler = (BLECommHandler) mantoothDevice.getReadingTask();
                }

                // Matching is by reference, so only these constant arrays select a BLE action.
                // Commands with no branch here, such as LINK_CHECK, send nothing over GATT and
                // still reset the error count.
                if (command == POWER_OFF)
                {
                    bleCommHandler.powerDownDevice();
                }
                else if (command == FACTORY_DEFAULTS)
                {
                    bleCommHandler.restoreToFactoryCalibrations();
                }
                else if (command == TEMP1_INCREMENT_UP)
                {
                    bleCommHandler.adjustT1Up();
                }
                else if (command == TEMP1_INCREMENT_DOWN)
                {
                    bleCommHandler.adjustT1Down();
                }
                else if (command == TEMP2_INCREMENT_UP)
                {
                    bleCommHandler.adjustT2Up();
                }
                else if (command == TEMP2_INCREMENT_DOWN)
                {
                    bleCommHandler.adjustT2Down();
                }
                else if (command == PRESSURE1_INCREMENT_UP)
                {
                    bleCommHandler.adjustPress1Up();
                }
                else if (command == PRESSURE1_INCREMENT_DOWN)
                {
                    bleCommHandler.adjustPress1Down();
                }
                else if (command == PRESSURE2_INCREMENT_UP)
                {
                    bleCommHandler.adjustPress2Up();
                }
                else if (command == PRESSURE2_INCREMENT_DOWN)
                {
                    bleCommHandler.adjustPress2Down();
                }
                else if (command == ZERO_PRESSURE1)
                {
                    bleCommHandler.zeroPressure1();
                }
                else if (command == ZERO_PRESSURE2)
                {
                    bleCommHandler.zeroPressure2();
                }

                mNumErrors = 0;
            }
        }
        catch (IOException e)
        {
            // Only the socket write can throw here, so GATT sends never count toward the limit.
            mNumErrors++;
            Log.e("ManTooth", "Error sending command to device: " + e.getMessage());
            if (mNumErrors >= NUM_ERRORS_TO_ACCEPT)
            {
                mantoothDevice.getReadingTask().encounteredErrorLimit();
            }
        }

    }

    protected void clearQueue()
    {
        if (bleCommHandler != null)
        {
            bleCommHandler.clearQueue();
        }
    }
}
