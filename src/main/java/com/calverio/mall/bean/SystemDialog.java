/*
 * Holds the notice's title, content, target type, link value and button flag as plain fields with
 * getters and setters.
 */
package com.calverio.mall.bean;

/**
 * A notice the server asks the home page to show. type says where the button leads and args is
 * the value that link needs.
 */
public class SystemDialog {
    private String title;
    private String content;
    /**
     * Reads 0 while unset, and that is then the type the page sees.
     */
    private int type;
    private String args;
    private boolean button;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getArgs() {
        return args;
    }

    public boolean isButton() {
        return button;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public void setButton(boolean button) {
        this.button = button;
    }
}
