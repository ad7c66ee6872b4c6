// A stand-in for the app's server, for tests and the start command: one call the app made.
package ixdalin.yface.server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class ApiRequest {

    /** The route, without the leading "/api/", for example "app/updates". */
    final String path;
    private final Headers headers;
    private final byte[] body;
    private final Gson gson;

    ApiRequest(String path, Headers headers, byte[] body, Gson gson) {
        this.path = path;
        this.headers = headers;
        this.body = body;
        this.gson = gson;
    }

    /** Null when the app did not send it. */
    String header(String name) {
        return headers.getFirst(name);
    }

    /** The JSON body read as the app's DTO; a missing or unreadable body is an error answer. */
    <T> T body(Class<T> type) throws ApiError {
        T value;
        try {
            value = gson.fromJson(new String(body, StandardCharsets.UTF_8), type);
        } catch (JsonParseException e) {
            throw new ApiError(400, "Unreadable request body for " + path + ": " + e.getMessage());
        }
        if (value == null)
            throw new ApiError(400, "Missing request body for " + path);
        return value;
    }

    /** The bytes of the named part of a multipart/form-data body, or null when there is none. */
    byte[] part(String name) throws ApiError {
        String type = header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0)
            throw new ApiError(400, "Not a multipart body for " + path);
        String delimiter = "\r\n--" + type.substring(at + "boundary=".length()).split(";")[0].replace("\"", "");
        // One char per byte, with the CRLF the first delimiter lacks: text index i is body index i - 2.
        String text = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
        for (int start = text.indexOf(delimiter), next; start >= 0; start = next) {
            next = text.indexOf(delimiter, start + delimiter.length());
            int headersEnd = text.indexOf("\r\n\r\n", start + delimiter.length());
            if (next < 0 || headersEnd < 0 || headersEnd > next)
                return null;
            if (text.substring(start, headersEnd).contains("name=\"" + name + "\""))
                return Arrays.copyOfRange(body, headersEnd + 2, next - 2);
        }
        return null;
    }
}
