/*
 * Wraps one shared OkHttp client to send GET, form POST and multipart POST requests and to stream
 * a response into a file. Every public call goes through build, which joins the stored URL with a
 * path. build can also swap in the config's host URL, and it places params in the query, a form
 * body or multipart fields depending on the method. Errors are not thrown: request and
 * requestString give null, and execute gives the HTTP status code or -1.
 */
package com.solmelio.gansu.common.network.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.network.download.FileDownloader;
import com.solmelio.gansu.common.network.download.FileDownloader.Callbacks.DownloadListener;
import com.solmelio.gansu.common.network.http.model.HttpMethod;
import com.solmelio.gansu.common.network.http.model.HttpParam;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequest {
    /**
     * All instances share one client, so its connection pool and threads are reused across
     * requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    private final HttpConfig config;

    public HttpRequest(String url, HttpConfig config) {
        // A URL containing "://" is kept as is; any other is appended to the base URL, so a base
        // ending in a slash plus "json/a.json" becomes that base followed by json/a.json.
        this.url = url.contains("://") ? url : config.getBaseUrl() + url;
        this.config = config;
    }

    public HttpParam createParam(String name, Object value) {
        return new HttpParam(name, value);
    }

    /**
     * Sends to the stored URL with no extra path. A non-2xx status or an I/O error makes call
     * return null, and Gson maps a null string to null. Malformed JSON is caught and also gives
     * null.
     */
    public <T> T request(Class<T> cls, HttpMethod method, Map<String, ?> params, HttpParam... files) {
        try {
            return new Gson().fromJson(call("", method, params, files), cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String requestString(String path, HttpMethod method) {
        return call(path, method, null);
    }

    /**
     * Only params named "file" (the target File) and "callback" (a DownloadListener) are read, and
     * neither is put into the request itself.
     */
    public int execute(String path, HttpMethod method, HttpParam... params) {
        File file = null;
        DownloadListener listener = null;
        for (HttpParam param : params) {
            if ("file".equals(param.getName())) {
                file = (File) param.getValue();
            } else if ("callback".equals(param.getName())) {
                listener = (DownloadListener) param.getValue();
            }
        }
        // Returns the status code for a non-2xx answer, 0 once the body has been written, and -1
        // on an I/O error.
        try (Response response = CLIENT.newCall(build(path, method, null)).execute()) {
            if (!response.isSuccessful()) {
                return response.code();
            }
            // contentLength is -1 when the server sends no length, and that value is passed to the
            // listener unchanged as total.
            FileDownloader.download(response.body().byteStream(), response.body().contentLength(), file, listener);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    private String call(String path, HttpMethod method, Map<String, ?> params, HttpParam... files) {
        try (Response response = CLIENT.newCall(build(path, method, params, files)).execute()) {
            // The body must be read into a string here, because try-with-resources closes the
            // response and releases the connection on exit.
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }

    private Request build(String path, HttpMethod method, Map<String, ?> params, HttpParam... files) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, and this method does
        // not catch it.
        HttpUrl.Builder target = HttpUrl.get(url + path).newBuilder();
        // Only scheme, host and port are replaced. The path and query are kept, so a relative path
        // json/a.json reaches the host URL's server as /json/a.json.
        if (config.getHostUrl() != null) {
            HttpUrl host = HttpUrl.get(config.getHostUrl());
            target.scheme(host.scheme()).host(host.host()).port(host.port());
        }
        FormBody.Builder form = new FormBody.Builder();
        // FORM makes the body multipart/form-data; it is only attached for POSTFILE.
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                // String.valueOf turns an Integer 2 into "2" and a null value into the text
                // "null".
                String value = String.valueOf(param.getValue());
                if (method == HttpMethod.POST) {
                    form.add(param.getKey(), value);
                } else if (method == HttpMethod.POSTFILE) {
                    multipart.addFormDataPart(param.getKey(), value);
                } else {
                    target.addQueryParameter(param.getKey(), value);
                }
            }
        }
        // The builder defaults to GET when no post call follows, which covers GET and DOWNLOAD.
        Request.Builder request = new Request.Builder().url(target.build());
        if (method == HttpMethod.POST) {
            request.post(form.build());
        } else if (method == HttpMethod.POSTFILE) {
            for (HttpParam file : files) {
                File value = (File) file.getValue();
                // The param name becomes the field name and the file's own name becomes the
                // filename. The null media type sends the part without a Content-Type, and a value
                // that is not a File fails the cast.
                multipart.addFormDataPart(file.getName(), value.getName(), RequestBody.create(value, null));
            }
            request.post(multipart.build());
        }
        return request.build();
    }
}
