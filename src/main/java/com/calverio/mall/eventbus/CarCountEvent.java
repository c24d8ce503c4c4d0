/*
 * Has no fields or methods, so its class alone is the whole message.
 */
package com.calverio.mall.eventbus;

public class CarCountEvent {
}
