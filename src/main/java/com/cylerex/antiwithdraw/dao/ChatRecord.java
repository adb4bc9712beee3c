package com.cylerex.antiwithdraw.dao;

import com.cylerex.antiwithdraw.bean.MsgOriginType;

/**
 * One chat message, read from WhatsApp's chat screen or built from a notification.
 * Stored in table CHAT_RECORD by {@link ChatRecordDao}.
 */
public class ChatRecord {
    private Long id;
    private String content;
    private String title;
    private long utcTime;
    private boolean isReceive;
    private String insertUUID;
    private Boolean dateIndicateFromLabel;
    private MsgOriginType msgfrom;
    // Not stored: whether the screen reader knew the record's date for certain.
    private transient boolean accuracy;

    public ChatRecord() {
    }

    public ChatRecord(Long id, String content, String title, long utcTime, boolean isReceive,
                      String insertUUID, Boolean dateIndicateFromLabel, MsgOriginType msgfrom) {
        this.id = id;
        this.content = content;
        this.title = title;
        this.utcTime = utcTime;
        this.isReceive = isReceive;
        this.insertUUID = insertUUID;
        this.dateIndicateFromLabel = dateIndicateFromLabel;
        this.msgfrom = msgfrom;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    public boolean getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(boolean isReceive) {
        this.isReceive = isReceive;
    }

    public String getInsertUUID() {
        return insertUUID;
    }

    public void setInsertUUID(String insertUUID) {
        this.insertUUID = insertUUID;
    }

    public Boolean getDateIndicateFromLabel() {
        return dateIndicateFromLabel;
    }

    public void setDateIndicateFromLabel(Boolean dateIndicateFromLabel) {
        this.dateIndicateFromLabel = dateIndicateFromLabel;
    }

    public MsgOriginType getMsgfrom() {
        return msgfrom;
    }

    public void setMsgfrom(MsgOriginType msgfrom) {
        this.msgfrom = msgfrom;
    }

    public boolean getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(boolean accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public String toString() {
        return "ChatRecord{id=" + id + ", title='" + title + "', content='" + content
                + "', utcTime=" + utcTime + ", isReceive=" + isReceive + ", insertUUID=" + insertUUID
                + ", dateIndicateFromLabel=" + dateIndicateFromLabel + ", msgfrom=" + msgfrom
                + ", accuracy=" + accuracy + "}";
    }
}
