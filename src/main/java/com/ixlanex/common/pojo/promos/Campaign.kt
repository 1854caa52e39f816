package com.ixlanex.common.pojo.promos

import java.io.Serializable

/**
 * The campaign a promotion belongs to, as shown on the promotions list
 */
class Campaign : Serializable{
    var title : String ?= null
    var description : String ?= null
    var photoUrl : String ?= null
    var sponsorWebsite : String ?= null
}
