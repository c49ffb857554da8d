package com.solmelio.gansu.dao.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

/**
 * Maps raw JSON text that carries no success key. Null, empty or unparsable text gives a result
 * whose _success is false.
 */
public class ResponseParser {

    private static final Gson GSON = new Gson();

    public static VersionUpdateResult parseVersionUpdate(String json) {
        return parse(json, VersionUpdateResult.class);
    }

    public static SplashADResult parseSplashAd(String json) {
        return parse(json, SplashADResult.class);
    }

    private static <T extends CommonResponse> T parse(String json, Class<T> clazz) {
        try {
            T result = GSON.fromJson(json, clazz);
            if (result != null) {
                result.set_success(true);
                return result;
            }
        } catch (JsonParseException e) {
            // falls through to the failed result
        }
        return GSON.fromJson("{}", clazz);
    }
}
