/*
 * Process-wide mutable holders for auth and refresh tokens, initially null.
 */
package com.beldetix.zs.utils

object HttpRESTConfig {
  var authToken: String? = null
  var refreshToken: String? = null
}
