/*
 * Shows and stores the settings a reading or calibration session starts with: elevation,
 * refrigerant, location and equipment. onResume rebuilds every field from shared preferences, and
 * a refrigerant chosen in SetRefrigerantActivity comes back through onActivityResult via the
 * fragment arguments. onPause writes the typed elevation back. The GPS button fills the elevation
 * from the last known location, converted to feet when that unit is set. Continue and quick start
 * both check that an elevation and a refrigerant are set, store the chosen location and equipment
 * IDs, and open the next screen.
 */
package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.RequiresPermission;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.readingsession.setup.AssignAndZeroActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.ChooseLocationAndEquipmentActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.QuickStartActivity;
import com.mimetix.yellowjacket.activity.readingsession.setup.SetRefrigerantActivity;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.listeners.YellowJacketLocationListener;
import com.mimetix.yellowjacket.sharedpreferences.DefaultSharedPreferenceService;
import com.mimetix.yellowjacket.sharedpreferences.SharedPreferenceService;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.model.QuickStartSettings;
import com.mimetix.yellowjacket.storage.model.Refrigerant;
import com.mimetix.yellowjacket.storage.repository.EquipmentRepository;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;
import com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository;
import com.mimetix.yellowjacket.views.DialogHelper;

import javax.inject.Inject;

public class SessionSettingsFragment extends BaseFragment
{
    private static final String TAG = SessionSettingsFragment.class.getSimpleName();
    /**
     * Bundle key under which onSaveInstanceState stores mLocation.
     */
    private static final String TEMP_LOCATION = "temp-location";

    /**
     * Injected fields are filled by getSupportActivity().inject(this), which is called in both
     * onCreate and onCreateView.
     */
    @Inject SharedPreferences mSharedPreferences;
    @Inject YellowJacketDataRepository yellowJacketDataRepo;
    @Inject LocationRepository locationRepository;
    @Inject EquipmentRepository equipmentRepository;

    @BindView(R.id.edittext_combo_settings_elevation) EditText elevationEditText;
    @BindView(R.id.textview_combo_settings_refrigerant) TextView mRefrigerantTextView;
    @BindView(R.id.textview_calibration_settings_message) TextView mCalibrationWarningTextView;
    @BindView(R.id.session_settings_elevation_preference) TextView mElevationPreference;
    @BindView(R.id.session_settings_location_string) TextView locationTextView;
    @BindView(R.id.session_settings_equipment_string) TextView equipmentTextView;
    @BindString(R.string.add_location_unspecified) String unspecifiedLocationTitle;
    @BindString(R.string.add_equipment_unspecified) String unspecifiedEquipmentTitle;


    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    private Location mLocation;
    private YellowJacketLocationListener locationListener;
    private LocationManager locationManager;
    private String locationProvider;
    /**
     * Wrapper around mSharedPreferences, built in onCreateView after injection; onPause and
     * onResume rely on it, so it must exist before either runs.
     */
    SharedPreferenceService preferences;
    /**
     * Request code passed to startActivityForResult for the refrigerant picker and matched in
     * onActivityResult.
     */
    public static final int REFRIGERANT_SELECTED = 29001;
    /**
     * Elevation shown when no elevation has been saved under "session-settings-elevation".
     */
    public static final int DEFAULT_ELEVATION = 500;
    /**
     * Both IDs are reloaded in every onResume (default 1 when absent) and written back by
     * continueClick and quickStartClick.
     */
    private int selectedLocationId;
    private int selectedEquipmentId;


