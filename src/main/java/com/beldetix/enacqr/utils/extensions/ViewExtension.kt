package com.beldetix.enacqr.utils.extensions

import android.view.View

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Set a clickListener which is not able to dispatch more than one click by [delay] milliseconds.
 * @param delay the delay in milliseconds before another click can be dispatched
 * @param listener the click listener
 */
fun View.setSafeClickListener(delay: Long = 500L, listener: View.OnClickListener) {
    // Disabling before the listener runs drops extra taps made during and after it.
    setOnClickListener { view ->
        isEnabled = false
        // Without a lifecycle owner the re-enable never runs and the view stays disabled.
        view.delayOnLifecycle(delay) { isEnabled = true }
        listener.onClick(view)
    }
}

/**
 * Delay by [delay] the [block] on the view tree lifecycle owner's lifecycleScope
 */
fun View.delayOnLifecycle(delay: Long = 500L, block: () -> Unit) {
    // Does nothing when no lifecycle owner is attached; the block is dropped if the scope is
    // cancelled first.
    findViewTreeLifecycleOwner()?.apply {
        lifecycleScope.launch(Dispatchers.Main) {
            delay(delay)
            block()
        }
    }
}
