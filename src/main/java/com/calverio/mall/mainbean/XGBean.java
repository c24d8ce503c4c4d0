/*
 * Serializable push feedback: type, a logout flag and a long time value.
 */
package com.calverio.mall.mainbean;

import java.io.Serializable;

/**
 * 信鸽系统反馈
 *
 */
public class XGBean implements Serializable {
    public String pushType;//反馈1 ,
    public boolean loginOut;//退出
    public long time;
}
