package com.ixlanex.common.pojo.promos

import java.io.Serializable

/**
 * Promotion data object used to display campaigns  on ui
 */
class PromotionItem : Serializable{
    var id : String ?= null
    /**
     * Stays 0 unless assigned; id, campaign and progress start as null.
     */
    var expiry : Long = 0
    var campaign : Campaign ?= null
    var progress : PromotionProgress ?= null
}
