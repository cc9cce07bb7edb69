/*
 * Wraps one device's GATT connection as that device's ReaderTask, so code written for stream
 * readers can queue acknowledgements, stop it and cancel it. Building one through create takes the
 * device's current gatt and registers the handler as the device's reading task. Commands become
 * writes of one byte or a byte array to characteristics of the settings service. The
 * characteristic is looked up by UUID on each call, and the write is skipped when that service is
 * not yet available. Acknowledgement callbacks are passed to the device's gatt callback.
 * clearQueue and the error-limit hooks do nothing here.
 */
package com.mimetix.yellowjacket.bluetooth.communication;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.mimetix.yellowjacket.bluetooth.model.BluetoothRequest;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Device;
import com.mimetix.yellowjacket.bluetooth.parsing.interfaces.ReaderTask;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

// Class, not interface, as needs to have reference to the gatt and device and methods for formatting
// and sending.  Implements ReaderTask so it works with the communication code
public class BLECommHandler implements ReaderTask
{
    /**
     * Every write and notification setup in this class looks up its characteristic under
     * SETTINGS_SERVICE_UUID, HVAC_CHARACTERISTIC_UUID in disableHVACNotifications included.
     */
    public static final UUID HVAC_SERVICE_UUID = UUID.fromString( "514742ee-f2f1-4b74-8550-736146026983" );
    public static final UUID SETTINGS_SERVICE_UUID = UUID.fromString( "1854edbe-c75c-47d7-92ed-71b5f80549f8" );
    public static final UUID HVAC_CHARACTERISTIC_UUID = UUID.fromString( "d47ac100-2a91-4afc-9ee2-761035d89552" );
    public static final UUID POWER_OFF_CHARACTARISTIC_UUID = UUID.fromString( "40adf489-85b2-4387-b9f5-54efa40b2b76" );
    public static final UUID FACTORY_CAL_CHARACTARISTIC_UUID = UUID.fromString( "1076fd4f-42fa-4a55-ae8e-46647e66ffe3" );
    public static final UUID AUTO_OFF_CHARACTARISTIC_UUID = UUID.fromString( "088f48ee-d8a7-43be-b7e8-53384014b71f" );
    public static final UUID CAL_ADJUST_CHARACTARISTIC_UUID = UUID.fromString( "b4f7fc43-09c0-4a82-9dc2-ba5806e82393" );
    public static final UUID ZERO_PRESSURE_CHARACTARISTIC_UUID = UUID.fromString( "1468a2dc-e785-4323-b471-43d6c0eb79fd" );
    /**
     * UUID.fromString reads hex digits case-insensitively, so this uppercase form equals the
     * lowercase spelling.
     */
    public static final UUID ERROR_NOTIFICATIONS_CHARACTERISTIC_UUID = UUID.fromString( "9592D325-EC81-411F-86B2-599984F27589" );
    public static final UUID DATETIME_CHARACTERISTIC_UUID = UUID.fromString( "8f4b2b74-afef-4b74-b403-66f46898b021" );


    private static final String TAG = BLECommHandler.class.getSimpleName();


    /**
     * Taken from the device once, at construction. If the device later gets a new gatt, a new
     * handler is needed to reach it.
     */
    private BluetoothGatt bluetoothGatt;
    private MantoothDevice device;


    private BLECommHandler( MantoothDevice device )
    {
        bluetoothGatt = device.getGatt();
        this.device = device;
        // Registering here means any caller of create leaves the device pointing at this handler.
        device.setReadingTask( this );
    }


    public static BLECommHandler create( MantoothDevice device )
    {
        return new BLECommHandler( device );
    }


    @Override
    public void addRequestToQueue( BluetoothRequest request )
    {
        CommandAcknowledgement callback = request.getCallback();
        // Only the callback is passed on; the request's timestamp and type are dropped.
        device.getGattCallback().pushCommandAcknowledgement( callback );
    }


    @Override
    public void clearQueue()
    {

    }


    @Override
    public void stop()
    {
        // This only turns off HVAC notifications; the link stays up until cancel.
        // MantoothBluetoothManager calls cancel before stop.
        disableHVACNotifications();
    }


