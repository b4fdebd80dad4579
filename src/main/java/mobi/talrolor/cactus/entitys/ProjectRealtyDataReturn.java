/*
 * Wraps a single ProjectRealty record in a BaseReturn subclass. ProjectRealty adds financing,
 * guarantee and project-description fields to whatever ProjectBaseEntity provides. Every member is
 * a plain getter or setter with no validation or conversion, so values are read back exactly as
 * they were written. Amounts, rates and times are all strings. The one int field, project_first,
 * reads 0 until it is set.
 */
package mobi.talrolor.cactus.entitys;

import mobi.lorvitro.library.base.BaseReturn;

public class ProjectRealtyDataReturn extends BaseReturn {
    /**
     * Holds one record rather than a list. It stays null until setData runs, so code reading
     * getData must allow for null.
     */
    private ProjectRealty data;

    public ProjectRealty getData() {
        return data;
    }

    public void setData(ProjectRealty data) {
        this.data = data;
    }

    /**
     * Inherits the rest of its fields from ProjectBaseEntity. Only the realty-specific values
     * below are declared here, and setters may be called in any order since none depends on
     * another.
     */
    public static class ProjectRealty extends ProjectBaseEntity {
        private String finance_company;
        private String financing_use;
        /**
         * Amount, rate, time and price fields are all text. Nothing here checks that they hold
         * numbers, so a string such as "5%" is stored as is, and a parse is needed before any
         * calculation.
         */
        private String financing_amount;
        private String financing_type;
        private String no_risk_type;
        private String guarantee_source;
        private String finance_rate;
        private String finance_time;
        private String guarantee_price;
        private String guarantee_company;
        private String project_area;
        private String project_stage;
        /**
         * Keep this name as it stands. It is an ordinary string field like its neighbours, with no
         * special handling.
         */
        private String project_432;
        /**
         * This is the only int field in the class, so it defaults to 0 rather than null when never
         * set. A stored 0 therefore can't be told apart from a missing value.
         */
        private int project_first;

        public String getProject_area() {
            return project_area;
        }

        public void setProject_area(String project_area) {
            this.project_area = project_area;
        }

        public String getProject_stage() {
            return project_stage;
        }

        public void setProject_stage(String project_stage) {
            this.project_stage = project_stage;
        }

        public String getProject_432() {
            return project_432;
        }

        public void setProject_432(String project_432) {
            this.project_432 = project_432;
        }

        public int getProject_first() {
            return project_first;
        }

        public void setProject_first(int project_first) {
            this.project_first = project_first;
        }

        public String getFinance_company() {
            return finance_company;
        }

        public void setFinance_company(String finance_company) {
            this.finance_company = finance_company;
        }

        public String getFinancing_use() {
            return financing_use;
        }

        public void setFinancing_use(String financing_use) {
            this.financing_use = financing_use;
        }

        public String getFinancing_amount() {
            return financing_amount;
        }

        public void setFinancing_amount(String financing_amount) {
            this.financing_amount = financing_amount;
        }

        public String getFinancing_type() {
            return financing_type;
        }

        public void setFinancing_type(String financing_type) {
            this.financing_type = financing_type;
        }

        public String getNo_risk_type() {
            return no_risk_type;
        }

        public void setNo_risk_type(String no_risk_type) {
            this.no_risk_type = no_risk_type;
        }

        public String getGuarantee_source() {
            return guarantee_source;
        }

        public void setGuarantee_source(String guarantee_source) {
            this.guarantee_source = guarantee_source;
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
    }

}
