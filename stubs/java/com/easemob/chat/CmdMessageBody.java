// Stand-in for the EaseMob chat SDK's CmdMessageBody (the SDK is not served by any registry):
// the body of a command message, which carries only its action.
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {

    public String action;
}
