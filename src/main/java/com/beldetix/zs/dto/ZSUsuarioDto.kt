/*
 * User data holding an id, a login token and a notification token.
 */
package com.beldetix.zs.dto

interface ZSUsuarioDto {
    val id: Long
    val loginToken: String
    var notificationToken: String
}
