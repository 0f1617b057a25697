// Stand-in for the Flutter host's message handler, which only a Flutter app provides: e takes a
// decoded message and the reply for it.
package fd;

public interface b_2 {
    void e(Object message, v4.e_2 reply);
}
