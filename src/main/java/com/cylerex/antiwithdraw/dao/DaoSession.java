package com.cylerex.antiwithdraw.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity for a session, in the form greenDAO generates.
 */
public class DaoSession extends AbstractDaoSession {

    private final ChatRecordDao chatRecordDao;
    private final NotificationMsgDao notificationMsgDao;
    private final RecallMesDao recallMesDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        DaoConfig chatRecordDaoConfig = daoConfigMap.get(ChatRecordDao.class).clone();
        chatRecordDaoConfig.initIdentityScope(type);
        DaoConfig notificationMsgDaoConfig = daoConfigMap.get(NotificationMsgDao.class).clone();
        notificationMsgDaoConfig.initIdentityScope(type);
        DaoConfig recallMesDaoConfig = daoConfigMap.get(RecallMesDao.class).clone();
        recallMesDaoConfig.initIdentityScope(type);

        chatRecordDao = new ChatRecordDao(chatRecordDaoConfig, this);
        notificationMsgDao = new NotificationMsgDao(notificationMsgDaoConfig, this);
        recallMesDao = new RecallMesDao(recallMesDaoConfig, this);

        registerDao(ChatRecord.class, chatRecordDao);
        registerDao(NotificationMsg.class, notificationMsgDao);
        registerDao(RecallMes.class, recallMesDao);
    }

    public ChatRecordDao getChatRecordDao() {
        return chatRecordDao;
    }

    public NotificationMsgDao getNotificationMsgDao() {
        return notificationMsgDao;
    }

    public RecallMesDao getRecallMesDao() {
        return recallMesDao;
    }
}
