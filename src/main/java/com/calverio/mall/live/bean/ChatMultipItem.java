/*
 * Wraps a ChatMessageBean with a view type, so a multi-type list adapter can choose the layout for
 * each chat row.
 */
package com.calverio.mall.live.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * @description 描述 多类型item
 **/
public class ChatMultipItem implements MultiItemEntity {
    /**
     * View types returned by getItemType: plain text and two kinds of system message. The three
     * values must stay distinct.
     */
    public static final int TEXT   = 1;
    public static final int SYSTEM_BLUE = 2;
    public static final int SYSTEM_RED = 3;
    private int itemType;
    private ChatMessageBean chatMessageBean;


    public ChatMessageBean getChatMessageBean() {
        return chatMessageBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setChatMessageBean(ChatMessageBean chatMessageBean) {
        this.chatMessageBean = chatMessageBean;
    }

    /**
     * Leaves chatMessageBean null, so the row has no message until setChatMessageBean runs.
     */
    public ChatMultipItem(int itemType) {
        this.itemType = itemType;
    }

    public ChatMultipItem(int itemType, ChatMessageBean chatMessageBean) {
        this.itemType = itemType;
        this.chatMessageBean = chatMessageBean;
    }
}
