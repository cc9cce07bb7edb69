/*
 * Shows a list of YellowJacketSensor rows in a ListView, formatting each last reading in the units
 * stored in SharedPreferences. In ASSIGN_AND_ZERO mode, tapping a pressure row's setting text asks
 * the Bluetooth communicator to zero that sensor. The result callback updates the row's icon and
 * colors and writes zeroed or could-not-zero flags back into the sensor held by its device. Those
 * flags let later binds restore the state. A failed zero opens an UnsuccessfulZeroDialog, which
 * calls back retryZero or cancelDialog. Units are read once in the constructor, so a settings
 * change needs a new adapter.
 */
package com.mimetix.yellowjacket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.bluetooth.communication.PressureTempBluetoothCommunicator;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.bluetooth.model.YellowJacketSensor;
import com.mimetix.yellowjacket.common.UnitConversionFilter;
import com.mimetix.yellowjacket.fragment.dialog.UnsuccessfulZeroDialog;

import java.util.List;

import javax.inject.Inject;

/**
 * Implementing ZeroFailureCallback lets the failure dialog hand control back through retryZero and
 * cancelDialog.
 */
public class DeviceSensorListAdapter extends BaseAdapter implements UnsuccessfulZeroDialog.ZeroFailureCallback {

    /**
     * Injected fields are null until the constructor calls inject, so nothing may read them before
     * that call.
     */
    @Inject PressureTempBluetoothCommunicator mCommunicator;
    @Inject SharedPreferences mSharedPreferences;
    @Inject UnitConversionFilter mConversionService;

    private Context mContext;
    private SensorListContext mListContext;
    private List<YellowJacketSensor> mSensorList;
    /**
     * Holds the last failure dialog shown. It is replaced only when no dialog is visible.
     */
    private UnsuccessfulZeroDialog mDialog;
    private LayoutInflater mInflater;
    /**
     * Holds the stored pressure label. It is both parsed into mPressureUnit and printed after
     * pressure readings.
     */
    private String mPressureString;
    private UnitConversionFilter.PressureUnit mPressureUnit;
    private String mDegreeUnitString;
    private String mVacuumUnitString;
    private UnitConversionFilter.VacuumUnit mVacuumUnit;
    private String mHumidityDBString;
    private String mHumidityRHString;



    /**
     * ASSIGN_AND_ZERO shows the zero action and VIEW shows a blank setting text. SET_TEMP_SENSOR,
     * SET_PRESSURE_SENSOR and VACUUM share the branch that shows the high/low markers.
     */
    public enum SensorListContext {
        ASSIGN_AND_ZERO,
        VIEW,
        SET_TEMP_SENSOR,
        SET_PRESSURE_SENSOR,
        VACUUM
    }


    /**
     * The context must be a BaseActivity, or the inject cast throws. Zero failures also need it to
     * be an Activity, to reach its FragmentManager. The sensors list is kept by reference, not
     * copied.
     */
    public DeviceSensorListAdapter(Context context, List<YellowJacketSensor> sensors, SensorListContext listContext) {
        mSensorList = sensors;
        mContext = context;
        mListContext = listContext;
        ((BaseActivity) context).inject(this);
        mInflater = LayoutInflater.from(context);
        // Falls back to "psig" when no pressure unit has been saved.
        mPressureString = mSharedPreferences.getString(
                "settings_preferences_pressure_string_key",
                "psig");
        mPressureUnit = mConversionService.convertPressureStringToPressureUnit(mPressureString);

        mDegreeUnitString = mSharedPreferences.getString(
                "settings_prefereneces_temperature_string",
                "Fahrenheit");

        mVacuumUnitString = mSharedPreferences.getString(
                "settings-preferences-vacuum-string-key",
                "Microns");

        mHumidityDBString = mSharedPreferences.getString(
                "settings_prefereneces_temperature_string",
                "Fahrenheit");

        // Relative humidity always uses a literal percent sign; no preference is read for it.
        mHumidityRHString = "%";

        mVacuumUnit = mConversionService.convertVacuumStringToVacuumUnit(mVacuumUnitString);
    }

