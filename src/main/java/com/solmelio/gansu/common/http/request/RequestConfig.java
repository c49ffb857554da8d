package com.solmelio.gansu.common.http.request;

/**
 * Points every request at one server. A relative path is appended to the base URL, a full URL on
 * the portal host gets that host replaced by it, and any other full URL is used as given.
 */
public class RequestConfig {

    private static final String PORTAL_HOST = "https://api.portal.example/";

    private final String baseUrl;

    public RequestConfig(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public String getUrl(String path) {
        if (path.startsWith(PORTAL_HOST)) {
            return baseUrl + path.substring(PORTAL_HOST.length());
        }
        return path.contains("://") ? path : baseUrl + path;
    }
}
