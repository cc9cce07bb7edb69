/*
 * Pushes a script of settings commands to the device's Bluetooth radio. updateRadioSettings
 * empties the shared commands list and refills it from CommandBuilder. It then starts a chain in
 * which each step removes the first command and, after COMMAND_DELAY, writes its bytes to the
 * device socket. A newline delimiter follows when the command asks for one, and then the next step
 * is scheduled. The acknowledgement gets true once the list is empty, or false on the first write
 * failure, which ends the chain.
 */
package com.mimetix.yellowjacket.bluetooth.communication.updates;

import android.os.Handler;
import android.util.Log;

import com.mimetix.yellowjacket.bluetooth.communication.AbstractBluetoothCommunicator;
import com.mimetix.yellowjacket.bluetooth.communication.BluetoothCommunicator;
import com.mimetix.yellowjacket.bluetooth.communication.CommandAcknowledgement;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;

import java.io.IOException;
import java.util.LinkedList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Class for pushing settings to the bluetooth modem.
 */
@Singleton
public class RN41SettingsUpdater extends AbstractBluetoothCommunicator implements BluetoothCommunicator {

    private final static int COMMAND_DELAY = 1000; //1 seconds between commands

    private final static byte DELIMITER = 0x0A;

    @Inject
    CommandBuilder commandBuilder;

    /**
     * Shared by every caller of this singleton, and the delayed chain removes from it as it goes.
     * Clearing it mid-update lets the already scheduled write finish and then ends the chain with
     * a true acknowledgement.
     */
    private final LinkedList<RadioCommand> commands = new LinkedList<>();

    @Inject
    public RN41SettingsUpdater() {
        super();
    }

    public void buildCommandList() {

        try {
            // addAll appends, so entries already in the list stay ahead of the new ones unless
            // clearCommandList ran first.
            commands.addAll(commandBuilder.buildUpdateRadioCommandList());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("buildCommandList", e.getLocalizedMessage());
        }
    }

    public void clearCommandList() {
        commands.clear();
    }

    public void updateRadioSettings(MantoothDevice device, CommandAcknowledgement commandAcknowledgement) {
        Log.v("updateRadioSettings", "Updating settings on device: " + device.getDeviceName());

        // Clearing before building keeps leftovers from an earlier interrupted update from being
        // sent again ahead of the new script.
        clearCommandList();
        buildCommandList();

        sendCommands(device, commands, commandAcknowledgement);
    }


    public void sendCommands(MantoothDevice device, LinkedList<RadioCommand> fromCommandUpdates, CommandAcknowledgement commandAcknowledgement) {

        Log.d("sendCommands", "Commands size: " + fromCommandUpdates.size());

        createCommandChainWithDelays(device, commandAcknowledgement);
    }

    /**
     * This command will delay the writing of a command to the bluetooth streams
     * <p/>
     * Each command is posted with a delay on a new handler, and the next command is chained after it is written
     *
     * @param device the device to write the given command to
     */
    private Handler createCommandChainWithDelays(final MantoothDevice device, final CommandAcknowledgement commandAcknowledgement) {

        // With no commands left, success is reported at once, without waiting; an empty script
        // therefore acknowledges true immediately. commandAcknowledgement must be non-null on this
        // path.
        if(commands.isEmpty()){
            commandAcknowledgement.responseReceived(true);
            return null;
        }

        // The command is taken off the list before the delay, so each step consumes exactly one
        // command even if the list changes while it waits.
        final RadioCommand radioCommand = commands.removeFirst();
        final byte[] commandToWrite = radioCommand.getReqBytes();

        // new Handler() binds to the calling thread's Looper, so the first call must come from a
        // thread that has one. Each later step runs on that same thread and creates its next
        // Handler there.
        Handler handler = new Handler();

        // Timing example: three commands are written about 1, 2 and 3 seconds after the call, and
        // the true acknowledgement follows straight after the third write.
        handler.postDelayed(() -> {
            Log.d("writeBytes", "Bytes writing: " + new String(commandToWrite));
            try {

                device.getSocket().getOutputStream().write(commandToWrite);

                if (radioCommand.needsDelimeter())
                    device.getSocket().getOutputStream().write(DELIMITER);

                device.getSocket().getOutputStream().flush();

                // Scheduling the next step only after a successful flush keeps the commands
                // strictly in order, one per COMMAND_DELAY.
                createCommandChainWithDelays(device, commandAcknowledgement);

            } catch (IOException e) {
                // On a write failure the chain stops and the acknowledgement reports the failure.
                Log.e("writeBytes", e.getLocalizedMessage());
                commandAcknowledgement.responseReceived(false);
            }
        }, COMMAND_DELAY);

        // Returns the handler for the first pending step; callers get null when there was nothing
        // to send.
        return handler;

    }




    @Override
    public void powerOff(MantoothDevice device, CommandAcknowledgement commandAcknowledgement) {

    }

    @Override
    public void startDataStreaming(MantoothDevice device) {

    }

    @Override
    public void stopStreaming(MantoothDevice device, CommandAcknowledgement commandAcknowledgement) {

    }
}
