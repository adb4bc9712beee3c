package com.cylerex.antiwithdraw.query;

import static org.junit.Assert.assertEquals;

import com.cylerex.antiwithdraw.R2;
import com.cylerex.antiwithdraw.bean.MsgOriginType;
import com.cylerex.antiwithdraw.dao.ChatRecord;
import com.cylerex.antiwithdraw.dao.NotificationMsg;
import com.cylerex.antiwithdraw.dao.NotificationMsgDao;
import com.cylerex.antiwithdraw.dao.RecallMes;
import com.mibetro.common.util.AppContext;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs on the SQLite file that the Application opens through DaoManager.init. */
@RunWith(RobolectricTestRunner.class)
public class ChatRecordRepairTest {
    private static final String A = "Alice";
    private static final long MINUTE = 60_000L;
    // A whole minute in the recent past, so the "two minutes" rule admits records stamped on it.
    private final long t0 = new DateTime().minuteOfHour().roundFloorCopy().minusMinutes(1).getMillis();
    private final long yesterday = new DateTime(t0).minusDays(1).getMillis();

    private static ChatRecord rec(String content, long time, boolean accurate, Boolean label) {
        ChatRecord r = new ChatRecord(null, content, A, time, true, null, label, MsgOriginType.CHATUI);
        r.setAccuracy(accurate);
        return r;
    }

    /** A screen with no date label: every record stamped on the same minute. */
    private static List<ChatRecord> screen(long time, String... contents) {
        List<ChatRecord> list = new ArrayList<>();
        for (String c : contents) {
            list.add(rec(c, time, false, null));
        }
        return list;
    }

    private static List<String> contents(List<ChatRecord> records) {
        List<String> out = new ArrayList<>();
        for (ChatRecord r : records) {
            out.add(r.getContent());
        }
        return out;
    }

    private static List<ChatRecord> stored() {
        return ChatRecordRepair.queryRecordsInRange(A, 0, Long.MAX_VALUE);
    }

    private static String placeholder() {
        return AppContext.getStringById(R2.StringRes2.revoked_msg_incoming);
    }

    private static NotificationMsg note(String title, String content, long time) {
        NotificationMsg m = new NotificationMsg();
        m.setTitle(title);
        m.setContent(content);
        m.setUtcTime(time);
        return m;
    }

    private static ChatRecord sent(ChatRecord r) {
        r.setIsReceive(false);
        return r;
    }

    private static void store(ChatRecord... records) {
        DaoManager.getInstance().getDaoSession().getChatRecordDao().insertInTx(records);
    }

    @Test
    public void notificationsComeBackAsChatRecordsInTimeOrder() {
        ChatRecordRepair.insertNotificationMsg(note(A, "second", 200));
        ChatRecordRepair.insertNotificationMsg(note(A, "first", 100));
        ChatRecordRepair.insertNotificationMsg(note("Bob", "other", 150));

        List<ChatRecord> records = ChatRecordRepair.loadNotificationRecords(A);

        assertEquals(Arrays.asList("first", "second"), contents(records));
        assertEquals(100, records.get(0).getUtcTime());
        assertEquals(A, records.get(1).getTitle());
    }

    @Test
    public void recalledMessageIsStoredOnce() {
        ChatRecordRepair.saveRecallMes(new RecallMes(null, A, "gone", 100));
        ChatRecordRepair.saveRecallMes(new RecallMes(null, A, "gone", 100));
        ChatRecordRepair.saveRecallMes(new RecallMes(null, A, "gone too", 100));

        assertEquals(2, DaoManager.getInstance().getDaoSession().getRecallMesDao().count());
    }

    @Test
    public void queriesKeepReceivedRecordsAndBothBounds() {
        store(rec("r100", 100, false, null), sent(rec("s200", 200, false, null)),
                rec("r300", 300, false, null), rec("r400", 400, false, null));

        assertEquals(Arrays.asList("r100", "r300", "r400"),
                contents(ChatRecordRepair.queryChatRecordsByTitle(A)));
        assertEquals(Arrays.asList("r100", "s200", "r300"),
                contents(ChatRecordRepair.queryRecordsInRange(A, 100, 300)));
        assertEquals(Arrays.asList("r100", "r300"),
                contents(ChatRecordRepair.queryReceivedRecordsInRange(A, 100, 300)));
    }

