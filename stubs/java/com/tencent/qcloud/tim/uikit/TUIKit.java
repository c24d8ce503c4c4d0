package com.tencent.qcloud.tim.uikit;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

/** Stand-in for TUIKit (the app's chat UI kit, a local fork), written from this app's calls. */
public class TUIKit {
    /** Tears down the kit's local IM state: the conversations and messages it holds. */
    public static void unInit() {
        ConversationManagerKit.getInstance().destroyConversation();
    }
}
