/*
 * Central app constants: a debug tag that overrides the ZSConstants one, shared-preference keys,
 * notification identifiers and backend endpoint paths. Each Endpoint entry supplies its path
 * through the ZSEndpoint value property, so an entry can be passed wherever a ZSEndpoint is
 * expected.
 */
package com.beldetix.enacqr.utils

import com.beldetix.zs.utils.ZSConstants

object Constants: ZSConstants() {

    override val TAG_DEBUG = "enac_qr"

    const val SHARED_PREF_USER = "sharedPrefUser"
    /**
     * Has the same string as PREF_NOTIFICATION_TOKEN, so both constants address one preference
     * key.
     */
    const val SHARED_PREF_NOTIFICATION_TOKEN = "prefNotificationToken"

    const val NOTIFICATION_PUSH_RECEIVED = "notificationPushReceived"
    const val NOTIFICATION_USER_LOGGED_IN = "notificationUserLoggedIn"
    const val NOTIFICATION_USER_LOGGED_OUT = "notificationUserLoggedOut"
    const val PREF_NOTIFICATION_TOKEN = "prefNotificationToken"

    enum class Endpoint(override val value: String) : ZSEndpoint {

        SignIn("/public/user/login"),
        SignUp("/public/user/register"),
        SignOut("/private/user/logout"),
        RefreshUser("/private/user/refresh"),
        GetInGetOutWorker("/private/user/registro-trabajador"),
        GetInGetOutVehicle("/private/user/registro-vehiculo"),
        GetCenters("/private/user/mis-centros"),
        GetMyQR("/private/user/mis-qr"),
        GetSchedule("/private/horario/list"),
        SendIssue("/private/user/enviar-incidencia"),
        CheckWorkerAccess("/private/user/verificar-acceso-trabajador"),
        CheckVehicleAccess("/private/user/verificar-acceso-vehiculo"),
        EditProfile("/private/user/profile"),
        AddSchedule("/private/horario/add"),
        /**
         * This path and DeleteSchedule contain a %d placeholder and must be formatted with an
         * integer before use, e.g. String.format(value, 7) gives /private/horario/7/edit.
         */
        EditSchedule("/private/horario/%d/edit"),
        DeleteSchedule("/private/horario/%d/delete"),
    }
}
