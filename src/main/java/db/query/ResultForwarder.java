/*
 * Lets a MethodCall answer by handing success and error straight to the MethodResult its subclass
 * returns from getResult.
 */
package db.query;

import java.io.Serializable;
import java.util.HashMap;

public abstract class ResultForwarder extends MethodCall {
    public abstract MethodResult getResult();

    @Override
    public final void success(Serializable result) {
        getResult().success(result);
    }

    @Override
    public final void error(String code, HashMap details) {
        getResult().error(code, details);
    }
}
