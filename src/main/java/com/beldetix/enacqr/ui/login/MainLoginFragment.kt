/*
 * Landing login screen with sign-in and sign-up buttons that each navigate to their own screen.
 * The sign-up button is restyled with a white outline at reduced opacity. The restyle reaches into
 * the first layer of the button's ripple background. A missing layer, a different drawable type or
 * any exception leaves the original background as it was.
 */
package com.beldetix.enacqr.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import com.beldetix.enacqr.R
import com.beldetix.enacqr.databinding.FragmentMainLoginBinding
import com.beldetix.enacqr.ui.base.BaseFragment
import com.beldetix.enacqr.utils.extensions.setSafeClickListener

class MainLoginFragment : BaseFragment<FragmentMainLoginBinding>() {

    override fun getViewBinding(inflater: LayoutInflater): FragmentMainLoginBinding =
        FragmentMainLoginBinding.inflate(inflater)


    /**
     * Returns the splash drawable resource id to the base class.
     */
    override fun getBackgroundColor(): Int = R.drawable.bg_splash

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var background: GradientDrawable? = null
        try {
            // Each cast uses as?, so a background or layer of another type turns the chain into
            // null and nothing changes.
            val mutated = (binding.btnSignup.background as? RippleDrawable)?.getDrawable(0)
                ?.let { it as? GradientDrawable }
                ?.mutate() as? GradientDrawable
            mutated?.setStroke(
                resources.getDimensionPixelSize(R.dimen.dimen1),
                Color.WHITE,
            )
            // An alpha of 204 out of 255 is 80 percent opacity.
            mutated?.alpha = 204
            background = mutated
        } catch (_: Exception) {

        }
        // Only when every step succeeded does the stroked layer replace the whole ripple
        // background.
        background?.let { binding.btnSignup.background = it }
        binding.btnSignin.setSafeClickListener {
            navController.navigate(
                MainLoginFragmentDirections.actionSignIn()
            )
        }
        binding.btnSignup.setSafeClickListener {
            navController.navigate(
                MainLoginFragmentDirections.actionSignUp()
            )
        }
    }

}
