/*
 * Splash screen that, in deferred work, runs a one-time ROM data collection and waits for the
 * virtual engine, keeping the splash up for at least three seconds. It then routes to the user
 * guide, the main screen or a switch screen, and finishes itself.
 */
package com.cylerex.smarttoolkit.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.lody.virtual.client.core.VirtualCore;
import com.cylerex.smarttoolkit.ui.MainActivity;
import com.cylerex.smarttoolkit.ui.OpenSwitchActivity;
import com.cylerex.smarttoolkit.userguide.UserGuideActivity;
import com.cylerex.whatsall.R;
import com.mibetro.common.config.ConfigManager;
import com.mibetro.common.util.Logger;
import com.mibetro.common.util.SystemUtils;

import io.virtualapp.abs.ui.VActivity;
import io.virtualapp.abs.ui.VUiKit;
import io.virtualapp.home.FlurryROMCollector;
import jonathanfinerty.once.Once;

public class SplashActivity extends VActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!Once.beenDone(Once.THIS_APP_INSTALL, "First launch new Version")) {
        }
        // The fullscreen flag is set before the content view is installed, so the splash layout
        // appears without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        VUiKit.defer().when(() -> {
            // collect flurry rom
            if (!Once.beenDone("collect_flurry")) {
                FlurryROMCollector.startCollect();
                Once.markDone("collect_flurry");
            }

            // Time spent waiting for the engine counts toward the 3000 ms. If the engine takes
            // 1200 ms, the task sleeps 1800 ms; if it takes over 3000 ms, it does not sleep.
            long splashDelay = 3 * 1000L;
            long start = System.currentTimeMillis();
            ensureEngineReady();
            long toWait = splashDelay - (System.currentTimeMillis() - start);
            if (toWait > 0) {
                VUiKit.sleep(toWait);
            }
        }).done(v -> navigateNext());
    }

    private void ensureEngineReady() {
        if (!VirtualCore.get().isEngineLaunched()) {
            VirtualCore.get().waitForEngine();
        }
    }

    private void navigateNext() {
        // A false "is_first_in" value sends the user to the guide. Otherwise ROM support decides
        // between the main screen and the switch screen.
        boolean isFirstInData = ConfigManager.getInstance().getBoolean("is_first_in");
        Logger.debug("onCreate() --> KEY_NOT_FIRST: "+isFirstInData);
        if (!isFirstInData){
            Logger.debug("onCreate() --> KEY_NOT_FIRST: "+isFirstInData + "go to UserGuideActivity!!");
            Intent userGuideIntent = new Intent(this, UserGuideActivity.class);
            startActivity(userGuideIntent);
        } else {
            Logger.debug("onCreate() --> KEY_NOT_FIRST: "+isFirstInData + "go to MainActivity!!");
            if (SystemUtils.isRomSupported(this)){
                MainActivity.start(this);
            }else{
                Intent openSwitchIntent = new Intent(this, OpenSwitchActivity.class);
                startActivity(openSwitchIntent);
            }
        }
        // Finishing in every branch removes the splash from the back stack, so pressing Back does
        // not return to it.
        finish();
    }
}
