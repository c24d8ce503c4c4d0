/*
 * Immutable holder of seven event string fields, with generated equals and copy.
 */
package com.calverio.mall.bean

data class ActDialogBean(
    val eventDate: String,
    val eventId: String,
    val eventIntro: String,
    val eventRange: String,
    val eventTitle: String,
    val merchantId: String,
    val prizeImage: String
)
