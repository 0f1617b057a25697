// Stand-in for the Flutter host's accessibility channel, which only a Flutter app provides: the
// handler its messages are for (c), set while an accessibility bridge is attached, else null.
package s8;

public class t {
    public Object c;
}
