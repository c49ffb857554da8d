/*
 * Writes error messages to the Android log under the tag gansu.
 */
package com.solmelio.gansu.common.utils;

import android.util.Log;

public class Logger {

    public static void error(String message) {
        Log.e("gansu", message);
    }
}
