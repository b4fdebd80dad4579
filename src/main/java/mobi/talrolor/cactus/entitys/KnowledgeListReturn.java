package mobi.talrolor.cactus.entitys;

import java.io.Serializable;
import java.util.List;

import mobi.lorvitro.library.base.BaseReturn;

/**
 * Response wrapper whose data is a list of Knowledge items, each with an is_pass flag, a
 * description, an id and a name. Knowledge is Serializable, so items can be passed in a Bundle or
 * an Intent extra.
 */
public class KnowledgeListReturn extends BaseReturn {
    private List<Knowledge> data;

    public List<Knowledge> getData() {
        return data;
    }

    public void setData(List<Knowledge> data) {
        this.data = data;
    }

    public static class Knowledge implements Serializable {
        /**
         * is_pass : 0
         * knowledge_dec :
         * knowledge_id : 1
         * knowledge_name : 合格投资者认证
         */

        private int is_pass;
        private String knowledge_dec;
        /**
         * The id is kept as a String even though the sample shows a numeric value.
         */
        private String knowledge_id;
        private String knowledge_name;

        public int getIs_pass() {
            return is_pass;
        }

        public void setIs_pass(int is_pass) {
            this.is_pass = is_pass;
        }

        public String getKnowledge_dec() {
            return knowledge_dec;
        }

        public void setKnowledge_dec(String knowledge_dec) {
            this.knowledge_dec = knowledge_dec;
        }

        public String getKnowledge_id() {
            return knowledge_id;
        }

        public void setKnowledge_id(String knowledge_id) {
            this.knowledge_id = knowledge_id;
        }

        public String getKnowledge_name() {
            return knowledge_name;
        }

        public void setKnowledge_name(String knowledge_name) {
            this.knowledge_name = knowledge_name;
        }
    }
}
