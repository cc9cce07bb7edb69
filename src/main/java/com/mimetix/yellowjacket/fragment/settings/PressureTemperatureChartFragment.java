package com.mimetix.yellowjacket.fragment.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.adapter.PressureTemperatureChartAdapter;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.storage.model.PressureTemperatureData;
import com.mimetix.yellowjacket.storage.model.Refrigerant;
import com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Pressure/temperature chart of the session refrigerant (the one the set-up screens stored): one
 * row per pressure of the saturation table, with the vapour and liquid saturation temperatures at
 * that pressure, in the units chosen in the general settings. With no refrigerant chosen the chart
 * is empty.
 */
public class PressureTemperatureChartFragment extends BaseFragment {

    @Inject
    YellowJacketDataRepository mDataRepository;
    @Inject
    SharedPreferences mSharedPreferences;

    @BindView(R.id.pressure_temperature_chart_refrigerant)
    TextView mRefrigerantName;
    @BindView(R.id.pressure_temperature_chart_pressure_header)
    TextView mPressureHeader;
    @BindView(R.id.pressure_temperature_chart_vapor_header)
    TextView mVaporHeader;
    @BindView(R.id.pressure_temperature_chart_liquid_header)
    TextView mLiquidHeader;
    @BindView(R.id.pressure_temperature_chart_list)
    ListView mChartList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActivity().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pressure_temperature_chart, container, false);
        ButterKnife.bind(this, view);

        // Same lookup as YellowJacketTools: no stored id gives an empty refrigerant.
        int refrigerantId = mSharedPreferences.getInt(Constants.SETTINGS_PREFERENCES_REFRIGERANT_ID, -1);
        Refrigerant refrigerant = refrigerantId >= 0 ? mDataRepository.findRefrigerantById(refrigerantId) : new Refrigerant();
        if (refrigerant == null) {
            refrigerant = new Refrigerant();
        }

        if (refrigerant.getName() != null) {
            mRefrigerantName.setText(refrigerant.getName());
        } else {
            mRefrigerantName.setText(R.string.pressure_temperature_chart_no_refrigerant);
        }

        String temperatureSymbol = Constants.CELSIUS.equals(mSharedPreferences.getString(
                Constants.SETTINGS_PREFERENCES_TEMPERATURE_STRING_KEY, Constants.FAHRENHEIT))
                ? Constants.DEG_CELSUIS : Constants.DEG_FAHRENHEIT;
        mPressureHeader.setText(getString(R.string.pressure_temperature_chart_pressure_header,
                mSharedPreferences.getString(Constants.SETTINGS_PREFERENCES_PRESSURE_STRING_KEY, Constants.PSIG)));
        mVaporHeader.setText(getString(R.string.pressure_temperature_chart_vapor_header, temperatureSymbol));
        mLiquidHeader.setText(getString(R.string.pressure_temperature_chart_liquid_header, temperatureSymbol));

        mChartList.setAdapter(new PressureTemperatureChartAdapter(getSupportActivity(), buildChart(refrigerant)));

        return view;
    }

    /**
     * The saturation tables share one list of pressures (psia, ascending), and each refrigerant
     * holds one vapour and one liquid temperature per pressure, in the same order.
     */
    private List<PressureTemperatureData> buildChart(Refrigerant refrigerant) {
        List<Float> pressures = mDataRepository.findAllVapSatPressures();
        List<Integer> vaporTemps = refrigerant.getVapSat();
        List<Integer> liquidTemps = refrigerant.getLiqSat();

        List<PressureTemperatureData> chart = new ArrayList<>(vaporTemps.size());
        for (int i = 0; i < vaporTemps.size(); i++) {
            chart.add(new PressureTemperatureData(pressures.get(i), vaporTemps.get(i), liquidTemps.get(i)));
        }
        return chart;
    }
}
