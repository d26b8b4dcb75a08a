/*
 * Reified T lets the anonymous TypeToken subclass capture full generic arguments.
 */
package com.beldetix.zs.utils

import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

inline fun <reified T> typeOf(): Type {
  return object: TypeToken<T>() {}.type
}
