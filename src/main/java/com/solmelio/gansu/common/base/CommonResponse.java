/*
 * Base reply type: Gson fills _success from the JSON key success, and it stays false when absent.
 */
package com.solmelio.gansu.common.base;

import com.google.gson.annotations.SerializedName;

public class CommonResponse {

    @SerializedName("success")
    public boolean _success;

    public void set_success(boolean success) {
        _success = success;
    }
}
