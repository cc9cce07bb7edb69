/*
 * Turns raw gauge readings into display values: pressures arrive as absolute psi and vacuum
 * readings as microns, and each is scaled to a chosen unit and then formatted with a unit-specific
 * number of decimals. Pressure conversion depends on the device type and on an elevation read from
 * the injected SharedPreferences. The Context is used only to fetch the feet label that decides
 * whether the stored elevation is in feet or meters. Unit names given as strings map onto the two
 * enums, and vacuum values can be converted back to microns.
 */
package com.mimetix.yellowjacket.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Device;
import com.mimetix.yellowjacket.dependencyinjection.annotations.ForActivity;

import javax.inject.Inject;

public class UnitConversionFilter {


    public enum PressureUnit {PSIG, PSIA, BAR, KPA, MPA, KGCMSQ}

    public enum VacuumUnit {MICRON, MTORR, TORR, MMHG, MBAR, KPA, PA}

    private Context context;

    @Inject
    SharedPreferences mSharedPreferences;

    /**
     * The Context must be a BaseActivity, since it is cast and asked to inject this object, which
     * fills mSharedPreferences before any conversion reads it; any other Context throws
     * ClassCastException.
     */
    @Inject
    public UnitConversionFilter(@ForActivity Context c) {
        ((BaseActivity) c).inject(this);
        context = c;
    }

    /**
     * Computes the numeric value for the unit and then formats it; every PressureUnit value has
     * its own case, so the empty string is returned only if no case matches. Example at sea level:
     * 114.7 psia in BAR gives 100 psig times 0.068947576, about 6.895, shown as "6.89".
     */
    public String convertPressureFromPSIA(float psia, PressureUnit unit, Device device) {
        String pressureValue = "";

        switch(unit) {
            case PSIG:
                float psigValue = convertPressureFromPSIAToValue(psia, PressureUnit.PSIG, device);
                pressureValue = convertToStringFromPressureValue(PressureUnit.PSIG, psigValue);
                break;
            case PSIA:
                float psiaValue = convertPressureFromPSIAToValue(psia, PressureUnit.PSIA, device);
                pressureValue = convertToStringFromPressureValue(PressureUnit.PSIA, psiaValue);
                break;
            case BAR:
                float barValue = convertPressureFromPSIAToValue(psia, PressureUnit.BAR, device);
                pressureValue = convertToStringFromPressureValue(PressureUnit.BAR, barValue);
                break;
            case KPA:
                float kpaValue = convertPressureFromPSIAToValue(psia, PressureUnit.KPA, device);
                pressureValue = convertToStringFromPressureValue(PressureUnit.KPA, kpaValue);
                break;
            case MPA:
                float mpaValue = convertPressureFromPSIAToValue(psia, PressureUnit.MPA, device);
                pressureValue = convertToStringFromPressureValue(PressureUnit.MPA, mpaValue);
                break;
            case KGCMSQ:
                float kgValue = convertPressureFromPSIAToValue(psia, PressureUnit.KGCMSQ, device);
                pressureValue = convertToStringFromPressureValue(PressureUnit.KGCMSQ, kgValue);
                break;
        }

        return pressureValue;
    }

    public float convertPressureFromPSIAToValue(float psia, PressureUnit unit, Device device) {
        float pressureValue = 0;

        // Only a DIGITAL_MANIFOLD device uses the elevation-adjusted path; every other device type
        // uses the fixed sea-level offset.
        if (device.getDeviceType().equals(Device.DeviceType.DIGITAL_MANIFOLD)) {
            pressureValue = convertElevatedPressureFromPSIAToValue(psia, unit);
        } else {
            pressureValue = convertSeaLevelPressureFromPSIAToValue(psia, unit);
        }

        return pressureValue;
    }

