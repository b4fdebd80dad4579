package cn.zgn.xrq.bean;

/**
 * Entity mapped to table "SEARCH_KEY", in the form greenDAO 2.1 generates.
 * A knowledge search keyword of the local history.
 */
public class SearchKey {

    /**
     * Primary key of SEARCH_KEY. It must be set before insert, because the column is NOT NULL and
     * has no generated value.
     */
    private String key;
    /**
     * Kept and stored as plain text; nothing here parses it.
     */
    private String create_time;

    public SearchKey() {
    }

    public SearchKey(String key) {
        this.key = key;
    }

    public SearchKey(String key, String create_time) {
        this.key = key;
        this.create_time = create_time;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
