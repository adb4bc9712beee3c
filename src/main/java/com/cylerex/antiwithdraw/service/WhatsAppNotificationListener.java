package com.cylerex.antiwithdraw.service;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.cylerex.antiwithdraw.dao.NotificationMsg;
import com.cylerex.antiwithdraw.query.ChatRecordRepair;

/**
 * Keeps every WhatsApp notification as an unread NotificationMsg, so that a message the sender
 * deletes later can be restored from it. Notifications of other apps are ignored.
 */
public class WhatsAppNotificationListener extends NotificationListenerService {

    private static final String WHATSAPP_PACKAGE = "com.whatsapp";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!WHATSAPP_PACKAGE.equals(sbn.getPackageName())) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        // The restore code compares contents and titles, so a notification without both is useless.
        if (title == null || text == null) {
            return;
        }
        NotificationMsg msg = new NotificationMsg();
        msg.setTitle(title.toString());
        msg.setContent(text.toString());
        msg.setUtcTime(sbn.getPostTime());
        msg.setIsRead(false);
        ChatRecordRepair.insertNotificationMsg(msg);
    }
}
