/*
 * Error payload shape with messages and per-field error lists, all nullable.
 */
package com.beldetix.zs.utils

data class ApiErrorDto(
  val message: String? = null,
  val userMessage: String?,
  val errors: Map<String, List<String>>? = null
)
