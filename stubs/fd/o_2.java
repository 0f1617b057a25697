// Stand-in for the Flutter host's method-call result, which only a Flutter app provides: it takes
// the answer to one method call, a value or an error code with its details, and keeps it for the host
// to send back to the Dart side.
package fd;

public class o_2 {
    public Object value;
    public String errorCode;
    public Object errorDetails;

    public void success(Object result) {
        value = result;
    }

    public void error(String code, Object details) {
        errorCode = code;
        errorDetails = details;
    }
}
