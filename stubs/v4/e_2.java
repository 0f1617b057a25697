// Stand-in for the Flutter host's message reply, which only a Flutter app provides: g sends the
// answer to a message back to the Dart side.
package v4;

public interface e_2 {
    void g(Object reply);
}
