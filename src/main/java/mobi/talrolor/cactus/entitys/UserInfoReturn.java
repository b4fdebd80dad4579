/*
 * Nests a profile under data as a UserInfo, a Serializable bean of String fields plus three int
 * codes; LoginInfoReturn reuses the same UserInfo.
 */
package mobi.talrolor.cactus.entitys;

import java.io.Serializable;

import mobi.lorvitro.library.base.BaseReturn;

/**
 * A user's profile. role: 0 financing company, 1 financial institution, 2 agent (index into the profile's role list); auth_status: 1 unaudited, 2 in audit, 3 rejected, 4 certified; admin_status 2: reviewer.
 */
public class UserInfoReturn extends BaseReturn {

    /**
     * data is null until set.
     */
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    /**
     * Serializable, so a whole UserInfo can go through Java serialization, such as a Bundle or
     * Intent extra; every field is a String or an int, which serialize as they are.
     */
    public static class UserInfo implements Serializable {
        /**
         * Identifiers and contact fields are all Strings, stored as received with no format
         * checks.
         */
        private String user_id;
        private String name;
        private String avatar;
        private String company;
        private String profession;
        private String address;
        private String phone;
        private String email;
        private String card;
        /**
         * loginname is kept apart from name, phone and email, each in its own field.
         */
        private String loginname;
        /**
         * user_state is text, unlike the three int codes below.
         */
        private String user_state;
        private String password;
        /**
         * role, auth_status and admin_status are ints and read 0 until set; for role 0 is a real
         * value (financing company), but for auth_status it is not among the listed values.
         */
        private int role;
        private int auth_status;
        private int admin_status;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public String getLoginname() {
            return loginname;
        }

        public void setLoginname(String loginname) {
            this.loginname = loginname;
        }

        public String getUser_state() {
            return user_state;
        }

        public void setUser_state(String user_state) {
            this.user_state = user_state;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public int getAuth_status() {
            return auth_status;
        }

        public void setAuth_status(int auth_status) {
            this.auth_status = auth_status;
        }

        public int getAdmin_status() {
            return admin_status;
        }

        public void setAdmin_status(int admin_status) {
            this.admin_status = admin_status;
        }
    }
}
