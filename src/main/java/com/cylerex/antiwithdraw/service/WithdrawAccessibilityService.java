package com.cylerex.antiwithdraw.service;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.cylerex.antiwithdraw.bean.MsgOriginType;
import com.cylerex.antiwithdraw.dao.ChatRecord;
import com.cylerex.antiwithdraw.dao.RecallMes;
import com.cylerex.antiwithdraw.matching.RevokedMessages;
import com.cylerex.antiwithdraw.query.ChatRecordRepair;
import com.cylerex.whatsall.R;
import com.mibetro.common.ConfirmCloseWTActivity;
import com.mibetro.common.util.CloseConfirmedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.mibetro.common.util.AccessibilityNodeUtils.findNodeById;

/**
 * Reads WhatsApp's conversation screen into ChatRecords and hands them to ChatRecordRepair, which
 * restores deleted messages from stored notifications; each restored one is kept as a RecallMes.
 * While connected it shows an ongoing notification that opens ConfirmCloseWTActivity, and it
 * turns itself off when that screen posts CloseConfirmedEvent.
 */
public class WithdrawAccessibilityService extends AccessibilityService {

    /**
     * The only WhatsApp view ids this service reads: the contact name in the conversation title
     * bar, the message list, and in each of its rows the message text, the clock time, the date
     * label WhatsApp shows above the first message of a day, and the delivery ticks that only sent
     * messages carry.
     */
    private static final String ID_CONTACT_NAME = "com.whatsapp:id/conversation_contact_name";
    private static final String ID_MESSAGE_LIST = "android:id/list";
    private static final String ID_MESSAGE_TEXT = "com.whatsapp:id/message_text";
    private static final String ID_TIME = "com.whatsapp:id/date";
    private static final String ID_DATE_LABEL = "com.whatsapp:id/conversation_row_date_divider";
    private static final String ID_SENT_STATUS = "com.whatsapp:id/status";

    private static final String CHANNEL_ID = "withdraw_service";
    private static final int NOTIFICATION_ID = 1;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        showRunningNotification();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        AccessibilityNodeInfo titleNode = findNodeById(root, ID_CONTACT_NAME);
        AccessibilityNodeInfo listNode = findNodeById(root, ID_MESSAGE_LIST);
        // Any other screen lacks the conversation title or the message list.
        if (titleNode == null || titleNode.getText() == null || listNode == null) {
            return;
        }
        List<ChatRecord> records = readRows(titleNode.getText().toString(), listNode);
        if (records.isEmpty()) {
            return;
        }
        List<ChatRecord> revoked = new ArrayList<>();
        for (ChatRecord record : records) {
            if (RevokedMessages.isIncomingRevoked(record.getContent())) {
                revoked.add(record);
            }
        }
        // updateChatRecords writes restored text into the very records it is given.
        ChatRecordRepair.updateChatRecords(records);
        for (ChatRecord record : revoked) {
            if (!RevokedMessages.isIncomingRevoked(record.getContent())) {
                RecallMes recallMes = new RecallMes();
                recallMes.setTitle(record.getTitle());
                recallMes.setContent(record.getContent());
                recallMes.setUtcTime(record.getUtcTime());
                ChatRecordRepair.saveRecallMes(recallMes);
            }
        }
    }

    /**
     * One record per visible text row, top to bottom. Rows below a date label get that day and
     * count as accurate; rows above any label are taken as today and are not accurate. Only a row
     * that carries the label itself (the first message of its day) is marked as dated by it.
     */
    private List<ChatRecord> readRows(String title, AccessibilityNodeInfo listNode) {
        List<ChatRecord> records = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        boolean labelSeen = false;
        for (int i = 0; i < listNode.getChildCount(); i++) {
            AccessibilityNodeInfo row = listNode.getChild(i);
            if (row == null) {
                continue;
            }
            AccessibilityNodeInfo labelNode = findNodeById(row, ID_DATE_LABEL);
            Calendar labelDay = labelNode == null ? null : parseDay(labelNode.getText());
            if (labelDay != null) {
                day = labelDay;
                labelSeen = true;
            }
            AccessibilityNodeInfo textNode = findNodeById(row, ID_MESSAGE_TEXT);
            AccessibilityNodeInfo timeNode = findNodeById(row, ID_TIME);
            Long time = timeNode == null ? null : parseTime(day, timeNode.getText());
            if (textNode == null || textNode.getText() == null || time == null) {
                continue;
            }
            ChatRecord record = new ChatRecord();
            record.setTitle(title);
            record.setContent(textNode.getText().toString());
            record.setUtcTime(time);
            record.setIsReceive(findNodeById(row, ID_SENT_STATUS) == null);
            record.setAccuracy(labelSeen);
            record.setDateIndicateFromLabel(labelDay != null);
            record.setMsgfrom(MsgOriginType.CHATUI);
            records.add(record);
        }
        return records;
    }

    /** "Today", "Yesterday" (any case) or a long date in the device's format; null otherwise. */
    private Calendar parseDay(CharSequence label) {
        if (label == null) {
            return null;
        }
        String text = label.toString();
        Calendar day = Calendar.getInstance();
        if (text.equalsIgnoreCase(getString(R.string.today))) {
            return day;
        }
        if (text.equalsIgnoreCase(getString(R.string.yesterday))) {
            day.add(Calendar.DAY_OF_MONTH, -1);
            return day;
        }
        Date date = DateFormat.getLongDateFormat(this).parse(text, new ParsePosition(0));
        if (date == null) {
            return null;
        }
        day.setTime(date);
        return day;
    }

    /** The day at the clock time WhatsApp shows (device's 12/24 hour format), or null. */
    private Long parseTime(Calendar day, CharSequence clockText) {
        if (clockText == null) {
            return null;
        }
        Date clock = DateFormat.getTimeFormat(this).parse(clockText.toString(), new ParsePosition(0));
        if (clock == null) {
            return null;
        }
        Calendar parsed = Calendar.getInstance();
        parsed.setTime(clock);
        Calendar time = (Calendar) day.clone();
        time.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
        time.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    private void showRunningNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.withdraw_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(this, ConfirmCloseWTActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_withdraw_notification)
                .setContentTitle(getString(R.string.notification_title))
                .setContentText(getString(R.string.notification_start_content))
                .setTicker(getString(R.string.notification_start_ticker))
                .setOngoing(true)
                .setContentIntent(contentIntent)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    /** The user confirmed closing: the system then unbinds and destroys this service. */
    @Subscribe
    public void onCloseConfirmed(CloseConfirmedEvent event) {
        disableSelf();
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        release();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    /** Runs on unbind and again on destroy. */
    private void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }
}
