package com.cylerex.antiwithdraw.query;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.ArrayMap;

import com.cylerex.antiwithdraw.R2;
import com.cylerex.antiwithdraw.bean.MsgOriginType;
import com.cylerex.antiwithdraw.dao.ChatRecord;
import com.cylerex.antiwithdraw.dao.ChatRecordDao;
import com.cylerex.antiwithdraw.dao.NotificationMsg;
import com.cylerex.antiwithdraw.dao.NotificationMsgDao;
import com.cylerex.antiwithdraw.dao.RecallMes;
import com.cylerex.antiwithdraw.dao.RecallMesDao;
import com.cylerex.antiwithdraw.matching.RandomId;
import com.cylerex.antiwithdraw.matching.RevokedMessages;
import com.cylerex.antiwithdraw.matching.TimeUtil;
import com.mibetro.common.util.AppContext;
import com.mibetro.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.joda.time.DateTime;

/**
 * 聊天记录数据修复模块
 */
public class ChatRecordRepair {

    //相邻两条数据时间戳的间隔(毫秒)
    private static final long TIME_STEP = 3L;
    /**
     * 根据聊天室名称获取所有收到的聊天记录
     * @param title 聊天室名称
     * @return 聊天记录
     */
    public static List<ChatRecord> queryChatRecordsByTitle(String title){
        // Received records only, oldest first.
        List<ChatRecord> chatRecords =
                DaoManager.getInstance().getDaoSession().getChatRecordDao().queryBuilder()
                        .where(ChatRecordDao.Properties.Title.eq(title),
                                ChatRecordDao.Properties.IsReceive.eq(true))
                        .orderAsc(ChatRecordDao.Properties.UtcTime)
                        .list();
        return chatRecords;
    }

    /**
     * 根据聊天室名称和时间范围获取聊天记录
     * @param title 聊天室名称
     * @param startTime 起始时间戳
     * @param endTime 结束时间戳
     * @return 聊天记录
     */
    public static List<ChatRecord> queryRecordsInRange(String title, long startTime, long endTime){
        // Both bounds are inclusive; sent and received records alike.
        List<ChatRecord> chatRecords =
                DaoManager.getInstance().getDaoSession().getChatRecordDao().queryBuilder()
                        .where(ChatRecordDao.Properties.Title.eq(title),
                                ChatRecordDao.Properties.UtcTime.ge(startTime),
                                ChatRecordDao.Properties.UtcTime.le(endTime))
                        .orderAsc(ChatRecordDao.Properties.UtcTime)
                        .list();
        return chatRecords;
    }

