/* Part of the backend stand-in (see Backend): the in-memory tables, seeded from backend/data/*.json. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> ids = new LinkedHashMap<>();

    /** Adds each table of a data file {"table": [rows…]} found on the class path; "{{host}}" becomes host. */
    synchronized void seed(String resource, String host) {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) return;
        String text;
        try {
            text = new String(Backend.readAll(in), StandardCharsets.UTF_8).replace("{{host}}", host);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            for (JsonElement row : e.getValue().getAsJsonArray()) table(e.getKey()).add(row.getAsJsonObject());
        }
    }

    /** The live rows of a table (created empty on first use). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A copy of the rows that match. */
    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) if (p.test(o)) out.add(o);
        return out;
    }

    /** The rows whose field, as a string, equals value. */
    public List<JsonObject> where(String table, String field, Object value) {
        return where(table, o -> eq(o, field, value));
    }

    public JsonObject first(String table, String field, Object value) {
        List<JsonObject> l = where(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds a row; when it has no idField yet, it gets the next number after the table's largest. */
    public synchronized JsonObject insert(String table, String idField, JsonObject row) {
        if (idField != null && (!row.has(idField) || row.get(idField).isJsonNull())) row.addProperty(idField, nextId(table, idField));
        table(table).add(row);
        return row;
    }

    public synchronized int nextId(String table, String idField) {
        int max = ids.getOrDefault(table + "." + idField, 0);
        for (JsonObject o : table(table)) {
            try {
                max = Math.max(max, o.get(idField).getAsInt());
            } catch (Exception ignored) {
            }
        }
        ids.put(table + "." + idField, max + 1);
        return max + 1;
    }

    /** Removes the rows whose field equals value; how many went. */
    public synchronized int remove(String table, String field, Object value) {
        int n = table(table).size();
        table(table).removeIf(o -> eq(o, field, value));
        return n - table(table).size();
    }

    public static boolean eq(JsonObject o, String field, Object value) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) return value == null;
        if (value == null) return false;
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        String v = String.valueOf(value);
        if (s.equals(v)) return true;
        try {
            return Double.parseDouble(s) == Double.parseDouble(v);
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }
}
