/*
 * Receives a call's outcome: a success value, or an error code with details.
 */
package db.query;

import java.io.Serializable;
import java.util.HashMap;

public interface MethodResult {
    void success(Serializable result);

    void error(String code, HashMap details);
}
