/*
 * Turns JSON text fetched elsewhere into version or splash replies through one shared Gson, and
 * never returns null.
 */
package com.solmelio.gansu.dao.parser;

import com.google.gson.Gson;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

public class ResponseParser {

    private static final Gson GSON = new Gson();

    public static VersionUpdateResult parseVersionUpdate(String json) {
        return parse(json, VersionUpdateResult.class);
    }

    public static SplashADResult parseSplashAd(String json) {
        return parse(json, SplashADResult.class);
    }

    // Null, empty or unparsable JSON gives _success false.
    private static <T extends CommonResponse> T parse(String json, Class<T> clazz) {
        try {
            // Gson returns null for null or empty text, so the next line throws a
            // NullPointerException into the catch.
            T result = GSON.fromJson(json, clazz);
            // Forced to true for any parsed object, even when the JSON had success false.
            result.set_success(true);
            return result;
        } catch (RuntimeException e) {
            return GSON.fromJson("{}", clazz);
        }
    }
}
