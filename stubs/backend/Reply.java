/* Part of the backend stand-in (see Backend): the reply envelopes the app parses. */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the maps handlers return: the code/msg/data envelope (code 0 for success, 1 for failure)
 * and a page map sliced from a whole list, where a current below 1 becomes 1, a size below 1
 * becomes 10, and a page past the end gives empty records. It also makes raw byte replies and
 * Refused, an exception that carries an HTTP status.
 */
public final class Reply {
    private Reply() {
    }

    /** {"code":0,"msg":"success","data":data} */
    public static Map<String, Object> ok(Object data) {
        return envelope(0, "success", data);
    }

    /** {"code":0,"msg":msg,"data":data} */
    public static Map<String, Object> ok(String msg, Object data) {
        return envelope(0, msg, data);
    }

    /** {"code":1,"msg":msg,"data":null} */
    public static Map<String, Object> fail(String msg) {
        return envelope(1, msg, null);
    }

    public static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /** A page of records as the list screens read it: {records, total, size, current, pages}. */
    public static Map<String, Object> page(java.util.List<?> all, int current, int size) {
        if (current < 1) current = 1;
        if (size < 1) size = 10;
        int from = Math.min((current - 1) * size, all.size()), to = Math.min(from + size, all.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("records", all.subList(from, to));
        m.put("total", all.size());
        m.put("size", size);
        m.put("current", current);
        m.put("pages", (all.size() + size - 1) / size);
        return m;
    }

    public static Raw raw(int status, String type, byte[] body) {
        return new Raw(status, type, body);
    }

    public static Raw text(String type, String body) {
        return new Raw(200, type, body.getBytes(StandardCharsets.UTF_8));
    }

    public static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Thrown by a handler to answer with an HTTP error status and {"code":1,"msg":...}. */
    public static final class Refused extends RuntimeException {
        final int status;

        public Refused(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }
}
