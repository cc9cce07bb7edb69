package com.mimetix.yellowjacket.fragment.readingsession.setup;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.sharedpreferences.DefaultSharedPreferenceService;
import com.mimetix.yellowjacket.sharedpreferences.SharedPreferenceService;

import javax.inject.Inject;

/**
 * Common part of the evacuation and hold-test forms: a target vacuum in microns and a target time
 * in minutes. Subclasses supply the two fields, their defaults and their limits; this class fills
 * the fields, validates them and reads them back.
 */
public abstract class VacuumTestSettingsFragment extends BaseFragment {

    @Inject SharedPreferences sharedPreferences;

    /**
     * Built from the injected preferences in onCreate.
     */
    SharedPreferenceService sharedPreferenceService;

    protected abstract int getDefaultTargetTime();

    protected abstract int getDefaultTargetVacuum();

    protected abstract int getMinimumTime();

    protected abstract int getMaximumTime();

    protected abstract int getMinimumVacuum();

    protected abstract int getMaximumVacuum();

    protected abstract EditText targetVacuumEditText();

    protected abstract EditText targetTimeEditText();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither subclass injects itself, so it happens here, before their defaults are read.
        getSupportActivity().inject(this);
        sharedPreferenceService = new DefaultSharedPreferenceService(sharedPreferences);
    }

    /**
     * Both fields start from the subclass defaults. Subclasses bind their views in onCreateView, so
     * the fields exist here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        targetVacuumEditText().setText(String.valueOf(getDefaultTargetVacuum()));
        targetTimeEditText().setText(String.valueOf(getDefaultTargetTime()));
    }

    /**
     * Checks both fields against the subclass limits and shows an error on the layout of each
     * field that fails. Returns true only when both pass.
     */
    protected boolean validateEnteredValues(@IdRes int vacuumLayoutId, @IdRes int timeLayoutId) {
        TextInputLayout vacuumLayout = (TextInputLayout) getView().findViewById(vacuumLayoutId);
        TextInputLayout timeLayout = (TextInputLayout) getView().findViewById(timeLayoutId);

        boolean vacuumValid;
        try {
            float vacuum = getTargetVacuum();
            vacuumValid = vacuum >= getMinimumVacuum() && vacuum <= getMaximumVacuum();
        } catch (NumberFormatException e) {
            vacuumValid = false;
        }

        boolean timeValid;
        try {
            int time = getTargetTime();
            timeValid = time >= getMinimumTime() && time <= getMaximumTime();
        } catch (NumberFormatException e) {
            timeValid = false;
        }

        vacuumLayout.setError(vacuumValid ? null
                : getRangeError(getMinimumVacuum(), getMaximumVacuum(), getString(R.string.vacuum_test_settings_microns)));
        timeLayout.setError(timeValid ? null
                : getRangeError(getMinimumTime(), getMaximumTime(), getString(R.string.vacuum_test_settings_minutes)));

        return vacuumValid && timeValid;
    }

    /**
     * A maximum of Integer.MAX_VALUE means no upper limit, so only the minimum is named.
     */
    private String getRangeError(int minimum, int maximum, String units) {
        if (maximum == Integer.MAX_VALUE) {
            return getString(R.string.vacuum_test_settings_minimum_error, minimum, units);
        }
        return getString(R.string.vacuum_test_settings_range_error, minimum, maximum, units);
    }

    /**
     * Minutes entered in the time field. Throws NumberFormatException if it holds no whole number.
     */
    protected int getTargetTime() {
        return Integer.parseInt(targetTimeEditText().getText().toString().trim());
    }

    /**
     * Microns entered in the vacuum field. Throws NumberFormatException if it holds no number.
     */
    protected float getTargetVacuum() {
        return Float.parseFloat(targetVacuumEditText().getText().toString().trim());
    }

    /**
     * A time field left empty gets the default back when it loses focus.
     */
    protected void setTargetTimeEditText(EditText editText, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setText(String.valueOf(getDefaultTargetTime()));
        }
    }

    /**
     * A vacuum field left empty gets the default back when it loses focus.
     */
    protected void setTargetVacuumText(EditText editText, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setText(String.valueOf(getDefaultTargetVacuum()));
        }
    }
}
