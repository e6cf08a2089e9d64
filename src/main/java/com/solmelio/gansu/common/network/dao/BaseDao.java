/*
 * Base for data-access classes; it keeps the HttpConfig it is built with and does not store the
 * Context.
 */
package com.solmelio.gansu.common.network.dao;

import android.content.Context;

import com.solmelio.gansu.common.network.http.HttpConfig;

public class BaseDao {
    protected HttpConfig config;

    public BaseDao(Context context, HttpConfig config) {
        this.config = config;
    }
}
