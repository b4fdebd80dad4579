// Stand-in for the EaseMob chat SDK's EMConnectionListener (the SDK is not served by any registry).
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    /** error -1023: account removed; -1014: logged in on another device. */
    void onDisconnected(int error);
}
