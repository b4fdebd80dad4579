// Stand-in for the EaseMob chat SDK's EMChatOptions (the SDK is not served by any registry):
// the app reads the options and sets none.
package com.easemob.chat;

public class EMChatOptions {
}
