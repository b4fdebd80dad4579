/*
 * Holds one USER row. UserDao binds its nine fields into a statement by getter and rebuilds it
 * from a cursor through the full constructor. Field names double as JSON keys for Gson, so
 * renaming a field changes which key fills it.
 */
package cn.zgn.xrq.bean;

/**
 * Entity mapped to table "USER", in the form greenDAO 2.1 generates.
 * A user known on this device; Gson also fills it from the server's user JSON. contact_id is the logged-in user whose contact it is; username is its chat name.
 */
public class User {

    /**
     * Primitive, so it is 0 rather than null when unset; UserDao always binds it as the key, so an
     * unset id is stored as 0.
     */
    private long user_id;
    private String username;
    private String name;
    private String avatar;
    private String company;
    private String profession;
    private String contact_id;
    /**
     * UserDao stores it as INTEGER 1 or 0. The getter is getFriend, not isFriend, and UserDao
     * calls it by that name.
     */
    private boolean friend;
    private String initialLetter;

    public User() {
    }

    public User(long user_id) {
        this.user_id = user_id;
    }

    /**
     * Argument order matches the columns USER_ID to INITIAL_LETTER, which UserDao.readEntity
     * relies on when it passes cursor values by position.
     */
    public User(long user_id, String username, String name, String avatar, String company, String profession, String contact_id, boolean friend, String initialLetter) {
        this.user_id = user_id;
        this.username = username;
        this.name = name;
        this.avatar = avatar;
        this.company = company;
        this.profession = profession;
        this.contact_id = contact_id;
        this.friend = friend;
        this.initialLetter = initialLetter;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getContact_id() {
        return contact_id;
    }

    public void setContact_id(String contact_id) {
        this.contact_id = contact_id;
    }

    public boolean getFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }
}
