/*
 * Serializable holder for a result code and its description, both kept as strings, exposed through
 * public fields and through getters and setters, with a toString that prints both values.
 */
package mobi.lorvitro.library.base;

import java.io.Serializable;

public class BaseReturn implements Serializable {

    public String result_code;
    public String result_dec;

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getResult_dec() {
        return result_dec;
    }

    public void setResult_dec(String result_dec) {
        this.result_dec = result_dec;
    }

    @Override
    public String toString() {
        return "BaseReturn [result_code=" + result_code + ", result_dec="
                + result_dec + "]";
    }
}
