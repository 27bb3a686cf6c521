package com.qualato.central;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in: the login screen is not part of this code; its dialog listener colours {@link #alert}.
 */
public class LoginActivity extends BaseActivity {

    AlertDialog alert;
}
