// Stand-in for the Flutter host's touch event id, which only a Flutter app provides: the id (a) under
// which the host keeps a touch event for replay.
package wc;

public final class a0_2 {
    public final long a;

    public a0_2(long id) {
        this.a = id;
    }
}