    @Override
    public void resetErrorLimit()
    {

    }


    @Override
    public void encounteredErrorLimit()
    {

    }


    @Override
    public boolean cancel( boolean bln )
    {
        // The boolean argument is ignored. The result is true whenever a gatt is present and
        // disconnect was requested.
        boolean stopped = false;
        if ( null != bluetoothGatt )
        {
            bluetoothGatt.disconnect();
            stopped = true;
        }

        return stopped;
    }


    public void powerDownDevice()
    {
        // Writes the single byte 1 to the power-off characteristic.
        writeValToCharactaristic( 1, POWER_OFF_CHARACTARISTIC_UUID );
    }


    public void setCurrentTimestampOnDevice()
    {
        long now = Calendar.getInstance().getTimeInMillis();
        TimeZone tz = TimeZone.getDefault();

        // Local time in seconds
        int nowSeconds = ( int ) ( ( now + tz.getOffset( now ) ) / 1000 );

        Log.e( TAG, "Now: " + nowSeconds );

        // The device receives the seconds as four little-endian bytes.
        byte[] bT = convertIntToReversedByteArray( nowSeconds );

        writeValToCharactaristic( bT, DATETIME_CHARACTERISTIC_UUID );
    }


    // Little-endian bytes of the given int
    private byte[] convertIntToReversedByteArray( int i )
    {
        ByteBuffer b = ByteBuffer.allocate( 4 );
        // putInt writes big-endian, so 0x12345678 becomes 12 34 56 78; reversing gives 78 56 34
        // 12.
        byte[] bArray = b.putInt( i ).array();
        reverseArray( bArray );
        return bArray;
    }


