/*
 * Asks the user to confirm deleting a location and follows the same flow as the equipment dialog.
 * The factory stores the name and id as arguments, onCreate copies them into fields, and onAttach
 * adopts the host activity as the callback when it implements the interface. The title ends with
 * the name and a question mark. Delete reports the id only if a callback is present and then
 * closes the dialog, while cancel just closes it.
 */
package com.mimetix.yellowjacket.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;

import com.mimetix.yellowjacket.R;

public class DeleteLocationConfirmationDialogFragment extends DialogFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides use these
     * constants, so the key strings themselves can differ in style.
     */
    private static final String LOCATION_NAME_KEY =  "DeleteLocationConfirmationDialogFragment_LocationName";
    private static final String LOCATION_ID_KEY = "DeleteLocationConfirmationFragment_LocationId";
    private static final String TAG = "DeleteLocationConfFrag";

    private int mLocationId;
    private String mName;
    private DeleteLocationCallback mCallback;


    public static DeleteLocationConfirmationDialogFragment newInstance(String locationName, int locationId ) {
        DeleteLocationConfirmationDialogFragment fragment = new DeleteLocationConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString(LOCATION_NAME_KEY, locationName);
        args.putInt(LOCATION_ID_KEY, locationId);
        fragment.setArguments(args);
        return  fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a key is missing, the name falls back to an empty string and the id to -1.
        if ( getArguments() != null ) {
            mName = getArguments().getString(LOCATION_NAME_KEY,  "");
            mLocationId = getArguments().getInt(LOCATION_ID_KEY, -1);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(createFormattedTitle())
        .setMessage(R.string.equipment_details_delete_dialog_message)
        .setPositiveButton(R.string.screenshot_delete_menu_item, (dialog, which) -> {
            // With no callback attached, the delete button still closes the dialog but reports
            // nothing.
            if ( mCallback != null ) {
                mCallback.onConfirmDeleteLocation(mLocationId);
            }

            dismiss();
        })
        .setNegativeButton(R.string.cancel_button_text, (dialog, which) ->
        {
            dismiss();
        });

        return builder.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only an activity implementing the interface is stored; any other host is logged, and
        // mCallback is left as it was.
        if ( activity instanceof DeleteLocationCallback ) {
            mCallback = (DeleteLocationCallback) activity;
        } else {
            Log.e(TAG, "onAttach Activity does not implement DeleteLocationCallback");
        }
    }

    private String createFormattedTitle() {
        // The name is appended directly after the resource text, followed by "?".
        return getResources().getString(R.string.equipment_location_details_delete_dialog_title) + mName + "?";
    }

    public interface DeleteLocationCallback {
        void onConfirmDeleteLocation(int locationId);
    }

}
