// Stand-in for the Flutter host's method call, which only a Flutter app provides: the method's name
// (b) and its arguments (c), a Map, a JSONObject or null; i reads one argument by its key.
package v4;

import java.util.Map;

import org.json.JSONObject;

public class c_2 {
    public final String b;
    public final Object c;

    public c_2(String method, Object arguments) {
        this.b = method;
        this.c = arguments;
    }

    public Object i(String key) {
        if (c == null) {
            return null;
        }
        if (c instanceof Map) {
            return ((Map) c).get(key);
        }
        if (c instanceof JSONObject) {
            return ((JSONObject) c).opt(key);
        }
        throw new ClassCastException();
    }
}
