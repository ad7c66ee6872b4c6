// A stand-in for the app's server, for tests and the start command: one call the app made.
package ixdalin.yface.server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;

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
}
