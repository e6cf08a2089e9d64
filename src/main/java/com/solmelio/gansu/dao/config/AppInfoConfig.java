/*
 * Process-wide holder of one HttpConfig, created eagerly. The config is null until setConfig is
 * called, and the tests set it before any use.
 */
package com.solmelio.gansu.dao.config;

import com.solmelio.gansu.common.network.http.HttpConfig;

public class AppInfoConfig {
    private static final AppInfoConfig INSTANCE = new AppInfoConfig();
    private HttpConfig config;

    public static AppInfoConfig getInstance() {
        return INSTANCE;
    }

    public HttpConfig getConfig() {
        return config;
    }

    public void setConfig(HttpConfig config) {
        this.config = config;
    }
}
