/*
 * Tints the positive and negative buttons of the given AlertDialog with the accent color when the
 * dialog appears. Buttons are only created at show time, which is why this runs as an
 * OnShowListener.
 */
package com.qualato.central;

import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

class CartaoFormaPagamentoActivityOnShowListener implements DialogInterface.OnShowListener {

    final CartaoFormaPagamentoActivity activity;
    final AlertDialog dialog;
    final String colorAccent;

    CartaoFormaPagamentoActivityOnShowListener(final CartaoFormaPagamentoActivity activity, final AlertDialog dialog,  final String colorAccent){
        this.activity = activity;
        this.dialog =  dialog;
        this.colorAccent = colorAccent;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The accent must be parseable by Color.parseColor, for example "#1A2B3C"; both buttons
        // get the same color.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(colorAccent));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor(colorAccent));
    }
}
