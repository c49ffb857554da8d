/*
 * Base of request parameter sets: a mutable field map seeded with the site id.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import com.solmelio.gansu.dao.config.AppSettings;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {

    private final Map<String, Object> map = new HashMap<>();

    public CommonParams() {
        // Copied at construction, so a later setSiteId leaves existing params unchanged; a null id
        // is kept as a null entry.
        map.put("siteId", AppSettings.getSiteId());
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
