package mobi.talrolor.cactus.entitys;

import java.io.Serializable;
import java.util.List;

import mobi.lorvitro.library.base.BaseReturn;

/**
 * Response wrapper for a list of message summaries, each with a title, picture, id, creation time
 * and is_pass flag. MessageNews is Serializable, so an entry can be put into a Bundle or an Intent
 * extra.
 */
public class MessageNewsListReturn extends BaseReturn {
    private List<MessageNews> data;

    public List<MessageNews> getData() {
        return data;
    }

    public void setData(List<MessageNews> data) {
        this.data = data;
    }

    public static class MessageNews implements Serializable {
        private String info_title;
        private String info_pic;
        /**
         * info_id is a String, so any numeric comparison needs conversion first.
         */
        private String info_id;
        private String createtime;
        /**
         * is_pass is an int and reads as 0 when it was never set.
         */
        private int is_pass;
        public String getInfo_title() {
            return info_title;
        }

        public void setInfo_title(String info_title) {
            this.info_title = info_title;
        }

        public String getInfo_pic() {
            return info_pic;
        }

        public void setInfo_pic(String info_pic) {
            this.info_pic = info_pic;
        }

        public String getInfo_id() {
            return info_id;
        }

        public void setInfo_id(String info_id) {
            this.info_id = info_id;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
        
        public int getIs_pass() {
			return is_pass;
		}

		public void setIs_pass(int is_pass) {
			this.is_pass = is_pass;
		}
    }

}
