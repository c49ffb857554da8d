/*
 * Sends one HTTP request per call to a URL fixed at construction and returns a Gson-parsed
 * CommonResponse subclass, raw text or a saved file. All calls go through open, which encodes the
 * map as a query, a urlencoded form or multipart parts and writes any body at once; read then
 * requires status 200. The path given to open is appended to the fixed URL, so requestWithParams
 * always targets that URL itself.
 */
package com.solmelio.gansu.common.http.request;

import com.google.gson.Gson;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.download.task.listener.ProgressCallback;
import com.solmelio.gansu.common.http.request.core.HttpMethod;
import com.solmelio.gansu.common.http.request.core.RequestParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.Objects;

import static java.nio.charset.StandardCharsets.UTF_8;

// GET sends the map as a query, POST as a form, POSTFILE as multipart with the File params.
public class RequestBuilder {

    private static final Gson GSON = new Gson();
    private static final String BOUNDARY = "FormBoundary";

    private final String url;

    public RequestBuilder(String path, RequestConfig config) {
        // Resolved once; e.g. base "x/" and path "a" make every call of this builder target "x/a"
        // plus any suffix.
        url = config.getUrl(path);
    }

    public RequestParam createParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    public <T extends CommonResponse> T request(Class<T> clazz, HttpMethod method, Map<String, Object> map) {
        return requestWithParams(clazz, method, map);
    }

    // Never null: a failed request or an empty reply gives _success false.
    public <T extends CommonResponse> T requestWithParams(Class<T> clazz, HttpMethod method, Map<String, Object> map, RequestParam... params) {
        try {
            // requireNonNull turns Gson's null for an empty body into an exception, so that case
            // also ends in the catch.
            return Objects.requireNonNull(GSON.fromJson(read(open("", method, map, params)), clazz));
        } catch (Exception e) {
            // Gson on {} leaves every field at its default: _success false, references null,
            // numbers 0.
            return GSON.fromJson("{}", clazz);
        }
    }

    public String requestString(String path, HttpMethod method) {
        try {
            return read(open(path, method, null));
        } catch (IOException e) {
            return null;
        }
    }

    // Saves the reply to the file param: 0 on status 200, else the status and no file.
    public int execute(String path, HttpMethod method, RequestParam... params) throws IOException {
        HttpURLConnection connection = open(path, method, null);
        // Checked first, so a non-200 status creates no file and sends no progress.
        if (connection.getResponseCode() != 200) {
            return connection.getResponseCode();
        }
        // params[0] must hold the target File and params[1] a ProgressCallback or null; with fewer
        // params this line throws.
        ProgressCallback callback = params[1].value != null ? (ProgressCallback) params[1].value : (current, total, done) -> { };
        long current = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream((File) params[0].value)) {
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
                current += count;
                // The content length is -1 when the reply gives none.
                callback.onProgress(current, connection.getContentLengthLong(), false);
            }
        }
        // Sent once after both streams close, also for an empty body, where it reports (0, total,
        // true).
        callback.onProgress(current, connection.getContentLengthLong(), true);
        return 0;
    }

    private HttpURLConnection open(String path, HttpMethod method, Map<String, Object> map, RequestParam... params) throws IOException {
        boolean multipart = method == HttpMethod.POSTFILE;
        StringBuilder values = new StringBuilder();
        // A null map counts as empty and null values are skipped, so a null siteId is never sent.
        for (Map.Entry<String, Object> entry : map == null ? Map.<String, Object>of().entrySet() : map.entrySet()) {
            if (entry.getValue() != null) {
                // Multipart makes each field its own part holding the raw toString; otherwise
                // pairs are URL-encoded and joined by &, e.g. page=2&size=1, in map order.
                values.append(multipart ? part(entry.getKey(), null) + entry.getValue() + "\r\n"
                        : (values.length() > 0 ? "&" : "") + URLEncoder.encode(entry.getKey(), UTF_8) + "="
                        + URLEncoder.encode(entry.getValue().toString(), UTF_8));
            }
        }
        if (method == HttpMethod.GET || method == HttpMethod.DOWNLOAD) {
            return (HttpURLConnection) new URL(url + path + (values.length() > 0 ? "?" + values : "")).openConnection();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
        // With no method set, asking for output makes HttpURLConnection send POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + BOUNDARY : "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(values.toString().getBytes(UTF_8));
            // Only File values in multipart mode are written; all other params are dropped.
            for (RequestParam param : params) {
                if (multipart && param.value instanceof File) {
                    out.write(part(param.name, ((File) param.value).getName()).getBytes(UTF_8));
                    Files.copy(((File) param.value).toPath(), out);
                    out.write("\r\n".getBytes(UTF_8));
                }
            }
            out.write((multipart ? "--" + BOUNDARY + "--\r\n" : "").getBytes(UTF_8));
        }
        return connection;
    }

    /**
     * e.g. part("file", "a.png") gives --FormBoundary, CRLF, Content-Disposition: form-data;
     * name="file"; filename="a.png", then a blank line.
     */
    private static String part(String name, String fileName) {
        return "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name
                + (fileName == null ? "" : "\"; filename=\"" + fileName) + "\"\r\n\r\n";
    }

    private static String read(HttpURLConnection connection) throws IOException {
        // Any status but 200, 204 included, becomes an IOException carrying the code.
        if (connection.getResponseCode() != 200) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }
}
