/*
 * Sets up process-wide helpers once at startup, before any activity or service of the app is
 * created: config, app context, DaoManager, one-time flags, analytics with the flurry key, and
 * finally the virtual engine.
 */
package com.cylerex.whatsall;

import android.app.Application;

import com.cylerex.antiwithdraw.query.DaoManager;
import com.lody.virtual.client.core.VirtualCore;
import com.mibetro.common.config.ConfigManager;
import com.mibetro.common.util.AnalyticsHelper;
import com.mibetro.common.util.AppContext;

import jonathanfinerty.once.Once;

public class WhatsAllApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ConfigManager.init(this);
        AppContext.init(this);
        DaoManager.init(this);
        Once.initialise(this);
        AnalyticsHelper.startFlurry(this, getString(R.string.flurry_key));
        VirtualCore.get().startup(this);
    }
}
