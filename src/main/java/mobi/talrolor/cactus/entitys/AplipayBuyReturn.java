package mobi.talrolor.cactus.entitys;

import mobi.lorvitro.library.base.BaseReturn;

/**
 * Response wrapper whose data carries one string, aplipay_info. getData() is null when the payload
 * is absent, so check it before calling getAplipay_info.
 */
public class AplipayBuyReturn extends BaseReturn {
    private Aplipay data;

    public Aplipay getData() {
        return data;
    }

    public void setData(Aplipay data) {
        this.data = data;
    }

    public static class Aplipay {
        private String aplipay_info;

        public String getAplipay_info() {
            return aplipay_info;
        }

        public void setAplipay_info(String aplipay_info) {
            this.aplipay_info = aplipay_info;
        }
    }
}
