package com.mimetix.yellowjacket.dependencyinjection.modules;

import dagger.Module;

/**
 * A module strictly for BLE (Bluetooth Low Energy) related injection.  No BLE Bluetooth connections
 * are made here, this is more for BLE services.
 */
@Module (
        complete = false,
        library =  true

)
public class BluetoothModule {
}
