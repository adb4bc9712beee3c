/*
 * Drives the feedback dialog that the home screen opens. Before each test, the anti-withdraw
 * accessibility service is listed as enabled and a config value is stored; then MainActivity is
 * built, its feedback text is clicked, and the latest dialog and its topic container are kept. The
 * layout helper measures the topics at a chosen exact width so that row wrapping and spacing can
 * be checked. The send test reads the mail intent the dialog starts.
 */
package com.cylerex.smarttoolkit.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cylerex.antiwithdraw.service.WithdrawAccessibilityService;
import com.cylerex.smarttoolkit.ui.MainActivity;
import com.cylerex.whatsall.R;
import com.mibetro.common.config.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * These three fields are filled anew by openFeedbackFromHome before every test.
     */
    private Activity activity;
    private Dialog dialog;
    private AutoNewLineLayout topics;

    @Before
    public void openFeedbackFromHome() {
        Application app = RuntimeEnvironment.getApplication();
        // If the service is not listed as enabled, MainActivity starts the setup screen and
        // finishes (see CommonLayerTest), so the feedback text would never be reached.
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                new ComponentName(app, WithdrawAccessibilityService.class).flattenToString());
        ConfigManager.getInstance().putString("key_get_imei", "1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_main_feedback).performClick();
        // Idling runs the work posted by the click, so the dialog is already shown when
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        topics = dialog.findViewById(R.id.feedback_topics);
    }

    /**
     * Measures at an exact width with free height, then places the container at its measured
     * height; children's left, top, right and bottom are only meaningful after this call.
     */
    private void layout(int width) {
        topics.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        topics.layout(0, 0, width, topics.getMeasuredHeight());
    }

    @Test
    public void feedbackTextOpensTopicsThatWrapAtTheEnd() {
        assertTrue(dialog.isShowing());
        // The dialog holds one topic child for each string in the feedback_topics array.
        assertEquals(activity.getResources().getStringArray(R.array.feedback_topics).length,
                topics.getChildCount());
        View first = topics.getChildAt(0);
        View second = topics.getChildAt(1);

        // At a very wide width both topics stay on one row: they share a top edge, and the spacing
        // leaves a positive gap between them.
        layout(100000);
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() > first.getRight());

        // Both fit side by side only without the spacing between them, so the second wraps.
        layout(first.getMeasuredWidth() + second.getMeasuredWidth());
        // After the wrap, the second topic starts at the same left edge as the first and sits
        // below it.
        assertEquals(first.getLeft(), second.getLeft());
        assertTrue(second.getTop() > first.getBottom());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void topicSpacingIsTenDpInPixels() {
        // xhdpi scales dp by 2, so a 10 dp gap reads as 20 pixels between the first topic's right
        // edge and the second's left edge.
        layout(100000);
        assertEquals(20, topics.getChildAt(1).getLeft() - topics.getChildAt(0).getRight());
    }

    @Test
    public void sendMailsChosenTopicsAndText() {
        // Only the second topic is checked, so the first topic's text must be missing from the
        // body while the chosen one appears in both subject and body.
        CheckBox chosen = (CheckBox) topics.getChildAt(1);
        chosen.performClick();
        ((EditText) dialog.findViewById(R.id.feedback_input)).setText("It stops");
        dialog.findViewById(R.id.feedback_send).performClick();

        // Send starts an ACTION_SENDTO intent to the feedback_email address and dismisses the
        // dialog.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.feedback_email), mail.getDataString());
        String topic = chosen.getText().toString();
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(topic));
        assertTrue(body.contains(topic) && body.contains("It stops"));
        assertFalse(body.contains(((CheckBox) topics.getChildAt(0)).getText()));
        assertFalse(dialog.isShowing());
    }
}
