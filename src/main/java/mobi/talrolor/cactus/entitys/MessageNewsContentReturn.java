package mobi.talrolor.cactus.entitys;

import java.io.Serializable;

import mobi.lorvitro.library.base.BaseReturn;

/**
 * Response wrapper for one message's full content: body text, creation time, picture, HTML page
 * address, source, description and an is_pass flag. It shares the info_pic, createtime and is_pass
 * fields with the summary entries in MessageNewsListReturn. MessageNewsContent is Serializable, so
 * the content can be handed between screens in a Bundle.
 */
public class MessageNewsContentReturn extends BaseReturn {

    private MessageNewsContent data;

    public MessageNewsContent getData() {
        return data;
    }

    public void setData(MessageNewsContent data) {
        this.data = data;
    }

    public static class MessageNewsContent implements Serializable {

        /**
         * info_dec :
         * info_source : 网站
         */

        private String info_content;
        /**
         * The creation time stays the raw string it was set to. No date parsing happens here.
         */
        private String createtime;
        private String info_pic;
        /**
         * info_htmlurl is stored separately from info_content, so a caller may hold both a text
         * body and a page address.
         */
        private String info_htmlurl;
        private String info_source;
        private String info_dec;

        /**
         * As an int, is_pass reads as 0 when it was never set.
         */
        private int is_pass;
        public String getInfo_content() {
            return info_content;
        }

        public void setInfo_content(String info_content) {
            this.info_content = info_content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getInfo_pic() {
            return info_pic;
        }

        public void setInfo_pic(String info_pic) {
            this.info_pic = info_pic;
        }

        public String getInfo_htmlurl() {
            return info_htmlurl;
        }

        public void setInfo_htmlurl(String info_htmlurl) {
            this.info_htmlurl = info_htmlurl;
        }

        public String getInfo_source() {
            return info_source;
        }

        public void setInfo_source(String info_source) {
            this.info_source = info_source;
        }

        public String getInfo_dec() {
            return info_dec;
        }

        public void setInfo_dec(String info_dec) {
            this.info_dec = info_dec;
        }


        public int getIs_pass() {
			return is_pass;
		}

		public void setIs_pass(int is_pass) {
			this.is_pass = is_pass;
		}
    }
}