    private float convertSeaLevelPressureFromPSIAToValue(float psia, PressureUnit unit) {
        // Gauge pressure is taken relative to a fixed 14.7 psi atmosphere; every unit but PSIA
        // scales this value.
        float psig = psia - 14.7f;

        switch(unit) {
            case PSIG:
                return psig;
            case PSIA:
                String feetToggleButtonText = context.getString(R.string.general_settings_feet_buttontext);
                // The stored elevation is treated as feet when the elevation-unit preference
                // matches the feet label or is absent, and otherwise as meters converted to feet;
                // a missing elevation counts as 0. With 1000 feet, 114.7 psia becomes 114.7 minus
                // 0.49, or 114.21.
                long elevation = (mSharedPreferences.getString("settings_preferences_elevation_string", feetToggleButtonText)
                        .equals(feetToggleButtonText) ? mSharedPreferences.getInt("session-settings-elevation", 0) : convertMetersToFeet(mSharedPreferences.getInt("session-settings-elevation", 0)));
                return psia - (elevation * .49f) / 1000f;
            case BAR:
                return psig * .068947576f;
            case KPA:
                return psig * 6.8947573f;
            case MPA:
                return psig * .0068947575f;
            case KGCMSQ:
                return psig * .07030696f;
            default:
                return 0;
        }
    }

    private float convertElevatedPressureFromPSIAToValue(float psia, PressureUnit unit) {
        String feetToggleButtonText = context.getString(R.string.general_settings_feet_buttontext);
        long elevation = (mSharedPreferences.getString("settings_preferences_elevation_string", feetToggleButtonText)
                .equals(feetToggleButtonText) ? mSharedPreferences.getInt("session-settings-elevation", 0) : convertMetersToFeet(mSharedPreferences.getInt("session-settings-elevation", 0)));
        // Adds 0.49 psi for every 1000 feet of elevation to the sea-level gauge value, so 114.7
        // psia at 1000 feet gives 100 + 0.49 = 100.49 psig; PSIA itself is returned unchanged.
        float psigElevation = psia - 14.7f + (elevation * .49f) / 1000f;

        switch(unit) {
            case PSIG:
                return psigElevation;
            case PSIA:
                return psia;
            case BAR:
                return psigElevation * .068947576f;
            case KPA:
                return psigElevation * 6.8947573f;
            case MPA:
                return psigElevation * .0068947575f;
            case KGCMSQ:
                return psigElevation * .07030696f;
            default:
                return 0;
        }
    }

    /**
     * Decimals depend on the unit: one for psi, two for bar and kg/cm^2, none for kPa and three
     * for MPa. String.format uses the default locale, so the decimal separator follows the device
     * settings.
     */
    public String convertToStringFromPressureValue(PressureUnit unit, float value) {
        String pressureValue = "";

        switch(unit) {
            case PSIG:
                pressureValue = String.format("%.1f", value);
                break;
            case PSIA:
                pressureValue = String.format("%.1f", value);
                break;
            case BAR:
                pressureValue = String.format("%.2f", value);
                break;
            case KPA:
                pressureValue = String.format("%.0f", value);
                break;
            case MPA:
                pressureValue = String.format("%.3f", value);
                break;
            case KGCMSQ:
                pressureValue = String.format("%.2f", value);
                break;
        }

        return pressureValue;
    }

    public PressureUnit convertPressureStringToPressureUnit(String unit) {
        // Matching ignores case; any unlisted string, including "psia", yields PSIA, and a null
        // string throws NullPointerException.
        switch(unit.toLowerCase()) {
            case "psig":
                return PressureUnit.PSIG;
            case "bar":
                return PressureUnit.BAR;
            case "kpa":
                return PressureUnit.KPA;
            case "mpa":
                return PressureUnit.MPA;
            case "kg/cm^2":
                return PressureUnit.KGCMSQ;
            default:
                return PressureUnit.PSIA;
        }
    }

