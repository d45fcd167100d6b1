/*
 * Runs the request and the Gson parsing on the io pool and delivers every callback on the Android
 * main thread, so observers may touch views.
 */
package tortelin.com.yanghuaji.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 子线程请求，主线程回调
 */
public class RxSchedulers {
    public static <T> ObservableTransformer<T, T> io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
