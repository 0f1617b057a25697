// Stand-in for the Flutter host's binary message handler, which only a Flutter app provides: it takes
// a message sent on its channel and the reply for it.
package fd;

import java.nio.ByteBuffer;

public interface d_2 {
    void onMessage(ByteBuffer message, e_2 reply);
}
