/*
 * Shows the user guide pages and decides where to go when they finish: back to the caller with
 * RESULT_OK, or on to MainActivity on a first run. Back presses and each lifecycle step are
 * forwarded to the page container, which initView looks up right after setting the content view.
 */
package com.cylerex.smarttoolkit.userguide

import android.content.Intent
import android.os.Bundle
import com.cylerex.smarttoolkit.ui.MainActivity
import com.cylerex.smarttoolkit.userguide.config.GuideConfig
import com.cylerex.smarttoolkit.userguide.widget.UserGuideContainer
import com.cylerex.smarttoolkit.userguide.widget.UserGuidePageContainer
import com.mibetro.common.config.ConfigManager
import com.mibetro.common.ui.common.BaseActivity
import io.virtualapp.R

class UserGuideActivity : BaseActivity() {

    private var pageContainer: UserGuidePageContainer? = null

    private fun setupGuide() {

        // A missing extra counts as a first run.
        val isFirstRun: Boolean = intent.getBooleanExtra(
            GuideConfig.getFromLauncherExtra(), true
        )

        pageContainer = findViewById(R.id.container)
        pageContainer?.userGuideFinishedListener =
            object : UserGuideContainer.UserGuideFinishedListener {
                override fun onUserGuideFinished() {
                    // Not a first run: the result goes back to the caller and MainActivity is not
                    // started.
                    if (!isFirstRun) {
                        GuideConfig.instance.finishWithResult(this@UserGuideActivity, RESULT_OK)
                    } else {
                        val intent = Intent(this@UserGuideActivity, MainActivity::class.java)
                        startActivity(intent)
                        // The flag is stored before this activity finishes, after MainActivity has
                        // been started.
                        ConfigManager.getInstance().putBoolean("is_first_in", true)
                        finish()
                    }
                }
            }
        pageContainer?.show(isFirstRun)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(com.cylerex.whatsall.R.layout.layout_userguide_activity)
        setupGuide()
    }

    /**
     * Back goes only to the container; super is not called, so back does not finish the activity
     * on its own.
     */
    override fun onBackPressed() {
        pageContainer?.handleBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        pageContainer?.releaseGuide()
    }

    override fun onPause() {
        super.onPause()
        pageContainer?.pauseGuide()
    }

    override fun onResume() {
        super.onResume()
        pageContainer?.resumeGuide()
    }

    override fun onStart() {
        super.onStart()
        pageContainer?.startGuide()
    }

    override fun onStop() {
        super.onStop()
        pageContainer?.stopGuide()
    }
}
