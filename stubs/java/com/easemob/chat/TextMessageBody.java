// Stand-in for the EaseMob chat SDK's TextMessageBody (the SDK is not served by any registry).
package com.easemob.chat;

public class TextMessageBody extends MessageBody {

    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
