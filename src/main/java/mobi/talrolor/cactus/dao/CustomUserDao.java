/*
 * Keeps cached User rows and derives the logged-in user's contact list from them. One lazily
 * created instance opens a session on the shared DaoMaster. The basic methods read and write rows
 * by user id. getAllContacts and hasbeMyContact keep only rows marked Friend whose Contact_id
 * equals the current login's user id, which they read from CactusApplication. getContactList
 * builds on getAllContacts: it gives each contact an index letter taken from the pinyin spelling
 * of the name, and keys the result by name. Without a DAO or login info, the queries return null
 * or false.
 */
package mobi.talrolor.cactus.dao;

import android.text.TextUtils;

import cn.zgn.xrq.bean.User;
import cn.zgn.xrq.dao.UserDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.CactusApplication;
import mobi.talrolor.cactus.app.Constants;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.talrolor.cactus.utils.pinyin.CharacterParser;

public class CustomUserDao implements BRDaoHelpInterface {


    private static CustomUserDao instance;
    private UserDao userDao;

    public static CustomUserDao getInstance() {
        if (instance == null)
            instance = new CustomUserDao();
        return instance;
    }

    private CustomUserDao() {
        userDao = DatabaseLoader.getDaoMaster().newSession().getUserDao();
    }

    @Override
    public <T> void addData(T t) {
        if (userDao != null && t != null) {
            // insertOrReplace overwrites an existing row that has the same key rather than
            // throwing on the duplicate.
            userDao.insertOrReplace((User) t);
        }
    }

    @Override
    public void deleteData(long id) {
        if (userDao != null) {
            userDao.deleteByKey(id);
        }
    }

    @Override
    public User getDataById(long userId) {
        if (userDao != null) {
            QueryBuilder<User> qb = userDao.queryBuilder();
            // Filters on the User_id column. When several rows share that id, the first row of the
            // list is returned.
            qb.where(UserDao.Properties.User_id.eq(userId));
            if (qb != null && qb.list().size() > 0) {
                return qb.list().get(0);
            }
        }
        return null;
    }

    @Override
    public List getAllData() {
        return userDao != null ? userDao.loadAll() : null;
    }

    /**
     * 获取所有的联系人
     *
     * @return
     */
    public List<User> getAllContacts() {
        if (userDao != null) {
            UserInfoReturn.UserInfo userInfo = CactusApplication.getInstance().getLoginUserInfo();
            if (userInfo != null) {
                String currentUserId = userInfo.getUser_id();
                QueryBuilder<User> qb = userDao.queryBuilder();
                // The two conditions are joined with AND. A row counts as a contact only if it is
                // flagged as a friend and its Contact_id matches the logged-in user. Without login
                // info the result is null, not an empty list.
                qb.where(UserDao.Properties.Friend.eq(true), UserDao.Properties.Contact_id.eq(currentUserId));
                return qb.list();
            }
        }
        return null;
    }

    /**
     * 判断对方是否是我的联系人
     *
     * @param user_id
     * @return
     */
    public boolean hasbeMyContact(long user_id) {
        if (userDao != null) {
            UserInfoReturn.UserInfo userInfo = CactusApplication.getInstance().getLoginUserInfo();
            if (userInfo != null) {
                String id = userInfo.getUser_id();
                QueryBuilder<User> qb = userDao.queryBuilder();
                qb.where(UserDao.Properties.User_id.eq(user_id), UserDao.Properties.Friend.eq(true), UserDao.Properties.Contact_id.eq(id));
                // Uses the same friend-and-owner filter as getAllContacts, narrowed to one
                // user_id, and counts the matches instead of loading them.
                return qb.buildCount().count() > 0;
            }
        }
        return false;
    }

    @Override
    public boolean hasKey(long user_id) {
        if (userDao != null) {
            QueryBuilder<User> qb = userDao.queryBuilder();
            qb.where(UserDao.Properties.User_id.eq(user_id));
            return qb.buildCount().count() > 0;
        }
        return false;
    }

    @Override
    public long getTotalCount() {
        // Counts every User row, contacts and non-contacts alike.
        return userDao == null ? 0 : userDao.queryBuilder().buildCount().count();
    }

    @Override
    public void deleteAll() {
        if (userDao != null) {
            userDao.deleteAll();
        }
    }

    // 通讯录好友操作
    public Map<String, User> getContactList() {
        // The map is always returned. It is empty when there is no login, no DAO or no contact.
        Map<String, User> users = new HashMap<>();
        List<User> userList = getAllContacts();
        if (userList != null && userList.size() != 0) {
            CharacterParser characterParser = new CharacterParser();
            for (int i = 0; i < userList.size(); i++) {
                User user = userList.get(i);
                String name = user.getName();
                if (!TextUtils.isEmpty(name)) {
                    // Takes the first character of the pinyin spelling and upper-cases it. For
                    // example, if getSpelling returns "wang", parse is "W".
                    String parse = characterParser.getSpelling(name).substring(0, 1).toUpperCase();
                    // A name equal to Constants.ADMINSTRATOR gets an empty letter, which keeps it
                    // apart from both the lettered group and the "#" group.
                    if (name.equals(Constants.ADMINSTRATOR)) {
                        user.setInitialLetter("");
                    } else if (parse.matches("[A-Z]")) {
                        user.setInitialLetter(parse);
                    } else {
                        user.setInitialLetter("#");
                    }
                } else {
                    // Null or empty names are also grouped under "#".
                    user.setInitialLetter("#");
                }
                // Contacts are keyed by name. Two contacts with the same name leave only the later
                // one in the map.
                users.put(name, user);
            }
        }
        return users;
    }
}
