/*
 * Lazily builds one Retrofit proxy of RemoteService and returns it to every caller. The base URL
 * comes from a string resource, Gson turns JSON replies into the declared types, and the RxJava2
 * adapter makes each method return an Observable.
 */
package tortelin.com.yanghuaji.net;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;

/**
 * 网络请求入口，服务器地址在 res/values 的 server_address
 */
public class Network {
    private static RemoteService remoteService;

    /**
     * synchronized keeps two threads from each building a proxy on first use.
     */
    public static synchronized RemoteService remote() {
        if (remoteService == null) {
            // Retrofit rejects a base URL that does not end in "/". Relative paths such as
            // "account/login" are resolved against it.
            remoteService = new Retrofit.Builder()
                    .baseUrl(Application.getStringText(R.string.server_address))
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RemoteService.class);
        }
        return remoteService;
    }
}
