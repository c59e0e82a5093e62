package com.zentatec.ngx.sdktools.util;

import android.content.Context;
import android.widget.Toast;

public class UiUtils {

    /**
     * Shows a short toast with the given string resource.
     */
    public static void showToast(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }
}
