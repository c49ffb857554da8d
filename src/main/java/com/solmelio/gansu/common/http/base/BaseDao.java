/*
 * Base for data-access classes: keeps the Context and RequestConfig given at construction, and
 * neither can be replaced later.
 */
package com.solmelio.gansu.common.http.base;

import android.content.Context;

import com.solmelio.gansu.common.http.request.RequestConfig;

public class BaseDao {

    protected final Context context;
    protected final RequestConfig config;

    public BaseDao(Context context, RequestConfig config) {
        this.context = context;
        this.config = config;
    }
}
