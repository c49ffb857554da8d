/*
 * Same shape as VersionUpdateParams: a URL held outside the map, plus siteId.
 */
package com.solmelio.gansu.dao.model.params.main;

public class RequestSplashADParam extends VersionUpdateParams {

    public RequestSplashADParam(String jsonUrl) {
        super(jsonUrl);
    }
}
