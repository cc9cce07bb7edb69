package com.mimetix.yellowjacket.fragment.readingsession.pressure;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.common.Constants;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.fragment.dialog.InvalidSuperheatSubcoolingValueDialogFragment;

import javax.inject.Inject;

/**
 * Collects the target subcooling, in the chosen temperature unit, and returns it to the host
 * activity with result code 400.
 */
public class TargetSubcoolingFragment extends BaseFragment {

    /**
     * The target must be above 0 and at most this, the bound the superheat screen also uses.
     */
    private static final float MAX_TARGET = 999f;

    @Inject
    SharedPreferences mSharedPreferences;

    @BindView(R.id.edittext_subcooling_target)
    EditText mSubcoolingEditText;
    @BindView(R.id.textView_target_subcooling_entry)
    TextView mSubcoolingTextView;

    private InvalidSuperheatSubcoolingValueDialogFragment mInvalidValueDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_subcooling, container, false);

        this.getSupportActivity().inject(this);
        ButterKnife.bind(this, rootView);

        setHasOptionsMenu(true);
        mSubcoolingTextView.setText(getString(R.string.target_subcooling_entry_label, getUnitSymbol()));

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_superheat_subcooling, menu);
    }

    /**
     * Returns the entered target when the save item is pressed with a valid value, otherwise
     * shows the invalid value dialog. Input that is not a number is ignored.
     *
     * @param item The click menu item
     * @return Always true
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_save) {
            String text = mSubcoolingEditText.getText().toString();
            if (isNumeric(text)) {
                float targetSubcooling = Float.parseFloat(text);
                if (targetSubcooling > 0 && targetSubcooling <= MAX_TARGET) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putFloat("target_subcooling_key", targetSubcooling);
                    intent.putExtras(bundle);

                    getSupportActivity().setResult(Constants.SET_SUBCOOLING_TARGET, intent);
                    getSupportActivity().finish();
                } else {
                    showDialog();
                }
            }
        }
        return true;
    }

    private boolean isNumeric(String str) {
        try {
            Float.parseFloat(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    private void showDialog() {
        if (mInvalidValueDialog == null) {
            mInvalidValueDialog = new InvalidSuperheatSubcoolingValueDialogFragment();
        }
        mInvalidValueDialog.show(getFragmentManager(), "invalid-value-dialog");
    }

    private String getUnitSymbol() {
        String unit = mSharedPreferences.getString("settings_prefereneces_temperature_string", "Fahrenheit");
        return getString(unit.equals(getString(R.string.general_settings_celsius_buttontext)) ? R.string.units_celsius : R.string.units_fahrenheit);
    }
}
