// Stand-in for the EaseUI module's EaseCustomChatRowProvider (EaseUI ships with the chat SDK,
// which is not served by any registry): the app supplies none (it returns null), so it has no members.
package com.easemob.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
