// A stand-in for the app's server, for tests and the start command: one call the app made.
package ixdalin.yface.server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        for (Part part : parts()) {
            if (name.equals(part.name))
                return part.bytes;
        }
        throw new ApiError(400, "Missing part " + name + " for " + path);
    }

    boolean isMultipart() {
        String type = header("Content-Type");
        return type != null && type.startsWith("multipart/form-data");
    }

    /** The parts of a multipart/form-data body, in order; an unreadable body is an error answer. */
    List<Part> parts() throws ApiError {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(header("Content-Type")));
        if (!boundary.find())
            throw new ApiError(400, "No multipart boundary for " + path);
        // ISO-8859-1 keeps one char per byte, so indexes in the text are indexes in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.group(1);
        List<Part> parts = new ArrayList<>();
        int start = text.indexOf(delimiter);
        while (start >= 0 && !text.startsWith("--", start + delimiter.length())) {
            int headersStart = start + delimiter.length() + 2;
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0)
                throw new ApiError(400, "Unreadable multipart body for " + path);
            String headers = text.substring(headersStart, headersEnd);
            parts.add(new Part(headerParameter(headers, "name"), headerParameter(headers, "filename"),
                    Arrays.copyOfRange(body, headersEnd + 4, next)));
            start = next + 2;
        }
        return parts;
    }

    private static String headerParameter(String headers, String name) {
        Matcher matcher = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** One part of a multipart body; fileName is null for a plain field. */
    static final class Part {
        final String name;
        final String fileName;
        final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** Whether the app sent a body at all (a call without one sends none). */
    boolean hasBody() {
        return body.length > 0;
    }
}
