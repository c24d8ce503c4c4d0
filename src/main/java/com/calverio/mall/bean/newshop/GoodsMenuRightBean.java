package com.calverio.mall.bean.newshop;

/**
 * A goods entry of the older cart model (bean.CarItem). No code reads any of its members, so it
 * declares none.
 */
public class GoodsMenuRightBean {
}
