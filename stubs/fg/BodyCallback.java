// Stand-in for Retrofit's body callback (inside retrofit2.CompletableFutureCallAdapterFactory, not
// public there): it completes its future with the body of a successful response, and exceptionally
// with an HttpException or the failure otherwise.
package fg;

import java.util.concurrent.CompletableFuture;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class BodyCallback implements Callback<Object> {
    private final CompletableFuture<Object> future;

    public BodyCallback(Object adapter, int kind, CompletableFuture<Object> future) {
        this.future = future;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        if (response.isSuccessful()) {
            future.complete(response.body());
        } else {
            future.completeExceptionally(new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        future.completeExceptionally(t);
    }
}
