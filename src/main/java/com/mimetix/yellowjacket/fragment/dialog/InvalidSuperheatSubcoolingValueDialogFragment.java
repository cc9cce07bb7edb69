/*
 * Tells the user a superheat or subcooling entry was invalid, offering one button that closes the
 * alert and reports nothing back.
 */
package com.mimetix.yellowjacket.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.mimetix.yellowjacket.R;

public class InvalidSuperheatSubcoolingValueDialogFragment extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {

        return new AlertDialog.Builder( getActivity() )
            .setTitle( R.string.invalid_input_dialog_title )
            .setMessage( R.string.invalid_input_dialog_message )
            .setPositiveButton( R.string.auto_shutdown_dialog_session_ended_positive_button, ( dialog, which ) ->
            {
                // Closes the alert; no result is passed anywhere.
                dialog.dismiss();
            })
            .create();
    }
}
