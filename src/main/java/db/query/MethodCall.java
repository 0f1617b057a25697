/*
 * Base for a method call that is its own MethodResult; toString joins the method, the "sql"
 * argument and the "arguments" list with spaces.
 */
package db.query;

import java.util.List;

public abstract class MethodCall implements MethodResult {
    public abstract Object getArgument(String key);

    public abstract String getMethod();

    public abstract boolean hasTransactionId();

    public boolean isNoResult() {
        return Boolean.TRUE.equals(getArgument("noResult"));
    }

    @Override
    public final String toString() {
        return getMethod() + " " + (String) getArgument("sql") + " " + (List) getArgument("arguments");
    }
}