    /**
     * MICRON and MTORR share one conversion and format, as do TORR and MMHG, since each pair uses
     * the same scale. For 500 microns, TORR gives 0.5 shown as "0.500" and PA gives about 66.66
     * shown as "66.7".
     */
    public String convertVacuumFromMicron(float microns, VacuumUnit unit) {
        String microValue = "";

        switch(unit) {
            case MICRON:
            case MTORR:
                float micronValue = convertVacuumFromMicronsToValue(microns, VacuumUnit.MTORR);
                microValue = convertToStringFromVacuumValue(VacuumUnit.MTORR, micronValue);
                break;
            case TORR:
            case MMHG:
                float torrValue = convertVacuumFromMicronsToValue(microns, VacuumUnit.TORR);
                microValue = convertToStringFromVacuumValue(VacuumUnit.TORR, torrValue);
                break;
            case MBAR:
                float mbarValue = convertVacuumFromMicronsToValue(microns, VacuumUnit.MBAR);
                microValue = convertToStringFromVacuumValue(VacuumUnit.TORR, mbarValue);
                break;
            case KPA:
                float kpaValue = convertVacuumFromMicronsToValue(microns, VacuumUnit.KPA);
                microValue = convertToStringFromVacuumValue(VacuumUnit.KPA, kpaValue);
                break;
            case PA:
                float paValue = convertVacuumFromMicronsToValue(microns, VacuumUnit.PA);
                microValue = convertToStringFromVacuumValue(VacuumUnit.PA, paValue);
                break;
        }

        return microValue;
    }

    /**
     * Divides microns by the unit's size in microns: 1000 per torr, 750.06 per mbar, 7500.6 per
     * kPa and 7.5006 per Pa. convertVacuumValueToMicrons multiplies by the same factors, so the
     * two invert each other up to float rounding.
     */
    public float convertVacuumFromMicronsToValue(float micron, VacuumUnit unit) {

        switch(unit) {
            case MICRON:
            case MTORR:
                return micron;
            case TORR:
            case MMHG:
                return micron / 1000;
            case MBAR:
                return (float) (micron / 750.06);
            case KPA:
                return (float) (micron / 7500.6);
            case PA:
                return (float) (micron / 7.5006);
            default:
                return 0;
        }
    }

    /**
     * Whole numbers for microns and millitorr, three decimals for torr, mmHg and mbar, four for
     * kPa so that 500 microns shows as "0.0667", and one for Pa.
     */
    public String convertToStringFromVacuumValue(VacuumUnit unit, float value) {
        String microValue = "";

        switch(unit) {
            case MICRON:
                microValue = String.format("%.0f", value);
                break;
            case MTORR:
                microValue = String.format("%.0f", value);
                break;
            case TORR:
                microValue = String.format("%.3f", value);
                break;
            case MMHG:
                microValue = String.format("%.3f", value);
                break;
            case MBAR:
                microValue = String.format("%.3f", value);
                break;
            case KPA:
                microValue = String.format("%.4f", value);
                break;
            case PA:
                microValue = String.format("%.1f", value);
                break;
        }

        return microValue;
    }

    public VacuumUnit convertVacuumStringToVacuumUnit(String unit) {
        // Matching ignores case; unlisted strings fall back to MICRON, and a null string throws
        // NullPointerException.
        switch(unit.toLowerCase()) {
            case "microns":
                return VacuumUnit.MICRON;
            case "mtorr":
                return VacuumUnit.MTORR;
            case "torr":
                return VacuumUnit.TORR;
            case "mmhg":
                return VacuumUnit.MMHG;
            case "mbar":
                return VacuumUnit.MBAR;
            case "kpa":
                return VacuumUnit.KPA;
            case "pa":
                return VacuumUnit.PA;
            default:
                return VacuumUnit.MICRON;
        }
    }

    /**
     * Inverse of convertVacuumFromMicronsToValue: 0.5 torr gives 500 microns and 1 mbar gives
     * 750.06.
     */
    public float convertVacuumValueToMicrons(float value, VacuumUnit unit) {
        switch(unit) {
            case MICRON:
            case MTORR:
                return value;
            case TORR:
            case MMHG:
                return value * 1000;
            case MBAR:
                return (float) (value * 750.06);
            case KPA:
                return (float) (value * 7500.6);
            case PA:
                return (float) (value * 7.5006);
            default:
                return 0;
        }
    }

    /**
     * Rounds to the nearest whole foot, so 300 meters (984.252 feet) gives 984.
     */
    private long convertMetersToFeet(int meters) {
        return Math.round(meters * 3.28084);
    }

    /**
     * Example: 212 degrees Fahrenheit gives 180 times 5/9, which is 100.
     */
    public float convertToCelsius(float fahrenheit) {
        return (fahrenheit - 32) * (5f/9f);
    }
}
