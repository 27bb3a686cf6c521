/*
 * Recolors both buttons of the given AlertDialog with the accent color as soon as the dialog is
 * displayed, since the buttons only exist after show. The accent string must be in a form
 * Color.parseColor accepts.
 */
package com.qualato.central;

import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

class DetalheDebitosPendentesDoisActivityOnShowListener implements DialogInterface.OnShowListener {

    final DetalheDebitosPendentesDoisActivity activity;
    final AlertDialog alertDialog;
    final String colorAccent;

    DetalheDebitosPendentesDoisActivityOnShowListener(final DetalheDebitosPendentesDoisActivity activity, final AlertDialog alertDialog, final String colorAccent){
        this.activity = activity;
        this.alertDialog = alertDialog;
        this.colorAccent = colorAccent;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Positive and negative buttons receive the same parsed accent color.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(colorAccent));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor(colorAccent));
    }
}
