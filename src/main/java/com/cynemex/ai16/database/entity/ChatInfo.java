package com.cynemex.ai16.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One chat row of a model. role: 0 AI reply, 1 user, 2 waiting placeholder. isIgnore marks the
 * welcome row. id 0 means the row was not read from the database.
 */
@Entity
public class ChatInfo {
    /**
     * With autoGenerate, an id of 0 on insert means Room picks the next key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String modelType;
    private int role;
    private long time;
    private String showTime;
    private String content;
    private boolean isIgnore;

    /**
     * Room builds rows through this constructor, matching parameter names to field names; renaming
     * one breaks the mapping.
     */
    public ChatInfo(String modelType, int role, long time, String showTime, String content, boolean isIgnore, int id) {
        this.modelType = modelType;
        this.role = role;
        this.time = time;
        this.showTime = showTime;
        this.content = content;
        this.isIgnore = isIgnore;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getModelType() {
        return modelType;
    }

    public int getRole() {
        return role;
    }

    public long getTime() {
        return time;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getContent() {
        return content;
    }

    /**
     * content is the only mutable column; update it through this setter.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public boolean isIgnore() {
        return isIgnore;
    }
}
