/*
 * Asks the user to confirm deleting one piece of equipment. newInstance puts the name and id into
 * the fragment's argument bundle, and onCreate reads them back into fields. onAttach takes the
 * host activity as the callback. onCreateDialog builds an alert whose title ends with the name.
 * The delete button hands the id to that callback and closes the dialog, while cancel only closes
 * it.
 */
package com.mimetix.yellowjacket.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;

import com.mimetix.yellowjacket.R;

public class DeleteEquipmentConfirmationDialogFragment extends DialogFragment {

    /**
     * Bundle keys that must match between newInstance and onCreate; onCreate reads back exactly
     * what newInstance writes.
     */
    private static final String EQUIPMENT_NAME_KEY = "DeleteEquipment_Name";
    private static final String EQUIPMENT_ID_KEY = "DeleteEquipment_Id";
    private static final String TAG = "DeleteEquipmentFragment";

    private String mName;
    private int mEquipmentId;
    private DeleteEquipmentCallback mCallback;

    public interface DeleteEquipmentCallback {
        void onDeleteEquipmentConfirm(int equipmentId);
    }

    public static DeleteEquipmentConfirmationDialogFragment newInstance(String equipmentName, int equipmentId ) {
        DeleteEquipmentConfirmationDialogFragment fragment = new DeleteEquipmentConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putInt(EQUIPMENT_ID_KEY, equipmentId);
        args.putString(EQUIPMENT_NAME_KEY, equipmentName);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fallbacks apply when a key is missing: the name becomes empty, so the title ends in just
        // "?", and the id becomes -1.
        if ( getArguments() != null) {
            mName = getArguments().getString(EQUIPMENT_NAME_KEY, "");
            mEquipmentId = getArguments().getInt(EQUIPMENT_ID_KEY, -1);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(createFormattedTitle())
        .setMessage(R.string.equipment_details_delete_dialog_message)
        .setPositiveButton(R.string.screenshot_delete_menu_item, (dialog, which) -> {
            // Passes back the id read in onCreate, not one looked up when the button is clicked.
            mCallback.onDeleteEquipmentConfirm(mEquipmentId);
            dismiss();
        })
        .setNegativeButton(R.string.cancel_button_text,(dialog, which) -> {
            dismiss();
        });

        return builder.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // When the host activity implements the interface, it becomes the receiver of the
        // confirmed id; otherwise mCallback keeps its previous value and only an error is logged.
        if ( activity instanceof  DeleteEquipmentCallback){
            mCallback = (DeleteEquipmentCallback) activity;
        } else {
            Log.e(TAG, "onAttach Activity does not implement DeleteEquipmentCallback");
        }
    }

    private String createFormattedTitle() {
        // No separator is added, so the resource text must carry its own trailing space; for a
        // name "Unit 3" the title is that text followed by "Unit 3?".
        return getResources().getString(R.string.equipment_location_details_delete_dialog_title) + mName + "?";
    }

}
