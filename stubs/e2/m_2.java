// Stand-in for media3's video renderer (the video player runs in a Flutter app's host, and its media3
// internals are not served): its output surface (o1), its event dispatcher (d1), whether the first
// frame since the output was set has been rendered (r1_3), and O0, where the renderer counts dropped
// buffers (nothing here reads them).
package e2;

import android.view.Surface;

public class m_2 {
    public Surface o1;
    public v4.l_2 d1;
    public boolean r1_3;

    public void O0(int droppedInputBufferCount, int droppedDecoderBufferCount) {
    }
}
