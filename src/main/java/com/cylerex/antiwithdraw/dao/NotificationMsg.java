package com.cylerex.antiwithdraw.dao;

/**
 * One WhatsApp notification (conversation title, text, post time), stored in table
 * NOTIFICATION_MSG by {@link NotificationMsgDao}. isRead is set once its text has restored a
 * deleted message.
 */
public class NotificationMsg {
    private Long id;
    private String content;
    private String title;
    private long utcTime;
    private boolean isRead;

    public NotificationMsg() {
    }

    public NotificationMsg(Long id, String content, String title, long utcTime, boolean isRead) {
        this.id = id;
        this.content = content;
        this.title = title;
        this.utcTime = utcTime;
        this.isRead = isRead;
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

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public String toString() {
        return "NotificationMsg{id=" + id + ", title='" + title + "', content='" + content
                + "', utcTime=" + utcTime + ", isRead=" + isRead + "}";
    }
}
