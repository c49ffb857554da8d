package com.solmelio.gansu.dao.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

// For JSON without a success key: null, empty or unparsable text gives _success false.
public class ResponseParser {

    private static final Gson GSON = new Gson();

    public static VersionUpdateResult parseVersionUpdate(String json) {
        return parse(json, VersionUpdateResult.class);
    }

    public static SplashADResult parseSplashAd(String json) {
        return parse(json, SplashADResult.class);
    }

    private static <T extends CommonResponse> T parse(String json, Class<T> clazz) {
        T result = null;
        try {
            result = GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            // stays null
        }
        if (result == null) {
            return GSON.fromJson("{}", clazz);
        }
        result.set_success(true);
        return result;
    }
}
