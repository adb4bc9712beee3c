/*
 * Checks the guide's three steps, permission, function and finish, by which page is visible and
 * which progress label has the current-step colour. An intent without is_from_launcher goes on to
 * start MainActivity at the end, while one with it false shows a back arrow and hands a result
 * back instead. Accessibility is turned on through the secure setting, and a resume lets the guide
 * move past the permission step; when the service is already on, the guide opens at the function
 * step.
 */
package com.cylerex.smarttoolkit.userguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.cylerex.antiwithdraw.service.WithdrawAccessibilityService;
import com.cylerex.smarttoolkit.ui.MainActivity;
import com.cylerex.smarttoolkit.userguide.widget.UserGuideProgressView;
import com.cylerex.whatsall.R;
import com.mibetro.common.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserGuideTest {

    /**
     * Builds the guide with is_from_launcher set as given and runs it through setup to resumed.
     */
    private static ActivityController<UserGuideActivity> open(boolean fromLauncher) {
        Intent intent = new Intent().putExtra("is_from_launcher", fromLauncher);
        return Robolectric.buildActivity(UserGuideActivity.class, intent).setup();
    }

    /**
     * Lists the withdraw service as enabled, the setting the guide reads to leave the permission
     * step.
     */
    private static void turnOnAccessibility() {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                new ComponentName(app, WithdrawAccessibilityService.class).flattenToString());
    }

    /** The page of the step is shown and the progress view marks that step as current. */
    private static void assertStep(Activity a, int page, int label) {
        assertEquals(View.VISIBLE, a.findViewById(page).getVisibility());
        assertEquals(a.getColor(R.color.progress_current_color),
                ((TextView) a.findViewById(label)).getCurrentTextColor());
    }

    @Test
    public void firstRunGoesThroughEveryStepToMain() {
        // With no extras, the guide starts on the permission step with the back arrow hidden.
        ActivityController<UserGuideActivity> c = Robolectric.buildActivity(UserGuideActivity.class).setup();
        UserGuideActivity a = c.get();
        assertStep(a, R.id.userguide_permission_page, R.id.permission_progress_tv);
        assertEquals(View.GONE, a.findViewById(R.id.back_iv).getVisibility());

        // The permission button opens accessibility settings; turning the service on and resuming
        // moves the guide to the function step.
        a.findViewById(R.id.userguide_permission_btn).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        turnOnAccessibility();
        c.pause().resume();
        assertStep(a, R.id.userguide_function_page, R.id.function_guide_progress_tv);

        a.findViewById(R.id.userguide_next_btn).performClick();
        assertStep(a, R.id.userguide_finish_page, R.id.finish_progress_tv);
        // Done stores is_first_in as true, starts MainActivity and finishes.
        a.findViewById(R.id.userguide_done_btn).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ConfigManager.getInstance().getBoolean("is_first_in"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void notFromLauncherBackArrowGivesOneAndDoneGivesOk() {
        UserGuideActivity a = open(false).get();
        View back = a.findViewById(R.id.back_iv);
        assertEquals(View.VISIBLE, back.getVisibility());
        // The back arrow finishes with result code 1, which differs from the RESULT_OK that the
        // done button gives.
        back.performClick();
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        turnOnAccessibility();
        // Accessibility is already on, so this guide opens at the function step, and next then
        // done reach the finish step.
        UserGuideActivity b = open(false).get();
        b.findViewById(R.id.userguide_next_btn).performClick();
        b.findViewById(R.id.userguide_done_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        assertTrue(b.isFinishing());
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void backStepsBackThenCloses() {
        turnOnAccessibility();
        UserGuideActivity a = open(true).get();
        assertStep(a, R.id.userguide_function_page, R.id.function_guide_progress_tv);
        // Back from the function step returns to the permission page without finishing; a second
        // back closes the guide.
        a.onBackPressed();
        assertStep(a, R.id.userguide_permission_page, R.id.permission_progress_tv);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void finishStepLaysOutInsideBounds() {
        UserGuideActivity a = open(true).get();
        UserGuideProgressView p = (UserGuideProgressView) a.findViewById(R.id.userguide_progress);
        // Forces the finish step, then measures at an exact 320 px width with free height. The
        // third point must lie right of the second line, and the point and its label must have
        // non-zero size inside the view's bounds.
        p.setCurrentStep(UserGuideProgressView.Companion.getFinishStep());
        p.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        p.layout(0, 0, p.getMeasuredWidth(), p.getMeasuredHeight());
        View point3 = p.findViewById(R.id.progress_point3);
        assertTrue(point3.getLeft() >= p.findViewById(R.id.progress_line2).getRight());
        for (View v : new View[]{point3, p.findViewById(R.id.finish_progress_tv)}) {
            assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
            assertTrue(v.getLeft() >= 0 && v.getTop() >= 0);
            assertTrue(v.getRight() <= p.getWidth() && v.getBottom() <= p.getHeight());
        }
    }
}
