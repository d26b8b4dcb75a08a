/*
 * Represents a response with no data; Gson skips the transient message field.
 */
package com.beldetix.enacqr.dto

data class EmptyDto(@Transient private val message: String? = null)
