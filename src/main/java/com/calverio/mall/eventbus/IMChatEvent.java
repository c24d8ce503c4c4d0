/*
 * Holds one PushBean set at construction; the getter named iMChatEvent returns it.
 */
package com.calverio.mall.eventbus;

import com.calverio.mall.mainbean.PushBean;

public class IMChatEvent {
    private PushBean pushBean;

    public IMChatEvent(PushBean pushBean){
        this.pushBean = pushBean;
    }

    public PushBean iMChatEvent() {
        return pushBean;
    }
}
