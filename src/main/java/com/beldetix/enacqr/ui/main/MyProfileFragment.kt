/*
 * Shows the signed-in user's profile as an editable form and lets the user save changes or sign
 * out. The user LiveData in mainViewModel fills the fields. Save and logout each run only after
 * showConfirmAlert is confirmed, then send a RemoteDto request between showLoading and
 * hideLoading. The request's callback gets a Result: a failure shows its message and stops, and a
 * success updates mainViewModel through login or logout.
 */
package com.beldetix.enacqr.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.beldetix.enacqr.R
import com.beldetix.enacqr.databinding.FragmentMyProfileBinding
import com.beldetix.enacqr.dto.EmptyDto
import com.beldetix.enacqr.dto.RemoteDto
import com.beldetix.enacqr.dto.UserDto
import com.beldetix.enacqr.ui.base.BaseFragment
import com.beldetix.enacqr.utils.Constants
import com.beldetix.enacqr.utils.extensions.showMessageAlert
import com.beldetix.zs.utils.extensions.setSafeClickListener

class MyProfileFragment : BaseFragment<FragmentMyProfileBinding>() {
    override fun getViewBinding(inflater: LayoutInflater): FragmentMyProfileBinding {
        return FragmentMyProfileBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each non-null user overwrites every form field except the passwords, so unsaved edits
        // are replaced whenever the user value changes.
        mainViewModel.user.observe(viewLifecycleOwner) { user ->

            //When the user data changes, the form fields are updated
            if (user == null) return@observe

            binding.editNif.setText(user.nif)
            binding.editName.setText(user.name)
            binding.editSurname.setText(user.surname)
            binding.editEmail.setText(user.email)
            binding.editVehicle.setText(user.vehicle)
            binding.editVehicleDescription.setText(user.vehicleDescription)
            // With the two change listeners below, exactly one box stays checked: unchecking
            // checkYes checks checkNo and the reverse. A checkbox only notifies on a real state
            // change, so the listeners do not loop.
            binding.checkYes.isChecked = user.isInternal
            binding.checkNo.isChecked = !user.isInternal
        }

        /**
         * When a checkbox is activated, the other is automatically deactivated
         */
        binding.checkYes.setOnCheckedChangeListener { _, isChecked ->
            binding.checkNo.isChecked = !isChecked
        }

        /**
         * When a checkbox is activated, the other is automatically deactivated
         */
        binding.checkNo.setOnCheckedChangeListener { _, isChecked ->
            binding.checkYes.isChecked = !isChecked
        }

        binding.btnLogout.setSafeClickListener {
            showConfirmAlert(getString(R.string.confirm_logout), {
                doLogout()
            })
        }

        binding.btnSave.setSafeClickListener {
            showConfirmAlert(getString(R.string.confirm_save_user), {
                saveUser()
            })
        }
    }

    /**
     * Do logout and navigate with the logout action
     */
    private fun doLogout() {
        showLoading()
        // hideLoading runs first in the callback, whether the sign-out failed or not.
        RemoteDto<EmptyDto>().get(Constants.Endpoint.SignOut.value, EmptyDto::class.java) {
            hideLoading()

            // On failure the user stays on this screen and is not logged out locally; a failure
            // with no message ends silently.
            it.exceptionOrNull()?.let { throwable ->
                throwable.message?.let { message ->
                    requireContext().showMessageAlert(message)
                }
                return@get
            }

            mainViewModel.logout()
            this.navController.navigate(MyProfileFragmentDirections.actionLogout())
        }
    }

    /**
     * Save the user data in the server
     */
    private fun saveUser() {

        // Without a loaded user the save does nothing; its loginToken is needed to rebuild the
        // user after the response.
        val user = mainViewModel.user.value ?: return
        val name = binding.editName.text.toString().let { it.ifBlank { null } }
        val surname = binding.editSurname.text.toString().let { it.ifBlank { null } }
        val email = binding.editEmail.text.toString().let { it.ifBlank { null } }
        // Blank passwords become empty strings, so two blank fields pass the equality check and
        // are sent as an empty password. The plate gets the same treatment, while the description
        // is sent exactly as typed.
        val pass = binding.editPassword.text.toString().let { it.ifBlank { null } } ?: ""
        val pass2 = binding.editPassword2.text.toString().let { it.ifBlank { null } } ?: ""
        val vehicle = binding.editVehicle.text.toString().let { it.ifBlank { null } } ?: ""
        val vehicleDescription = binding.editVehicleDescription.text.toString()
        val isInternal = binding.checkYes.isChecked

        if (name == null || surname == null || email == null) {
            showMessageAlert(getString(R.string.form_field_incomplete))
            return
        }

        if (pass != pass2) {
            showMessageAlert(getString(R.string.password_empty_or_not_equal))
            return
        }

        // es_interno is read from checkYes only, which the listeners keep opposite to checkNo.
        val params = mutableMapOf<String, Any?>(
            "nombre" to name,
            "apellidos" to surname,
            "matricula_vehiculo" to vehicle,
            "descripcion_vehiculo" to vehicleDescription,
            "es_interno" to isInternal,
            "email" to email,
            "password" to pass,
        )

        showLoading()
        RemoteDto<UserDto>().post(Constants.Endpoint.EditProfile.value, UserDto::class.java, params) {
            hideLoading()

            it.exceptionOrNull()?.let { throwable ->
                throwable.message?.let { message ->
                    showMessageAlert(message)
                }
                return@post
            }

            // Only the first element of the returned list is used, and an empty or missing list
            // changes nothing. The new user keeps the previous loginToken, and the password fields
            // are cleared before login.
            it.getOrNull()?.getOrNull(0)?.let { newUser ->
                newUser.copy(loginToken = user.loginToken)?.also { newUser ->
                    binding.editPassword.setText("")
                    binding.editPassword2.setText("")
                    mainViewModel.login(newUser)
                }
            }
        }
    }
}
