/*
 * Tells the user a location could not be saved, offering one button that only closes the alert.
 * Its @Inject constructor lets Dagger create it.
 */
package com.mimetix.yellowjacket.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.mimetix.yellowjacket.R;

import javax.inject.Inject;

public class UnsuccessfulSaveLocationDialogFragment extends DialogFragment
{
    /**
     * An injectable no-argument constructor that the generated adapter calls in get.
     */
    @Inject
    public UnsuccessfulSaveLocationDialogFragment() {}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return new AlertDialog.Builder( getActivity() )
            .setTitle( R.string.unsuccessful_location_save_dialog_title )
            .setMessage( R.string.unsuccessful_location_save_dialog_message )
            .setPositiveButton( R.string.auto_shutdown_dialog_session_ended_positive_button, ( dialog, which ) ->
            {
            })
            .create();
    }
}
