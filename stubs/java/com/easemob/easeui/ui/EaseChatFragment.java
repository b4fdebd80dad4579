// Stand-in for the EaseUI module's EaseChatFragment (EaseUI ships with the chat SDK, which is not
// served by any registry): a one-to-one chat built in code, with the conversation's messages,
// an input box and a send button. The peer's chat name comes in the "userId" argument.
package com.easemob.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zgn.xrq.bean.User;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseController;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {

    protected String toChatUsername;
    private EaseChatFragmentListener chatFragmentListener;
    private EaseSendMessageListener sendMessageListener;
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private EditText inputView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toChatUsername = getArguments().getString("userId");
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        ListView listView = new ListView(context);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(context);
        inputView = new EditText(context);
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(inputView.getText().toString());
            }
        });
        inputBar.addView(sendButton);
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        refresh();
        return root;
    }

    protected void sendTextMessage(String content) {
        if (content.trim().length() == 0) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatFragmentListener != null) {
            chatFragmentListener.onSetMessageAttributes(message);
        }
        EMChatManager.getInstance().sendMessage(message);
        if (sendMessageListener != null) {
            sendMessageListener.onMessageSent(message);
        }
        inputView.setText("");
        refresh();
    }

    private void refresh() {
        messages.clear();
        messages.addAll(EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages());
        adapter.notifyDataSetChanged();
    }

    /** The host's back key: leaves the chat. */
    public void onBackPressed() {
        getActivity().finish();
    }

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        chatFragmentListener = listener;
    }

    /** null: nobody is told of sent messages. */
    public void setSendMessageListener(EaseSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /** The name a chat user is shown with: the app's user name, else the chat name. */
    private String displayName(String username) {
        EaseController.EaseUserProfileProvider provider = EaseController.getInstance().getUserProfileProvider();
        User user = provider == null ? null : provider.getUser(username);
        return user != null && user.getName() != null ? user.getName() : username;
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EMMessage message = getItem(position);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            TextView nameView = new TextView(parent.getContext());
            nameView.setText(displayName(message.getFrom()));
            if (!message.getFrom().equals(EMChatManager.getInstance().getCurrentUser())) {
                nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (chatFragmentListener != null) {
                            chatFragmentListener.onAvatarClick(message.getFrom());
                        }
                    }
                });
            }
            row.addView(nameView);
            TextView bodyView = new TextView(parent.getContext());
            bodyView.setText(EaseCommonUtils.getMessageDigest(message, parent.getContext()));
            row.addView(bodyView);
            return row;
        }
    }

    /** Told of each message this fragment has sent. */
    public interface EaseSendMessageListener {
        void onMessageSent(EMMessage message);
    }

    public interface EaseChatFragmentListener {
        /** Called before each message is sent. */
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        /** A peer's name was tapped. */
        void onAvatarClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
