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

    /** The bytes of the multipart form part with the given name; a missing part is an error answer. */
    byte[] part(String name) throws ApiError {
        String type = header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0)
            throw new ApiError(400, "Not a multipart body for " + path);
        String delimiter = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        // Latin-1 keeps one char per byte, so an index in the text is the same index in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (int start = text.indexOf(delimiter); start >= 0; ) {
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int end = text.indexOf("\r\n" + delimiter, start + delimiter.length());
            if (headersEnd < 0 || end < 0 || headersEnd > end)
                break;
            if (text.substring(start, headersEnd).contains("; name=\"" + name + "\""))
                return Arrays.copyOfRange(body, headersEnd + 4, end);
            start = end + 2;
        }
        throw new ApiError(400, "Missing part " + name + " for " + path);
    }

    /** Whether the app sent a body at all (a call without one sends none). */
    boolean hasBody() {
        return body.length > 0;
    }
}
