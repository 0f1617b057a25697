// Stand-in for the Flutter host's platform view creation request, which only a Flutter app provides:
// the view id (a), the view type (b), the layout direction (c) and the encoded creation params (d).
package ed;

import java.nio.ByteBuffer;

public class j_2 {
    public int a;
    public String b;
    public int c;
    public ByteBuffer d;
}
