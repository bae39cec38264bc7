// Part of the stand-in for the developer console's servers (see StandInServer): finds and reads
// the data file. Looked up in this order: the file named by the system property
// "agc.server.data", the class-path resource server/data.json, then stubs/server/data.json below
// the working directory.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

final class DataFile {
    static final String DATA_PROPERTY = "agc.server.data";

    private DataFile() {
    }

    static JsonObject load() throws IOException {
        String named = System.getProperty(DATA_PROPERTY);
        if (named != null && !named.trim().isEmpty()) {
            return read(Paths.get(named.trim()));
        }
        InputStream resource = DataFile.class.getResourceAsStream("/server/data.json");
        if (resource != null) {
            try (Reader reader = new InputStreamReader(resource, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        }
        Path beside = Paths.get("stubs", "server", "data.json");
        if (Files.isRegularFile(beside)) {
            return read(beside);
        }
        throw new IOException("data.json not found: set -D" + DATA_PROPERTY + "=<path>");
    }

    private static JsonObject read(Path path) throws IOException {
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
