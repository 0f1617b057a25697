/*
 * Socket listener whose behaviour follows kind: kind 1 re-emits the first argument as
 * "requestHeaders" on the owning RequestBuilder on the calling thread, while kinds 0, 2, 3 and any
 * other value queue a DispatchTask coded 11 to 14 with all arguments on the EventThread.
 */
package net.valroza;

import com.syvinor.shake.internal.DispatchTask;

import io.socket.emitter.Emitter;
import io.socket.thread.EventThread;

public final class CallbackDispatcher implements Emitter.Listener {
    public final int kind;
    public final RequestBuilder owner;

    public CallbackDispatcher(RequestBuilder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void call(Object... args) {
        switch (this.kind) {
            case 0:
                EventThread.exec(new DispatchTask(this, 11, args));
                break;
            case 1:
                {
                    // Only args[0] is passed on, so an empty args array throws
                    // ArrayIndexOutOfBoundsException.
                    Object[] headerArgs = {args[0]};
                    this.owner.emit("requestHeaders", headerArgs);
                    break;
                }
            case 2:
                EventThread.exec(new DispatchTask(this, 12, args));
                break;
            case 3:
                EventThread.exec(new DispatchTask(this, 13, args));
                break;
            default:
                EventThread.exec(new DispatchTask(this, 14, args));
                break;
        }
    }
}
