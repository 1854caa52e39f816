/*
 * Holds a campaign's progress as a percentage plus top, left and right display strings.
 */
package com.ixlanex.common.pojo.promos

import java.io.Serializable

/**
 * Progress state of a campaign
 */
class PromotionProgress : Serializable{
    var percentage :Double = 0.0
    var topDisplay :String = ""
    var leftDisplay :String = ""
    var rightDisplay :String =  ""
}
