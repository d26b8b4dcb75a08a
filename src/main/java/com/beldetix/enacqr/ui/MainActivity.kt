package com.beldetix.enacqr.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.beldetix.enacqr.NavGraphMainDirections
import com.beldetix.enacqr.R
import com.beldetix.enacqr.activities.NoConnectionActivity
import com.beldetix.enacqr.application.MainApplication
import com.beldetix.enacqr.ui.base.BaseActivity
import com.beldetix.enacqr.utils.Constants
import com.beldetix.enacqr.viewmodels.MainViewModel
import com.beldetix.zs.utils.notifications.ZSNotification
import com.beldetix.zs.utils.notifications.ZSNotificationCenter
import java.util.Observable
import java.util.Observer

/**
 * Launcher activity hosting the navigation graph: the main menu for a saved user, otherwise the
 * login screens. While resumed it handles an expired session and a lost connection.
 */
class MainActivity : BaseActivity(), Observer {

    private val mainViewModel by viewModels<MainViewModel>()

    private val navController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val graph = navController.navInflater.inflate(R.navigation.nav_graph)
        MainApplication.instance.authenticatedUser?.let { user ->
            mainViewModel.login(user)
            graph.setStartDestination(R.id.nav_graph_main)
        }
        navController.graph = graph
    }

    override fun onResume() {
        super.onResume()
        ZSNotificationCenter.instance.addObserver(Constants.NOTIFICATION_USER_UNAUTHORIZED, this)
        ZSNotificationCenter.instance.addObserver(Constants.NOTIFICATION_NO_INTERNET_CONNECTION, this)
    }

    override fun onPause() {
        super.onPause()
        ZSNotificationCenter.instance.removeObserver(Constants.NOTIFICATION_USER_UNAUTHORIZED, this)
        ZSNotificationCenter.instance.removeObserver(Constants.NOTIFICATION_NO_INTERNET_CONNECTION, this)
    }

    override fun update(observable: Observable?, data: Any?) {
        hideLoading()
        when ((data as ZSNotification).notification) {
            // The server no longer accepts the session: sign out and back to the main login.
            Constants.NOTIFICATION_USER_UNAUTHORIZED -> {
                mainViewModel.logout()
                navController.navigate(NavGraphMainDirections.actionLogout())
            }
            Constants.NOTIFICATION_NO_INTERNET_CONNECTION -> {
                startActivity(Intent(this, NoConnectionActivity::class.java))
                overridePendingTransition(R.anim.slide_up_in, R.anim.hold_activity)
            }
        }
    }
}
