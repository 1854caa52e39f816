package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request as the handlers see it: path parameters, query, headers, the JSON body (or the
 * first file of a multipart body) and the session its access token opened.
 */
final class Call {

    final HttpExchange exchange;
    final Map<String, String> path = new HashMap<>();
    final Map<String, String> query = new HashMap<>();
    final byte[] raw;
    Store.Session session;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null)
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                else if (!pair.isEmpty())
                    query.put(decode(pair), "");
            }
        raw = readAll(exchange.getRequestBody());
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    String language() {
        String language = header("X-Ego-Language");
        return language == null ? "en" : language;
    }

    String param(String name) {
        return path.get(name);
    }

    /** The body as a JSON object (an empty object when there is no body). */
    JsonObject json() {
        if (raw.length == 0)
            return new JsonObject();
        try {
            JsonElement element = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (element.isJsonObject())
                return element.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // falls through to the error below
        }
        throw new ApiError(400, "The body is not a JSON object");
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Double number(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull())
            return null;
        try {
            return e.getAsDouble();
        } catch (RuntimeException notANumber) {
            throw new ApiError(400, key + " is not a number");
        }
    }

    static boolean flag(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** {"location": {"coordinates": [lat, lng]}} of the body, or null. */
    static double[] location(JsonObject body) {
        JsonElement location = body.get("location");
        if (location == null || !location.isJsonObject())
            return null;
        JsonElement coordinates = location.getAsJsonObject().get("coordinates");
        if (coordinates == null || !coordinates.isJsonArray() || coordinates.getAsJsonArray().size() != 2)
            throw new ApiError(400, "location.coordinates must be [lat, lng]");
        return new double[]{coordinates.getAsJsonArray().get(0).getAsDouble(),
                coordinates.getAsJsonArray().get(1).getAsDouble()};
    }

    /** The first part of a multipart/form-data body: its field name, type and bytes. */
    Store.StoredFile file() {
        String type = header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0)
            throw new ApiError(400, "A multipart/form-data body is expected");
        String boundary = type.substring(at + "boundary=".length()).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, delimiter, 0);
        if (start < 0)
            throw new ApiError(400, "The multipart body has no part");
        int headersStart = start + delimiter.length + 2;
        int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
        int end = indexOf(raw, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd);
        if (headersEnd < 0 || end < 0)
            throw new ApiError(400, "The multipart body is cut short");
        String headers = new String(raw, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
        Store.StoredFile file = new Store.StoredFile();
        file.contentType = "application/octet-stream";
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-type:"))
                file.contentType = line.substring("content-type:".length()).trim();
            int name = lower.indexOf(" name=\"");
            if (lower.startsWith("content-disposition:") && name >= 0)
                file.field = line.substring(name + 7, line.indexOf('"', name + 7));
        }
        int contentStart = headersEnd + 4;
        file.bytes = java.util.Arrays.copyOfRange(raw, contentStart, end);
        if (file.bytes.length == 0)
            throw new ApiError(400, "The file is empty");
        return file;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
