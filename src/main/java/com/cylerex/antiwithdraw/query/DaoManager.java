package com.cylerex.antiwithdraw.query;

import android.content.Context;

import com.cylerex.antiwithdraw.dao.DaoMaster;
import com.cylerex.antiwithdraw.dao.DaoSession;

/**
 * Opens the app's chat-record database and hands out its session. The Application calls
 * {@link #init(Context)} before anything reads the store.
 */
public class DaoManager {
    private static final String DB_NAME = "whatsall.db";

    private static DaoManager instance;

    private final DaoSession daoSession;

    private DaoManager(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized void init(Context context) {
        instance = new DaoManager(context.getApplicationContext());
    }

    public static DaoManager getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
