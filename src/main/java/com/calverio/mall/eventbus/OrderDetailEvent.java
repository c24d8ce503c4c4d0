/*
 * Holds no state; only its class separates it from other events.
 */
package com.calverio.mall.eventbus;

public class OrderDetailEvent {
}
