package com.mimetix.yellowjacket.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.bluetooth.model.MantoothDevice;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Device;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.common.UnitConversionFilter;
import com.mimetix.yellowjacket.storage.model.PressureTemperatureData;

import java.util.List;

import javax.inject.Inject;

/**
 * Rows of a pressure/temperature chart: pressure (stored in psia) in the chosen pressure unit, and
 * the vapour and liquid saturation temperatures (stored in tenths of a degree F) in the chosen
 * temperature unit. The context must be a BaseActivity, which injects the adapter; the units are
 * read once, here.
 */
public class PressureTemperatureChartAdapter extends BaseAdapter {

    /**
     * Table temperatures at or beyond these limits (in degrees F) mark pressures where the
     * refrigerant has no saturation temperature, as in YellowJacketTools.
     */
    private static final float MIN_SAT_VALUE = -300f;
    private static final float MAX_SAT_VALUE = 600f;
    private static final String NO_VALUE = "--";

    @Inject SharedPreferences mSharedPreferences;
    @Inject UnitConversionFilter mConversionService;

    private LayoutInflater mInflater;
    private List<PressureTemperatureData> mChart;
    private UnitConversionFilter.PressureUnit mPressureUnit;
    private boolean mIsCelsius;
    /**
     * Pressures are shown as a pressure/temperature hub's readings are, which is at sea level.
     */
    private final MantoothDevice mReferenceDevice = new MantoothDevice();

    public PressureTemperatureChartAdapter(Context context, List<PressureTemperatureData> chart) {
        ((BaseActivity) context).inject(this);
        mInflater = LayoutInflater.from(context);
        mChart = chart;
        mReferenceDevice.setDeviceType(Device.DeviceType.PRESSURE_TEMP);
        mPressureUnit = mConversionService.convertPressureStringToPressureUnit(mSharedPreferences.getString(
                Constants.SETTINGS_PREFERENCES_PRESSURE_STRING_KEY, Constants.PSIG));
        mIsCelsius = Constants.CELSIUS.equals(mSharedPreferences.getString(
                Constants.SETTINGS_PREFERENCES_TEMPERATURE_STRING_KEY, Constants.FAHRENHEIT));
    }

    @Override
    public int getCount() {
        return mChart.size();
    }

    @Override
    public PressureTemperatureData getItem(int position) {
        return mChart.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pressure_temperature_chart_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PressureTemperatureData row = getItem(position);
        viewHolder.pressure.setText(mConversionService.convertPressureFromPSIA(
                (float) row.getPressure(), mPressureUnit, mReferenceDevice));
        viewHolder.vaporSat.setText(formatTemperature(row.getVaporSat()));
        viewHolder.liquidSat.setText(formatTemperature(row.getLiquidSat()));

        return convertView;
    }

    private String formatTemperature(int tenthsFahrenheit) {
        float temperature = tenthsFahrenheit / 10f;
        if (temperature <= MIN_SAT_VALUE || temperature >= MAX_SAT_VALUE) {
            return NO_VALUE;
        }
        if (mIsCelsius) {
            temperature = mConversionService.convertToCelsius(temperature);
        }
        return String.format("%.1f", temperature);
    }

    public static class ViewHolder {
        @BindView(R.id.pressure_temperature_chart_item_pressure)
        TextView pressure;

        @BindView(R.id.pressure_temperature_chart_item_vapor)
        TextView vaporSat;

        @BindView(R.id.pressure_temperature_chart_item_liquid)
        TextView liquidSat;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
