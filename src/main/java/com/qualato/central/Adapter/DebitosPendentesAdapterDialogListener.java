/*
 * Turns both buttons of the stored AlertDialog to one accent color as the dialog appears, so it
 * must be set as that dialog's show listener before show is called.
 */
package com.qualato.central.Adapter;

import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

class DebitosPendentesAdapterDialogListener implements  DialogInterface.OnShowListener {

    final DebitosPendentesAdapter adapter;
    final AlertDialog alertDialog;
    final String colorAccent;

    DebitosPendentesAdapterDialogListener(final DebitosPendentesAdapter adapter, final AlertDialog alertDialog, final String colorAccent) {
        this.adapter = adapter;
        this.alertDialog = alertDialog;
        this.colorAccent = colorAccent;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The buttons exist only after the dialog is shown, and parseColor throws
        // IllegalArgumentException if colorAccent is not a valid color string.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(Color.parseColor(colorAccent));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(Color.parseColor(colorAccent));
    }
}
