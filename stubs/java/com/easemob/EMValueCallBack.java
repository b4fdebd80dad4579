// Stand-in for the EaseMob chat SDK's EMValueCallBack (the SDK is not served by any registry).
package com.easemob;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String message);
}
