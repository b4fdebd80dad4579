package mobi.lorvitro.library.http.callback;

import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of an OkHttp request; the answer is parsed into the subclass's type argument T.
 * All methods run on the main thread.
 */
public abstract class ResultCallback<T> {
    public final Type mType;

    public ResultCallback() {
        // Read from the direct superclass, so a callback must be created as a subclass that names
        // T, as in new ResultCallback<User>() {}. A raw subclass throws here.
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new RuntimeException("Missing type parameter.");
        }
        mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