    @Test
    public void deleteRecordsBeforeIncludesTheTime() {
        store(rec("old", 100, false, null), rec("edge", 200, false, null), rec("new", 300, false, null));
        ChatRecordRepair.insertNotificationMsg(note(A, "edge", 200));
        ChatRecordRepair.insertNotificationMsg(note(A, "new", 201));

        ChatRecordRepair.deleteRecordsBefore(200);

        assertEquals(Arrays.asList("new"), contents(stored()));
        assertEquals(Arrays.asList("new"), contents(ChatRecordRepair.loadNotificationRecords(A)));
    }

    @Test
    public void screenIsStoredThenOnlyItsNewFootIsAdded() {
        ChatRecordRepair.updateChatRecords(screen(t0, "a", "b", "c"));
        assertEquals(Arrays.asList("a", "b", "c"), contents(stored()));

        ChatRecordRepair.updateChatRecords(screen(t0, "a", "b", "c", "d"));

        List<ChatRecord> records = stored();
        assertEquals(Arrays.asList("a", "b", "c", "d"), contents(records));
        assertEquals(t0, records.get(0).getUtcTime());
    }

    @Test
    public void deletedMessageIsRestoredFromUnreadNotification() {
        ChatRecordRepair.insertNotificationMsg(note(A, "secret", t0 + 5000));

        ChatRecordRepair.updateChatRecords(screen(t0, "hi", placeholder()));

        ChatRecord restored = stored().get(1);
        assertEquals("secret", restored.getContent());
        assertEquals(MsgOriginType.NOTIFICATION, restored.getMsgfrom());
        assertEquals(1, DaoManager.getInstance().getDaoSession().getNotificationMsgDao().queryBuilder()
                .where(NotificationMsgDao.Properties.IsRead.eq(true)).count());
    }

    @Test
    public void headGroupIsPackedAtMinuteEndThenExtendedFromMinuteStart() {
        long end = yesterday + MINUTE - 1;
        // An accurate screen over two days: its first day's group is a head group.
        ChatRecordRepair.updateChatRecords(Arrays.asList(rec("b", yesterday, true, null),
                rec("c", yesterday, true, null), rec("today", t0, true, null)));
        List<ChatRecord> minute = ChatRecordRepair.queryRecordsInRange(A, yesterday, end);
        assertEquals(end - 3, minute.get(0).getUtcTime());
        assertEquals(end, minute.get(1).getUtcTime());

        // Scrolled up: "a" shows before the stored group, which moves to the minute's start.
        ChatRecordRepair.updateChatRecords(Arrays.asList(rec("a", yesterday, true, null),
                rec("b", yesterday, true, null), rec("c", yesterday, true, null), rec("today", t0, true, null)));
        minute = ChatRecordRepair.queryRecordsInRange(A, yesterday, end);
        assertEquals(Arrays.asList("a", "b", "c"), contents(minute));
        assertEquals(yesterday, minute.get(0).getUtcTime());
        assertEquals(yesterday + 6, minute.get(2).getUtcTime());
        assertEquals(4, stored().size());
    }

    @Test
    public void labelledScreenAppendsFootAfterStoredHeadGroup() {
        ChatRecordRepair.updateChatRecords(screen(t0, "a", "b"));
        String uuid = stored().get(0).getInsertUUID();

        ChatRecordRepair.updateChatRecords(Arrays.asList(rec("a", t0, true, true),
                rec("b", t0, true, true), rec("c", t0, true, true)));

        List<ChatRecord> records = stored();
        assertEquals(Arrays.asList("a", "b", "c"), contents(records));
        assertEquals(t0 + 6, records.get(2).getUtcTime());
        assertEquals(uuid, records.get(2).getInsertUUID());
    }

    @Test
    public void placeholderOnScreenMatchesStoredText() {
        ChatRecordRepair.updateChatRecords(screen(t0, "a", "b", "c"));

        ChatRecordRepair.updateChatRecords(screen(t0, "a", placeholder(), "c", "d"));

        assertEquals(Arrays.asList("a", "b", "c", "d"), contents(stored()));
    }

    @Test
    public void futureOrStaleListWritesNothing() {
        ChatRecordRepair.updateChatRecords(screen(t0 + 3 * MINUTE, "later"));
        ChatRecordRepair.updateChatRecords(screen(t0 - 5 * MINUTE, "stale"));

        assertEquals(0, stored().size());
    }
}
