/*
 * Carries a list of SearchHot entries under a BaseReturn subclass. Each entry holds a keyword, its
 * creation time, a search id and a user id, all as strings set and read through plain accessors.
 */
package mobi.talrolor.cactus.entitys;

import java.util.List;

import mobi.lorvitro.library.base.BaseReturn;

public class SearchHotReturn extends BaseReturn {
    /**
     * Null until setData is called, so a missing list and an empty list are distinct cases for
     * callers.
     */
    private List<SearchHot> data;

    public List<SearchHot> getData() {
        return data;
    }

    public void setData(List<SearchHot> data) {
        this.data = data;
    }

    /**
     * Unlike ProjectListReturn.Project, this entry does not implement Serializable, so Java
     * serialization rejects it as it stands.
     */
    public static class SearchHot {
        private String key_word;
        private String createtime;
        private String search_id;
        private String user_id;

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getKey_word() {
            return key_word;
        }

        public void setKey_word(String key_word) {
            this.key_word = key_word;
        }

        public String getSearch_id() {
            return search_id;
        }

        public void setSearch_id(String search_id) {
            this.search_id = search_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
