/*
 * Base for JSON responses: a success flag read from the "success" key and an untyped data payload.
 */
package com.solmelio.gansu.common.base;

import com.google.gson.annotations.SerializedName;

public class CommonResponse {
    @SerializedName("success")
    public boolean _success;
    public Object data;

    public void set_success(boolean success) {
        _success = success;
    }
}
