/*
 * Click listener that opens the sensor picker screen for one sensor type. The picker is started
 * for a result under the CHOOSE_SENSOR request code, so the reply comes back to the calling
 * Activity.
 */
package com.mimetix.yellowjacket.views.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mimetix.yellowjacket.activity.readingsession.pressure.ChooseSensorActivity;
import com.mimetix.yellowjacket.common.Constants;

// ! ---- for picking a sensor for pressure module ----

public class ChooseSensorListener implements View.OnClickListener {

    /**
     * Must be an Activity, because onClick casts it to start the picker for a result; any other
     * Context throws ClassCastException on click.
     */
    Context context;
    private Constants.SENSORTYPE sensorType;

    public ChooseSensorListener(Context context, Constants.SENSORTYPE sensorType) {
        this.context = context;
        this.sensorType = sensorType;
    }

    @Override
    public void onClick(View v) {
        // Pass the sensor type on to the sensor picker
        Intent intent = new Intent(context, ChooseSensorActivity.class);
        Bundle bundle = new Bundle();
        // The enum travels as a Serializable extra under this key, so the receiving screen must
        // read it with the same key.
        bundle.putSerializable("choose_sensor_title_key", sensorType);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, Constants.CHOOSE_SENSOR);
    }

}
