// Stand-in for the Flutter host's platform view touch, which only a Flutter app provides: the view id
// (a), down and event times (b, c), action (d), pointer count (e), pointer properties as [id, tool
// type] lists (f), pointer coordinates as nine-number lists (g), meta and button states (h, i), x and
// y precision (j, k), device id, edge flags, source and flags (l to o), and the kept event's id (p).
package ed;

public class i_2 {
    public int a;
    public Number b;
    public Number c;
    public int d;
    public int e;
    public Object f;
    public Object g;
    public int h;
    public int i;
    public float j;
    public float k;
    public int l;
    public int m;
    public int n;
    public int o;
    public long p;
}
