// Stand-in for media3's first-frame event (not served; see m_2): run on the event dispatcher's
// handler, it tells the dispatcher's listener that the first frame reached the output.
package e2;

public final class y_2 implements Runnable {
    private final v4.l_2 dispatcher;
    private final Object output;
    private final long renderTimeMs;

    public y_2(v4.l_2 dispatcher, Object output, long renderTimeMs) {
        this.dispatcher = dispatcher;
        this.output = output;
        this.renderTimeMs = renderTimeMs;
    }

    @Override
    public void run() {
        ((Listener) dispatcher.a).onRenderedFirstFrame(output, renderTimeMs);
    }

    public interface Listener {
        void onRenderedFirstFrame(Object output, long renderTimeMs);
    }
}
