// Stand-in for Retrofit's cancelable future (inside retrofit2.CompletableFutureCallAdapterFactory, not
// public there): a future for a call's body that cancels the call when it is itself canceled.
package fg;

import java.util.concurrent.CompletableFuture;

import retrofit2.Call;

public final class i_2<T> extends CompletableFuture<T> {
    private final Call<?> call;

    public i_2(Call<?> call) {
        this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (mayInterruptIfRunning) {
            call.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
