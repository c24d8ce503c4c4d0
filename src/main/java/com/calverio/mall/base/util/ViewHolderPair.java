/*
 * Immutable pair holding a new row view and its holder, returned by `buildViewAndHolder`.
 */
package com.calverio.mall.base.util;

import android.view.View;

public class ViewHolderPair<Holder> {
    public final View view;
    public final Holder holder;
    
    public ViewHolderPair(View view, Holder holder) {
        super();
        this.view = view;
        this.holder = holder;
    }

}
