package com.beldetix.zs.utils.extensions

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Click listener that can only be clicked after [delay] milliseconds.
 * Useful if user clicks a button that navigates the user to another screen.
 */
fun View.setSafeClickListener(delay: Long = 500L, listener: View.OnClickListener) {
    // The view is disabled before the listener runs, so taps during the delay are ignored.
    setOnClickListener {
        isEnabled = false
        it.delayOnLifecycle(delay) {
            isEnabled = true
        }
        listener.onClick(it)
    }
}

fun View.delayOnLifecycle(delay: Long = 500L, block: (() -> Unit)) {
    // Without a lifecycle owner nothing is scheduled, and the pending block is cancelled along
    // with the owner's scope.
    findViewTreeLifecycleOwner()?.apply {
        lifecycleScope?.launch(Dispatchers.Main) {
            delay(delay)
            block.invoke()
        }
    }
}

fun View.getViewSize(onSizeAvailable: (width: Int, height: Int) -> Unit) {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removing itself first makes the callback fire only once. The current observer is
            // used, since the one captured before the view was attached is no longer alive.
            viewTreeObserver.removeOnPreDrawListener(this)
            val viewWidth = this@getViewSize.measuredWidth
            val viewHeight = this@getViewSize.measuredHeight
            onSizeAvailable(viewWidth, viewHeight)
            // Returning true lets the current frame draw.
            return true
        }
    })
}
