// Stand-in for the EaseMob chat SDK's MessageBody (the SDK is not served by any registry).
package com.easemob.chat;

public abstract class MessageBody {
}
