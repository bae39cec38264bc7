// Part of the stand-in for the developer console's servers (see StandInServer): one received
// request, with its query, headers and body decoded, and the answer forms the handlers give.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

final class Call {
    final String method;
    final String path;
    final Map<String, List<String>> query;
    final Headers headers;
    final byte[] body;

    Call(String method, String path, String rawQuery, Headers headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.query = decodePairs(rawQuery);
        this.headers = headers;
        this.body = unzipIfNeeded(body);
    }

    /** First value of a query parameter, or "" when absent. */
    String param(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    /** All values of a query parameter, in order. */
    List<String> params(String name) {
        List<String> values = query.get(name);
        return values == null ? Collections.emptyList() : values;
    }

    /** A header, or "" when absent. */
    String header(String name) {
        String value = headers.getFirst(name);
        return value == null ? "" : value.trim();
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as JSON; a missing or broken body fails with a 400 answer. */
    JsonElement json() throws Fail {
        String text = text().trim();
        if (text.isEmpty()) {
            throw Fail.badRequest("request body is empty");
        }
        try {
            return JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw Fail.badRequest("request body is not JSON");
        }
    }

    /** The body as form fields (a=b&c=d, URL-decoded). */
    Map<String, String> form() {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : decodePairs(text()).entrySet()) {
            fields.put(entry.getKey(), entry.getValue().get(0));
        }
        return fields;
    }

    static Map<String, List<String>> decodePairs(String raw) {
        Map<String, List<String>> pairs = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return pairs;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = decode(eq < 0 ? part : part.substring(0, eq));
            String value = eq < 0 ? "" : decode(part.substring(eq + 1));
            pairs.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return pairs;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /** Bodies announced as gzip are sent plain by some requests: only real gzip data is unzipped. */
    private static byte[] unzipIfNeeded(byte[] data) {
        if (data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) {
            return data;
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return in.readAllBytes();
        } catch (IOException e) {
            return data;
        }
    }

    /** An answer: status, content type and body. */
    record Reply(int status, String contentType, byte[] body) {
        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json;charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        /**
         * A file as the data gives it (the "files" of data.json): its "content" as text, else
         * content of its "type" made to measure: a black image of "width" x "height" (a PNG padded
         * to "size" bytes with a private chunk), or "duration" ms of silent MP3 frames (MPEG-1
         * layer III, 32 kbit/s, 32 kHz, mono: 144 bytes each, 36 ms each).
         */
        static Reply file(JsonObject file) {
            String type = file.get("type").getAsString();
            if (file.has("content")) {
                return new Reply(200, type, file.get("content").getAsString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (type.startsWith("image/")) {
                try {
                    ImageIO.write(new BufferedImage(file.get("width").getAsInt(), file.get("height").getAsInt(),
                        BufferedImage.TYPE_INT_RGB), type.substring("image/".length()), out);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                byte[] image = out.toByteArray();
                int pad = file.has("size") ? file.get("size").getAsInt() - image.length - 12 : -1;
                if (!type.equals("image/png") || pad < 0) {
                    return new Reply(200, type, image);
                }
                // the chunk goes before IEND, the last 12 bytes
                ByteBuffer chunk = ByteBuffer.allocate(12 + pad).putInt(pad).put("fiLl".getBytes(StandardCharsets.US_ASCII));
                CRC32 crc = new CRC32();
                crc.update(chunk.array(), 4, 4 + pad);
                chunk.position(8 + pad);
                chunk.putInt((int) crc.getValue());
                out.reset();
                out.write(image, 0, image.length - 12);
                out.write(chunk.array(), 0, chunk.capacity());
                out.write(image, image.length - 12, 12);
            } else if (type.equals("audio/mpeg")) {
                byte[] frame = new byte[144];
                frame[0] = (byte) 0xff;
                frame[1] = (byte) 0xfb;
                frame[2] = (byte) 0x18;
                frame[3] = (byte) 0xc0;
                for (long i = 0; i < file.get("duration").getAsLong() / 36; i++) {
                    out.write(frame, 0, frame.length);
                }
            }
            return new Reply(200, type, out.toByteArray());
        }

        static Reply html(String title) {
            String safe = title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + safe + "</title></head>"
                + "<body><h1>" + safe + "</h1></body></html>";
            return new Reply(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Ends a handler early with an error answer. */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;

        final transient Reply reply;

        Fail(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }

        static Fail badRequest(String message) {
            return new Fail(Reply.json(400, Console.ret(Console.CODE_BAD_REQUEST, message)));
        }
    }
}
