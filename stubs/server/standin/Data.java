/*
 * Merges the top-level keys of every .json file in the data folder into one map, a file read later
 * overwriting an equal key; list and map give a fresh empty container for a missing key.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Part of the stand-in server: the read-only content, every top-level key of every data/*.json file. */
final class Data {
    final Map<String, Object> all = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    static Data load() {
        File dir = new File(System.getProperty("standin.data", "stubs/server/data"));
        if (!dir.isDirectory()) dir = new File("../stubs/server/data");
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) throw new IllegalStateException("no data dir " + dir.getAbsolutePath() + " (set -Dstandin.data)");
        Data d = new Data();
        try {
            for (File f : files)
                d.all.putAll((Map<String, Object>) Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return d;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) {
        Object v = all.get(key);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> map(String key) {
        Object v = all.get(key);
        return v == null ? new LinkedHashMap<>() : (Map<String, Object>) v;
    }

    /** The rows of key whose field equals value (compared as text). */
    List<Map<String, Object>> where(String key, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list(key))
            if (String.valueOf(value).equals(Api.str(m.get(field)))) out.add(m);
        return out;
    }
}
