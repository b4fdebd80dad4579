/*
 * Carries the list of User entities in data alongside whatever BaseReturn holds; data stays null
 * until something sets it.
 */
package mobi.talrolor.cactus.entitys;

import cn.zgn.xrq.bean.User;
import java.util.List;

import mobi.lorvitro.library.base.BaseReturn;

/**
 * A list of users (recommended or found).
 */
public class ContactListReturn extends BaseReturn {

    private List<User> data;

    public List<User> getData() {
        return data;
    }

    public void setData(List<User> data) {
        this.data = data;
    }
}
