/*
 * Sets both the positive and negative buttons of the stored AlertDialog to the accent color each
 * time that dialog is shown, once its buttons exist.
 */
package com.qualato.central.Adapter;

import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

class FormaPagamentoDialogListener implements  DialogInterface.OnShowListener {

    final FormaPagamentoAdapter adapter;
    final AlertDialog dialog;
    final String colorAccent;

    FormaPagamentoDialogListener(final FormaPagamentoAdapter adapter, final AlertDialog dialog, final String colorAccent) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.colorAccent = colorAccent;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // this.dialog is the stored field; the dialog parameter of the same name is shadowed, and
        // an unparseable colorAccent makes parseColor throw.
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(Color.parseColor(colorAccent));
        this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(Color.parseColor(colorAccent));
    }
}
