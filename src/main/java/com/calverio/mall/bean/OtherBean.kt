/*
 * Wraps one read-only Boolean, isWrite, so equality compares only that flag.
 */
package com.calverio.mall.bean

data class OtherBean(val isWrite: Boolean)
