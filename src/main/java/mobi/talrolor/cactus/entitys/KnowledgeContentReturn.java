/*
 * Nests the item under data as one KnowledgeContent, whose list holds Company entries; both levels
 * are plain getter and setter pairs with no checks.
 */
package mobi.talrolor.cactus.entitys;

import java.util.List;

import mobi.lorvitro.library.base.BaseReturn;

/**
 * A knowledge item: picture, page URL, review state (is_pass) and the recommended people.
 */
public class KnowledgeContentReturn extends BaseReturn {

    private KnowledgeContent data;

    public KnowledgeContent getData() {
        return data;
    }

    public void setData(KnowledgeContent data) {
        this.data = data;
    }

    public static class KnowledgeContent {
        /**
         * knowledge_pic and info_htmlurl are stored as received; nothing here checks them as URLs.
         */
        private String knowledge_pic;
        private String info_htmlurl;
        /**
         * is_pass is an int, unlike the String fields beside it, and reads 0 when never set.
         */
        private int is_pass;
        /**
         * Company entries, null until set; check before iterating.
         */
        private List<Company> list;

        public String getKnowledge_pic() {
            return knowledge_pic;
        }

        public void setKnowledge_pic(String knowledge_pic) {
            this.knowledge_pic = knowledge_pic;
        }

        public String getInfo_htmlurl() {
            return info_htmlurl;
        }

        public void setInfo_htmlurl(String info_htmlurl) {
            this.info_htmlurl = info_htmlurl;
        }

        public int getIs_pass() {
            return is_pass;
        }

        public void setIs_pass(int is_pass) {
            this.is_pass = is_pass;
        }

        public List<Company> getList() {
            return list;
        }

        public void setList(List<Company> list) {
            this.list = list;
        }
    }

    /**
     * A person entry made of user id, avatar, name, company and profession, all kept as text.
     */
    public static class Company {
        /**
         * user_id is a String, as in UserInfoReturn.UserInfo, so the two can be compared with
         * equals.
         */
        private String user_id;
        private String avatar;
        private String name;
        private String company;
        private String profession;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
    }
}
