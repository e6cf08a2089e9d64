/*
 * Parses raw JSON into a fresh result object, keeps the whole tree as untyped data, and sets
 * success to whether anything non-null came out.
 */
package com.solmelio.gansu.dao.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

public class ResponseParser {
    public static VersionUpdateResult parseVersionUpdate(String json) {
        return parse(json, new VersionUpdateResult());
    }

    public static SplashADResult parseSplashAd(String json) {
        return parse(json, new SplashADResult());
    }

    private static <T extends CommonResponse> T parse(String json, T result) {
        try {
            // Malformed JSON is caught and leaves data null, and Gson also returns null for an
            // empty string. Both end as failures, as MainDaoTest shows with "" and a cut-off
            // object.
            result.data = new Gson().fromJson(json, Object.class);
        } catch (JsonParseException malformed) {
        }
        result.set_success(result.data != null);
        return result;
    }
}
