// Stand-in for the EaseMob chat SDK's EMMessage (the SDK is not served by any registry):
// a one-to-one text message.
package com.easemob.chat;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum Type {TXT}

    public enum ChatType {Chat}

    private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

    private final Type type;
    private final String from;
    private final String to;
    private final String msgId;
    private final MessageBody body;
    private boolean delivered;
    private boolean acked;

    private EMMessage(Type type, String from, String to, MessageBody body) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.body = body;
        this.msgId = String.valueOf(lastId.incrementAndGet());
    }

    /** A text message from the logged-in user to username. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Type.TXT, EMChatManager.getInstance().getCurrentUser(), username,
                new TextMessageBody(content));
    }

    public Type getType() {
        return type;
    }

    /**
     * Always Chat in this stub, unlike the SDK's EMMessage, which reports the chat type set on the
     * message, such as a group chat.
     */
    public ChatType getChatType() {
        return ChatType.Chat;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMsgId() {
        return msgId;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }
}