    /**
     * Views are bound before injection, and the preference wrapper is built after it because it
     * needs the injected SharedPreferences.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_calibration_session_combo_settings, container, false);
        ButterKnife.bind(this, view);
        getSupportActivity().inject(this);
        preferences = new DefaultSharedPreferenceService(mSharedPreferences);

        // An unset session type reads as "", so the calibration warning stays visible unless the
        // type is exactly "readings-session".
        if ((mSharedPreferences.getString("session-type", "")).equals("readings-session"))
        {
            // Remove calibration session warning.
            mCalibrationWarningTextView.setVisibility(View.GONE);
        }

        locationListener = new YellowJacketLocationListener();

        return view;
    }

    @Override public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActivity().inject(this);

        // Make sure that this retains its data between config changes like rotating the screen.
        setRetainInstance(true);
    }

    /**
     * Picks a provider, then reads its last known fix. A fix is rejected if it is missing, has an
     * altitude of exactly 0.0, or has an accuracy worse than 100 m; an accuracy of exactly 100 m
     * is accepted. With no enabled provider, or a rejected fix, an error dialog is shown. The
     * update listener is removed at the end in every case.
     */
    @OnClick(R.id.button_combo_settings_use_gps)
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void setAltitudeFromGPS(View v)
    {
        setCriteriaAndLocationManager();
        if (locationProvider == null)
        {
            alertLocationProvider();
        }
        else
        {
            android.location.Location lastLocation = locationManager.getLastKnownLocation(locationProvider);

            // Make sure we actually got a location with a non-zero altitude and an accuracy of at most 100 meters
            if (lastLocation != null && lastLocation.getAltitude() != 0.0 && !(lastLocation.getAccuracy() > 100))
            {
                // Only the unit text "Feet" (any case) triggers conversion; every other value,
                // including a missing one, is shown as meters.
                String unit = preferences.getString("settings_preferences_elevation_string", "Feet");
                Double altitude = new Double(DEFAULT_ELEVATION);

                if (unit != null && unit.equalsIgnoreCase("Feet"))
                {
                    // Convert meters to feet
                    altitude = lastLocation.getAltitude() * 3.28084;
                }
                else
                {
                    altitude = lastLocation.getAltitude();
                }

                // Rounds to a whole number; for example, 152.4 m in feet is 152.4 × 3.28084 ≈
                // 500.0, shown as "500".
                elevationEditText.setText(String.format("%.0f", altitude));
            }
            else
            {
                alertStaleLocation();
            }
        }
        // locationManager is always set by setCriteriaAndLocationManager, so this runs even when
        // no provider was found.
        locationManager.removeUpdates(locationListener);
    }

