/*
 * Has no fields, so its class alone is the whole message.
 */
package com.calverio.mall.eventbus;

public class MyOrderEvent {

    public MyOrderEvent() {
    }
}
