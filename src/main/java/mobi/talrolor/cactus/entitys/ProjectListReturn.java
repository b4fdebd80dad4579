/*
 * Carries a list response: the outer class extends BaseReturn and adds one data field holding
 * Project entries. Each Project is a plain holder whose fields are read and written only through
 * its getters and setters. No method computes or checks anything, so every value comes back
 * exactly as it was last set. Unset text fields read as null and unset int fields read as 0.
 */
package mobi.talrolor.cactus.entitys;

import java.io.Serializable;
import java.util.List;

import mobi.lorvitro.library.base.BaseReturn;

public class ProjectListReturn extends BaseReturn {
    /**
     * Null until setData is called. The getter hands back the same list object that was stored, so
     * changes a caller makes to that list show through here.
     */
    private List<Project> data;

    public List<Project> getData() {
        return data;
    }

    public void setData(List<Project> data) {
        this.data = data;
    }

    /**
     * Implements Serializable, so a Project can go through Java serialization on its own, apart
     * from the outer response object.
     */
    public static class Project implements Serializable {
        private int bid_status;
        /**
         * The creation time is kept as an unparsed string. No date conversion happens in this
         * class, so ordering or formatting needs parsing elsewhere.
         */
        private String createtime;
        private String require_id;
        /**
         * The price is kept as text, not a number. Any arithmetic has to parse it first, and a
         * null or non-numeric value passes through unchanged.
         */
        private String require_price;
        private int require_remain;
        private int require_status;
        private String require_title;
        private int require_type;
        private String show_title;
        private String user_id;

        public String getRequire_id() {
            return require_id;
        }

        public void setRequire_id(String require_id) {
            this.require_id = require_id;
        }

        public String getRequire_title() {
            return require_title;
        }

        public void setRequire_title(String require_title) {
            this.require_title = require_title;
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

        public int getRequire_remain() {
            return require_remain;
        }

        public void setRequire_remain(int require_remain) {
            this.require_remain = require_remain;
        }

        public int getBid_status() {
            return bid_status;
        }

        public void setBid_status(int bid_status) {
            this.bid_status = bid_status;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getShow_title() {
            return show_title;
        }

        public void setShow_title(String show_title) {
            this.show_title = show_title;
        }

        public String getRequire_price() {
            return require_price;
        }

        public void setRequire_price(String require_price) {
            this.require_price = require_price;
        }
    }

}
