/*
 * An empty class with no fields or methods of its own.
 */
package com.calverio.mall.bean;

public class ActivityPayBean {
}
