package mobi.lorvitro.library.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters: the given ones plus the common ones (the stored login token as access_token).
 */
public class NetUtil {
    /** Default-preferences key of the login token. */
    public static final String KEY_TOKEN = "token";

    public static Map<String, String> getReqParam(Context context, Map<String, String> params) {
        // Works on a copy, so the caller's map is untouched. The token overrides any access_token
        // passed in params.
        Map<String, String> result = new HashMap<>();
        if (params != null) {
            result.putAll(params);
        }
        // With a null context only the given params are returned.
        if (context != null) {
            String token = PreUtils.getStringFromDefault(context, KEY_TOKEN, "");
            if (!StringUtil.isNullOrEmpty(token)) {
                result.put("access_token", token);
            }
        }
        return result;
    }
}
