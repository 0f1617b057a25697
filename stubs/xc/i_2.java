// Stand-in for a listener of the Flutter host (which only a Flutter app provides) with one callback,
// m, that FlutterBridgeHandler leaves empty.
package xc;

public interface i_2 {
    void m();
}
