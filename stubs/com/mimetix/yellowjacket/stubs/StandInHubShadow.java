/*
 * STAND-IN for the physical sensor hub, not a defect. No machine here has the hub, so runs and
 * tests pair StandInHub instead. It is test-side code (stubs/) and never part of the app.
 */
package com.mimetix.yellowjacket.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.util.UUID;

/**
 * Gives each paired {@link StandInHub} its own socket. The stock shadow hands one static socket
 * to every device and the same closed socket again after close(); this one returns a fresh socket
 * wired to the device's hub on every createRfcommSocketToServiceRecord, so several hubs and
 * reconnects work. The insecure and channel sockets reach the same hub, so a hub that is off
 * refuses them too. A test uses it with {@code @Config(shadows = StandInHubShadow.class)} and
 * {@code StandInHub hub = StandInHub.pair("YJPT-0001")}; devices that were not paired through
 * StandInHub keep the stock behaviour.
 */
@Implements(BluetoothDevice.class)
public class StandInHubShadow extends ShadowBluetoothDevice {

    @RealObject
    private BluetoothDevice mDevice;

    private StandInHub mHub;

    void setHub(StandInHub hub) {
        mHub = hub;
    }

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        // The stock call keeps its permission check and gives the shared socket.
        BluetoothSocket shared = super.createRfcommSocketToServiceRecord(uuid);
        return mHub == null ? shared : mHub.openSocket();
    }

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        return mHub == null ? reflector(Device.class, mDevice).createInsecureRfcommSocketToServiceRecord(uuid) : mHub.openSocket();
    }

    @Implementation
    protected BluetoothSocket createRfcommSocket(int channel) throws IOException {
        return mHub == null ? reflector(Device.class, mDevice).createRfcommSocket(channel) : mHub.openSocket();
    }

    /** The framework's own calls, for devices that were not paired through StandInHub. */
    @ForType(BluetoothDevice.class)
    interface Device {
        @Direct
        BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException;

        @Direct
        BluetoothSocket createRfcommSocket(int channel) throws IOException;
    }
}
