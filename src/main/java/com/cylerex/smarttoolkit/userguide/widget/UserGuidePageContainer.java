package com.cylerex.smarttoolkit.userguide.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import com.cylerex.whatsall.R;
import com.mibetro.common.ui.common.BaseActivity;

/**
 * The progress view over one page per guide step (layout_userguide_activity). Pages are indexed
 * by the progress view's step numbers, which run 0, 1, 2 in page order.
 */
public class UserGuidePageContainer extends UserGuideContainer {
    private static final int PERMISSION_STEP = UserGuideProgressView.Companion.getPermissionStep();
    private static final int FUNCTION_STEP = UserGuideProgressView.Companion.getFunctionStep();
    private static final int FINISH_STEP = UserGuideProgressView.Companion.getFinishStep();

    private UserGuideProgressView progressView;
    private View[] pages;
    private int currentStep;

    public UserGuidePageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressView = findViewById(R.id.userguide_progress);
        pages = new View[]{findViewById(R.id.userguide_permission_page),
                findViewById(R.id.userguide_function_page), findViewById(R.id.userguide_finish_page)};
        findViewById(R.id.userguide_permission_btn).setOnClickListener(
                v -> getContext().startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)));
        findViewById(R.id.userguide_next_btn).setOnClickListener(v -> setStep(FINISH_STEP));
        findViewById(R.id.userguide_done_btn).setOnClickListener(v -> {
            if (getUserGuideFinishedListener() != null) {
                getUserGuideFinishedListener().onUserGuideFinished();
            }
        });
    }

    /**
     * Starts at the permission step; the back arrow, which returns to the caller, shows only
     * when the guide was not opened as the first run.
     */
    public void show(boolean isFirstRun) {
        progressView.setBackVisibility(isFirstRun ? View.GONE : View.VISIBLE);
        setStep(PERMISSION_STEP);
    }

    /**
     * One step back; on the first step the activity closes.
     */
    public void handleBack() {
        if (currentStep == PERMISSION_STEP) {
            ((Activity) getContext()).finish();
        } else {
            setStep(currentStep - 1);
        }
    }

    public void startGuide() {
        skipPermissionIfGranted();
    }

    /**
     * Coming back from the settings screen with the service turned on moves past the permission
     * step.
     */
    public void resumeGuide() {
        skipPermissionIfGranted();
    }

    // start and resume only check a state and run nothing on, so pause and stop have nothing to undo.
    public void pauseGuide() {
    }

    public void stopGuide() {
    }

    public void releaseGuide() {
        setUserGuideFinishedListener(null);
    }

    private void skipPermissionIfGranted() {
        if (currentStep == PERMISSION_STEP && BaseActivity.isAccessibilityEnabled(getContext())) {
            setStep(FUNCTION_STEP);
        }
    }

    private void setStep(int step) {
        currentStep = step;
        progressView.setCurrentStep(step);
        progressView.requestLayout();
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == step ? View.VISIBLE : View.GONE);
        }
    }
}
