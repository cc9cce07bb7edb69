/*
 * Shows the enthalpy graph instructions from an inflated layout with a "do not show again"
 * checkbox. The caller registers a listener through setClickCallback. When OK is tapped, the
 * listener gets the checkbox state, so the caller decides whether to stop showing the dialog.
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
 * Shows a dialog giving the user instructions for using the Enthalpy pressure-temperature graph
 *
 */
public class EnthalpyInstructionsDialog extends DialogFragment
{
    private EnthalpyInstructionsDialogClickListener callback;
    /**
     * Kept as a field so the OK handler can read the box's state at the moment of the click.
     */
    private CheckBox doNotShowAgain;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflated without a parent because the builder's setView attaches the view to the dialog.
        View view = inflater.inflate(R.layout.dialog_enthalpy_instructions, null);
        builder.setView(view);
        doNotShowAgain = (CheckBox) view.findViewById(R.id.enthalpy_instructions_dialog_do_not_show_checkbox);

        builder.setTitle("Enthalpy Graph Instructions")
            .setPositiveButton("OK", (dialog, which) -> {
                // user clicked OK button
                if(callback == null)
                {
                    // Without a listener, the checkbox choice is discarded and OK only closes the
                    // dialog.
                    return;
                }
                callback.onClickDontShowEnthalpyInstructionsAgain(doNotShowAgain.isChecked());
            });

        return builder.create();
    }

    /**
     * Call before the user taps OK; this setter is the only place the listener is assigned.
     */
    public void setClickCallback(EnthalpyInstructionsDialogClickListener listener)
    {
        this.callback = listener;
    }

    public interface EnthalpyInstructionsDialogClickListener
    {
        void onClickDontShowEnthalpyInstructionsAgain(boolean doNotShowAgainIsChecked);
    }
}
