/*
 * Edits a location's name, company and address. onCreate injects the repository and, when the
 * arguments hold a non-negative id, loads that location into mLocation. onCreateView binds the
 * fields and fills them from mLocation. The options menu then either saves, which validates,
 * writes through the repository and reports back to the host, or deletes, which hands off to a
 * confirmation dialog. mLocation is the shared state: when it is null, the delete item is hidden
 * and saving creates a new location.
 */
package com.mimetix.yellowjacket.fragment.servicehistory.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.fragment.BaseFragment;
import com.mimetix.yellowjacket.fragment.dialog.DeleteLocationConfirmationDialogFragment;
import com.mimetix.yellowjacket.storage.model.Equipment;
import com.mimetix.yellowjacket.storage.model.Location;
import com.mimetix.yellowjacket.storage.repository.LocationRepository;

import javax.inject.Inject;

/**
 * Without a valid location id this creates a location; otherwise it edits the one found. On save
 * it returns the name for the title with RESULT_OK and finishes.
 */
public class EditLocationFragment extends BaseFragment {

    @BindView(R.id.edittext_add_location_firstname)
    EditText firstNameEditText;

    @BindView(R.id.edittext_add_location_lastname)
    EditText lastNameEditText;

    @BindView(R.id.edittext_add_location_company)
    EditText companyEditText;

    @BindView(R.id.edittext_add_location_address)
    EditText addressEditText;

    /**
     * Shown under an empty last-name or company field when saving fails validation.
     */
    @BindString(R.string.add_location_missing_field)
    String missingFieldError;

    /**
     * Becomes the display id of the null-equipment entry created with each new location.
     */
    @BindString(R.string.add_equipment_unspecified)
    String unspecifiedEquipmentLabel;

    @Inject
    LocationRepository locations;

    /**
     * Null until a location is loaded or a new one is created on save.
     */
    private Location mLocation;

    private boolean isSelectNew;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must precede the lookup below, which uses the injected repository.
        getSupportActivity().inject(this);

        if (getArguments() != null) {
            // Defaults to -1 when absent, and any negative id leaves mLocation null so the
            // fragment creates a new location.
            int locationId = getArguments().getInt("EditLocationActivity_LocationId", -1);

            // Defaults to false when the key is missing.
            isSelectNew = getArguments().getBoolean("select_new");

            if (locationId >= 0) {
                this.mLocation = locations.find(locationId);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_location, container, false);

        // Without this call the menu callbacks below would not run for this fragment.
        setHasOptionsMenu(true);
        ButterKnife.bind(this, view);

        // Runs after binding because it writes into the bound EditText fields.
        initEditFields();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_add_location, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Hiding delete while mLocation is null keeps deleteLocation from running without a
        // location.
        if (mLocation == null) {
            MenuItem delete = menu.findItem(R.id.menu_action_delete);
            if (delete != null) {
                delete.setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.menu_action_save:
                saveLocation();
                handled = true;
                break;
            case R.id.menu_action_delete:
                deleteLocation();
                handled = true;
                break;
            default:
                // Items other than save and delete go to the superclass, which decides whether
                // they count as handled.
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    private void initEditFields() {

        // A new location leaves the fields as the layout defines them.
        if (mLocation != null) {

            firstNameEditText.setText(mLocation.getFirstName());
            lastNameEditText.setText(mLocation.getLastName());
            companyEditText.setText(mLocation.getDisplayCompanyName());
            addressEditText.setText(mLocation.getDisplayAddress());
        }
    }

    private void deleteLocation() {

        // The dialog receives the location's display name and id and performs any deletion itself;
        // this fragment stays open.
        DeleteLocationConfirmationDialogFragment.newInstance(mLocation.getDisplayName(),
                mLocation.getId()).show(getFragmentManager(), "delete-location-conf");
    }

    private void saveLocation() {

        // With a company or a last name present, either branch writes the location, returns its
        // title name under EditLocationActivity_LocationName with RESULT_OK, and finishes the
        // host, whether or not isSelectNew is set.
        if (canSave() && isSelectNew) {
            createOrUpdateLocation();
            Intent data = new Intent();
            data.putExtra("EditLocationActivity_LocationName", mLocation.getDisplayNameForTitle());
            getSupportActivity().setResult(Activity.RESULT_OK, data);
            getSupportActivity().finish();
        }else
            if (canSave()) {
                createOrUpdateLocation();
                Intent data = new Intent();
                data.putExtra("EditLocationActivity_LocationName", mLocation.getDisplayNameForTitle());
                getSupportActivity().setResult(Activity.RESULT_OK, data);
                getSupportActivity().finish();
        } else {
            showError();
        }
    }

    /**
     * Either field is enough: a last name with an empty company gives true, and both empty gives
     * false. Whitespace counts as content, because only the length is checked.
     */
    private boolean canSave() {
        return !TextUtils.isEmpty(companyEditText.getText())
                || !TextUtils.isEmpty(lastNameEditText.getText());
    }

    private void showError() {

        // Before the view exists, or after it is destroyed, no errors are shown.
        if (getView() != null) {
            TextInputLayout lastNameLayout = (TextInputLayout) getView().findViewById(R.id.add_location_lastName_inputLayout);
            // Each layout shows the error only while its own field is empty and otherwise clears
            // it, so filling one field removes that field's earlier error.
            lastNameLayout.setError(TextUtils.isEmpty(lastNameEditText.getText()) ? missingFieldError : null);

            TextInputLayout companyNameLayout = (TextInputLayout) getView().findViewById(R.id.add_location_company_inputLayout);
            companyNameLayout.setError(TextUtils.isEmpty(companyEditText.getText()) ? missingFieldError : null);
        }
    }

    private void createOrUpdateLocation() {

        boolean isNew = false;
        // The same Location object then holds the saved values, which saveLocation reads for the
        // title name.
        if (mLocation == null) {
            isNew = true;
            mLocation = new Location();
        }

        mLocation.setFirstName(firstNameEditText.getText().toString());
        mLocation.setLastName(lastNameEditText.getText().toString());
        mLocation.setCompany(companyEditText.getText().toString());
        mLocation.setAddress(addressEditText.getText().toString());

        // A new location is saved together with a null-equipment entry carrying the unspecified
        // label, which EquipmentListFragment later moves to the top of its list.
        if (isNew) {
            Equipment unspecifiedEquipment = new Equipment();
            unspecifiedEquipment.setEquipmentId(unspecifiedEquipmentLabel);
            unspecifiedEquipment.setNullEquipment(true);
            unspecifiedEquipment.setLocation(mLocation);

            locations.saveNewLocation(mLocation, unspecifiedEquipment);

        } else {
            // An existing location is saved on its own; its equipment is not touched here.
            locations.save(mLocation);
        }
    }
}
