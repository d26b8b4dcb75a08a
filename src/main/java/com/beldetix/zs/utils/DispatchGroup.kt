package com.beldetix.zs.utils

class DispatchGroup {
  private var count = 0;
  private var runnable: (() -> Unit)? = null;

  @Synchronized
  fun enter() {
    count += 1;
  }

  @Synchronized
  fun leave() {
    // Counts may go negative if leave is called more than enter; the callback still fires at zero
    // or below.
    count -= 1;
    notifyGroup();
  }

  // Runs r once every entered task has left (immediately if none is pending)
  @Synchronized
  fun notify(r: () -> Unit) {
    // The callback is kept and fires again on every later leave that leaves the count at zero or
    // below.
    runnable = r;
    notifyGroup();
  }

  private fun notifyGroup() {
    if ((count <= 0) && (runnable != null)) {
      runnable?.invoke()
    }
  }
}
