/*
 * STAND-IN for the physical sensor hub, not a defect. No machine here has the hub, so runs and
 * tests pair this one instead. It is test-side code (stubs/) and never part of the app.
 */
package com.mimetix.yellowjacket.stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for one sensor hub: a bonded Bluetooth device that answers the app's serial commands
 * (bluetooth-and-hub.md §1.4, §2.2) from its own sensor state. Use it with
 * {@link StandInHubShadow}:
 * <pre>
 * &#64;Config(shadows = StandInHubShadow.class)
 * ...
 * StandInHub hub = StandInHub.pair("YJPT-0001");  // "YJPT": pressure/temperature, "YJG2": vacuum/humidity
 * hub.setLowPressure(114.7f);                      // psia
 * hub.setHighTemperature(95.5f);                   // deg F
 * hub.setHighPressure(null);                       // probe unplugged
 * hub.setVacuum(StandInHub.OVER_RANGE);
 * </pre>
 * Replies are written on the main thread when the main looper next runs (a hub answers after the
 * app has queued its request), so idle the looper, e.g. one second per poll, then give the app's
 * reader thread a moment before asserting.
 * <p>
 * Port 1 is the "low" side and port 2 the "high" side; which gauge shows which is the user's
 * choice in the app. A reading is the value set here plus the port's calibration offset.
 */
public class StandInHub {

    /** What a zeroed pressure port reads, in psia. */
    public static final float ATMOSPHERIC_PSIA = 14.7f;
    /** A probe beyond its range: sent as 999.9 (P/T) or 999999 (vacuum). */
    public static final Float OVER_RANGE = Float.POSITIVE_INFINITY;
    /** One calibration step (Sr0..Sr7) in psi or deg F; the real hub's step is not known. */
    public static final float CALIBRATION_STEP = 0.1f;

    // Field indices of the data frame, which are also the app's sensor slots (BluetoothStreamParser).
    private static final int P1 = 0, T1 = 1, T2 = 2, P2 = 3, RH = 6, DB = 7, VACUUM = 8;
    /** Slot and direction moved by Sr0..Sr7 (PressureTempBluetoothCommunicator.adjust*). */
    private static final int[] CALIBRATED_SLOT = {T1, T1, T2, T2, P1, P1, P2, P2};

    private static final byte STX = 2, ETX = 3, ACK = 6, NAK = 0x15;
    /** Capacity of the socket's piped input; the main thread must never block on a full pipe. */
    private static final int PIPE_SIZE = 1024;

    private final BluetoothDevice mDevice;
    private final boolean mVacuumHumidity;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Float[] mReadings = new Float[9];
    private final float[] mOffsets = new float[9];
    private final List<String> mCommands = Collections.synchronizedList(new ArrayList<String>());
    private float mBattery = 4.05f;
    private boolean mRefusing;
    private volatile boolean mOn = true;
    private volatile HubLink mLink;

    private StandInHub(BluetoothDevice device, String name) {
        mDevice = device;
        // Same rule as MantoothDeviceFactory: "YJPT" wins over "YJG2".
        mVacuumHumidity = !name.contains("YJPT") && name.contains("YJG2");
        // At rest: ports open to air, room temperature; a micron gauge at atmosphere is over range.
        mReadings[P1] = ATMOSPHERIC_PSIA;
        mReadings[P2] = ATMOSPHERIC_PSIA;
        mReadings[T1] = 70.0f;
        mReadings[T2] = 70.0f;
        mReadings[RH] = 45.0f;
        mReadings[DB] = 70.0f;
        mReadings[VACUUM] = OVER_RANGE;
    }

