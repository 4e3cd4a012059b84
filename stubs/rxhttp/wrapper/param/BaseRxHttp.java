/*
 * Stand-in for RxHttp's request base (not served): collects the parameters, runs the call on OkHttp
 * off the main thread and parses the body into the asked type, as a RxJava 3 Observable.
 */
package rxhttp.wrapper.param;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;

public abstract class BaseRxHttp<P extends BaseRxHttp<P>> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    BaseRxHttp(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public P add(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
        return (P) this;
    }

    protected HttpUrl httpUrl() {
        String full = url.startsWith("http://") || url.startsWith("https://") ? url : RxHttp.domain + url;
        return HttpUrl.get(full);
    }

    protected abstract Request buildRequest();

    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(new SimpleParser<T>(type) {
        });
    }

    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.fromCallable(() -> {
            try (Response response = RxHttp.client.newCall(buildRequest()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + response.request().url());
                }
                return parser.onParse(response);
            }
        }).subscribeOn(Schedulers.io());
    }

}
