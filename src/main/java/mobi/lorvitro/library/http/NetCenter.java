/*
 * Static entry points for sending Volley string requests. Each builds a StringParamsRequest with
 * base parameters from NetUtil.getReqParam, applies a 30-second no-retry policy and enables
 * caching. It then queues the request on the shared RequestManager, tagged with the current
 * activity. The GET variants hand the caller's parameters to getReqParam, while the POST variant
 * passes them beside the base map. Every request reports failures through one shared error
 * listener that shows a toast.
 */
package mobi.lorvitro.library.http;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.Map;

import mobi.lorvitro.library.AppManager;
import mobi.lorvitro.library.R;
import mobi.lorvitro.library.utils.NetUtil;
import mobi.lorvitro.library.utils.Toaster;

public class NetCenter {
    /**
     * Shared by all requests, this listener maps the Volley error subclass to a string resource:
     * timeout, server error, no connection, or otherwise a generic message. It shows the toast on
     * whichever activity is current when the error arrives.
     */
    private static Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Context context = AppManager.getAppManager().currentActivity();
            if (error instanceof TimeoutError) {
                Toaster.showToast(context, R.string.http_error_msg_timeout);
            } else if (error instanceof ServerError) {
                Toaster.showToast(context, R.string.http_error_msg_errorrequest);
            } else if (error instanceof NoConnectionError) {
                Toaster.showToast(context, R.string.http_error_msg_nolink);
            } else {
                Toaster.showToast(context, R.string.http_error);
            }
        }
    };

    /**
     * The sendVolleyRequest overloads only delegate to the matching sendRequest methods.
     */
    public static void sendVolleyRequest(String requestUrl, final Response.Listener<String> requestListener) {
        sendRequest(requestUrl, requestListener);
    }

    public static void sendVolleyRequest(String requestUrl, Map<String, String> paramReqMap,
                                         Response.Listener<String> responseListener) {
        sendRequest(requestUrl, paramReqMap, responseListener);
    }

    /**
     * 以POST方式提交参数的请求
     */
    public static void sendVolleyRequestWithEncode(String requestUrl, Map<String, String> paramReqMap,
                                                   Response.Listener<String> responseListener) {
        sendRequestWithEncode(requestUrl, paramReqMap, responseListener);
    }

    public static void sendRequest(String url, final Response.Listener<String> requestListener) {
        Context context = AppManager.getAppManager().currentActivity();
        // Passing null gives only the base parameters from getReqParam, and that map goes to the
        // five-argument GET constructor.
        Map<String, String> reqMap = NetUtil.getReqParam(context, null);
        StringParamsRequest request = new StringParamsRequest(Request.Method.GET, url, requestListener, errorListener, reqMap);
        request.setRetryPolicy(getRetryPolicy());
        request.setShouldCache(true);
        // The activity doubles as the tag, so RequestManager.cancelAll with that activity can drop
        // its pending requests.
        RequestManager.getInstance().addRequest(request, context);
    }

    public static void sendRequest(String requestUrl, Map<String, String> paramReqMap, Response.Listener<String> responseListener) {
        Context context = AppManager.getAppManager().currentActivity();
        Map<String, String> reqMap = NetUtil.getReqParam(context, paramReqMap);
        StringParamsRequest request = new StringParamsRequest(Request.Method.GET, requestUrl, responseListener, errorListener, reqMap);
        request.setRetryPolicy(getRetryPolicy());
        request.setShouldCache(true);
        RequestManager.getInstance().addRequest(request, context);
    }

    public static void sendRequestWithEncode(String url, Map<String, String> paramReqMap, Response.Listener<String> requestListener) {
        Context context = AppManager.getAppManager().currentActivity();
        // Here getReqParam's map fills the headers argument, and the caller's map is passed as the
        // extra sixth constructor argument.
        Map<String, String> headers = NetUtil.getReqParam(context, null);
        StringParamsRequest request = new StringParamsRequest(Request.Method.POST, url, requestListener, errorListener, headers, paramReqMap);
        request.setRetryPolicy(getRetryPolicy());
        request.setShouldCache(true);
        RequestManager.getInstance().addRequest(request, context);
    }

    private static RetryPolicy getRetryPolicy() {
        // The policy sets a 30000 ms timeout and 0 retries. A request that gets no answer within
        // 30 seconds therefore fails once, reaching errorListener as a TimeoutError, and the
        // backoff multiplier never applies.
        return new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

}