    /**
     * Adds a bonded device with this name to the default adapter (which it enables) and returns
     * its hub. Needs {@link StandInHubShadow} in the test's shadows.
     */
    public static StandInHub pair(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        shadowAdapter.setEnabled(true);
        Set<BluetoothDevice> bonded = new HashSet<BluetoothDevice>(adapter.getBondedDevices());
        BluetoothDevice device = adapter.getRemoteDevice(
                String.format(Locale.US, "00:11:22:33:44:%02X", bonded.size() + 1));

        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        if (!(shadowDevice instanceof StandInHubShadow)) {
            throw new IllegalStateException("Add @Config(shadows = StandInHubShadow.class)");
        }
        shadowDevice.setName(name);
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        StandInHub hub = new StandInHub(device, name);
        ((StandInHubShadow) shadowDevice).setHub(hub);

        bonded.add(device);
        shadowAdapter.setBondedDevices(bonded);
        return hub;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /** Port 1 pressure in psia; null = unplugged. */
    public void setLowPressure(Float psia) {
        mReadings[P1] = psia;
    }

    /** Port 2 pressure in psia; null = unplugged. */
    public void setHighPressure(Float psia) {
        mReadings[P2] = psia;
    }

    /** Port 1 temperature in deg F; null = unplugged. */
    public void setLowTemperature(Float fahrenheit) {
        mReadings[T1] = fahrenheit;
    }

    /** Port 2 temperature in deg F; null = unplugged. */
    public void setHighTemperature(Float fahrenheit) {
        mReadings[T2] = fahrenheit;
    }

    /** Relative humidity in % (YJG2 only); null = unplugged. */
    public void setHumidity(Float percent) {
        mReadings[RH] = percent;
    }

    /** Dry-bulb temperature in deg F (YJG2 only); null = unplugged. */
    public void setDryBulb(Float fahrenheit) {
        mReadings[DB] = fahrenheit;
    }

    /** Vacuum in microns (YJG2 only); null = unplugged. */
    public void setVacuum(Float microns) {
        mReadings[VACUUM] = microns;
    }

    /** Battery in volts; the app calls below 3.7 low. */
    public void setBattery(float volts) {
        mBattery = volts;
    }

    /** While set, every command the hub would ACK gets a NAK (0x15) and is not carried out. */
    public void setRefusing(boolean refusing) {
        mRefusing = refusing;
    }

    /** Commands received, in order: frame payloads ("R0", "Sz0", "Sp31") and raw script text. */
    public List<String> getCommands() {
        synchronized (mCommands) {
            return new ArrayList<String>(mCommands);
        }
    }

    public boolean isOn() {
        return mOn;
    }

    /** Powers the hub on again after X1; until then connecting to it fails. */
    public void turnOn() {
        mOn = true;
    }

    /** Powers the hub off at its button: the link drops and connecting to it fails until turnOn. */
    public void turnOff() {
        mOn = false;
        dropLink();
    }

    /** Loses the link: the open socket stops taking writes and ACL_DISCONNECTED is broadcast. */
    public void dropLink() {
        HubLink link = mLink;
        if (link != null) {
            link.mDropped = true;
        }
        Intent intent = new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, mDevice);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    /**
     * Closes the hub's end of the open link and nothing else: the app's reads of that socket reach
     * end of stream, and no ACL_DISCONNECTED is broadcast.
     */
    public void closeLink() throws IOException {
        HubLink link = mLink;
        if (link != null) {
            link.mFeeder.close();
        }
    }

    /** A fresh socket wired to this hub; one that cannot connect while the hub is off. */
    BluetoothSocket openSocket() throws IOException {
        BluetoothSocket socket = ReflectionHelpers.callStaticMethod(ShadowBluetoothSocket.class, "create",
                ClassParameter.from(BluetoothDevice.class, mDevice));
        ShadowBluetoothSocket shadowSocket = Shadow.extract(socket);
        if (!mOn) {
            shadowSocket.setConnectException(new IOException("read failed, socket might closed or timeout, read ret: -1"));
            socket.close();
            return socket;
        }
        HubLink link = new HubLink(socket, shadowSocket.getInputStreamFeeder());
        shadowSocket.setOutputStream(link);
        mLink = link;
        return socket;
    }

    private void handleCommand(String command, HubLink link) {
        mCommands.add(command);
        boolean acked = command.equals("@0") || command.equals("Sd") || command.equals("X1")
                || command.matches("Sp..") || command.matches("Sz[01]") || command.matches("Sr[0-7]");
        if (command.equals("R0")) {
            link.reply(dataFrame(), false);
        } else if (acked && mRefusing) {
            link.reply(new byte[]{NAK}, false);
        } else if (acked) {
            if (command.equals("Sd")) {
                Arrays.fill(mOffsets, 0f);
            } else if (command.startsWith("Sz")) {
                int slot = command.charAt(2) == '0' ? P1 : P2;
                Float raw = mReadings[slot];
                if (raw != null && !raw.isInfinite()) {
                    mOffsets[slot] = ATMOSPHERIC_PSIA - raw;
                }
            } else if (command.startsWith("Sr")) {
                int n = command.charAt(2) - '0';
                mOffsets[CALIBRATED_SLOT[n]] += n % 2 == 0 ? CALIBRATION_STEP : -CALIBRATION_STEP;
            }
            link.reply(new byte[]{ACK}, command.equals("X1"));
        }
        // Anything else, such as the radio script, gets no reply.
    }

    /** STX, [LEN]'R''0', F0/F1/F2/F3/battery/status[/RH/DB/vacuum], ETX; LEN is the frame length. */
    private byte[] dataFrame() {
        StringBuilder text = new StringBuilder();
        text.append(pressureTemp(P1)).append('/').append(pressureTemp(T1)).append('/')
                .append(pressureTemp(T2)).append('/').append(pressureTemp(P2)).append('/')
                .append(String.format(Locale.US, "%.2f", mBattery)).append("/0");
        if (mVacuumHumidity) {
            text.append('/').append(pressureTemp(RH)).append('/').append(pressureTemp(DB)).append('/')
                    .append(vacuum());
        }
        byte[] payload = text.toString().getBytes(StandardCharsets.US_ASCII);
        byte[] frame = new byte[payload.length + 5];
        frame[0] = STX;
        frame[1] = (byte) frame.length;
        frame[2] = 'R';
        frame[3] = '0';
        System.arraycopy(payload, 0, frame, 4, payload.length);
        frame[frame.length - 1] = ETX;
        return frame;
    }

    /** Five characters: "     " unplugged, "999.9" over range, else %5.1f. */
    private String pressureTemp(int slot) {
        Float value = mReadings[slot];
        if (value == null) {
            return "     ";
        }
        if (value.isInfinite()) {
            return "999.9";
        }
        return String.format(Locale.US, "%5.1f", value + mOffsets[slot]);
    }

    /** Six characters: "      " unplugged, "999999" over range, else whole microns. */
    private String vacuum() {
        Float value = mReadings[VACUUM];
        if (value == null) {
            return "      ";
        }
        if (value.isInfinite()) {
            return "999999";
        }
        return String.format(Locale.US, "%6d", Math.round(value));
    }

    /**
     * The app's end of one socket: it takes the app's writes, reassembles STX..ETX frames and
     * answers into that socket's input feeder, always on the main thread. Only closeLink() closes
     * the feeder.
     */
    private final class HubLink extends PipedOutputStream {
        private final BluetoothSocket mSocket;
        private final PipedOutputStream mFeeder;
        private final ByteArrayOutputStream mFrame = new ByteArrayOutputStream();
        private boolean mInFrame;
        private volatile boolean mClosed;
        volatile boolean mDropped;

        HubLink(BluetoothSocket socket, PipedOutputStream feeder) {
            mSocket = socket;
            mFeeder = feeder;
        }

        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public synchronized void write(byte[] b, int off, int len) throws IOException {
            if (mClosed || mDropped) {
                throw new IOException("socket closed");
            }
            StringBuilder raw = new StringBuilder();
            for (int i = off; i < off + len; i++) {
                if (b[i] == STX) {
                    mInFrame = true;
                    mFrame.reset();
                } else if (mInFrame && b[i] == ETX) {
                    mInFrame = false;
                    // The first byte after STX is the length.
                    byte[] frame = mFrame.toByteArray();
                    handleCommand(new String(frame, 1, Math.max(frame.length - 1, 0), StandardCharsets.US_ASCII), this);
                } else if (mInFrame) {
                    mFrame.write(b[i]);
                } else {
                    raw.append((char) b[i]);
                }
            }
            if (raw.toString().trim().length() > 0) {
                mCommands.add(raw.toString().trim());
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
            mClosed = true;
        }

        /** Writes the reply on the main thread, then optionally powers off and drops the link. */
        void reply(final byte[] reply, final boolean powerOff) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Bytes the app has not read yet stay in the pipe; drop a reply that would not fit.
                        if (mSocket.getInputStream().available() + reply.length <= PIPE_SIZE) {
                            mFeeder.write(reply);
                            mFeeder.flush();
                        }
                    } catch (IOException e) {
                        // "Pipe closed": the app has stopped reading this socket.
                    }
                    if (powerOff) {
                        mOn = false;
                        dropLink();
                    }
                }
            });
        }
    }
}
