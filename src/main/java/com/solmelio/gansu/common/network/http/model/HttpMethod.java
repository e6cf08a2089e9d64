/*
 * HttpRequest sends POST as a form, POSTFILE as multipart, and the rest as GET.
 */
package com.solmelio.gansu.common.network.http.model;

public enum HttpMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
