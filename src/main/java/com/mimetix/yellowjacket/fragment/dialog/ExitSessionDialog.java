/*
 * Asks the user to confirm leaving a session. A caller-supplied callback is told when Exit is
 * pressed. Cancel has no handler, so it only closes the dialog.
 */
package com.mimetix.yellowjacket.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.mimetix.yellowjacket.R;

public class ExitSessionDialog extends DialogFragment
{
    private ExitSessionDialogClickCallback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle( R.string.exit_session_dialog_title )
               .setMessage( R.string.exit_session_dialog_message )
               .setPositiveButton( R.string.exit_session_dialog_exit_button, (dialog, which) ->
               {
                   // A missing callback makes Exit just close the dialog.
                   if ( callback != null )
                        callback.onClickDialogExit();
               })
               .setNegativeButton( getString( R.string.cancel_button_text ), null );

        return builder.create();
    }

    /**
     * This setter is the only way a callback is assigned, so set it before the dialog is shown.
     */
    public void setCallback(ExitSessionDialogClickCallback callback)
    {
        this.callback = callback;
    }

    public interface ExitSessionDialogClickCallback
    {
        void onClickDialogExit();
    }
}
