// Stand-in for a holder of several kinds from the Flutter host's plugins (which only a Flutter app
// provides), under the one short name the code gives them: a and b are its two objects, c its kind.
// Kind 18 is the result of a sqflite method call: it hands the answer on to the method-call result b.
// Others hold a cursor target (b) with the shared cursor table (d), or a media3 event dispatcher's
// handler (b) and listener (a).
package v4;

import db.query.MethodResult;

import java.io.Serializable;
import java.util.HashMap;

public final class l_2 implements MethodResult {
    public static HashMap d;

    public final Object a;
    public final Object b;
    public final int c;

    public l_2(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.c = kind;
    }

    @Override
    public void success(Serializable result) {
        ((fd.o_2) b).success(result);
    }

    @Override
    public void error(String code, HashMap details) {
        ((fd.o_2) b).error(code, details);
    }
}
