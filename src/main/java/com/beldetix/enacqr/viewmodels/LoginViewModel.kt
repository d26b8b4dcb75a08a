/*
 * Holds nullable signup data in a ViewModel, null until something assigns it.
 */
package com.beldetix.enacqr.viewmodels

import androidx.lifecycle.ViewModel
import com.beldetix.enacqr.dto.SignupData

class LoginViewModel : ViewModel() {
    var signupData: SignupData? = null
}
