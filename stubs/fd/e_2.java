// Stand-in for the Flutter host's binary reply, which only a Flutter app provides: it takes the
// answer to a binary message, or null.
package fd;

import java.nio.ByteBuffer;

public interface e_2 {
    void reply(ByteBuffer reply);
}
