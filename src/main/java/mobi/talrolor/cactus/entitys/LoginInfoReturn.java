/*
 * Nests the login answer under data as a LoginInfo, which reuses UserInfoReturn.UserInfo for the
 * user, so a login and a profile fetch yield the same type.
 */
package mobi.talrolor.cactus.entitys;

import mobi.lorvitro.library.base.BaseReturn;

/**
 * Answer of the login: the user and the access token.
 */
public class LoginInfoReturn extends BaseReturn {

    private LoginInfo data;

    public LoginInfo getData() {
        return data;
    }

    public void setData(LoginInfo data) {
        this.data = data;
    }

    public static class LoginInfo {
        /**
         * LoginInfo itself is not Serializable, though the UserInfo it holds is.
         */
        private UserInfoReturn.UserInfo user_info;
        private String access_token;

        public UserInfoReturn.UserInfo getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoReturn.UserInfo user_info) {
            this.user_info = user_info;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }
    }
}
