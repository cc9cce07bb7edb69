/*
 * Click listener that opens the target-setting screen that matches its sensor type: superheat for
 * the low-temperature sensor and subcooling for all other types. Each screen is started for a
 * result with its own request code, so the calling Activity can tell the two replies apart.
 */
package com.mimetix.yellowjacket.views.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mimetix.yellowjacket.activity.readingsession.pressure.TargetSubcoolingActivity;
import com.mimetix.yellowjacket.activity.readingsession.pressure.TargetSuperheatActivity;
import com.mimetix.yellowjacket.common.Constants;

// ! ---- for when target subcooling/superheat button pressed, launch select menu ----

public class SetHeatingListener implements View.OnClickListener {

    /**
     * Must be an Activity, since onClick casts it to start the chosen screen for a result.
     */
    Context context;
    Constants.SENSORTYPE sensorType;

    public SetHeatingListener(Context context, Constants.SENSORTYPE sensorType) {
        this.context = context;
        this.sensorType = sensorType;
    }

    @Override
    public void onClick(View v) {
        // Launch a different activity depending on the sensor type
        if (sensorType == Constants.SENSORTYPE.LOWTEMP) {
            Intent intent = new Intent(context, TargetSuperheatActivity.class);
            ((Activity) context).startActivityForResult(intent, Constants.SET_SUPERHEAT_TARGET);
        } else {
            Intent intent = new Intent(context, TargetSubcoolingActivity.class);
            ((Activity) context).startActivityForResult(intent, Constants.SET_SUBCOOLING_TARGET);
        }
    }

}
