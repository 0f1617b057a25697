// Stand-in for the sqflite plugin's result of one operation in a batch (the plugin runs in a Flutter
// app's host and is not served): it keeps the answer, a value or an error code with its details, for
// the batch's reply to collect.
package p;

import db.query.MapMethodCall;
import db.query.MethodResult;

import java.io.Serializable;
import java.util.HashMap;

public final class BatchResult implements MethodResult {
    public Serializable value;
    public String errorCode;
    public HashMap errorDetails;

    public BatchResult(MapMethodCall operation) {
    }

    @Override
    public void success(Serializable result) {
        value = result;
    }

    @Override
    public void error(String code, HashMap details) {
        errorCode = code;
        errorDetails = details;
    }
}
