/*
 * Stand-in for RxHttp's SimpleParser (not served): parses the JSON body with Gson into T, read from
 * the subclass's type argument, or into the class it is given.
 */
package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class SimpleParser<T> implements Parser<T> {
    private static final Gson GSON = new Gson();
    private final Type type;

    protected SimpleParser() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected SimpleParser(Type type) {
        this.type = type;
    }

    @Override
    public T onParse(Response response) throws IOException {
        String body = response.body() == null ? "" : response.body().string();
        T value = GSON.fromJson(body, type);
        if (value == null) {
            throw new IOException("empty body from " + response.request().url());
        }
        return value;
    }
}
