/*
 * STAND-IN for the physical sensor hub, not a defect. No machine here has the hub, so runs and
 * tests pair StandInHub instead. It is test-side code (stubs/) and never part of the app.
 */
package com.mimetix.yellowjacket.stubs;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.util.UUID;

/**
 * Gives each paired {@link StandInHub} its own socket. The stock shadow hands one static socket
 * to every device and the same closed socket again after close(); this one returns a fresh socket
 * wired to the device's hub on every createRfcommSocketToServiceRecord, so several hubs and
 * reconnects work. A test uses it with {@code @Config(shadows = StandInHubShadow.class)} and
 * {@code StandInHub hub = StandInHub.pair("YJPT-0001")}; devices that were not paired through
 * StandInHub keep the stock behaviour.
 */
@Implements(BluetoothDevice.class)
public class StandInHubShadow extends ShadowBluetoothDevice {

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
}
