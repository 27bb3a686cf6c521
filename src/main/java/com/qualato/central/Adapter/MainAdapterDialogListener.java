/*
 * Sets both the positive and negative buttons of the stored AlertDialog to the accent color when
 * the dialog shows, since they exist only then.
 */
package com.qualato.central.Adapter;

import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

class MainAdapterDialogListener implements  DialogInterface.OnShowListener {

    final MainAdapter adapter;
    final AlertDialog dialog;
    final String colorAccent;

    MainAdapterDialogListener(final MainAdapter adapter, final AlertDialog dialog, final String colorAccent) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.colorAccent = colorAccent;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The this prefix picks the stored AlertDialog over the parameter; parseColor throws
        // IllegalArgumentException on an invalid colorAccent string.
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(Color.parseColor(colorAccent));
        this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(Color.parseColor(colorAccent));
    }
}
