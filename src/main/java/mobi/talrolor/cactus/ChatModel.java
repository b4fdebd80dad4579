/*
 * Storage layer behind ChatHelper. It reads and writes chat settings and sync flags in shared
 * preferences, and saves contacts as User rows through CustomUserDao. saveUser turns a server
 * profile into a User owned by the logged-in user. The notification setting is read through an
 * in-memory cache that its setter keeps up to date.
 */
package mobi.talrolor.cactus;

import android.content.Context;

import cn.zgn.xrq.bean.User;

import com.easemob.easeui.utils.EaseUserUtils;

import java.util.HashMap;
import java.util.Map;

import mobi.talrolor.cactus.dao.CustomUserDao;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.talrolor.cactus.utils.SharePreferenceUtil;

public class ChatModel  {

	CustomUserDao dao = null;
	protected Context context = null;
	/**
	 * Cache in front of preferences. Values stay until the setter replaces them.
	 */
	protected Map<Key, Object> valueCache = new HashMap<Key, Object>();

	enum Key {
		VibrateAndPlayToneOn, VibrateOn, PlayToneOn, SpakerOn,
		DisabledGroups, DisabledIds
	}

	public ChatModel(Context ctx) {
		context = ctx;
	}

	public void saveUser(UserInfoReturn.UserInfo userInfo, boolean isFriend) {
		// This requires someone to be logged in. The current user's id becomes the owner
		// (contact_id) of the saved contact.
		UserInfoReturn.UserInfo currentuser = CactusApplication.getInstance().getLoginUserInfo();
		String user_id = currentuser.getUser_id();
		long contact_id =Long.parseLong(userInfo.getUser_id());
		// Updates an existing row when the id is already known. Otherwise it starts a new User
		// with that id.
		User user = CustomUserDao.getInstance().getDataById(contact_id);
		if (user == null) {
			user = new User();
			user.setUser_id(contact_id);
		}
		user.setAvatar(userInfo.getAvatar());
		user.setCompany(userInfo.getCompany());
		user.setProfession(userInfo.getProfession());
		user.setName(userInfo.getName());
		// The chat username is derived from the app user id.
		user.setUsername(EaseUserUtils.hXAppIdConvert(userInfo.getUser_id()));
		user.setContact_id(user_id);

		user.setFriend(isFriend);
		saveContact(user);
	}

	public Map<String, User> getContactList() {
		return CustomUserDao.getInstance().getContactList();
	}

	public void saveContact(User user) {
		CustomUserDao dao = CustomUserDao.getInstance();
		dao.addData(user);
	}

	public void setCurrentUserName(String username) {
		SharePreferenceUtil.setCurrentUserName(context, username);
	}

	public String getCurrentUsernName() {
		return SharePreferenceUtil.getCurrentUsername(context);
	}

	public void setSettingMsgNotification(boolean enabled) {
		SharePreferenceUtil.setSettingMsgNotification(context, enabled);
		valueCache.put(Key.VibrateAndPlayToneOn, enabled);
	}

	public boolean getSettingMsgNotification() {
		Object val = valueCache.get(Key.VibrateAndPlayToneOn);

		if (val == null) {
			val = SharePreferenceUtil.getSettingMsgNotification(context);
			// The first read loads the preference and caches it. Later reads come from the map.
			valueCache.put(Key.VibrateAndPlayToneOn, val);
		}
		// A value that is still null counts as enabled, so notifications default to on.
		return val == null || (Boolean) val;
	}

	public void setBlacklistSynced(boolean isSynced) {
		SharePreferenceUtil.setBlacklistSynced(context, isSynced);
	}

	public boolean isBlacklistSynced() {
		return SharePreferenceUtil.isBlacklistSynced(context);
	}

	public void setContactSynced(boolean isSynced) {
		SharePreferenceUtil.setContactSynced(context, isSynced);
	}

	public boolean isContactSynced() {
		return SharePreferenceUtil.isContactSynced(context);
	}


}
