// Stand-in for the news app's back end, which can't be had here: a MockWebServer dispatcher that
// serves the static files under its data folder and echoes every other request.
package backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class NewsBackEndDispatcher extends Dispatcher {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private final File data;

    public NewsBackEndDispatcher(File data) {
        this.data = data;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        try {
            HttpUrl url = request.getRequestUrl();
            File file = new File(data, url.encodedPath());
            if (file.isFile()) {
                return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
            }
            String type = String.valueOf(request.getHeader("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                String form = request.getBody().readUtf8();
                url = url.newBuilder().encodedQuery(form.isEmpty() ? null : form).build();
            }
            Map<String, Object> echo = new LinkedHashMap<>();
            echo.put("method", request.getMethod());
            for (String name : url.queryParameterNames()) {
                echo.put(name, url.queryParameter(name));
            }
            if (type.startsWith("multipart/")) {
                MultipartReader reader = new MultipartReader(request.getBody(), MediaType.get(type).parameter("boundary"));
                for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                    // A second match, inside filename, marks a file part.
                    Matcher name = NAME.matcher(part.headers().get("Content-Disposition"));
                    name.find();
                    String field = name.group(1);
                    echo.put(field, name.find() ? name.group(1) + " (" + part.body().readByteArray().length + " bytes)" : part.body().readUtf8());
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("success", true);
            answer.put("data", echo);
            return new MockResponse().setBody(new Gson().toJson(answer));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }
}
