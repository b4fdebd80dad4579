/*
 * Wraps one ProjectStock record in a BaseReturn subclass, in the same shape as the realty
 * response: a single data field plus a nested entity extending ProjectBaseEntity. ProjectStock
 * holds stock details, financing terms, and line and time values, all as strings apart from
 * stock_first. Each method only reads or stores a field, so no value is derived, validated or
 * normalised. The order in which the setters run does not matter.
 */
package mobi.talrolor.cactus.entitys;

import mobi.lorvitro.library.base.BaseReturn;

public class ProjectStockDataReturn extends BaseReturn {
    /**
     * Null until setData is called. The getter returns the stored reference itself rather than a
     * copy.
     */
    private ProjectStock data;

    public ProjectStock getData() {
        return data;
    }

    public void setData(ProjectStock data) {
        this.data = data;
    }

    /**
     * Several field names here match ones in ProjectRealty, such as financing_amount,
     * finance_company, financing_use and finance_time. They are declared separately in each class,
     * so renaming or retyping one leaves the other unchanged.
     */
    public static class ProjectStock extends ProjectBaseEntity {
        private String stock_name;
        /**
         * This is the only int field in this class. When unset it reads as 0, which is
         * indistinguishable from an explicit 0.
         */
        private int stock_first;
        private String stock_company;
        private String stock_person;
        /**
         * Price and floating values are kept as text with no numeric parsing. For example, "12.50"
         * and "12.5" are stored and returned as different strings.
         */
        private String stock_price;
        private String stock_floating;
        private String stock_type;
        private String financing_amount;
        private String finance_company;
        private String financing_use;
        private String stock_rate;
        private String finance_cost;
        private String finance_time;
        /**
         * finance_date sits beside finance_time. Both are free text, with no date or duration
         * parsing done in this class.
         */
        private String finance_date;
        /**
         * alarm_line and cover_line are strings too. Comparing either with a price requires
         * converting both values first, because a plain string comparison puts "9" after "10".
         */
        private String alarm_line;
        private String cover_line;
        private String margin_time;
        private String cover_time;

        public String getStock_name() {
            return stock_name;
        }

        public void setStock_name(String stock_name) {
            this.stock_name = stock_name;
        }

        public int getStock_first() {
            return stock_first;
        }

        public void setStock_first(int stock_first) {
            this.stock_first = stock_first;
        }

        public String getStock_company() {
            return stock_company;
        }

        public void setStock_company(String stock_company) {
            this.stock_company = stock_company;
        }

        public String getStock_person() {
            return stock_person;
        }

        public void setStock_person(String stock_person) {
            this.stock_person = stock_person;
        }

        public String getStock_price() {
            return stock_price;
        }

        public void setStock_price(String stock_price) {
            this.stock_price = stock_price;
        }

        public String getStock_floating() {
            return stock_floating;
        }

        public void setStock_floating(String stock_floating) {
            this.stock_floating = stock_floating;
        }

        public String getStock_type() {
            return stock_type;
        }

        public void setStock_type(String stock_type) {
            this.stock_type = stock_type;
        }

        public String getFinancing_amount() {
            return financing_amount;
        }

        public void setFinancing_amount(String financing_amount) {
            this.financing_amount = financing_amount;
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

        public String getStock_rate() {
            return stock_rate;
        }

        public void setStock_rate(String stock_rate) {
            this.stock_rate = stock_rate;
        }

        public String getFinance_cost() {
            return finance_cost;
        }

        public void setFinance_cost(String finance_cost) {
            this.finance_cost = finance_cost;
        }

        public String getFinance_time() {
            return finance_time;
        }

        public void setFinance_time(String finance_time) {
            this.finance_time = finance_time;
        }

        public String getFinance_date() {
            return finance_date;
        }

        public void setFinance_date(String finance_date) {
            this.finance_date = finance_date;
        }

        public String getAlarm_line() {
            return alarm_line;
        }

        public void setAlarm_line(String alarm_line) {
            this.alarm_line = alarm_line;
        }

        public String getCover_line() {
            return cover_line;
        }

        public void setCover_line(String cover_line) {
            this.cover_line = cover_line;
        }

        public String getMargin_time() {
            return margin_time;
        }

        public void setMargin_time(String margin_time) {
            this.margin_time = margin_time;
        }

        public String getCover_time() {
            return cover_time;
        }

        public void setCover_time(String cover_time) {
            this.cover_time = cover_time;
        }
    }

}
