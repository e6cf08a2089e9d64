package com.solmelio.gansu.common.network.http;

public class HttpConfig {
    private String baseUrl;
    // When set, every request goes to this URL's scheme, host and port instead of its own.
    private String hostUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }
}
