package mobi.talrolor.cactus.entitys;

import mobi.lorvitro.library.base.BaseReturn;

/**
 * Response wrapper whose data is one ProjectInfras. That record inherits ProjectBaseEntity's
 * common fields and adds financing details: area, interest subsidy rate, term, guarantee
 * conditions, company, proof and government backing, a first-initiator flag, the risk-free subsidy
 * type and the financing amount. Every added field except project_first is a String, so rates,
 * terms and amounts reach callers unparsed. ProjectInfras is Serializable through its base class.
 */
public class ProjectInfrasDataReturn extends BaseReturn {

    private ProjectInfras data;

    public ProjectInfras getData() {
        return data;
    }

    public void setData(ProjectInfras data) {
        this.data = data;
    }

    /**
     * Being static, ProjectInfras can be created without an enclosing ProjectInfrasDataReturn. It
     * inherits Serializable, so its own String and int fields serialize along with the base
     * fields.
     */
    public static class ProjectInfras extends ProjectBaseEntity {
        //项目地址 project_area
        private String project_area;
        //贴息比例 finance_rate
        private String finance_rate;
        //融资时限 finance_time
        private String finance_time;
        //担保条件 guarantee_price
        private String guarantee_price;
        //担保公司 guarantee_company
        private String guarantee_company;
        //担保证明 guarantee_prove
        private String guarantee_prove;
        //政府保障 guarantee_gov
        private String guarantee_gov;
        //是否首次发起人 project_first
        private int project_first;
        //无风险补贴类型 no_risk_type
        private String no_risk_type;
        //融资额度
        private String financing_amount;

        public String getProject_area() {
            return project_area;
        }

        public void setProject_area(String project_area) {
            this.project_area = project_area;
        }

        public String getFinance_rate() {
            return finance_rate;
        }

        public void setFinance_rate(String finance_rate) {
            this.finance_rate = finance_rate;
        }

        public String getFinance_time() {
            return finance_time;
        }

        public void setFinance_time(String finance_time) {
            this.finance_time = finance_time;
        }

        public String getGuarantee_price() {
            return guarantee_price;
        }

        public void setGuarantee_price(String guarantee_price) {
            this.guarantee_price = guarantee_price;
        }

        public String getGuarantee_company() {
            return guarantee_company;
        }

        public void setGuarantee_company(String guarantee_company) {
            this.guarantee_company = guarantee_company;
        }

        public String getGuarantee_prove() {
            return guarantee_prove;
        }

        public void setGuarantee_prove(String guarantee_prove) {
            this.guarantee_prove = guarantee_prove;
        }

        public String getGuarantee_gov() {
            return guarantee_gov;
        }

        public void setGuarantee_gov(String guarantee_gov) {
            this.guarantee_gov = guarantee_gov;
        }

        public String getNo_risk_type() {
            return no_risk_type;
        }

        public void setNo_risk_type(String no_risk_type) {
            this.no_risk_type = no_risk_type;
        }

        public int getProject_first() {
            return project_first;
        }

        public void setProject_first(int project_first) {
            this.project_first = project_first;
        }

        public String getFinancing_amount() {
            return financing_amount;
        }

        public void setFinancing_amount(String financing_amount) {
            this.financing_amount = financing_amount;
        }
    }
}
