// Stand-in for the Flutter host's event sink, which only a Flutter app provides: c sends one event to
// the Dart side's event stream.
package fd;

public interface h_2 {
    void c(Object event);
}
