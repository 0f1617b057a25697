// Stand-in for media3's video output listener (not served; see m_2): f when the first frame is
// rendered, g when a frame is dropped.
package e2;

public interface b0_2 {
    void f();

    void g();
}
