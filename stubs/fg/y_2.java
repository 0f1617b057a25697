// Stand-in for Retrofit's OkHttpCall (retrofit2.OkHttpCall, package-private there): a Call that turns
// a raw OkHttp response into a Retrofit Response with f; its other Call members are left to a
// subclass.
package fg;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public abstract class y_2<T> implements Call<T> {
    private final Converter<ResponseBody, T> responseConverter;

    protected y_2(Converter<ResponseBody, T> responseConverter) {
        this.responseConverter = responseConverter;
    }

    public Response<T> f(okhttp3.Response rawResponse) throws IOException {
        ResponseBody body = rawResponse.body();
        int code = rawResponse.code();
        if (code < 200 || code >= 300) {
            return Response.error(body, rawResponse);
        }
        if (code == 204 || code == 205) {
            body.close();
            return Response.success(null, rawResponse);
        }
        return Response.success(responseConverter.convert(body), rawResponse);
    }

    @Override
    public abstract y_2<T> clone();
}
