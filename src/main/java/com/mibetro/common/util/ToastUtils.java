/*
 * Shows long toasts through one reused Toast, so a new message replaces the text rather than
 * queuing another toast; AppContext.init must come first.
 */
package com.mibetro.common.util;

import android.widget.Toast;

public class ToastUtils {
    private static Toast toast = null;

    public static void showToast(String msg) {
        if(null == toast) {
            toast = Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_LONG);
        } else {
            toast.setText(msg);
        }

        toast.show();
    }
}
