/*
 * Checks the two method-call wrappers. JsonMethodCall takes a method name with map or JSONObject
 * arguments and forwards success or error to an fd.o_2. MapMethodCall takes one map that also
 * holds the method name and keeps its answer in its own resultAdapter.
 */
package db.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqfliteOperationTest {
    @Test
    public void methodCallOperationForwardsItsAnswerToTheChannelResult() throws Exception {
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("sql", "SELECT name FROM users WHERE id = ?");
        arguments.put("arguments", Arrays.asList(4));
        arguments.put("transactionId", 1);
        fd.o_2 result = new fd.o_2();
        JsonMethodCall query = new JsonMethodCall(new v4.c_2("query", arguments), result);
        // toString gives the method, the sql and the arguments list in that order.
        assertEquals("query SELECT name FROM users WHERE id = ? [4]", query.toString());
        assertTrue(query.hasTransactionId());
        assertFalse(query.isNoResult());
        ArrayList<String> rows = new ArrayList<>(Arrays.asList("Ana"));
        query.success(rows);
        // The rows reach the result as the same list object, not a copy.
        assertSame(rows, result.value);
        assertNull(result.errorCode);

        fd.o_2 failed = new fd.o_2();
        // A JSONObject with noResult true and no transactionId covers the other argument form and
        // the opposite flags.
        JSONObject json = new JSONObject().put("sql", "DELETE FROM users").put("noResult", true);
        JsonMethodCall execute = new JsonMethodCall(new v4.c_2("execute", json), failed);
        assertFalse(execute.hasTransactionId());
        assertTrue(execute.isNoResult());
        HashMap<String, Object> details = new HashMap<>();
        details.put("message", "no such table: users");
        execute.error("sqlite_error", details);
        assertEquals("sqlite_error", failed.errorCode);
        assertSame(details, failed.errorDetails);
        assertNull(failed.value);
    }

    @Test
    public void batchOperationKeepsItsAnswerAndGoesByItsOwnNoResultFlag() {
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("method", "insert");
        arguments.put("noResult", true);
        // The key is present with a null value, and hasTransactionId still reports true below.
        arguments.put("transactionId", null);
        // The constructor's false decides isNoResult, even though the map holds noResult true.
        MapMethodCall insert = new MapMethodCall(arguments, false);
        assertEquals("insert", insert.getMethod());
        assertFalse(insert.isNoResult());
        assertTrue(insert.hasTransactionId());
        // The error stays in the call's own resultAdapter, which keeps the code and no value.
        insert.error("sqlite_error", new HashMap<>());
        assertEquals("sqlite_error", insert.resultAdapter.errorCode);
        assertNull(insert.resultAdapter.value);
    }
}
