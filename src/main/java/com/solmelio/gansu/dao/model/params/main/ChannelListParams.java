/*
 * Channel list request: code goes into the field map, while jsonPath is held outside it and is not
 * one of the fields.
 */
package com.solmelio.gansu.dao.model.params.main;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class ChannelListParams extends CommonParams {

    private final String jsonPath;

    public ChannelListParams(String jsonPath, String code) {
        this.jsonPath = jsonPath;
        getMap().put("code", code);
    }

    public String getJsonPath() {
        return jsonPath;
    }
}