    /**
     * 清除比指定时间早的消息
     * @param untilTime 指定的时间点
     */
    public static void deleteRecordsBefore(long untilTime) {
        NotificationMsgDao notificationMsgDao =
                DaoManager.getInstance().getDaoSession().getNotificationMsgDao();
        ChatRecordDao chatRecordDao =
                DaoManager.getInstance().getDaoSession().getChatRecordDao();
        // Both deletes include rows at exactly untilTime.
        String CHAT_SQL = "DELETE FROM " + chatRecordDao.getTablename() + " WHERE " +
                ChatRecordDao.Properties.UtcTime.columnName + " <= ?";
        String MSG_SQL = "DELETE FROM " + notificationMsgDao.getTablename() + " WHERE " +
                NotificationMsgDao.Properties.UtcTime.columnName + " <= ?";
        Database database = chatRecordDao.getDatabase();
        // The tables are cleared in separate transactions. If the second fails, the chat rows stay
        // deleted.
        database.beginTransaction();
        database.execSQL(CHAT_SQL, new String[]{String.valueOf(untilTime)});
        database.setTransactionSuccessful();
        database.endTransaction();

        database = notificationMsgDao.getDatabase();
        database.beginTransaction();
        database.execSQL(MSG_SQL, new String[]{String.valueOf(untilTime)});
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 存储通知栏获取到的聊天信息
     * @param msg 通知栏消息
     */
    public static void insertNotificationMsg(NotificationMsg msg) {
        DaoManager.getInstance().getDaoSession().getNotificationMsgDao()
                .insertInTx(msg);
    }

    /**
     * 存储撤回消息
     * @param recallMes 包含撤回消息信息的对象
     */
    public static void saveRecallMes(RecallMes recallMes){
        // A duplicate has the same title, utcTime and content; it is ignored without notice.
        if (!existsRecallMes(recallMes)){
            DaoManager.getInstance().getDaoSession().getRecallMesDao().insertInTx(recallMes);
        }
    }

    /**
     * 数据保存，并判断是否需要修复
     *
     * @param uiRecords 界面解析的消息，可能是准确的日期消息，可能是不准确的日期消息
     */
    public static void updateChatRecords(@NonNull List<ChatRecord> uiRecords) {
        Logger.debug("updateChatRecordListsByContentAndTime chatUINodeList = " + uiRecords);
        // The whole batch shares one insertUUID, so its rows form one group for splitByInsertUUID
        // unless repair code overwrites the UUID.
        assignInsertUUID(uiRecords);
        /** 正式开始数据修复前，对界面解析的结果进行第一次过滤，查看当前界面解析结果中是否存在准确的日期 */
        int exactDateRecordPosition = -1;
        for (int i = 0; i < uiRecords.size(); i++) {
            ChatRecord chatRecord = uiRecords.get(i);
            // Only the first accurate record counts. Records before it are not processed in this
            // call.
            if (exactDateRecordPosition == -1 && chatRecord.getAccuracy()) {
                exactDateRecordPosition = i;
            }
        }

        if (exactDateRecordPosition != -1) {
            /**
             * 从第一条日期准确的消息(getAccuracy()=true)开始，其后的所有消息按精确日期处理
             */
            handleExactDateRecords(uiRecords.subList(exactDateRecordPosition, uiRecords.size()));
        } else {
            /**
             * 当前列表中没有获取到精确时间的消息
             */
            handleUncertainRecords(uiRecords);
        }
    }

    /**
     * 补齐记录的节点
     *
     * @param uiRecords UI界面提取出来的记录
     * @param position  被补缺位置：1 头部，2 尾部，3 不处理
     */
    private static void repairUncompleteNodes(List<ChatRecord> uiRecords, int position) {

        Logger.debug("doUnCompleteNodes:", uiRecords, "position:", position);
        List<ChatRecord> chatRecordsWithSameUUIDHEA = null;
        List<ChatRecord> chatRecordsWithSameUUIDFOO = null;
        if (position == 3) {
            return;
        } else {
            //查询指定范围的聊天记录，以便对之后进行补齐
            {
                ChatRecord firstChatRecord = uiRecords.get(0);
                // Only the first record's minute is queried: 10:15:42.500 gives 10:15:00.000 to
                // 10:15:59.999.
                DateTime centerTime = new DateTime(firstChatRecord.getUtcTime());
                long rightTimeStamp = centerTime.secondOfMinute().withMaximumValue().
                        millisOfSecond().withMaximumValue().getMillis();
                long leftTimeStamp = centerTime.secondOfMinute().withMinimumValue().
                        millisOfSecond().withMinimumValue().getMillis();
                List<ChatRecord> dbChatRecords =
                        queryRecordsInRange(firstChatRecord.getTitle(),
                                leftTimeStamp, rightTimeStamp);
                Logger.debug("doUnCompleteNodes dbChatRecords:", dbChatRecords);
                if (dbChatRecords.size() == 0) {
                    //简单的补齐
                    if (position == 2) {
                        // Foot records with nothing stored in the minute keep the timestamps they
                        // arrived with.
                        insertChatRecords(uiRecords);
                        Logger.debug("doUnCompleteNodes UNCOMPLETE_FOOT ", uiRecords);
                    } else if (position == 1) {
                        for (int i = 0; i < uiRecords.size(); i++) {
                            // Head records with nothing stored in that minute are packed against
                            // the minute's end: the last one gets 59.999 and each earlier one
                            // TIME_STEP less. Three records in 10:15 get 59.993, 59.996 and
                            // 59.999, so a later pass classifies this group as foot (2).
                            uiRecords.get(uiRecords.size() - 1 - i).setUtcTime(rightTimeStamp - i * TIME_STEP);
                        }
                        Logger.debug("doUnCompleteNodes UNCOMPLETE_HEA ", uiRecords);
                        insertChatRecords(uiRecords);
                    }
                } else {
                    //处理foot或head与数据库匹配的情况
                    List<List<ChatRecord>> lists = splitByInsertUUID(dbChatRecords);
                    // A minute may hold at most two insertion groups, one at the minute start and
                    // one at its end. More than that aborts without writing.
                    if (lists.size() > 2) {
                        Logger.error("数据库异常，同一秒的数据不能有两次以上UUID插入操作");
                        return;
                    }
                    for (List<ChatRecord> list : lists) {
                        Logger.debug("lala 001:", list);
                        int uuidListPosition = getUuidListPosition(list);
                        Logger.debug("lala 001: uuidListPosition:", uuidListPosition);
                        if (uuidListPosition == 2) {
                            chatRecordsWithSameUUIDFOO = list;
                        } else if (uuidListPosition == 1) {
                            chatRecordsWithSameUUIDHEA = list;
                        } else if (uuidListPosition == 3) {
                            // A group that touches neither minute boundary stops the whole repair,
                            // even when another group was already classified.
                            return;
                        } else {
                            throw new IndexOutOfBoundsException("数据库异常，无法找到UUID list的位置");
                        }
                    }
                    //头部缺失时与位于该分钟末尾的数据库记录对比，尾部缺失时与位于该分钟开头的数据库记录对比
                    switch (position) {
                        case 1:
                            // Missing head records go in front of the group that ends the minute.
                            // With no such group (null), nothing is written.
                            updateHeadRecords(uiRecords, chatRecordsWithSameUUIDFOO);
                            break;
                        case 2:
                            updateFootRecords(uiRecords, chatRecordsWithSameUUIDHEA);
                            break;
                        default:
                    }
                }
            }
        }
    }

    /**
     * 更新头部数据缺失信息
     *
     * @param uiChatRecords                ui界面获取的信息
     * @param chatRecordsWithSameUUIDOfHEA 数据库中同一次插入(相同UUID)的记录
     */
    private static void updateHeadRecords(List<ChatRecord> uiChatRecords, @Nullable List<ChatRecord> chatRecordsWithSameUUIDOfHEA) {

        Logger.debug("compareAndUpdateChatRecordHead uiChatRecords:", uiChatRecords, "dbChatRecords:", chatRecordsWithSameUUIDOfHEA);
        boolean hasNewValue = true;
        if (chatRecordsWithSameUUIDOfHEA == null || chatRecordsWithSameUUIDOfHEA.size() == 0) {
            return;
        }
        int uiSize = uiChatRecords.size();
        int dbSize = chatRecordsWithSameUUIDOfHEA.size();

        ChatRecord note = chatRecordsWithSameUUIDOfHEA.get(0);
        DateTime dt = new DateTime(note.getUtcTime());
        long tag = dt.secondOfMinute().withMinimumValue().millisOfSecond().withMinimumValue().getMillis();
        // This only runs when the screen shows more records than the stored group. With equal or
        // fewer, nothing changes.
        if (uiSize > dbSize) {
            for (int i = 0; i < dbSize; i++) {
                // Compares the screen tail with the stored group from the end. A revoked
                // placeholder on screen is accepted in place of any stored row.
                boolean isSame = isSameRecord(uiChatRecords.get(uiSize - i - 1), chatRecordsWithSameUUIDOfHEA.get(dbSize - i - 1));
                if (!isSame && !RevokedMessages.isIncomingRevoked(uiChatRecords.get(uiSize - i - 1).getContent())) {
                    Logger.debug("HEAD 出现了聊天界面上的数据跟数据库不能一一对应," + "index=" + i);
                    hasNewValue = false;
                    break;
                }
            }
            if (hasNewValue) {
                // 获取头部需要插入的数据
                List<ChatRecord> newValueList = uiChatRecords.subList(0, uiSize - dbSize);
                // 更新时间戳
                for (int i = 0; i < newValueList.size(); i++) {
                    newValueList.get(i).setInsertUUID(note.getInsertUUID());
                    // New head rows take the stored group's UUID and start on the minute start.
                    // With tag T and two new rows, they get T and T+3.
                    newValueList.get(i).setUtcTime(tag + i * TIME_STEP);
                }
                // 更新数据库原有的时间戳
                long updateUtcTime = tag + newValueList.size() * TIME_STEP;
                insertChatRecords(newValueList);

                for (int i = 0; i < chatRecordsWithSameUUIDOfHEA.size(); i++) {
                    chatRecordsWithSameUUIDOfHEA.get(i).setUtcTime(updateUtcTime + i * TIME_STEP);
                }
                updateChatRecordsInDb(chatRecordsWithSameUUIDOfHEA);
            }
        }
    }

    /**
     * 比较两条聊天记录是否相同
     *
     * @param a 聊天记录a
     * @param b 聊天记录b
     */
    private static boolean isSameRecord(ChatRecord a, ChatRecord b) {
        // Records count as the same when title, content and receive flag are equal and the
        // timestamps pass TimeUtil.sameHour. A null title or content on a throws
        // NullPointerException.
        return a.getTitle().equals(b.getTitle())
                && a.getContent().equals(b.getContent())
                && TimeUtil.sameHour(a.getUtcTime(), b.getUtcTime())
                && a.getIsReceive() == b.getIsReceive();
    }

    /**
     * 获取通知栏匹配的聊天消息
     *
     * @param title 聊天室名称
     * @return 由通知栏消息转换的聊天记录
     */
    public static List<ChatRecord> loadNotificationRecords(String title) {
        List<NotificationMsg> notificationMsgs =
                DaoManager.getInstance().getDaoSession().getNotificationMsgDao().queryBuilder()
                        .where(NotificationMsgDao.Properties.Title.eq(title))
                        .orderAsc(NotificationMsgDao.Properties.UtcTime)
                        .list();
        List<ChatRecord> chatRecords = new ArrayList<>();
        for (NotificationMsg msg : notificationMsgs) {
            // Built in memory from notification ids and contents; nothing is written.
            chatRecords.add(new ChatRecord(msg.getId(), msg.getContent(),
                    msg.getTitle(), msg.getUtcTime(),
                    true, "",
                    null, MsgOriginType.CHATUI));
        }
        return chatRecords;
    }

    /**
     * 根据聊天室名称和时间戳获取该时间范围内收到的消息
     *
     * @param title     聊天室
     * @param centerTime 起始时间戳
     * @param timeRange 结束时间戳
     * @return 收到消息集合
     */
    public static List<ChatRecord> queryReceivedRecordsInRange(String title, long centerTime, long timeRange) {
        // centerTime and timeRange are the inclusive lower and upper bounds of utcTime.
        List<ChatRecord> chatRecords = DaoManager.getInstance().getDaoSession().getChatRecordDao().
                queryBuilder()
                .where(ChatRecordDao.Properties.Title.eq(title),
                        ChatRecordDao.Properties.UtcTime.ge(centerTime),
                        ChatRecordDao.Properties.UtcTime.le(timeRange),
                        ChatRecordDao.Properties.IsReceive.eq(true))
                .orderAsc(ChatRecordDao.Properties.UtcTime)
                .list();
        return chatRecords;
    }

    /**
     * 处理无法提取精确日期的数据
     *
     * @param uiChatRecords ui 提取的聊天数据
     */
    private static void handleUncertainRecords(List<ChatRecord> uiChatRecords) {

        Logger.debug("doUncertaintyNode=====================================================");

        ChatRecordDao chatRecordDao = DaoManager.getInstance().getDaoSession().getChatRecordDao();
        // An empty list throws here.
        DateTime firstRecordDT = new DateTime(uiChatRecords.get(0).getUtcTime());
        DateTime lastRecordDT = new DateTime(uiChatRecords.get(uiChatRecords.size() - 1).getUtcTime());

        /**
         * 规则2-1：如果最后一条消息的时间已经超过当前时间
         * 直接跳过这个list
         */
        if (lastRecordDT.secondOfMinute().withMinimumValue().millisOfSecond().withMinimumValue().isAfterNow()) {
            Logger.debug("doUncertaintyNode==============1");
            return;
        }

        // The bound is 59.999 of the last record's minute, so rows inside that minute do not
        // count.
        long queryCount = chatRecordDao.queryBuilder()
                .where(ChatRecordDao.Properties.Title.eq(uiChatRecords.get(0).getTitle()),
                        ChatRecordDao.Properties.UtcTime.gt(lastRecordDT.secondOfMinute().withMaximumValue().
                                millisOfSecond().withMaximumValue().getMillis()))
                .count();

        /**
         * 规则2-2：如果数据库中已存在比最后一条消息更晚的记录，不插入，不处理，return
         */
        if (queryCount > 0) {
            Logger.debug("doUncertaintyNode==============2");
            return;
        }


        // Covers the first record's minute start through the last record's minute end, both
        // inclusive.
        List<ChatRecord> dbChatRecords =
                chatRecordDao.queryBuilder()
                        .where(ChatRecordDao.Properties.Title.eq(uiChatRecords.get(0).getTitle()),
                                ChatRecordDao.Properties.UtcTime.ge(firstRecordDT.secondOfMinute().withMinimumValue().
                                        millisOfSecond().withMinimumValue().getMillis()),
                                ChatRecordDao.Properties.UtcTime.le(lastRecordDT.secondOfMinute().withMaximumValue().
                                        millisOfSecond().withMaximumValue().getMillis()))
                        .orderAsc(ChatRecordDao.Properties.UtcTime)
                        .list();
        /** 规则2-3：数据库完全没有数据 && list的最后一条消息在两分钟之内，直接插入数据库 */
        if (dbChatRecords.size() == 0) {
            // A list whose last record is in 10:15 is inserted only while now is before
            // 10:17:00.000. Older lists with nothing stored are dropped.
            if (lastRecordDT.secondOfMinute().withMinimumValue().millisOfSecond().withMinimumValue().plusMinutes(2).isAfterNow()) {
                Logger.debug("doUncertaintyNode==============3");
                spreadSameTimeRecords(uiChatRecords);
                insertChatRecords(uiChatRecords);
            }
            return;
        }

        /* 规则2-4：通过繁琐的一系列方法判断，需要将uiChatRecords中的哪些插入数据库 */
        Logger.debug("cylerex", "doUncertaintyNode=====" + uiChatRecords + "===" + dbChatRecords);
        boolean match = false;
        int firstMatchIndex_db = -1;
        int firstMatchIndex_ui = -1;
        int db_index = 0;
        int ui_index = 0;
        // Two-pointer alignment. Before the first match, screen placeholders and unmatched stored
        // rows are skipped. After a match, a placeholder consumes one row on each side. Any other
        // mismatch restarts one stored row after the first match, so the loop always ends.
        while (ui_index < uiChatRecords.size() && db_index < dbChatRecords.size()) {
            ChatRecord uiChatRecord = uiChatRecords.get(ui_index);
            if (isSameRecord(uiChatRecord, dbChatRecords.get(db_index))) {
                Logger.debug("cylerex", "doUncertaintyNode=====4");
                if (!match) {
                    match = true;
                    firstMatchIndex_db = db_index;
                    firstMatchIndex_ui = ui_index;
                }
                //若消息匹配则两个索引都+1
                ui_index++;
                db_index++;
            } else if (!match) {
                //不匹配，且之前没有匹配过，判断这条消息是不是撤回类型
                if (RevokedMessages.isIncomingRevoked(uiChatRecord.getContent())) {
                    Logger.debug("cylerex", "doUncertaintyNode=====5");
                    //撤回消息跳过
                    ui_index++;
                } else {
                    //除此以外，说明目前数据库这条消息在ui没有匹配上
                    Logger.debug("cylerex", "doUncertaintyNode=====6");
                    db_index++;
                }
            } else {//不匹配且已经匹配到消息
                //如果本条消息和数据库不相等，则判断他是否是撤回类型
                if (RevokedMessages.isIncomingRevoked(uiChatRecord.getContent())) {
                    Logger.debug("cylerex", "doUncertaintyNode=====7");
                    //是撤回消息，则将两个索引都+1继续比对
                    ui_index++;
                    db_index++;
                } else {
                    //不是的话则说明匹配开始失误,重新开始匹配
                    db_index = firstMatchIndex_db + 1;
                    Logger.debug("cylerex", "doUncertaintyNode=====8===" + firstMatchIndex_ui + "====" + db_index);
                    ui_index = firstMatchIndex_ui;
                    match = false;
                }
            }
        }
        // Proceeds when the last alignment is still open or nothing ever matched. A restart that
        // never rematched inserts nothing.
        if (match || firstMatchIndex_ui == -1) {
            Logger.debug("doUncertaintyNode=====8===="+ui_index+"===="+uiChatRecords.size()+"====" + db_index + "=====" + dbChatRecords.size());
            //若db_index走到db的结尾，则说明db里面的消息都匹配过了，剩余的新消息按精确日期流程处理
            if (db_index == dbChatRecords.size() && ui_index < uiChatRecords.size()) {
                for (ChatRecord chatRecord : uiChatRecords) {
                    // Clearing the label flag keeps handleExactDateRecords from treating the first
                    // group as dated by a label.
                    chatRecord.setDateIndicateFromLabel(false);
                }
                Logger.debug("doUncertaintyNode=====9====");
                // The whole list, already stored records included, is passed on; the matching
                // there decides what is inserted.
                handleExactDateRecords(uiChatRecords);
            }
        }
    }

    /**
     * 更新尾部数据缺失信息
     *
     * @param uiChatRecords        UI界面获取信息
     * @param dbChatRecordsWithFoo 数据库中同一次插入(相同UUID)的记录
     */
    private static void updateFootRecords(List<ChatRecord> uiChatRecords, @Nullable List<ChatRecord> dbChatRecordsWithFoo) {

        Logger.debug("compareAndUpdateChatRecordFoot uiChatRecords:", uiChatRecords, "dbChatRecords:", dbChatRecordsWithFoo);
        boolean isMatched = true;
        if (dbChatRecordsWithFoo == null || dbChatRecordsWithFoo.size() == 0) {
            return;
        }
        int uiSize = uiChatRecords.size();
        int dbSize = dbChatRecordsWithFoo.size();

        ChatRecord note = dbChatRecordsWithFoo.get(dbChatRecordsWithFoo.size() - 1);
        if (uiSize > dbSize) {
            for (int i = 0; i < dbSize; i++) {
                // Compares the screen prefix with the stored group from the start. Revoked
                // placeholders on screen are accepted in place of stored rows.
                boolean isSame = isSameRecord(uiChatRecords.get(i), dbChatRecordsWithFoo.get(i));
                if (!isSame && !RevokedMessages.isIncomingRevoked(uiChatRecords.get(i).getContent())) {
                    Logger.debug("Foot 出现了聊天界面上的数据跟数据库不能一一对应," + "index=" + i);
                    isMatched = false;
                    break;
                }
            }
            if (isMatched) {
                // 获取尾部需要插入的数据
                List<ChatRecord> newValueList = uiChatRecords.subList(dbSize, uiSize);
                for (int i = 0; i < newValueList.size(); i++) {
                    newValueList.get(i).setInsertUUID(note.getInsertUUID());
                    // Appended rows follow the group's last stored row. With last time L they get
                    // L+3, L+6 and so on.
                    newValueList.get(i).
                            setUtcTime(note.getUtcTime() + TIME_STEP * (i + 1));
                }
                insertChatRecords(newValueList);
            }
        }
    }

    /**
     * 判断撤回的聊天信息是否已经存在
     *
     * @param recallMes 包含撤回消息信息的对象
     * @return true-已存在 false-不存在
     */
    private static boolean existsRecallMes(RecallMes recallMes) {
        List<RecallMes> existing = DaoManager.getInstance().getDaoSession().getRecallMesDao().queryBuilder()
                .where(RecallMesDao.Properties.Title.eq(recallMes.getTitle()),
                        RecallMesDao.Properties.UtcTime.eq(recallMes.getUtcTime()),
                        RecallMesDao.Properties.Content.eq(recallMes.getContent())).list();
        return existing != null && !existing.isEmpty();
    }


    /**
     * Spreads timestamps, then splits wherever TimeUtil.sameMinute fails between neighbours. A single
     * group is repaired as foot if labelled, otherwise match-inserted. With several groups, the
     * first is rebuilt or head-repaired by its label, the last is foot-repaired and middle ones
     * are rebuilt. A null label counts as unlabelled, and an empty list does nothing.
     */
    private static void handleExactDateRecords(List<ChatRecord> chatRecords) {
        Logger.debug("开启处理精确日期消息列表");
        Logger.debug(chatRecords);
        spreadSameTimeRecords(chatRecords);
        List<List<ChatRecord>> dividedSublists = splitByTime(chatRecords);
        if (dividedSublists.size() == 1) {
            //list只有一个分组
            if (dividedSublists.get(0).get(0).getDateIndicateFromLabel() != null &&
                    dividedSublists.get(0).get(0).getDateIndicateFromLabel().equals(true)) {
                /**
                 * 日期来自标签时，把这一个list按尾部缺失(2)对待。
                 */
                repairUncompleteNodes(dividedSublists.get(0), 2);

            } else {
                /** 该消息list里面的label是估算得到的，需要做额外的处理 */
                insertMatchedRecords(chatRecords);
            }
        } else {
            /**
             * 每个时间分组的头尾数据都需要补充差分。
             * {@link #queryRecordsInRange (String, long, long)} 的查询条件包含了头尾的时间
             */
            for (int i = 0; i < dividedSublists.size(); i++) {
                if (i == 0 || i == dividedSublists.size() - 1) {
                    /**
                     * 只有处于第一个/最后一个sublist，才可能需要处理边界数据
                     * */

                    if (i == 0) {
                        if (dividedSublists.get(0).get(0).getDateIndicateFromLabel() != null &&
                                dividedSublists.get(0).get(0).getDateIndicateFromLabel().equals(true)) {
                            /**
                             * 该list的第一条消息的日期来自标签时，整组补全。
                             */
                            completeRecordNodes(dividedSublists.get(0));
                        } else {
                            /**
                             * 否则按头部缺失处理
                             */
                            repairUncompleteNodes(dividedSublists.get(0), 1);
                        }
                    } else {
                        /**
                         * 最后一个分组的数据进行尾部补缺操作。
                         */
                        repairUncompleteNodes(dividedSublists.get(i), 2);
                    }
                } else {
                    completeRecordNodes(dividedSublists.get(i));
                }
            }
        }
    }

    private static void compareCompleteFoot(List<ChatRecord> chatRecordsWithSameUUID, List<ChatRecord> uiChatRecords) {
        Logger.debug("doCompleteNodesCompareFoot chatRecordsWithSameUUID", chatRecordsWithSameUUID);
        Logger.debug("doCompleteNodesCompareFoot uiChatRecords", uiChatRecords);
        int index_db = 0;
        int index_ui = 0;
        // Walks both lists from their last element. It stops at the first pair that neither
        // matches nor is a placeholder over real stored text.
        while (index_db < chatRecordsWithSameUUID.size() && index_ui < uiChatRecords.size()) {
            ChatRecord dbChatRecord = chatRecordsWithSameUUID.get(chatRecordsWithSameUUID.size() - 1 - index_db);
            ChatRecord uiChatRecord = uiChatRecords.get(uiChatRecords.size() - 1 - index_ui);
            if (isSameRecord(dbChatRecord, uiChatRecord)) {
                index_db++;
                index_ui++;
            } else {
                //界面上是撤回消息而数据库中不是，则用数据库内容还原
                if (RevokedMessages.isIncomingRevoked(uiChatRecord.getContent())
                        && !RevokedMessages.isIncomingRevoked(dbChatRecord.getContent())) {
                    uiChatRecord.setContent(dbChatRecord.getContent());
                    index_db++;
                    index_ui++;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Aligns screen records with stored rows of the first record's minute and inserts only what
     * follows the aligned part.
     */
    private static void insertMatchedRecords(List<ChatRecord> uiChatRecords) {
        Logger.debug("needMatchInsert=======================================");
        ChatRecord firstMessage = uiChatRecords.get(0);

        DateTime firstMessageDT = new DateTime(firstMessage.getUtcTime());
        long maxTime = firstMessageDT.secondOfMinute().withMaximumValue().millisOfSecond().withMaximumValue().getMillis();
        long minTime = firstMessageDT.secondOfMinute().withMinimumValue().millisOfSecond().withMinimumValue().getMillis();
        List<ChatRecord> dbChatRecords = ChatRecordRepair.queryRecordsInRange(firstMessage.getTitle(), minTime, maxTime);

        int db_index = 0;
        int ui_index = 0;
        boolean match = false;
        int firstMatchIndex_db = -1;
        int firstMatchIndex_ui = -1;
        Logger.debug("needMatchInsert============" + uiChatRecords + "=====" + dbChatRecords);
        while (db_index < dbChatRecords.size() && ui_index < uiChatRecords.size()) {
            ChatRecord uiChatRecord = uiChatRecords.get(ui_index);

            if (isSameRecord(uiChatRecord, dbChatRecords.get(db_index))) {
                Logger.debug("needMatchInsert============1");
                if (!match) {
                    firstMatchIndex_db = db_index;
                    firstMatchIndex_ui = ui_index;
                    match = true;
                }
                //若消息匹配则两个索引都+1
                db_index++;
                ui_index++;
            } else if (!match) {
                //不匹配，且之前没有匹配过，判断这条消息是不是撤回类型
                if (RevokedMessages.isIncomingRevoked(uiChatRecord.getContent())) {
                    Logger.debug("needMatchInsert============2");
                    //撤回消息跳过
                    ui_index++;
                } else {
                    //除此以外，说明目前数据库这条消息在ui没有匹配上
                    Logger.debug("needMatchInsert============3");
                    db_index++;
                }
            } else {//不匹配且已经匹配到消息
                //如果本条消息和数据库不相等，则判断他是否是撤回类型
                if (RevokedMessages.isIncomingRevoked(uiChatRecord.getContent())) {
                    Logger.debug("needMatchInsert============4");
                    //是撤回消息，则将两个索引都+1继续比对
                    db_index++;
                    ui_index++;
                } else {
                    //不是的话则说明匹配开始失误,重新开始匹配
                    db_index = firstMatchIndex_db + 1;
                    Logger.debug("needMatchInsert============5====" + firstMatchIndex_ui + "====" + db_index);
                    ui_index = firstMatchIndex_ui;
                    match = false;
                }
            }
        }
        if (match || firstMatchIndex_ui == -1) {
            //剩余的新消息接在最后比对过的数据库记录之后插入
            if (db_index > 0) {
                ChatRecord record = dbChatRecords.get(db_index - 1);
                for (int i = ui_index; i < uiChatRecords.size(); i++) {
                    // Counts from the first new record, so with stored time R and ui_index 2 the
                    // first inserted record gets R+3, then R+6. Each takes that row's UUID.
                    uiChatRecords.get(i).setUtcTime(record.getUtcTime() + (i - ui_index + 1) * TIME_STEP);
                    uiChatRecords.get(i).setInsertUUID(record.getInsertUUID());
                }
            }
            Logger.debug("needMatchInsert============insert"+ui_index);
            // Leading placeholders skipped before the first match are not inserted.
            insertChatRecords(uiChatRecords.subList(ui_index, uiChatRecords.size()));
        }
    }

    private static void compareCompleteHead(List<ChatRecord> chatRecordsWithSameUUID, List<ChatRecord> uiChatRecords) {
        Logger.debug("doCompleteNodesCompareHead chatRecordsWithSameUUID", chatRecordsWithSameUUID);
        Logger.debug("doCompleteNodesCompareHead uiChatRecords", uiChatRecords);
        int index_db = 0;
        int index_ui = 0;
        // Same walk as compareCompleteFoot, but from the first element of each list.
        while (index_db < chatRecordsWithSameUUID.size() && index_ui < uiChatRecords.size()) {
            ChatRecord dbChatRecord = chatRecordsWithSameUUID.get(index_db);
            ChatRecord uiChatRecord = uiChatRecords.get(index_ui);

            if (isSameRecord(dbChatRecord, uiChatRecord)) {
                index_db++;
                index_ui++;
            } else {
                //界面上是撤回消息而数据库中不是，则用数据库内容还原
                if (RevokedMessages.isIncomingRevoked(uiChatRecord.getContent())
                        && !RevokedMessages.isIncomingRevoked(dbChatRecord.getContent())) {
                    uiChatRecord.setContent(dbChatRecord.getContent());
                    index_db++;
                    index_ui++;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * 更新数据库和ui都有的消息的通知栏内容
     *
     * @param uiChatRecords             ui界面获取
     * @param tmpNotificationMsgs 同一个通知栏的消息
     * @return key:ui中的索引 value:ui中对应的通知消息；没有匹配时返回null
     *
     * 需要先匹配搜索范围，而后定位到第一条需要插入数据库的消息
     */
    private static ArrayMap<Integer, String> matchNotificationContents(List<ChatRecord> uiChatRecords,
                                                                       List<NotificationMsg> tmpNotificationMsgs) {
        int msgIndex = 0;                  //通知栏消息列表的索引

        List<Integer> queryListStartIndex = new ArrayList<>();
        ArrayMap<Integer, String> result = new ArrayMap<>();
        List<NotificationMsg> updateMsgList = new ArrayList<>();

        Logger.debug("updateInsertList msgs = " + tmpNotificationMsgs);
        Logger.debug("updateInsertList records = " + uiChatRecords);
        //确定界面消息中与通知消息内容相同的起始位置
        for (int i = 0; i < tmpNotificationMsgs.size(); i++) {
            for (int j = 0; j < uiChatRecords.size() && tmpNotificationMsgs.size() > 0; j++) {
                if (tmpNotificationMsgs.get(i).getContent().equals(uiChatRecords.get(j).getContent())) {
                    queryListStartIndex.add(j);
                }
            }
            if (queryListStartIndex.size() > 0) {
                msgIndex = i;
                break;
            }
        }
        //一条都没有匹配上
        if (queryListStartIndex.size() == 0) {
            // With no text in common, notifications are aligned to the screen tail. Five screen
            // records and two notifications start at 3; more notifications than records start at
            // 0.
            queryListStartIndex.add(uiChatRecords.size() - tmpNotificationMsgs.size() > 0 ? uiChatRecords.size() - tmpNotificationMsgs.size() : 0);
        }
        //从每个候选起始位置开始，逐条比对通知消息和界面消息
        Logger.debug("updateInsertList queryListStartIndex = " + queryListStartIndex + "msgIndex = " + msgIndex);
        int list_foot_index;
        boolean match;
        int firstMsgIndex = msgIndex;
        for (int i = 0; i < queryListStartIndex.size(); i++) {
            list_foot_index = queryListStartIndex.get(i);
            msgIndex = firstMsgIndex;
            //起始位置前面的撤回消息也归入比对范围
            if (msgIndex > 0) {
                // Placeholders directly before the start pull earlier notifications onto them,
                // moving the start and msgIndex back by one each.
                for (int m = queryListStartIndex.get(i) - 1; m >= 0 && msgIndex > 0; m--) {
                    ChatRecord record = uiChatRecords.get(m);
                    if (RevokedMessages.isIncomingRevoked(record.getContent())) {
                        msgIndex--;
                        list_foot_index = m;
                    }else {
                        break;
                    }
                }
            }
            result.clear();
            updateMsgList.clear();
            match = false;
            for (int j = 0; msgIndex + j < tmpNotificationMsgs.size() && list_foot_index + j < uiChatRecords.size(); j++) {
                // Read flags are set in memory on every paired notification but stored only for an
                // accepted candidate.
                tmpNotificationMsgs.get(msgIndex + j).setIsRead(true);
                updateMsgList.add(tmpNotificationMsgs.get(msgIndex + j));
                Logger.debug("updateInsertList " + tmpNotificationMsgs.get(msgIndex + j).getContent() + "-----" +
                        uiChatRecords.get(list_foot_index + j).getContent() + " : " + tmpNotificationMsgs.get(msgIndex + j).getContent().equals(uiChatRecords.get(list_foot_index + j).getContent()));
                //界面上这条消息是撤回消息
                if (RevokedMessages.isIncomingRevoked(uiChatRecords.get(list_foot_index + j).getContent())) {
                    //通知内容本身是撤回提示时不记录
                    if (!tmpNotificationMsgs.get(msgIndex + j).getContent().equals(AppContext.getStringById(R2.StringRes2.revoked_msg_incoming))) {
                        //记录界面索引对应的通知内容，之后用于还原撤回消息
                        result.put(list_foot_index + j, tmpNotificationMsgs.get(msgIndex + j).getContent());
                        match = true;
                    }
                }else if (RevokedMessages.isIncoming(uiChatRecords.get(list_foot_index + j).getContent())){
                    //跳过

                }else if (!tmpNotificationMsgs.get(msgIndex + j).getContent().equals(uiChatRecords.get(list_foot_index + j).getContent())) {
                    //不是撤回消息，则判断这条通知消息和界面上的消息是否相同
                    //不相同
                    match = false;
                    result.clear();
                    updateMsgList.clear();
                    break;
                }
            }
            // A candidate is accepted only if at least one placeholder got content. Then the read
            // flags are stored and the map, keyed by index in uiChatRecords, is returned.
            if (match) {
                NotificationMsgDao notificationMsgDao = DaoManager.getInstance().getDaoSession().getNotificationMsgDao();

                Logger.debug("updateInsertList updateMsgList = " + updateMsgList);
                notificationMsgDao.updateInTx(updateMsgList);
                return result;
            }
        }
        //没有找到匹配的起始位置
        return null;
    }

    /**
     * 与前一条属于同一时间段的消息，时间戳设为前一条加 TIME_STEP
     *
     * @param chatRecords 消息列表
     */
    private static void spreadSameTimeRecords(List<ChatRecord> chatRecords) {
        ChatRecord pre = null;
        for (int i = 0; i < chatRecords.size(); i++) {
            ChatRecord cur = chatRecords.get(i);
            if (pre != null) {
                if (TimeUtil.sameMinute(pre.getUtcTime(), cur.getUtcTime())) {
                    // The predecessor's time is the already adjusted one, so records form a chain.
                    // Three records all at T become T, T+3 and T+6.
                    cur.setUtcTime(pre.getUtcTime() + TIME_STEP);
                }
            }
            pre = cur;
        }
    }

    /**
     * 根据相邻消息的时间戳是否属于同一时间段对消息列表进行拆分
     */
    @NonNull
    private static List<List<ChatRecord>> splitByTime(@NonNull List<ChatRecord> chatUINodeList) {
        List<List<ChatRecord>> lists = new ArrayList<>();
        int start = 0;

        ChatRecord pre = null;
        for (int i = 0; i < chatUINodeList.size(); i++) {
            ChatRecord cur = chatUINodeList.get(i);
            if (pre != null) {
                if (!TimeUtil.sameMinute(pre.getUtcTime(), cur.getUtcTime())) {
                    // subList returns views, so changing a record in a group changes the caller's
                    // record.
                    lists.add(chatUINodeList.subList(start, i));
                    start = i;
                }
            }
            pre = cur;
        }
        if (start < chatUINodeList.size()) {
            lists.add(chatUINodeList.subList(start, chatUINodeList.size()));
        }
        return lists;
    }

    @NonNull
    private static List<List<ChatRecord>> splitByInsertUUID(List<ChatRecord> res_db) {
        List<List<ChatRecord>> lists = new ArrayList<>();
        int start = 0;

        ChatRecord pre = null;
        for (int i = 0; i < res_db.size(); i++) {
            ChatRecord cur = res_db.get(i);
            if (pre != null) {
                // Groups are consecutive runs of equal insertUUID in the order given. A null
                // insertUUID on any row after the first throws NullPointerException.
                if (!cur.getInsertUUID().equals(pre.getInsertUUID())) {
                    lists.add(res_db.subList(start, i));
                    start = i;
                }
            }
            pre = cur;
        }
        List<ChatRecord> records = res_db.subList(start, res_db.size());
        if (records.size() > 0) {
            lists.add(records);
        }

        return lists;
    }

    /**
     * 对聊天记录节点进行补齐。
     * 数据库全部使用ui做覆盖，包括内容。
     *
     * @param chatUINodeList 同一时间段的节点列表
     */
    private static void completeRecordNodes(List<ChatRecord> chatUINodeList) {
        Logger.debug("doCompleteNodes", chatUINodeList);
        int uuidListPosition;
        List<ChatRecord> chatRecordsWithSameUUIDHEA = null;
        List<ChatRecord> chatRecordsWithSameUUIDFOO = null;

        // Only the minute of the first record is queried and rewritten.
        ChatRecord bootRecord = chatUINodeList.get(0);
        DateTime centerTime = new DateTime(bootRecord.getUtcTime());
        long rightTimeLimit = centerTime.secondOfMinute().withMaximumValue().millisOfSecond().withMaximumValue().getMillis();
        long leftTimeLimit = centerTime.secondOfMinute().withMinimumValue().millisOfSecond().withMinimumValue().getMillis();
        List<ChatRecord> res_db = ChatRecordRepair.queryRecordsInRange(bootRecord.getTitle(), leftTimeLimit, rightTimeLimit);
        //数据库中的记录比界面中的记录少，进行补充
        if (res_db.size() < chatUINodeList.size()) {
            List<List<ChatRecord>> lists = splitByInsertUUID(res_db);
            for (int i = 0; i < lists.size(); i++) {
                List<ChatRecord> list = lists.get(i);
                if (list.size() > 0) {
                    uuidListPosition = getUuidListPosition(list);
                    // Before the stored rows are deleted, revoked placeholders on screen get the
                    // stored text back, compared from the group's boundary side. Groups in
                    // position 3 are not compared.
                    if (uuidListPosition == 2) {
                        chatRecordsWithSameUUIDFOO = list;
                        compareCompleteFoot(chatRecordsWithSameUUIDFOO, chatUINodeList);
                    } else if (uuidListPosition == 1) {
                        chatRecordsWithSameUUIDHEA = list;
                        compareCompleteHead(chatRecordsWithSameUUIDHEA, chatUINodeList);
                    }
                }
            }
            Logger.debug("doCompleteNodes start insert:", res_db, chatUINodeList);
            // All stored rows of the minute are replaced by the screen records under one new UUID.
            // Screen content wins wherever no text was restored.
            deleteChatRecords(res_db);
            assignInsertUUID(chatUINodeList);
            insertChatRecords(chatUINodeList);
        }
    }

    /**
     * 分配相同的UUID
     *
     * @param newRecords 需要分配UUID的记录
     */
    private static void assignInsertUUID(List<ChatRecord> newRecords) {
        // One random id shared by every record of the list.
        String uuid = RandomId.randomId();
        for (ChatRecord record : newRecords){
            record.setInsertUUID(uuid);
        }
    }

    private static void deleteChatRecords(List<ChatRecord> res_db) {
        DaoManager.getInstance().getDaoSession().getChatRecordDao().deleteInTx(res_db);
    }

    /**
     * 插入聊天记录
     *
     * @param records 聊天记录
     */
    private static void insertChatRecords(List<ChatRecord> records) {
        // Placeholders are restored from notifications first, so stored rows carry the restored
        // text.
        restoreNotificationContents(records);
        DaoManager.getInstance().getDaoSession().getChatRecordDao().insertInTx(records);
    }

    /**
     * 为界面上被撤回的消息查找同一时间段内未读的通知栏消息，并用通知内容还原这些消息
     *
     * @param chatUINodeList 界面解析的消息
     */
    private static List<ChatRecord> restoreNotificationContents(List<ChatRecord> chatUINodeList) {
        Logger.debug("-----------------------updateInsertList start --------------------------");
        Logger.debug("updateInsertList chatUINodeList  = " + chatUINodeList);
        if (chatUINodeList == null || chatUINodeList.size() == 0) return chatUINodeList;
        List<NotificationMsg> tmpNotificationMsgs;
        //找到界面上被撤回的消息
        boolean isRevoked;
        long startTime;
        long endTime;
        NotificationMsgDao notificationMsgDao = DaoManager.getInstance().getDaoSession().getNotificationMsgDao();

        //聊天记录分割成相对独立的列表
        List<List<ChatRecord>> sublists = splitByTime(chatUINodeList);
        for (int split_index = 0; split_index < sublists.size(); split_index++) {
            //处理同一列表的消息
            for (int i = 0; i < sublists.get(split_index).size(); i++) {
                isRevoked = RevokedMessages.isIncomingRevoked(sublists.get(split_index).get(i).getContent());
                if (!isRevoked) continue;
                //查询该时间段内同一聊天室未读的通知栏消息
                startTime = new DateTime(sublists.get(split_index).get(i).getUtcTime()).secondOfMinute().withMinimumValue().millisOfSecond().withMinimumValue().getMillis();
                endTime = new DateTime(sublists.get(split_index).get(i).getUtcTime()).secondOfMinute().withMaximumValue().millisOfSecond().withMaximumValue().getMillis();
                tmpNotificationMsgs = notificationMsgDao.queryBuilder()
                        .where(NotificationMsgDao.Properties.Title.eq(sublists.get(split_index).get(i).getTitle()),
                                NotificationMsgDao.Properties.UtcTime.ge(startTime),
                                NotificationMsgDao.Properties.UtcTime.le (endTime), NotificationMsgDao.Properties.IsRead.eq(false))
                        .orderAsc(NotificationMsgDao.Properties.UtcTime)
                        .list();

                if (tmpNotificationMsgs == null || tmpNotificationMsgs.size() <= 0) continue;
                //获取到相同发送者的所有通知栏消息，并且和ui交叉匹配，找到相同的开始位置
                ArrayMap<Integer, String> result = matchNotificationContents(sublists.get(split_index), tmpNotificationMsgs);
                Logger.debug("updateInsertList result = " + result);
                if (result != null && result.size() > 0) {
                    //根据返回的key,value更新chatUINodeList
                    for (int j = 0; j < result.size(); j++) {
                        // Keys index the sublist, a view of chatUINodeList, so the caller's
                        // records change.
                        sublists.get(split_index).get(result.keyAt(j)).setContent(result.valueAt(j));
                        sublists.get(split_index).get(result.keyAt(j)).setMsgfrom(MsgOriginType.NOTIFICATION);
                    }
                } else {
                    //ui上的撤回消息和通知消息的数量相同，则按照顺序赋值
                    List<Integer> revokedIndex = new ArrayList<>();
                    for (int j = 0; j < sublists.get(split_index).size(); j++) {
                        isRevoked = RevokedMessages.isIncomingRevoked(sublists.get(split_index).get(j).getContent());
                        if (isRevoked) {
                            revokedIndex.add(j);
                        }
                    }
                    // Fallback by count: contents are assigned in order only when the group's
                    // placeholder count equals the notification count. This path does not mark
                    // notifications read.
                    if (revokedIndex.size() == tmpNotificationMsgs.size()) {
                        for (int j = 0; j < revokedIndex.size(); j++) {
                            sublists.get(split_index).get(revokedIndex.get(j)).setContent(tmpNotificationMsgs.get(j).getContent());
                            sublists.get(split_index).get(revokedIndex.get(j)).setMsgfrom(MsgOriginType.NOTIFICATION);
                        }
                    }
                }
            }
        }
        Logger.debug("updateInsertList chatUINodeList = " + chatUINodeList);
        Logger.debug("-----------------------updateInsertList end --------------------------");
        return chatUINodeList;
    }


    /**
     * 更新返回的聊天记录列表
     */
    private static void updateChatRecordsInDb(List<ChatRecord> res_db) {
        DaoManager.getInstance().getDaoSession().getChatRecordDao().updateInTx(res_db);
    }

    /**
     * 获取uuid list在应有事务中的位置
     *
     * @param res_db uuid 列表
     * @return 1 第一条位于该分钟开头，2 最后一条位于该分钟末尾，3 其他
     */
    private static int getUuidListPosition(List<ChatRecord> res_db) {
        ChatRecord firstRecord = res_db.get(0);
        ChatRecord lastChatRecord = res_db.get(res_db.size() - 1);
        DateTime firstRecordDT = new DateTime(firstRecord.getUtcTime());
        DateTime lastRecordDT = new DateTime(lastChatRecord.getUtcTime());
        // Computes the group's minute bounds; 10:15:42.500 gives 10:15:00.000 and 10:15:59.999. A
        // group is head (1) only if its first row sits exactly on the minute start, and foot (2)
        // only if its last row sits exactly on 59.999. The head test wins when both hold, and
        // every other group is 3. The list must not be empty.
        long firstRecordTag = firstRecordDT.secondOfMinute().withMinimumValue().
                millisOfSecond().withMinimumValue().getMillis();
        long lastRecordTag = lastRecordDT.secondOfMinute().withMaximumValue().
                millisOfSecond().withMaximumValue().getMillis();
        //传入数据的数据完整性，已经在数据库中存在,但是存在的位置需要确定
        if (firstRecordTag == firstRecord.getUtcTime()) {
            return 1;
        } else if (lastRecordTag == lastChatRecord.getUtcTime()) {
            return 2;
        }
        return 3;
    }
}
