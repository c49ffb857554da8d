/*
 * Request kinds: GET and DOWNLOAD send a query, POST a form, POSTFILE multipart.
 */
package com.solmelio.gansu.common.http.request.core;

public enum HttpMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
