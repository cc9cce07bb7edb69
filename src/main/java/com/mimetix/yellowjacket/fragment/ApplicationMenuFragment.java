/*
 * Home menu with six entries: three start a session and three open a screen directly. Each session
 * entry goes through startSession, which writes the session type to shared preferences and then
 * starts the matching settings activity. The next screen can therefore read the type as soon as it
 * starts. Injection in onCreate comes before onCreateView binds the clicks, so the preferences are
 * set before any button can be pressed.
 */
package com.mimetix.yellowjacket.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.readingsession.pressure.PressureTemperatureChartActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.EvacuationSettingsActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SessionSettingsActivity;
import com.mimetix.yellowjacket.activity.servicehistory.location.LocationListActivity;
import com.mimetix.yellowjacket.activity.settings.GeneralSettingsActivity;
import com.mimetix.yellowjacket.common.Constants;

import javax.inject.Inject;

/**
 * The home menu's entries. Starting a session stores its type under
 * {@link Constants#SESSION_TYPE_KEY}, which the session screens read.
 */
public class ApplicationMenuFragment extends BaseFragment {

    /**
     * This field is filled by the inject call in onCreate and stays null until then.
     */
    @Inject
    SharedPreferences mSharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is injected here, before its view and click handlers exist, so startSession
        // always finds the preferences set.
        getSupportActivity().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_application_menu, container, false);

        // Binding connects the six buttons to the onClick methods below.
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.application_menu_pressure_session_button)
    public void onClickPressureSession() {
        // Pressure and calibration open the same settings screen, and the stored session type is
        // what tells them apart.
        startSession(Constants.PRESSURE_SESSION, SessionSettingsActivity.class);
    }

    @OnClick(R.id.application_menu_vacuum_session_button)
    public void onClickVacuumSession() {
        // A vacuum session uses its own evacuation settings screen instead of the shared session
        // settings.
        startSession(Constants.VACUUM_SESSION, EvacuationSettingsActivity.class);
    }

    /**
     * Calibration goes through the same session settings as a P/T session; the session type
     * leads on to the calibration screen once the devices are assigned.
     */
    @OnClick(R.id.application_menu_calibration_button)
    public void onClickCalibration() {
        startSession(Constants.CALIBRATION_SESSION, SessionSettingsActivity.class);
    }

    @OnClick(R.id.application_menu_service_history_button)
    public void onClickServiceHistory() {
        // The screens opened by the non-session entries leave any stored session type unchanged.
        startActivity(new Intent(getActivity(), LocationListActivity.class));
    }

    @OnClick(R.id.application_menu_settings_button)
    public void onClickSettings() {
        startActivity(new Intent(getActivity(), GeneralSettingsActivity.class));
    }

    @OnClick(R.id.application_menu_pt_chart_button)
    public void onClickPressureTemperatureChart() {
        startActivity(new Intent(getActivity(), PressureTemperatureChartActivity.class));
    }

    private void startSession(String sessionType, Class<?> settingsActivity) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the activity started next already sees the new type.
        mSharedPreferences.edit().putString(Constants.SESSION_TYPE_KEY, sessionType).apply();
        startActivity(new Intent(getActivity(), settingsActivity));
    }
}
