/*
 * Holds the answer to a WeChat purchase as two nested wrappers. The outer data field holds a
 * WxPayData, whose own data field holds the WxPay with the pay request values, so a reader goes
 * through getData().getData(). Either level stays null until its setter is called.
 */
package mobi.talrolor.cactus.entitys;

import mobi.lorvitro.library.base.BaseReturn;

/**
 * Answer of a WeChat purchase: the fields of the pay request, under data.data.
 */
public class WxpayBuyReturn extends BaseReturn {

    /**
     * Outer level; null until setData is called, so callers must check it before going deeper.
     */
    private WxPayData data;

    public WxPayData getData() {
        return data;
    }

    public void setData(WxPayData data) {
        this.data = data;
    }

    /**
     * Middle level whose only content is the WxPay, giving the data.data path.
     */
    public static class WxPayData {
        private WxPay data;

        public WxPay getData() {
            return data;
        }

        public void setData(WxPay data) {
            this.data = data;
        }
    }

    /**
     * Every pay request value is kept as a String, the timestamp included, so no number parsing
     * happens here.
     */
    public static class WxPay {
        private String appid;
        private String timestamp;
        private String partnerid;
        private String noncestr;
        private String prepayid;
        private String packages;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackages() {
            return packages;
        }

        public void setPackages(String packages) {
            this.packages = packages;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
