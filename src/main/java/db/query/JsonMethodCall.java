/*
 * Wraps a call object of type c_2 as a MethodCall: the method name and arguments are read from
 * that object, and success and error results go, through ResultForwarder, to an l_2 built from
 * this call and the wrapped o_2.
 */
package db.query;

import fd.o_2;

import java.util.Map;

import org.json.JSONObject;

import v4.c_2;
import v4.l_2;

public final class JsonMethodCall extends ResultForwarder {
    public final c_2 call;
    public final l_2 resultAdapter;

    public JsonMethodCall(c_2 call, o_2 wrappedResult) {
        this.call = call;
        this.resultAdapter = new l_2(this, wrappedResult, 18);
    }

    @Override
    public final Object getArgument(String key) {
        return this.call.i(key);
    }

    @Override
    public final String getMethod() {
        return (String) this.call.b;
    }

    @Override
    public final boolean hasTransactionId() {
        Object obj = this.call.c;
        if (obj == null) {
            return false;
        }
        // A null c means there is no transaction id; a Map or JSONObject is checked for the
        // "transactionId" key, and any other type throws ClassCastException.
        if (!(obj instanceof Map)) {
            if (obj instanceof JSONObject) {
                return ((JSONObject) obj).has("transactionId");
            }
            throw new ClassCastException();
        }
        return ((Map) obj).containsKey("transactionId");
    }

    @Override
    public final MethodResult getResult() {
        return this.resultAdapter;
    }
}