    @Override
    public int getCount() {
        // Counts the live list, so any list handed to setList is reflected here at once.
        return mSensorList.size();
    }

    @Override
    public YellowJacketSensor getItem(int position) {
        return mSensorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow a sensor when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Recycled rows reuse the holder stored in the tag. Every bind starts with status hidden
        // and a black name; the stored zero result below restores them. Progress is hidden unless
        // the row still shows the same sensor, whose zero may be running.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.device_sensor_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The settingType tag holds the sensor this row last showed. The test is by reference, so
        // an equal but separate sensor object still hides the progress bar.
        if (viewHolder.settingType.getTag() != getItem(position)) {
            viewHolder.progressBar.setVisibility(View.GONE);
        }
        viewHolder.sensorStatus.setVisibility(View.GONE);
        viewHolder.sensorName.setTextColor(mContext.getResources().getColor(R.color.black));

        final YellowJacketSensor item = getItem(position);
        viewHolder.sensorName.setText(getSensorLabel(item));

        if (mListContext == SensorListContext.ASSIGN_AND_ZERO) {
            final ViewHolder holder = viewHolder;
            // The listener is replaced on every bind, so a recycled row zeros the sensor it now
            // shows, not the one it first held.
            viewHolder.settingType.setOnClickListener((View view) -> {
                holder.progressBar.setVisibility(View.VISIBLE);
                // The sub-index is read from mSensorList at click time. If it is neither
                // FIRST_SENSOR nor SECOND_SENSOR, no zero command is sent.
                int sensorSubIndex = mSensorList.get(position).getSensorSubIndex();
                if (sensorSubIndex == YellowJacketSensor.FIRST_SENSOR) {
                    // The callback gets a boolean. It first draws the result on the captured
                    // holder, then opens the failure dialog only when the zero failed.
                    mCommunicator.zeroFirstPressureSensor(item.getDevice(), success -> {
                        setUIforZeroResponse(holder, success, item.getDevice(), item.getSensorIndex());
                        if (!success) {
                            showZeroFailureDialog(item.getDevice(), item.getSensorSubIndex(), holder);
                        }
                    });
                } else if (sensorSubIndex == YellowJacketSensor.SECOND_SENSOR) {
                    mCommunicator.zeroSecondPressureSensor(item.getDevice(), success -> {
                        setUIforZeroResponse(holder, success, item.getDevice(), item.getSensorIndex());
                        if (!success) {
                            showZeroFailureDialog(item.getDevice(), item.getSensorSubIndex(), holder);
                        }
                    });
                }
            });
        }

        if (item.getSensorType() != null) {
            switch (item.getSensorType()) {
                case TEMP:
                    float temp = item.getLastReading();
                    String tempDegreeString = "°C";
                    // Any stored temperature string other than "Fahrenheit" counts as Celsius. In
                    // that case convertToCelsius is applied to the raw reading and °C is shown;
                    // otherwise the raw value is shown with °F.
                    if (!mDegreeUnitString.equals("Fahrenheit")) {
                        temp = mConversionService.convertToCelsius(temp);
                    } else {
                        tempDegreeString = "°F";
                    }
                    String tempDisplay =
                            mContext.getString(
                                    R.string.sensor_reading_value_placeholder,
                                    temp,
                                    tempDegreeString);
                    viewHolder.reading.setText(tempDisplay);
                    // Only PRESSURE rows keep settingType visible, so the zero action can be
                    // tapped only on pressure sensors.
                    viewHolder.settingType.setVisibility(View.INVISIBLE);
                    break;

                case PRESSURE:
                    // The raw reading is passed as PSIA together with its device, and the result
                    // is shown with the stored pressure label.
                    float pressure = mConversionService.convertPressureFromPSIAToValue(
                            item.getLastReading(),
                            mPressureUnit,
                            item.getDevice());
                    String pressureDisplay =
                            mContext.getString(
                                    R.string.sensor_reading_value_placeholder,
                                    pressure,
                                    mPressureString);
                    viewHolder.reading.setText(pressureDisplay);
                    viewHolder.settingType.setVisibility(View.VISIBLE);
                    break;

                case VACUUM:
                    float vacuum = mConversionService.convertVacuumFromMicronsToValue(
                            item.getLastReading(),
                            mVacuumUnit);
                    // Vacuum is turned into text by the conversion service, so it uses the string
                    // placeholder instead of the numeric one.
                    String vacuumString = mConversionService.convertToStringFromVacuumValue(
                            mVacuumUnit,
                            vacuum
                    );
                    String vacuumDisplay = mContext.getString(
                            R.string.sensor_reading_string_placeholder,
                            vacuumString,
                            mVacuumUnitString
                    );
                    viewHolder.reading.setText(vacuumDisplay);
                    viewHolder.settingType.setVisibility(View.INVISIBLE);
                    break;

                case HUMIDITY_DB:
                    // Dry-bulb humidity follows the same unit rule as temperature, driven by
                    // mDegreeUnitString.
                    float humidityDB = item.getLastReading();
                    String humidityDegreeString = "°C";
                    if (!mDegreeUnitString.equals("Fahrenheit")) {
                        humidityDB = mConversionService.convertToCelsius(humidityDB);
                    } else {
                        humidityDegreeString = "°F";
                    }
                    String humidityDBDisplay =
                            mContext.getString(
                                    R.string.sensor_reading_value_placeholder,
                                    humidityDB,
                                    humidityDegreeString);
                    viewHolder.reading.setText(humidityDBDisplay);
                    viewHolder.settingType.setVisibility(View.INVISIBLE);
                    break;

                case HUMIDITY_RH:
                    float humidityRH = item.getLastReading();
                    String humidityRHDisplay =
                            mContext.getString(
                                    R.string.sensor_reading_value_placeholder,
                                    humidityRH,
                                    mHumidityRHString);
                    viewHolder.reading.setText(humidityRHDisplay);
                    viewHolder.settingType.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        // Reading and name colors are reset to black on every bind. A stored failure turns them
        // red again further down.
        viewHolder.reading.setTextColor(mContext.getResources().getColor(R.color.black));

        if (mListContext == SensorListContext.ASSIGN_AND_ZERO) {
            viewHolder.settingType.setText(mContext.getResources().getString(R.string.setting_type_zero));

        } else if (mListContext == SensorListContext.VIEW) {
            viewHolder.settingType.setText("");

        } else {
            Log.d("SensorSelection", "Adapter");
            Log.d("SensorSelection", "Device Name: " + item.getDeviceName() + "-" + item.getSensorSubIndex());
            Log.d("SensorSelection", "High: " + item.isSelectedAsHigh() + " Low: " + item.isSelectedAsLow());

            viewHolder.settingType.setText("");
            // If both flags are set, low wins because its block runs second. If neither is set,
            // both markers stay hidden.
            viewHolder.highSelectedTextView.setVisibility(View.GONE);
            viewHolder.lowSelectedTextView.setVisibility(View.GONE);
            // Each flag is read from the sensor itself, so the markers survive recycling and
            // rebinds.
            if (item.isSelectedAsHigh()) {
                viewHolder.highSelectedTextView.setVisibility(View.VISIBLE);
                viewHolder.lowSelectedTextView.setVisibility(View.GONE);
            }
            if (item.isSelectedAsLow()) {
                viewHolder.lowSelectedTextView.setVisibility(View.VISIBLE);
                viewHolder.highSelectedTextView.setVisibility(View.GONE);
            }
        }

        // The tag is set after any listener is attached. retryZero later reads it to find which
        // sensor the row shows.
        viewHolder.settingType.setTag(item);

        // A could-not-zero flag is restored in every list mode and takes precedence. A successful
        // zero is redrawn only in ASSIGN_AND_ZERO.
        if (item.couldNotZero()) {
            setUIforZeroResponse(viewHolder, false, item.getDevice(), item.getSensorIndex());
        } else if (item.isZeroed() && mListContext == SensorListContext.ASSIGN_AND_ZERO) {
            setUIforZeroResponse(viewHolder, true, item.getDevice(), item.getSensorIndex());
        }

        return convertView;
    }

    private String getSensorLabel(YellowJacketSensor item) {
        return item.getDeviceName() + " - " + item.getSensorSubIndex();
    }

    /**
     * Always hides the progress bar and shows an icon. The flags are written to the entry at
     * sensorIndex in the device's own sensor list, not to the adapter's list. Success clears
     * could-not-zero and sets zeroed. Failure only sets could-not-zero, so an earlier zeroed flag
     * stays but the failure branch wins on the next bind.
     */
    private void setUIforZeroResponse(ViewHolder holder, boolean success, MantoothDevice device, int sensorIndex) {
        holder.progressBar.setVisibility(View.GONE);
        if (success) {
            holder.sensorStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.check_icon));
            holder.sensorStatus.setVisibility(View.VISIBLE);
            YellowJacketSensor sensor = device.getSensors().get(sensorIndex);
            sensor.setCouldNotZero(false);
            sensor.setZeroed(true);
        } else {
            holder.sensorStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_error_icon));
            holder.sensorStatus.setVisibility(View.VISIBLE);
            holder.reading.setTextColor(mContext.getResources().getColor(R.color.red_bright));
            holder.sensorName.setTextColor(mContext.getResources().getColor(R.color.red_bright));
            device.getSensors().get(sensorIndex).setCouldNotZero(true);
        }
    }

    private void showZeroFailureDialog(MantoothDevice device, int sensor, ViewHolder holder) {
        // A new dialog for each failure while none is up, so retry acts on the row that failed.
        if (mDialog == null || mDialog.isVisible() == false) {
            mDialog = new UnsuccessfulZeroDialog(this, device, sensor, holder);
        }
        if (mDialog.isVisible() == false) {
            // The dialog is shown through the context's FragmentManager under the tag
            // "zeroFailure", which requires mContext to be an Activity.
            mDialog.show(((Activity)mContext).getFragmentManager(), "zeroFailure");
        }
    }

    @Override
    public void retryZero(MantoothDevice device, int sensor, ViewHolder holder) {
        // The sensor index comes from the row's tag, meaning the sensor currently bound to that
        // holder. A failed retry only redraws the row; it does not reopen the dialog.
        int sensorIndex = ((YellowJacketSensor) holder.settingType.getTag()).getSensorIndex();
        if (sensor == YellowJacketSensor.FIRST_SENSOR) {
            mCommunicator.zeroFirstPressureSensor(device, success -> {
                setUIforZeroResponse(holder, success, device, sensorIndex);
            });
        } else if (sensor == YellowJacketSensor.SECOND_SENSOR) {
            mCommunicator.zeroSecondPressureSensor(device, success -> {
                setUIforZeroResponse(holder, success, device, sensorIndex);
            });
        }
    }

    @Override
    public void cancelDialog() {
        // Dismisses the most recent dialog. mDialog is set only in showZeroFailureDialog, which
        // must have run first.
        mDialog.dismiss();
    }

    public void setList(List<YellowJacketSensor> sensorList) {
        // Only swaps the reference. The caller must call notifyDataSetChanged for the list to
        // redraw.
        mSensorList = sensorList;
    }

    public static class ViewHolder {
        @BindView(R.id.textview_pressure_reading)
        TextView reading;
        @BindView(R.id.textview_sensor_name)
        TextView sensorName;
        @BindView(R.id.textview_setting_type)
        TextView settingType;
        @BindView(R.id.imageview_sensor_status)
        ImageView sensorStatus;
        @BindView(R.id.progressbar_sensor_status)
        ProgressBar progressBar;
        @BindView(R.id.textview_high)
        TextView highSelectedTextView;
        @BindView(R.id.textview_low)
        TextView lowSelectedTextView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
