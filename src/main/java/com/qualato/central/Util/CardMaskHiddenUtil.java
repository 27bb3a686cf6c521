package com.qualato.central.Util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a card number in groups of four, with every character but the last four hidden as '*'.
 */
public class CardMaskHiddenUtil {

    public static TextWatcher insert(final EditText editText) {
        return new TextWatcher() {
            private boolean isUpdating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Replacing the text calls this again; that second call must not mask anew.
                if (isUpdating) return;

                String numero = s.toString().replace(" ", "");
                StringBuilder mascara = new StringBuilder();
                for (int i = 0; i < numero.length(); i++) {
                    if (i > 0 && i % 4 == 0) mascara.append(' ');
                    mascara.append(i < numero.length() - 4 ? '*' : numero.charAt(i));
                }

                isUpdating = true;
                s.replace(0, s.length(), mascara);
                isUpdating = false;
            }
        };
    }
}
