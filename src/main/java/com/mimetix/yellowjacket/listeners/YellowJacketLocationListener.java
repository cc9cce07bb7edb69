package com.mimetix.yellowjacket.listeners;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Receives location updates and ignores them. Requesting updates with it keeps the provider's last
 * known location fresh, which is what the session settings read.
 */
public class YellowJacketLocationListener implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
