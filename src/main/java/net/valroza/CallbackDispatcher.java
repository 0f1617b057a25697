package net.valroza;

import com.syvinor.shake.internal.v6_2;

public final class CallbackDispatcher implements qd.a_2 {
    public final int kind;
    public final RequestBuilder owner;

    public CallbackDispatcher(RequestBuilder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void call(Object... args) {
        // Kind 1 forwards only args[0] to the owner as requestHeaders on the calling thread; every
        // other kind wraps the args in v6_2 with its own code and passes it to wd.b_2.a.
        switch (this.kind) {
            case 0:
                wd.b_2.a(new v6_2(this, 11, args));
                break;
            case 1:
                {
                    Object[] headerArgs = {args[0]};
                    this.owner.b("requestHeaders", headerArgs);
                    break;
                }
            case 2:
                wd.b_2.a(new v6_2(this, 12, args));
                break;
            case 3:
                wd.b_2.a(new v6_2(this, 13, args));
                break;
            default:
                wd.b_2.a(new v6_2(this, 14, args));
                break;
        }
    }
}
