/*
 * Backs a MethodCall with a plain argument map: the method is the map's "method" entry, each
 * argument is a map lookup, and results go to a BatchResult tied to this call. The noResult flag
 * comes from the constructor, not the map's "noResult" entry.
 */
package db.query;

import java.util.Map;

import p.BatchResult;

public final class MapMethodCall extends ResultForwarder {
    public final Map arguments;
    public final BatchResult resultAdapter = new BatchResult(this);
    public final boolean noResult;

    public MapMethodCall(Map arguments, boolean noResult) {
        this.arguments = arguments;
        this.noResult = noResult;
    }

    @Override
    public final Object getArgument(String key) {
        return this.arguments.get(key);
    }

    @Override
    public final String getMethod() {
        return (String) this.arguments.get("method");
    }

    @Override
    public final boolean isNoResult() {
        return this.noResult;
    }

    @Override
    public final boolean hasTransactionId() {
        return this.arguments.containsKey("transactionId");
    }

    @Override
    public final MethodResult getResult() {
        return this.resultAdapter;
    }
}
