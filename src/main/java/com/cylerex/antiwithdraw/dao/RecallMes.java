package com.cylerex.antiwithdraw.dao;

/**
 * A message its sender deleted, kept with the text that was restored for it. Stored in table
 * RECALL_MES by {@link RecallMesDao}.
 */
public class RecallMes {
    private Long id;
    private String title;
    private String content;
    private long utcTime;

    public RecallMes() {
    }

    public RecallMes(Long id, String title, String content, long utcTime) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.utcTime = utcTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }
}
