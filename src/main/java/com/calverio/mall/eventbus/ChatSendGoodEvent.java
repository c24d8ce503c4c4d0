/*
 * Wraps one ChatGoodInfo reference, which either constructor or the setter can supply and the
 * getter returns as stored.
 */
package com.calverio.mall.eventbus;

import com.calverio.mall.bean.newshop.ChatGoodInfo;

public class ChatSendGoodEvent {
    private ChatGoodInfo chatGoodInfo;

    /**
     * Leaves chatGoodInfo null until setChatGoodInfo is called.
     */
    public ChatSendGoodEvent(){}

    public ChatGoodInfo getChatGoodInfo() {
        return chatGoodInfo;
    }

    public void setChatGoodInfo(ChatGoodInfo chatGoodInfo) {
        this.chatGoodInfo = chatGoodInfo;
    }

    public ChatSendGoodEvent(ChatGoodInfo chatGoodInfo){
        this.chatGoodInfo = chatGoodInfo;
    }
}
