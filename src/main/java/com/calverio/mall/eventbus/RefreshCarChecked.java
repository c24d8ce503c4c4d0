/*
 * Pairs one cart product entry with an add flag. The constructor sets both once, and neither has a
 * setter.
 */
package com.calverio.mall.eventbus;

import com.calverio.mall.bean.newshop.CarItemBean;

public class RefreshCarChecked {

    private CarItemBean.CartProductListBean cartProductListBean;
    private boolean add;
    /**
     * Stores the entry reference as given, with no null check.
     */
    public RefreshCarChecked(CarItemBean.CartProductListBean cartProductListBean,boolean add){
        this.cartProductListBean=cartProductListBean;
        this.add=add;
    }
    public boolean isAdd() {
        return add;
    }

    public CarItemBean.CartProductListBean getCartProductListBean() {
        return cartProductListBean;
    }
}
