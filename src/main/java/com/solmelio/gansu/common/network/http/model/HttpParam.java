/*
 * Immutable name-value pair; HttpRequest reads the names "file" and "callback" in execute, and
 * File values in multipart uploads.
 */
package com.solmelio.gansu.common.network.http.model;

public class HttpParam {
    private final String name;
    private final Object value;

    public HttpParam(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
