/*
 * HTTP request methods as named constants, GET through PATCH.
 */
package com.beldetix.zs.utils

enum class FormMethod {
  GET,
  POST,
  DELETE,
  PUT,
  PATCH
}
