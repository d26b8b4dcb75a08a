/*
 * Sign-in form that checks both fields are filled in before posting them to the sign-in endpoint.
 * Validation runs on click, before any network call is made. login shows a loading indicator, and
 * the response callback hides it before handling either outcome. On success, the returned user is
 * stored in the shared view model and the app navigates onward; on failure, the error message is
 * shown.
 */
package com.beldetix.enacqr.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.beldetix.enacqr.R
import com.beldetix.enacqr.databinding.FragmentSigninBinding
import com.beldetix.enacqr.dto.RemoteDto
import com.beldetix.enacqr.dto.UserDto
import com.beldetix.enacqr.ui.base.BaseFragment
import com.beldetix.enacqr.utils.Constants
import com.beldetix.zs.utils.extensions.setSafeClickListener

class SigninFragment : BaseFragment<FragmentSigninBinding>() {

    override fun getViewBinding(inflater: LayoutInflater): FragmentSigninBinding =
        FragmentSigninBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSignin.setSafeClickListener {
            // Blank text, including whitespace only, becomes null so one check covers both cases;
            // non-blank values are sent unchanged, surrounding spaces included.
            val username = binding.editNif.text.toString().let { if (it.isBlank()) null else it }
            val password =
                binding.editPassword.text.toString().let { if (it.isBlank()) null else it }
            // Fields are checked in order, so only the first missing one gets the alert and the
            // focus.
            if (username == null) {
                showMessageAlert(getString(R.string.form_field_incomplete))
                binding.editNif.requestFocus()
                return@setSafeClickListener
            }
            if (password == null) {
                showMessageAlert(getString(R.string.form_field_incomplete))
                binding.editPassword.requestFocus()
                return@setSafeClickListener
            }
            login(username, password)
        }
    }


    private fun login(
        username: String,
        password: String,
    ) {
        val parameters = mapOf("username" to username, "password" to password)
        showLoading()
        RemoteDto<UserDto>().post(
            endpoint = Constants.Endpoint.SignIn.value,
            dtoClass = UserDto::class.java,
            params = parameters
        ) { result ->
            hideLoading()
            // hideLoading runs before this branch, so the indicator clears on both success and
            // failure.
            val exception = result.exceptionOrNull()
            if (exception == null) {
                // Only the first user in the returned list is used, and it is handed to the view
                // model before navigating away.
                result.getOrThrow()[0].let { user ->
                    mainViewModel.login(user)
                    navController.navigate(R.id.action_login)
                }
            } else {
                // An exception without a message produces no alert.
                exception.message?.let { showMessageAlert(it) }
            }
        }
    }

}
