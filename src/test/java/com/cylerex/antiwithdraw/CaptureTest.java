package com.cylerex.antiwithdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.format.DateFormat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerex.antiwithdraw.dao.ChatRecord;
import com.cylerex.antiwithdraw.dao.DaoSession;
import com.cylerex.antiwithdraw.dao.NotificationMsg;
import com.cylerex.antiwithdraw.dao.RecallMes;
import com.cylerex.antiwithdraw.query.DaoManager;
import com.cylerex.antiwithdraw.service.WhatsAppNotificationListener;
import com.cylerex.antiwithdraw.service.WithdrawAccessibilityService;
import com.cylerex.smarttoolkit.ui.MainActivity;
import com.cylerex.whatsall.R;
import com.cylerex.whatsall.ShadowFlurryAgent;
import com.mibetro.common.ConfirmCloseWTActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CaptureTest.SystemNodeSearch.class, CaptureTest.SystemDisable.class, ShadowFlurryAgent.class},
        instrumentedPackages = "com.flurry.android")
public class CaptureTest {
    private static final String WA = "com.whatsapp:id/";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The system's view-id search (a node and its descendants), which needs a live connection. */
    @Implements(AccessibilityNodeInfo.class)
    public static class SystemNodeSearch extends ShadowAccessibilityNodeInfo {
        @RealObject AccessibilityNodeInfo real;

        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String id) {
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            if (id.equals(real.getViewIdResourceName())) {
                found.add(real);
            }
            for (int i = 0; i < real.getChildCount(); i++) {
                found.addAll(real.getChild(i).findAccessibilityNodeInfosByViewId(id));
            }
            return found;
        }
    }

    /** Records disableSelf, which the system answers by unbinding the service. */
    @Implements(AccessibilityService.class)
    public static class SystemDisable extends ShadowAccessibilityService {
        boolean disabled;

        @Implementation
        protected void disableSelf() {
            disabled = true;
        }
    }

    private static DaoSession db() {
        return DaoManager.getInstance().getDaoSession();
    }

    private StatusBarNotification posted(String pkg, String title, String text, long time) {
        Notification n = new Notification.Builder(app, "chats")
                .setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, time);
    }

    private static AccessibilityNodeInfo node(String id, String text, AccessibilityNodeInfo... children) {
        AccessibilityNodeInfo n = AccessibilityNodeInfo.obtain();
        n.setViewIdResourceName(id);
        n.setText(text);
        for (AccessibilityNodeInfo child : children) {
            shadowOf(n).addChild(child);
        }
        return n;
    }

    /** WhatsApp's conversation screen with these message rows, reported to the service. */
    private static void showConversation(String title, AccessibilityNodeInfo... rows) {
        WithdrawAccessibilityService service = Robolectric.setupService(WithdrawAccessibilityService.class);
        shadowOf(service).setRootInActiveWindow(node(null, null, node(WA + "conversation_contact_name", title),
                node("android:id/list", null, rows)));
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        event.setPackageName("com.whatsapp");
        service.onAccessibilityEvent(event);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void whatsAppNotificationIsStoredUnread() {
        WhatsAppNotificationListener listener = Robolectric.setupService(WhatsAppNotificationListener.class);
        listener.onNotificationPosted(posted("com.whatsapp", "Alice", "See you at 8", 1000L));
        listener.onNotificationPosted(posted("com.example.mail", "Bob", "Invoice", 2000L));

        List<NotificationMsg> stored = db().getNotificationMsgDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals("Alice", stored.get(0).getTitle());
        assertEquals("See you at 8", stored.get(0).getContent());
        assertEquals(1000L, stored.get(0).getUtcTime());
        assertFalse(stored.get(0).getIsRead());
    }

    @Test
    public void messageDeletedBeforeReadIsRestoredAndListed() {
        long now = System.currentTimeMillis();
        Robolectric.setupService(WhatsAppNotificationListener.class)
                .onNotificationPosted(posted("com.whatsapp", "Alice", "The code is 4711", now));

        // WhatsApp's conversation screen: the message's row now shows the deleted placeholder.
        String clock = DateFormat.getTimeFormat(app).format(now);
        showConversation("Alice", node(null, null, node(WA + "conversation_row_date_divider", "TODAY"),
                node(WA + "message_text", "This message was deleted"), node(WA + "date", clock)));

        List<RecallMes> saved = db().getRecallMesDao().loadAll();
        assertEquals(1, saved.size());
        assertEquals("The code is 4711", saved.get(0).getContent());

        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                new ComponentName(app, WithdrawAccessibilityService.class).flattenToString());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.withdraw_ll).performClick();
        Activity screen = Robolectric.buildActivity(WithdrawMessageActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.withdraw_lv);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alice", text(row, R.id.name_tv));
        assertEquals("The code is 4711", text(row, R.id.content_tv));
        assertEquals(app.getString(R.string.today) + " " + clock, text(row, R.id.time));
    }

    @Test
    public void messageDeletedInALaterMinuteIsRestoredWithItsOwnText() {
        Calendar nine = Calendar.getInstance();
        nine.set(Calendar.HOUR_OF_DAY, 9);
        nine.set(Calendar.MINUTE, 0);
        nine.set(Calendar.SECOND, 20);
        nine.set(Calendar.MILLISECOND, 0);
        long first = nine.getTimeInMillis();
        long second = first + (7 * 60 + 10) * 1000L;
        WhatsAppNotificationListener listener = Robolectric.setupService(WhatsAppNotificationListener.class);
        listener.onNotificationPosted(posted("com.whatsapp", "Frank", "Good morning", first));
        listener.onNotificationPosted(posted("com.whatsapp", "Frank", "The gate code is 2580", second));

        java.text.DateFormat clock = DateFormat.getTimeFormat(app);
        showConversation("Frank", node(null, null, node(WA + "conversation_row_date_divider", "TODAY"),
                        node(WA + "message_text", "Good morning"), node(WA + "date", clock.format(first))),
                node(null, null, node(WA + "message_text", "This message was deleted"),
                        node(WA + "date", clock.format(second))));

        List<RecallMes> saved = db().getRecallMesDao().loadAll();
        assertEquals(1, saved.size());
        assertEquals("The gate code is 2580", saved.get(0).getContent());
        assertEquals(clock.format(second), clock.format(saved.get(0).getUtcTime()));
    }

    @Test
    public void sentRowUnderYesterdayLabelIsStoredWithThatDay() {
        Calendar yesterdayNoon = Calendar.getInstance();
        yesterdayNoon.add(Calendar.DAY_OF_MONTH, -1);
        yesterdayNoon.set(Calendar.HOUR_OF_DAY, 12);
        yesterdayNoon.set(Calendar.MINUTE, 30);
        yesterdayNoon.set(Calendar.SECOND, 0);
        yesterdayNoon.set(Calendar.MILLISECOND, 0);
        showConversation("Bob", node(null, null, node(WA + "conversation_row_date_divider", "YESTERDAY"),
                node(WA + "message_text", "On my way"), node(WA + "status", null),
                node(WA + "date", DateFormat.getTimeFormat(app).format(yesterdayNoon.getTime()))));

        ChatRecord stored = db().getChatRecordDao().loadAll().get(0);
        assertEquals("On my way", stored.getContent());
        assertEquals(yesterdayNoon.getTimeInMillis(), stored.getUtcTime());
        assertFalse(stored.getIsReceive());
    }

    @Test
    public void emptyScreenShowsEmptyViewAndLogsEventId() {
        Intent intent = new Intent(app, WithdrawMessageActivity.class).putExtra("event_id", "WT_look");
        Activity screen = Robolectric.buildActivity(WithdrawMessageActivity.class, intent).setup().get();

        ListView list = (ListView) screen.findViewById(R.id.withdraw_lv);
        assertEquals(0, list.getCount());
        assertEquals(R.id.layout_empty_content, list.getEmptyView().getId());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(ShadowFlurryAgent.events.contains("WT_look"));
    }

    @Test
    public void ongoingNotificationOpensCloseConfirmation() {
        ServiceController<WithdrawAccessibilityService> controller =
                Robolectric.buildService(WithdrawAccessibilityService.class).create();
        WithdrawAccessibilityService service = controller.get();
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        SystemDisable system = Shadow.extract(service);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification ongoing = shadowOf(manager).getAllNotifications().get(0);
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent open = shadowOf(ongoing.contentIntent).getSavedIntent();
        assertEquals(ConfirmCloseWTActivity.class.getName(), open.getComponent().getClassName());

        // Keep, or a tap outside the dialog, only closes the screen.
        for (int id : new int[]{R.id.tv_confirm_keep, R.id.main}) {
            Activity confirm = Robolectric.buildActivity(ConfirmCloseWTActivity.class, open).setup().get();
            confirm.findViewById(R.id.tv_close).performClick();
            confirm.findViewById(id).performClick();
            assertTrue(confirm.isFinishing());
        }
        assertFalse(system.disabled);

        Activity confirm = Robolectric.buildActivity(ConfirmCloseWTActivity.class, open).setup().get();
        confirm.findViewById(R.id.tv_view_detail).performClick();
        Intent detail = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(detail, 0).activityInfo.name);

        confirm = Robolectric.buildActivity(ConfirmCloseWTActivity.class, open).setup().get();
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_closeconfirm_container).getVisibility());
        confirm.findViewById(R.id.tv_close).performClick();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_closeconfirm_container).getVisibility());
        confirm.findViewById(R.id.tv_confirm_close).performClick();
        assertTrue(confirm.isFinishing());
        assertTrue(system.disabled);

        controller.destroy();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertFalse(EventBus.getDefault().isRegistered(service));
    }
}
