/*
 * Maps one driver document entry from JSON through Gson's SerializedName keys, and url is its only
 * nullable field.
 */
package com.ixlanex.common.pojo.driver_files.driver

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Document(
	@SerializedName("value")
	var value : String,

	@SerializedName("label")
	var label : String,

	@SerializedName("url")
	var url : String?,

	@SerializedName("exists")
	var exists : Boolean,

	@SerializedName("nonOwnerOnly")
	var nonOwnerOnly : Boolean
): Serializable
