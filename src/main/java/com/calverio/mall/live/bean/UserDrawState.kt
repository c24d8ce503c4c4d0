/*
 * Holds draw state; only countDownTime is a var, so it alone can change after construction.
 */
package com.calverio.mall.live.bean

data class UserDrawState(
    val canJoin: Boolean,
    val hasJoin: Boolean,
    var countDownTime:Int,
    val lotteryIntro: String,
    val lotteryStep: Int,
    val packageId: String,
    val packageImage: String,
    val packageTitle: String
)
