package mobi.talrolor.cactus.dao;

import cn.zgn.xrq.dao.DaoMaster;

import mobi.talrolor.cactus.CactusApplication;

/**
 * Opens the app's greenDAO database on the application context the first time a table wrapper
 * asks for it.
 */
public class DatabaseLoader {

    private static DaoMaster daoMaster;

    /**
     * CactusApplication.CONTEXT must be set before the first call. If opening throws, daoMaster
     * stays null and the next call tries again.
     */
    public static synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
            // rises, so stored rows are lost on upgrade.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(CactusApplication.CONTEXT, "cactus.db", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }
}
