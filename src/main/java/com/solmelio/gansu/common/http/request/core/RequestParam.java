package com.solmelio.gansu.common.http.request.core;

/**
 * A named value sent beside the params map: a File to upload or save to, or a ProgressCallback.
 */
public class RequestParam {

    public final String name;
    public final Object value;

    public RequestParam(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
