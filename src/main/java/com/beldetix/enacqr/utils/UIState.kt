/*
 * Models a loading, success-with-data or error state; covariance lets Loading and Error fit any
 * type.
 */
package com.beldetix.enacqr.utils

sealed class UIState<out T> {
    object Loading : UIState<Nothing>()
    data class Success<T>(val data: T) : UIState<T>()
    data class Error(val error: Throwable?) : UIState<Nothing>()
}
