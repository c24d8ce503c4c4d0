/*
 * Binds and unbinds ConversationListActivity's conversationList field. The constructor finds
 * R.id.conversation_list in the given view tree. unbind clears the field and the target, so a
 * second call throws.
 */
package com.calverio.mall.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calverio.mall.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

public class ConversationListActivity_ViewBinding implements Unbinder {
    private ConversationListActivity target;

    @UiThread
    public ConversationListActivity_ViewBinding(ConversationListActivity target) {
        // Uses the activity window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConversationListActivity_ViewBinding(ConversationListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is missing or of another type.
        target.conversationList = Utils.findRequiredViewAsType(source, R.id.conversation_list, "field 'conversationList'", ConversationListLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversationListActivity target = this.target;
        // Guards against a second unbind after the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conversationList = null;
    }
}
