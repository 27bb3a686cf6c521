/*
 * Colors only the positive button of the login screen's alert with the primary color when it is
 * shown.
 */
package com.qualato.central;

import android.content.DialogInterface;
import android.graphics.Color;

class LoginActivityOnShowListener implements DialogInterface.OnShowListener{

    final LoginActivity activity;
    final String colorPrimary;

    LoginActivityOnShowListener(final LoginActivity activity, final String colorPrimary){
        this.activity = activity;
        this.colorPrimary = colorPrimary;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Reads the dialog through activity.alert, so that field must be assigned before the
        // dialog shows.
        activity.alert.getButton(
                DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor(colorPrimary));
    }
}
