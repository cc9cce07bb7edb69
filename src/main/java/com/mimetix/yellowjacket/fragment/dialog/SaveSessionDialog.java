/*
 * Asks the user to confirm saving the session, with a "do not show again" checkbox in an inflated
 * layout. The Save button passes the checkbox state to the listener set through setClickCallback.
 * Cancel has no handler and only closes the dialog.
 */
package com.mimetix.yellowjacket.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.mimetix.yellowjacket.R;

/**
 *
 * Shows a dialog asking the user to confirm saving the session
 *
 */
public class SaveSessionDialog extends DialogFragment
{
    private SaveSessionDialogClickListener callback;
    /**
     * Read inside the Save handler so the listener receives the state at click time.
     */
    private CheckBox doNotShowAgain;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // No parent is passed because setView supplies the dialog as the container.
        View view = inflater.inflate(R.layout.dialog_save_session, null);
        builder.setView(view);
        doNotShowAgain = (CheckBox) view.findViewById(R.id.save_session_dialog_do_not_show_checkbox);

        builder.setTitle(R.string.save_session_dialog_title)
            .setPositiveButton(R.string.pressure_readings_screen_save_button, (dialog, which) -> {
                // user clicked save button
                if(callback == null)
                {
                    // Without a listener, Save only closes the dialog and the checkbox state is
                    // lost.
                    return;
                }
                callback.onClickSaveOk(doNotShowAgain.isChecked());
            })
            .setNegativeButton(R.string.cancel_button_text, null);

        return builder.create();
    }

    /**
     * The sole assignment of the listener; it must happen before Save is pressed.
     */
    public void setClickCallback(SaveSessionDialogClickListener listener)
    {
        this.callback = listener;
    }

    public interface SaveSessionDialogClickListener
    {
        void onClickSaveOk(boolean doNotShowAgainIsChecked);
    }
}