    /**
     * Saves the elevation only if the text parses as an int. Empty text is skipped. Text such as
     * "12.5", or a value outside int range, throws NumberFormatException, which is logged, and the
     * previously saved value is kept.
     */
    @Override public void onPause()
    {
        super.onPause();

        // Save any elevation that was entered.
        String elevationString = elevationEditText.getText().toString();
        if (elevationString != null)
        {
            try
            {
                if (elevationString.length() > 0)
                {
                    preferences.saveInt("session-settings-elevation", Integer.parseInt(elevationString));
                }
            }
            catch (Exception e)
            {
                Log.e(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Order matters: the stored refrigerant is shown first, and a refrigerant left in the
     * arguments by onActivityResult then overrides it and replaces the stored ID.
     */
    @Override public void onResume()
    {
        initElevationView();
        setRefrigerantFromPreferences();

        Bundle args = getArguments();
        if (args != null)
        {
            // Use a refrigerant passed in the arguments, if any.
            if (args.getSerializable("extra_refrigerant_data") != null)
            {
                setRefrigerantFromBundle();
            }
        }

        setLocationAndEquipmentFromPreferences();
        super.onResume();
    }

    /**
     * A missing location, or one flagged as the null location, shows the unspecified title.
     * Equipment shows its equipment ID, or the unspecified title when the lookup returns null.
     */
    private void setLocationAndEquipmentFromPreferences()
    {
        selectedLocationId = mSharedPreferences.getInt("selected-location", 1);
        selectedEquipmentId = mSharedPreferences.getInt("selected-equipment", 1);

        String locationStr;
        String equipmentStr;

        Location location = locationRepository.find(selectedLocationId);

        if (location != null)
        {
            if (!location.isNullLocation())
            {
                locationStr = location.getFullDisplayName();
            }
            else
            {
                locationStr = unspecifiedLocationTitle;
            }
        }
        else
        {
            locationStr = unspecifiedLocationTitle;
        }

        Equipment equipment = equipmentRepository.find(selectedEquipmentId);
        if (equipment != null)
        {
            equipmentStr = equipment.getEquipmentId();
        }
        else
        {
            equipmentStr = unspecifiedEquipmentTitle;
        }

        locationTextView.setText(locationStr);
        equipmentTextView.setText(equipmentStr);
    }

    /**
     * The chosen refrigerant comes back through onActivityResult under REFRIGERANT_SELECTED.
     */
    @OnClick(R.id.textview_combo_settings_refrigerant)
    public void setRefrigerant(View v)
    {
        startActivityForResult(new Intent(getSupportActivity(), SetRefrigerantActivity.class), REFRIGERANT_SELECTED);
    }

    /**
     * apply() writes the preferences asynchronously. The in-memory values are updated at once, so
     * the next screen can read them.
     */
    @OnClick(R.id.combo_session_settings_continue)
    public void continueClick(View view)
    {
        if (validateStart() == true)
        {

            Intent calibrationIntent = new Intent(getSupportActivity(), AssignAndZeroActivity.class);

            // Save the sessions location and equipment ID to the preferences.
            SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();

            prefsEditor.putInt("selected-location", selectedLocationId);
            prefsEditor.putInt("selected-equipment", selectedEquipmentId);
            prefsEditor.putBoolean("location-has-been-selected", true);
            prefsEditor.apply();

            startActivity(calibrationIntent);
        }
    }

    /**
     * A missing refrigerant is detected by comparing the displayed text with the "none specified"
     * string that setRefrigerantFromPreferences shows. A blank or whitespace-only elevation also
     * fails.
     */
    private boolean validateStart()
    {
        if (TextUtils.isEmpty(elevationEditText.getText().toString().trim()) || mRefrigerantTextView.getText().toString().equals(getResources().getString(R.string.session_settings_none_specified)))
        {
            Snackbar.make(getView().findViewById(R.id.session_settings_root_layout), "Elevation and Refrigerant must be selected", Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Same validation and preference writes as continueClick, but it opens QuickStartActivity in
     * PT quick-start mode instead of AssignAndZeroActivity.
     */
    @OnClick(R.id.session_settings_quick_start)
    public void quickStartClick(Button button)
    {
        if (validateStart() == true)
        {
            Intent startSessionIntent = new Intent(getActivity(), QuickStartActivity.class);
            startSessionIntent.putExtra("QuickStartActivityType", QuickStartSettings.PT_QUICK_START);

            // Save the sessions location and equipment ID to the preferences.
            SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();

            prefsEditor.putInt("selected-location", selectedLocationId);
            prefsEditor.putInt("selected-equipment", selectedEquipmentId);
            prefsEditor.putBoolean("location-has-been-selected", true);
            prefsEditor.apply();

            startActivity(startSessionIntent);
        }
    }

    /**
     * No result is requested. The choice reaches this screen through preferences, which onResume
     * reloads on return.
     */
    @OnClick(R.id.set_location_equipment_layout)
    public void locationClick()
    {
        startActivity(new Intent(getSupportActivity(), ChooseLocationAndEquipmentActivity.class));
    }

    @Override public void onSaveInstanceState(Bundle outState)
    {
        outState.putSerializable(TEMP_LOCATION, mLocation);
        super.onSaveInstanceState(outState);
    }

    /**
     * Only a RESULT_OK with data is handled here; a RESULT_OK with any other request code is
     * ignored, and every other result goes to the superclass. The refrigerant is placed in the
     * arguments so that onResume applies it.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (Activity.RESULT_OK == resultCode && data != null)
        {
            switch (requestCode)
            {
                case REFRIGERANT_SELECTED:
                    Log.d("OnResult", "SessionSettingsFragment");
                    getSafeArguments().putSerializable("extra_refrigerant_data", (Refrigerant) data.getSerializableExtra("extra_refrigerant_data"));
                    break;
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void closeDialog()
    {
        if (mAlertDialog != null)
        {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Returns the fragment's arguments, or a new empty Bundle when there are none.
     */
    private Bundle getSafeArguments()
    {
        Bundle args = getArguments();
        if (args == null)
        {
            args = new Bundle();
        }
        return args;
    }

    /**
     * getBestProvider with enabledOnly true returns null when no enabled provider meets the
     * criteria. A non-null provider is asked for updates with zero minimum time and distance, so
     * it can report a fresh fix.
     */
    private void setCriteriaAndLocationManager()
    {
        // Setup the location manager and criteria object for finding the altitude.
        Criteria criteria = new Criteria();

        criteria.setAltitudeRequired(true);
        criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);

        locationManager = (LocationManager) getSupportActivity().getSystemService(Context.LOCATION_SERVICE);
        locationProvider = locationManager.getBestProvider(criteria, true);

        // request location so we have an updated location.
        if (locationProvider != null)
        {
            locationManager.requestLocationUpdates(locationProvider, 0, 0, locationListener);
        }
    }

    /**
     * Replaces any earlier builder and dialog. Cancelling the dialog dismisses the dialog held in
     * mAlertDialog.
     */
    private void alertLocationProvider()
    {
        mBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getSupportActivity(), DialogHelper.dialogTheme()));
        mBuilder.setMessage(R.string.gps_not_available_dialog_message).setTitle(R.string.gps_error_title).setPositiveButton(R.string.auto_shutdown_dialog_session_ended_positive_button, (dialog, which) ->
        {
            dialog.dismiss();
        });

        mAlertDialog = mBuilder.create();
        mAlertDialog.setOnCancelListener(dialog -> closeDialog());
        mAlertDialog.show();
    }

    /**
     * Same dialog setup as alertLocationProvider, with the message for a fix that is missing, has
     * zero altitude or is too inaccurate.
     */
    private void alertStaleLocation()
    {
        mBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getSupportActivity(), DialogHelper.dialogTheme()));
        mBuilder.setMessage(R.string.gps_location_not_recent_dialog_message).setTitle(R.string.gps_error_title).setPositiveButton(R.string.auto_shutdown_dialog_session_ended_positive_button, (dialog, which) ->
        {
            dialog.dismiss();
        });

        mAlertDialog = mBuilder.create();
        mAlertDialog.setOnCancelListener(dialog -> closeDialog());
        mAlertDialog.show();
    }

    /**
     * A stored ID of 0 or more takes precedence over a stored name; -1 means no ID is stored. With
     * neither, the grey "none specified" text is shown, and validateStart treats it as no
     * refrigerant.
     */
    private void setRefrigerantFromPreferences()
    {
        int pref_id = preferences.getInt("session-settings-refrigerant", -1);
        String pref_name = preferences.getString("session-settings-refrigerant-name", null);

        if (pref_id >= 0)
        {
            initPrefRefrigerant(yellowJacketDataRepo.findRefrigerantById(pref_id));
        }
        else if (pref_name != null)
        {
            initPrefRefrigerant(yellowJacketDataRepo.findRefrigerantByName(pref_name));
        }
        else
        {
            mRefrigerantTextView.setText(getString(R.string.session_settings_none_specified));
            mRefrigerantTextView.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
    }

    /**
     * A flammable refrigerant gets a flame icon at the end of the text and red text; any other
     * gets no icon and black text. A null result removes the stored ID, but not a stored name.
     */
    private void initPrefRefrigerant(Refrigerant refrigerant)
    {
        if (refrigerant != null)
        {
            String displayName = refrigerant.getName();

            if (refrigerant.isFlammable())
            {
                mRefrigerantTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.ic_flame), null);
            }
            else
            {
                mRefrigerantTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            mRefrigerantTextView.setText(displayName);
            int color = refrigerant.isFlammable() ? getResources().getColor(R.color.red_bright) : getResources().getColor(R.color.black);
            mRefrigerantTextView.setTextColor(color);
        }
        else
        {
            preferences.removeValue("session-settings-refrigerant");
        }
    }

    /**
     * Called only after onResume has checked that the arguments hold a non-null refrigerant under
     * "extra_refrigerant_data".
     */
    private void setRefrigerantFromBundle()
    {
        Refrigerant refrigerant = (Refrigerant) getArguments().getSerializable("extra_refrigerant_data");
        initPrefRefrigerant(refrigerant);

        // Write the changes to the preferences
        preferences.saveInt("session-settings-refrigerant", refrigerant.getId());
    }

    /**
     * When the unit setting matches neither the feet nor the meters button text, the unit label is
     * left as it is. The field then shows the saved elevation, or DEFAULT_ELEVATION.
     */
    private void initElevationView()
    {
        String settingElevationString = mSharedPreferences.getString("settings_preferences_elevation_string", getString(R.string.general_settings_feet_buttontext));

        if (settingElevationString.equals(getString(R.string.general_settings_feet_buttontext)))
        {
            mElevationPreference.setText(R.string.session_settings_feet_text);
        }
        else if (settingElevationString.equals(getString(R.string.general_settings_meters_buttontext)))
        {
            mElevationPreference.setText(R.string.session_settings_meters_text);
        }

        elevationEditText.setText(String.valueOf(preferences.getInt("session-settings-elevation", DEFAULT_ELEVATION)));
    }
}
