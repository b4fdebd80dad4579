/*
 * Keeps the logged-in user's profile in a private SharedPreferences file, one key per field, with
 * a setter and a getter for each. Each setter commits at once through one Editor made in the
 * constructor. setUserInfo copies a server UserInfo field by field, so it performs fourteen
 * separate synchronous writes. clearUserInfo resets fields by writing empty strings and zeros, not
 * by removing keys.
 */
package mobi.talrolor.cactus.utils;

import android.content.Context;
import android.content.SharedPreferences;

import mobi.talrolor.cactus.entitys.UserInfoReturn;

/**
 * 保存、读取本地基本缓存数据
 *
 */
public class SharePreferencePersonUtil {

    private static final String PREFERENCES_NAME = "xrq_sp_person";
    private SharedPreferences sp;
    /**
     * One Editor is reused for every write; commit writes synchronously on the calling thread, and
     * every setter ignores its boolean result.
     */
    private SharedPreferences.Editor editor;

    public static final String PERSON_NAME = "person_name";
    public static final String PERSON_USERID = "person_userid";
    public static final String PERSON_USERAVATAR = "person_avatar";
    public static final String PERSON_PASSWORD= "pserson_password";
    public static final String PERSON_COMPANY = "person_company";
    public static final String PERSON_PROFESSION = "person_profession";
    public static final String PERSON_ADDRESS= "person_address";
    public static final String PERSON_MOBILE = "person_mobile";
    public static final String PERSON_EMAIL = "person_email";
    public static final String PERSON_ROLE = "person_role";
    public static final String PERSON_USERCARD = "person_card";
    public static final String PERSON_AUDIT_STATUS = "person_status";
    public static final String PERSON_ADMIN_ROLE = "person_admin_status";
    public static final String PERSON_SIGNATURE = "person_signature";
    public static final String PERSON_LOGIN_NAME = "person_login_name";


    public SharePreferencePersonUtil(Context context) {
        // MODE_PRIVATE limits the file to this app; the Editor is taken once here, so all setters
        // of this instance share it.
        sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
    }


    public void setPersonName(String username) {
        editor.putString(PERSON_NAME, username);
        editor.commit();
    }

    public String getPersonName() {
        // Returns "" when the key was never written, as every string getter here does.
        return sp.getString(PERSON_NAME, "");
    }

    public void setPersonUsrId(String userid) {
        editor.putString(PERSON_USERID, userid);
        editor.commit();
    }

    public String getPersonUserId() {
        return sp.getString(PERSON_USERID, "");
    }

    public void setPersonUserAvatar(String url) {
        editor.putString(PERSON_USERAVATAR, url);
        editor.commit();
    }

    public String getPersonUserAvatar() {
        return sp.getString(PERSON_USERAVATAR, "");
    }


    public void setPersonPassword(String password) {
        editor.putString(PERSON_PASSWORD, password);
        editor.commit();
    }

    public String getPersonPassword() {
        return sp.getString(PERSON_PASSWORD, "");
    }

    public void setPersonCompany(String company) {
        editor.putString(PERSON_COMPANY, company);
        editor.commit();
    }

    public String getPersonCompany() {
        return sp.getString(PERSON_COMPANY, "");
    }

    public void setPersonProfession(String profession) {
        editor.putString(PERSON_PROFESSION, profession);
        editor.commit();
    }

    public String getPersonProfession() {
        return sp.getString(PERSON_PROFESSION, "");
    }

    public void setPersonAddress(String address) {
        editor.putString(PERSON_ADDRESS, address);
        editor.commit();
    }

    public String getPersonAddress() {
        return sp.getString(PERSON_ADDRESS, "");
    }


    public void setPersonMobile(String mobile) {
        editor.putString(PERSON_MOBILE, mobile);
        editor.commit();
    }

    public String getPersonMobile() {
        return sp.getString(PERSON_MOBILE, "");
    }

    public void setPersonEmail(String email) {
        editor.putString(PERSON_EMAIL, email);
        editor.commit();
    }

    public String getPersonEmail() {
        return sp.getString(PERSON_EMAIL, "");
    }

    /**
     * 管理员还是普通用户
     */
    public void setPersonAdminRole(int adminRole) {
        editor.putInt(PERSON_ADMIN_ROLE, adminRole);
        editor.commit();
    }

    public int getPersonAdminRole() {
        // Defaults to 1 when never written, while clearUserInfo writes 0, so a cleared profile
        // reads 0 and a fresh install reads 1. getPersonRole and getPersonAuditStatus work the
        // same way.
        return sp.getInt(PERSON_ADMIN_ROLE, 1);
    }

    /**
     * 卖家还是买家
     */
    public void setPersonRole(int role) {
        editor.putInt(PERSON_ROLE, role);
        editor.commit();
    }

    public int getPersonRole() {
        return sp.getInt(PERSON_ROLE, 1);
    }

    public void setPersonCard(String card) {
        editor.putString(PERSON_USERCARD, card);
        editor.commit();
    }

    public String getPersonCard() {
        return sp.getString(PERSON_USERCARD, "");
    }

    /**
     * 认证状态
     */
    public void setPersonAuditStatus(int auditStatus) {
        editor.putInt(PERSON_AUDIT_STATUS, auditStatus);
        editor.commit();
    }

    public int getPersonAuditStatus() {
        return sp.getInt(PERSON_AUDIT_STATUS, 1);
    }

    /**
     * 用户签名
     */
    public void setPersonSignature(String signature) {
        editor.putString(PERSON_SIGNATURE, signature);
        editor.commit();
    }

    public String getPersonSignature() {
        return sp.getString(PERSON_SIGNATURE, "");
    }


    /**
     * 登录名
     */
    public void setPersonLoginName(String loginName) {
        editor.putString(PERSON_LOGIN_NAME, loginName);
        editor.commit();
    }

    public String getPersonLoginName() {
        return sp.getString(PERSON_LOGIN_NAME, "");
    }


    public void setUserInfo(UserInfoReturn.UserInfo userInfo){
        // The password is not kept on the device; this also clears one kept before.
        setPersonPassword("");
        // userInfo must not be null, since its getters are called directly. Each field commits on
        // its own, so a reader on another thread can see a mix of old and new values partway
        // through.
        setPersonUsrId(userInfo.getUser_id());
        setPersonUserAvatar(userInfo.getAvatar());
        setPersonName(userInfo.getName());
        setPersonCompany(userInfo.getCompany());
        setPersonProfession(userInfo.getProfession());
        setPersonAddress(userInfo.getAddress());
        setPersonMobile(userInfo.getPhone());
        setPersonEmail(userInfo.getEmail());
        setPersonRole(userInfo.getRole());
        setPersonCard(userInfo.getCard());
        // The signature key is filled from the user_state field of UserInfo.
        setPersonSignature(userInfo.getUser_state());
        setPersonLoginName(userInfo.getLoginname());
        setPersonAuditStatus(userInfo.getAuth_status());
        setPersonAdminRole(userInfo.getAdmin_status());
    }

    /**
     * The login name is not reset here, so getPersonLoginName keeps returning the last stored
     * value after a clear.
     */
    public void clearUserInfo(){
        setPersonCompany("");
        setPersonAuditStatus(0);
        setPersonCard("");
        setPersonProfession("");
        setPersonAddress("");
        setPersonName("");
        setPersonRole(0);
        setPersonUsrId("");
        setPersonUserAvatar("");
        setPersonEmail("");
        setPersonAdminRole(0);
        setPersonMobile("");
        setPersonSignature("");
        setPersonPassword("");
    }
}
