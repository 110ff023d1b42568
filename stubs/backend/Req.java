/* Part of the backend stand-in (see Backend): one request, its parameters and its user. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class Req {
    public final Backend backend;
    public final String method, path, body;
    /** What follows a prefix route's path. */
    public String rest = "";
    public final Map<String, String> query;
    private final HttpExchange ex;
    private JsonObject json;
    private Map<String, String> form;

    Req(Backend backend, HttpExchange ex, String path, byte[] body) {
        this.backend = backend;
        this.ex = ex;
        this.method = ex.getRequestMethod();
        this.path = path;
        this.body = new String(body, StandardCharsets.UTF_8);
        this.query = Backend.parseQuery(ex.getRequestURI().getRawQuery());
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The JSON body (an empty object when the body is not a JSON object). */
    public JsonObject json() {
        if (json == null) {
            try {
                JsonElement e = JsonParser.parseString(body);
                json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (Exception e) {
                json = new JsonObject();
            }
        }
        return json;
    }

    /** A parameter from the query, the JSON body or a form body, in that order; null if none. */
    public String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        JsonElement e = json().get(name);
        if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        if (form == null) form = body.contains("=") && !body.trim().startsWith("{") ? Backend.parseQuery(body) : Map.of();
        return form.get(name);
    }

    public int intParam(String name, int dflt) {
        String v = param(name);
        if (v == null || v.isEmpty()) return dflt;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public double doubleParam(String name, double dflt) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? dflt : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The token of the Authorization header: "Bearer x", "Bearerx" or a bare token. */
    public String token() {
        String a = header("Authorization");
        if (a == null) return null;
        a = a.trim();
        if (a.startsWith("Basic")) return null;
        if (a.startsWith("Bearer")) a = a.substring(6).trim();
        return a.isEmpty() || a.equals("null") ? null : a;
    }

    /** The signed-in user (a row of the "users" table), or null. */
    public JsonObject user() {
        String t = token();
        return t == null ? null : backend.store.first("users", "access_token", t);
    }

    /** The signed-in user; refuses the request with 401 when there is none. */
    public JsonObject requireUser() {
        JsonObject u = user();
        if (u == null) throw new Reply.Refused(401, "用户未登录");
        return u;
    }
}
