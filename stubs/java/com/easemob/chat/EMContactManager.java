// Stand-in for the EaseMob chat SDK's EMContactManager (the SDK is not served by any registry):
// each user's blacklist, kept in memory; the local copy and the "server" copy are the same list.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {

    private static final EMContactManager instance = new EMContactManager();

    /** owner's chat name -> the chat names they blocked */
    private final Map<String, List<String>> blackLists = new HashMap<>();

    public static EMContactManager getInstance() {
        return instance;
    }

    private List<String> ownList() {
        String owner = EMChatManager.getInstance().getCurrentUser();
        List<String> list = blackLists.get(owner == null ? "" : owner);
        if (list == null) {
            list = new ArrayList<>();
            blackLists.put(owner == null ? "" : owner, list);
        }
        return list;
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<>(ownList());
    }

    public synchronized List<String> getBlackListUsernamesFromServer() throws EaseMobException {
        return new ArrayList<>(ownList());
    }

    public synchronized void saveBlackList(List<String> usernames) {
        List<String> list = ownList();
        list.clear();
        list.addAll(usernames);
    }

    /** both (block both ways or only the peer's messages) is not told apart here. */
    public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
        if (!ownList().contains(username)) {
            ownList().add(username);
        }
    }

    public synchronized void deleteUserFromBlackList(String username) throws EaseMobException {
        ownList().remove(username);
    }
}
