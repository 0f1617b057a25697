// Stand-in for the Flutter host's platform view factory, which only a Flutter app provides: its codec
// (a) decodes the creation params, and a(args) makes the platform view.
package md;

import io.flutter.plugin.platform.PlatformView;

import java.nio.ByteBuffer;

public abstract class w_2 {
    public final Codec a;

    protected w_2(Codec codec) {
        this.a = codec;
    }

    public abstract PlatformView a(Object args);

    public interface Codec {
        Object b(ByteBuffer message);
    }
}
