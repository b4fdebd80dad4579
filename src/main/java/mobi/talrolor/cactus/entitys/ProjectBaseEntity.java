package mobi.talrolor.cactus.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable base for project records. It holds the id, title and description, the publishing
 * user's contact details, attachment strings, price, status, type, remaining share, share link,
 * bidders and creation time. ProjectInfrasDataReturn.ProjectInfras extends it. Most fields are
 * protected so subclasses can use them directly, while bid_status is private and reachable only
 * through its accessors. Per the field comments, several values are filled only for detail views.
 */
public class ProjectBaseEntity implements Serializable{
    protected String require_id;

    protected String require_dec;

    protected String require_title;

    protected String require_usernick;

    protected String dec_txt;

    /**
     * Pictures, audio and files each sit in one String rather than a list. Any splitting into
     * several items is left to the caller.
     */
    protected String dec_pics;

    protected String dec_audios;

    protected String user_id;

    protected String user_name;

    protected String user_phone;

    protected String user_avatar;

    //投标状态 0未投标 1 已投标
    private int bid_status;
    //详情使用
    protected String require_price;
    protected int require_status;
    /**
     * The bidder list is null when it was never set, not empty. Check it before iterating.
     */
    protected List<BidUser> biduserlist;
    protected String createtime;
    //股权只在详情使用
    protected int require_remain;
    //债务、商圈只在详情使用
    protected String share_url;
    //1 股权理财详情 2 债务理财 3 商圈公告
    protected int require_type;
    protected String dec_files;

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this entity.
     */
    public List<BidUser> getBiduserlist() {
        return biduserlist;
    }

    public void setBiduserlist(List<BidUser> biduserlist) {
        this.biduserlist = biduserlist;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getRequire_remain() {
        return require_remain;
    }

    public void setRequire_remain(int require_remain) {
        this.require_remain = require_remain;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getRequire_id() {
        return require_id;
    }

    public void setRequire_id(String require_id) {
        this.require_id = require_id;
    }

    public String getRequire_dec() {
        return require_dec;
    }

    public void setRequire_dec(String require_dec) {
        this.require_dec = require_dec;
    }

    public String getRequire_title() {
        return require_title;
    }

    public void setRequire_title(String require_title) {
        this.require_title = require_title;
    }

    public String getRequire_usernick() {
        return require_usernick;
    }

    public void setRequire_usernick(String require_usernick) {
        this.require_usernick = require_usernick;
    }

    public String getDec_txt() {
        return dec_txt;
    }

    public void setDec_txt(String dec_txt) {
        this.dec_txt = dec_txt;
    }

    public String getDec_pics() {
        return dec_pics;
    }

    public void setDec_pics(String dec_pics) {
        this.dec_pics = dec_pics;
    }

    public String getDec_audios() {
        return dec_audios;
    }

    public void setDec_audios(String dec_audios) {
        this.dec_audios = dec_audios;
    }

    public String getDec_files() {
        return dec_files;
    }

    public void setDec_files(String dec_files) {
        this.dec_files = dec_files;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public int getBid_status() {
        return bid_status;
    }

    public void setBid_status(int bid_status) {
        this.bid_status = bid_status;
    }

    public String getRequire_price() {
        return require_price;
    }

    public void setRequire_price(String require_price) {
        this.require_price = require_price;
    }

    public int getRequire_status() {
        return require_status;
    }

    public void setRequire_status(int require_status) {
        this.require_status = require_status;
    }

    public int getRequire_type() {
        return require_type;
    }

    public void setRequire_type(int require_type) {
        this.require_type = require_type;
    }

    /**
     * BidUser is static and Serializable. Because instances sit in biduserlist, serializing a
     * ProjectBaseEntity that has bidders would throw NotSerializableException without it.
     */
    public static class BidUser implements Serializable {

        /**
         * user_avatar :
         * user_name :
         * user_phone :
         * user_id : 13
         */

        private String user_id;
        private String user_name;
        private String user_phone;
        private String user_avatar;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }
    }
}
