/*
 * Wires a DeviceSensorListAdapter.ViewHolder to the views of one inflated row. The constructor
 * finds seven child views by id in the source view and stores each in the holder's matching field.
 * unbind later clears those fields and releases the holder. unbind may run only once per binding
 * object.
 */
package com.mimetix.yellowjacket.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimetix.yellowjacket.R;

public class DeviceSensorListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DeviceSensorListAdapter.ViewHolder target;

    @UiThread
    public DeviceSensorListAdapter$ViewHolder_ViewBinding(DeviceSensorListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
        // given class, and the quoted field name is used in that error message.
        target.reading = Utils.findRequiredViewAsType(source, R.id.textview_pressure_reading, "field 'reading'", TextView.class);
        target.sensorName = Utils.findRequiredViewAsType(source, R.id.textview_sensor_name, "field 'sensorName'", TextView.class);
        target.settingType = Utils.findRequiredViewAsType(source, R.id.textview_setting_type, "field 'settingType'", TextView.class);
        target.sensorStatus = Utils.findRequiredViewAsType(source, R.id.imageview_sensor_status, "field 'sensorStatus'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_sensor_status, "field 'progressBar'", ProgressBar.class);
        target.highSelectedTextView = Utils.findRequiredViewAsType(source, R.id.textview_high, "field 'highSelectedTextView'", TextView.class);
        target.lowSelectedTextView = Utils.findRequiredViewAsType(source, R.id.textview_low, "field 'lowSelectedTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceSensorListAdapter.ViewHolder target = this.target;
        // A second unbind call fails here, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the holder's fields so that any later call sees the cleared
        // state.
        this.target = null;

        target.reading = null;
        target.sensorName = null;
        target.settingType = null;
        target.sensorStatus = null;
        target.progressBar = null;
        target.highSelectedTextView = null;
        target.lowSelectedTextView = null;
    }
}
