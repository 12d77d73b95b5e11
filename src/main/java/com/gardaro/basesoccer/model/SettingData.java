package com.gardaro.basesoccer.model;

/**
 * One settings row. The type says what SettingAdapter draws beside the title: a description for
 * the VALUE types, a new mark for the NEW types, the love mark, a check mark, or for DESCRIPTION
 * the title alone as plain text.
 */
public class SettingData {
    public static final int KEY_LINK = 0;
    public static final int KEY_VALUE_LINK = 1;
    public static final int KEY_VALUE_LOVE_LINK = 2;
    public static final int KEY_NEW_LINK = 3;
    public static final int KEY_VALUE_NEW_LINK = 4;
    public static final int KEY_CHECK = 5;
    public static final int DESCRIPTION = 6;

    public interface Callback {
        void execute(SettingData data);
    }

    private final String title;
    private String description;
    private int type;
    private boolean ischecked;
    private Callback callback;

    public SettingData(String title, String description, int type, Callback callback) {
        this.title = title;
        this.description = description;
        this.type = type;
        this.callback = callback;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
