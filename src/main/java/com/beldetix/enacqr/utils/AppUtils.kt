/*
 * Exposes the inherited ZSAppUtils behaviour as one app-wide singleton object.
 */
package com.beldetix.enacqr.utils

import com.beldetix.zs.utils.ZSAppUtils

object AppUtils : ZSAppUtils()
