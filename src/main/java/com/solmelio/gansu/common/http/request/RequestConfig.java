/*
 * Resolves request paths to full URLs against a base URL fixed at construction.
 */
package com.solmelio.gansu.common.http.request;

// Relative paths and portal URLs go to the base URL; other URLs stay as given.
public class RequestConfig {

    private static final String PORTAL_HOST = "https://api.portal.example/";

    private final String baseUrl;

    public RequestConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getUrl(String path) {
        // The base and path are joined with no separator, so the base must end in a slash; e.g.
        // base "x/" and path "a" give "x/a".
        return path.contains("://") ? path.replace(PORTAL_HOST, baseUrl) : baseUrl + path;
    }
}
