/*
 * Tints both buttons of the given AlertDialog with the accent color when it appears, because the
 * buttons only exist once the dialog is shown.
 */
package com.qualato.central;

import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

class EmailsBoletoActivityOnShowListener implements DialogInterface.OnShowListener {

    final EmailsBoletoActivity activity;
    final AlertDialog dialog;
    final String colorAccent;

    EmailsBoletoActivityOnShowListener(final EmailsBoletoActivity activity, final AlertDialog dialog,  final String colorAccent){
        this.activity = activity;
        this.dialog =  dialog;
        this.colorAccent = colorAccent;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The color string is parsed on every show, so it must stay a valid Color.parseColor
        // value.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(colorAccent));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor(colorAccent));
    }
}
