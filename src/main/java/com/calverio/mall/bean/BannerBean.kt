/*
 * Mutable holder: url and tag default to empty strings, while type and index must be passed.
 */
package com.calverio.mall.bean

data class BannerBean(var url:String="",var tag:String="",var type :Int,var index:Int)
