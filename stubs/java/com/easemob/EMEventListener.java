// Stand-in for the EaseMob chat SDK's EMEventListener (the SDK is not served by any registry).
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