    private void reverseArray( byte[] array )
    {
        // Swaps pairs from both ends toward the middle. For four bytes, i runs 0 and 1, swapping 0
        // with 3 and 1 with 2.
        for ( int i = 0; i < array.length / 2; i++ )
        {
            byte temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }


    public void restoreToFactoryCalibrations()
    {
        writeValToCharactaristic( 1, FACTORY_CAL_CHARACTARISTIC_UUID );
    }


    public void enableErrorNotifications()
    {
        setCharacteristicNotification( ERROR_NOTIFICATIONS_CHARACTERISTIC_UUID, true );
    }


    public void disableErrorNotifications()
    {
        setCharacteristicNotification( ERROR_NOTIFICATIONS_CHARACTERISTIC_UUID, false );
    }


    public void disableHVACNotifications()
    {
        setCharacteristicNotification( HVAC_CHARACTERISTIC_UUID, false );
    }


    public void setAutoOffTime( int minutes )
    {
        // Only the low 8 bits go out. Example: 300 minutes is written as 300 & 0xFF = 44.
        writeValToCharactaristic( minutes, AUTO_OFF_CHARACTARISTIC_UUID );
    }


    private void adjustCalibration( int calType )
    {
        // The eight adjust methods below pass codes 0 through 7, each sent as one byte.
        writeValToCharactaristic( calType, CAL_ADJUST_CHARACTARISTIC_UUID );
    }


    public void adjustT1Up()
    {
        // Increment t1 up
        adjustCalibration( 0 );
    }


    public void adjustT1Down()
    {
        // Increment t1 down
        adjustCalibration( 1 );
    }


    public void adjustT2Up()
    {
        // Increment t2 up
        adjustCalibration( 2 );
    }


    public void adjustT2Down()
    {
        // Increment t2 down
        adjustCalibration( 3 );
    }


    public void adjustPress1Up()
    {
        // Increment pressure1 up
        adjustCalibration( 4 );
    }


    public void adjustPress1Down()
    {
        // Increment pressure1 down
        adjustCalibration( 5 );
    }


    public void adjustPress2Up()
    {
        // Increment pressure2 up
        adjustCalibration( 6 );
    }


    public void adjustPress2Down()
    {
        // Increment pressure2 down
        adjustCalibration( 7 );
    }


    public void zeroPressure1()
    {
        // Both zero methods write the same characteristic; the byte 0 or 1 picks the pressure
        // channel.
        writeValToCharactaristic( 0, ZERO_PRESSURE_CHARACTARISTIC_UUID );
    }


    public void zeroPressure2()
    {
        writeValToCharactaristic( 1, ZERO_PRESSURE_CHARACTARISTIC_UUID );
    }


    private void writeValToCharactaristic( int value, UUID charactUUID )
    {
        BluetoothGattService settingsGattService = bluetoothGatt.getService( SETTINGS_SERVICE_UUID );
        if ( null != settingsGattService )
        {
            BluetoothGattCharacteristic charact = settingsGattService
                    .getCharacteristic( charactUUID );

            byte[] valBytes = new byte[1];
            // The mask keeps the low byte, so 256 is sent as 0.
            valBytes[0] = ( byte ) ( value & 0xFF );

            charact.setValue( valBytes );
            // Android's writeCharacteristic only starts the write; the outcome arrives later
            // through the gatt callback.
            bluetoothGatt.writeCharacteristic( charact );
        }
    }


    private void writeValToCharactaristic( byte[] value, UUID charactUUID )
    {
        BluetoothGattService settingsGattService = bluetoothGatt.getService( SETTINGS_SERVICE_UUID );
        if ( null != settingsGattService )
        {
            BluetoothGattCharacteristic charact = settingsGattService
                    .getCharacteristic( charactUUID );

            // The array is sent as given, with no length limit or byte reordering here.
            charact.setValue( value );
            bluetoothGatt.writeCharacteristic( charact );
        }
    }


    /**
     * Enables or disables notifications for the given characteristic of the settings service
     */
    public void setCharacteristicNotification( UUID charactUUID, boolean enabled )
    {
        Log.d( TAG, "setCharacteristicNotification" );
        BluetoothGattService settingsGattService = bluetoothGatt.getService( SETTINGS_SERVICE_UUID );
        if ( null != settingsGattService )
        {
            BluetoothGattCharacteristic charact = settingsGattService
                    .getCharacteristic( charactUUID );
            // This call only turns on local delivery of changes. The descriptor writes below tell
            // the remote device to start or stop sending them.
            bluetoothGatt.setCharacteristicNotification( charact, enabled );
            charact.setWriteType( BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT );

            // Write the descriptor
            List<BluetoothGattDescriptor> descriptorList = charact.getDescriptors();
            // Every descriptor of the characteristic gets the same enable or disable value.
            for ( BluetoothGattDescriptor descriptor : descriptorList )
            {
                if ( enabled )
                {
                    descriptor.setValue( BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE );
                }
                else
                {
                    descriptor.setValue( BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE );
                }
                bluetoothGatt.writeDescriptor( descriptor );
            }
        }
        else
        {
            Log.e( TAG, "Could not get a handle on the settings service yet!" );
        }
    }


    /**
     * Enables indications for the given characteristic of the settings service
     */
    public void setCharacteristicIndication( UUID charactUUID )
    {
        Log.d( TAG, "setCharacteristicIndication" );
        BluetoothGattService settingsGattService = bluetoothGatt.getService( SETTINGS_SERVICE_UUID );
        if ( null != settingsGattService )
        {
            BluetoothGattCharacteristic charact = settingsGattService
                    .getCharacteristic( charactUUID );
            bluetoothGatt.setCharacteristicNotification( charact, true );
            charact.setWriteType( BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT );

            // Write the descriptor
            List<BluetoothGattDescriptor> descriptorList = charact.getDescriptors();
            for ( BluetoothGattDescriptor descriptor : descriptorList )
            {
                // Indications are enabled through the same local notification switch; only the
                // descriptor value differs from the notification case.
                descriptor.setValue( BluetoothGattDescriptor.ENABLE_INDICATION_VALUE );
                bluetoothGatt.writeDescriptor( descriptor );
            }
        }
        else
        {
            Log.e( TAG, "Could not get a handle on the settings service yet!" );
        }
    }


    public BluetoothGatt getBluetoothGatt()
    {
        return bluetoothGatt;
    }


    public Device getDevice()
    {
        return device;
    }
}
