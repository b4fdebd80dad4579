/*
 * Holds a list of Notice entries under data; each notice has String fields plus the int status.
 */
package mobi.talrolor.cactus.entitys;

import java.util.List;

import mobi.lorvitro.library.base.BaseReturn;

/**
 * A page of notices; status holds the knowledge id a notice refers to.
 */
public class MessageNoticeListReturn extends BaseReturn {

    /**
     * data is null until set, so check it before reading the notices.
     */
    private List<Notice> data;

    public List<Notice> getData() {
        return data;
    }

    public void setData(List<Notice> data) {
        this.data = data;
    }

    /**
     * One notice: its id, text, time, link and status.
     */
    public static class Notice {
        private String msg_id;
        private String content;
        /**
         * createtime is kept as the text received; no date parsing happens here.
         */
        private String createtime;
        private String htmlurl;
        /**
         * status is an int and reads 0 until set.
         */
        private int status;

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getHtmlurl() {
            return htmlurl;
        }

        public void setHtmlurl(String htmlurl) {
            this.htmlurl = htmlurl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
