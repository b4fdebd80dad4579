/*
 * Response wrapper whose data is a list of ProjectAdv entries. Each entry holds an advertisement's
 * link, id, display order, image and description, all as strings. ProjectAdv is Serializable, so
 * entries can be placed in an Intent extra or a Bundle.
 */
package mobi.talrolor.cactus.entitys;

import java.io.Serializable;
import java.util.List;

import mobi.lorvitro.library.base.BaseReturn;

public class AdvListReturn extends BaseReturn {

    private List<ProjectAdv> data;

    public List<ProjectAdv> getData() {
        return data;
    }

    public void setData(List<ProjectAdv> data) {
        this.data = data;
    }

    public static class ProjectAdv implements Serializable {
        /**
         * ad_url :
         * ad_id : 1
         * ad_order : 1
         * ad_img :
         * ad_dec : 测试广告1
         */

        private String ad_url;
        private String ad_id;
        /**
         * ad_order is a String, so comparing it as text puts "10" before "2". Convert it to a
         * number first when the order matters.
         */
        private String ad_order;
        private String ad_img;
        private String ad_dec;

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public String getAd_id() {
            return ad_id;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public String getAd_order() {
            return ad_order;
        }

        public void setAd_order(String ad_order) {
            this.ad_order = ad_order;
        }

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }

        public String getAd_dec() {
            return ad_dec;
        }

        public void setAd_dec(String ad_dec) {
            this.ad_dec = ad_dec;
        }
    }
}
