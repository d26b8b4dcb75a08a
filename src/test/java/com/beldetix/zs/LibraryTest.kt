/*
 * Robolectric tests of the zs helper library. Each test drives one helper directly and checks its
 * result, without the network or app screens. NoConnectionActivity is used only where a real
 * running activity is needed. Several helpers are singletons reached through instance, so their
 * state, such as preferences and registered observers, lives on across calls; the preferences test
 * ends with clear. Host and Child exist only to give the fragment test a parent that has its own
 * child container.
 */
package com.beldetix.zs

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.beldetix.enacqr.R
import com.beldetix.enacqr.activities.NoConnectionActivity
import com.beldetix.enacqr.dto.AccessType
import com.beldetix.enacqr.dto.LaneDto
import com.beldetix.enacqr.idle
import com.beldetix.zs.dto.ZSRemoteDto
import com.beldetix.zs.fragments.ZSParentFragment
import com.beldetix.zs.partials.ZSNavigationBar
import com.beldetix.zs.utils.DispatchGroup
import com.beldetix.zs.utils.LettersFilter
import com.beldetix.zs.utils.RestError
import com.beldetix.zs.utils.ZSFileUtils
import com.beldetix.zs.utils.ZSImageUtils
import com.beldetix.zs.utils.ZSLocationUtils
import com.beldetix.zs.utils.ZSPreferencesUtils
import com.beldetix.zs.utils.ZSUrlUtils
import com.beldetix.zs.utils.extensions.MD5
import com.beldetix.zs.utils.extensions.SHA1
import com.beldetix.zs.utils.extensions.getViewSize
import com.beldetix.zs.utils.extensions.splitted
import com.beldetix.zs.utils.notifications.ZSNotification
import com.beldetix.zs.utils.notifications.ZSNotificationCenter
import com.google.android.gms.location.LocationListener
import java.util.Observer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryTest {

    private val preferences = ZSPreferencesUtils.instance

    @Test
    fun preferencesKeepTypedValuesEnumsAndObjects() {
        // 1L shl 40 is 1099511627776, beyond the Int range, so the same value comes back only if
        // it is stored and read as a long.
        preferences.putLong("long", 1L shl 40)
        preferences.putBoolean("flag", true)
        preferences.putEnum("type", AccessType.GetOut)
        // A list of DTOs is stored as an object and must come back equal through getObject with
        // the generic list type.
        preferences.putObject("lanes", listOf(LaneDto(3, "Obras")))
        assertEquals(1L shl 40, preferences.getLong("long"))
        assertTrue(preferences.getBoolean("flag"))
        assertEquals(AccessType.GetOut, preferences.getEnum("type", AccessType::class.java))
        assertEquals(listOf(LaneDto(3, "Obras")), preferences.getObject<List<LaneDto>>("lanes"))

        preferences.putString("broken", "{no es json")
        // Text that is not JSON gives null from getObject rather than throwing.
        assertNull(preferences.getObject<LaneDto>("broken"))
        preferences.removeKey("flag")
        assertFalse(preferences.containsKey("flag"))
        // A removed boolean reads as false, and after clear a long reads as 0, so a missing key
        // gives the type's zero value here.
        assertFalse(preferences.getBoolean("flag"))
        preferences.clear()
        assertEquals(0L, preferences.getLong("long"))
    }

    @Test
    fun theNotificationCenterReachesOnlyCurrentObserversOfAName() {
        val received = mutableListOf<Any?>()
        // The observer records the params of each ZSNotification it receives.
        val observer = Observer { _, data -> received.add((data as ZSNotification).params) }
        val center = ZSNotificationCenter.instance
        center.addObserver("prueba", observer)
        center.postNotification("otra", 1)
        center.postNotification("prueba", 2)
        center.removeObserver("prueba", observer)
        center.postNotification("prueba", 3)

        // Only the post to "prueba" made while the observer is added arrives: "otra" has no
        // observer and the third post comes after removal, so received holds just 2.
        assertEquals(listOf<Any?>(2), received)
    }

    @Test
    fun restErrorsPreferTheUsersTextThenTheirStatus() {
        // A user text wins over the status. A blank user text of one space counts as absent, so
        // the 422 falls back to its status message. A developer error with only a debug message
        // has no message at all.
        assertEquals("Revise el NIF", RestError.ApiError(_userError = "Revise el NIF", _statusCode = 403).message)
        assertEquals("Ha ocurrido un error en la validación de los campos. Por favor, revíselos e inténtelo de nuevo",
            RestError.JSONError(_userError = " ", _statusCode = 422).message)
        assertNull(RestError.DeveloperError(_debugMessage = "detalle", _statusCode = 500).message)
        val errors = RestError.ApiError(_errors = mapOf("nif" to listOf("vacío"), "email" to listOf("mal", "largo")))
        // Each field becomes one line, with its messages joined by ", "; email comes out before
        // nif although nif was put into the map first.
        assertEquals("email: mal, largo\nnif: vacío", errors.getFlattenedErrors())
    }

    @Test
    fun endpointsCarryTheirParametersButNotTheFormEntries() {
        // linkedMapOf keeps insertion order, so the query lists id before nombre, after action.
        // The FORM_URL entry is left out of the query, and the first argument becomes the .php
        // path.
        val endpoint = ZSUrlUtils.instance.generateEndPoint("usuario", "alta",
            linkedMapOf("id" to 5, ZSRemoteDto.FORM_URL to "x", "nombre" to "Ana"))
        assertEquals("usuario.php?action=alta&id=5&nombre=Ana", endpoint)
        assertEquals("https://api.service.example/api/v1/ruta", ZSUrlUtils.instance.getCompleteUrl("/ruta"))
    }

    @Test
    fun aBitmapIsSavedToTheCacheAndSharedThroughTheFileProvider() {
        val context = RuntimeEnvironment.getApplication()
        // Saving returns a content URI under the app's FileProvider authority, whose last path
        // segment names a non-empty file in the external cache directory.
        val uri = ZSFileUtils.saveBitmapToCache(context, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))!!

        assertEquals("content", uri.scheme)
        assertEquals("com.beldetix.enacqr.provider", uri.authority)
        assertTrue(java.io.File(context.externalCacheDir, uri.lastPathSegment!!).length() > 0)
    }

    @Test
    fun lettersFilterKeepsLettersAndSpaces() {
        // Given a plain String, filter returns the kept characters. Given a
        // SpannableStringBuilder, it edits that source in place, so "Jo5sé 7" becomes "José ",
        // with the digits removed and the accented letter kept.
        assertEquals("ab c", LettersFilter().filter("ab1 c", 0, 5, null, 0, 0).toString())
        val typed = SpannableStringBuilder("Jo5sé 7")
        LettersFilter().filter(typed, 0, typed.length, null, 0, 0)
        assertEquals("José ", typed.toString())
    }

    @Test
    fun aDispatchGroupNotifiesOnceEveryTaskHasLeft() {
        // notify waits for the enter count to return to zero. After two enters, the first leave
        // still leaves one open task, so done stays 0. The second leave runs the block exactly
        // once.
        val group = DispatchGroup()
        var done = 0
        group.enter()
        group.enter()
        group.notify { done++ }
        group.leave()
        assertEquals(0, done)
        group.leave()
        assertEquals(1, done)
    }

    @Test
    fun stringHashesAndGrouping() {
        // Hashes come out as lowercase hex: 40 characters for SHA1 and 32 for MD5. splitted drops
        // the dashes and groups the ten digits four at a time, so the last group holds the
        // remaining two.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", "abc".SHA1())
        assertEquals("900150983cd24fb0d6963f7d28e17f72", "abc".MD5())
        assertEquals("1234 5678 90", "12-34-56-78-90".splitted(3, 4))
    }

    @Test
    fun aSixDigitColourIsOpaque() {
        // Six hex digits give red 0x33, green 0x66 and blue 0x99, with an alpha of 0xFF added as a
        // fourth entry.
        assertEquals(listOf(0x33, 0x66, 0x99, 0xFF), ZSImageUtils.hexToRgb("#336699").toList())
    }

    @Test
    fun aLocationListenerMayRemoveItselfWhenCalled() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val utils = ZSLocationUtils.instance
        val heard = mutableListOf<String>()
        // The first listener removes itself inside its own callback, while the listeners are being
        // called. The second must still be reached in that same pass. So the first location gives
        // "una vez" then "siempre", and the second gives only "siempre".
        utils.addLocationListener(object : LocationListener {
            override fun onLocationChanged(location: Location) {
                heard.add("una vez")
                utils.removeLocationListener(this)
            }
        })
        utils.addLocationListener { heard.add("siempre") }
        utils.onLocationChanged(Location("gps"))
        utils.onLocationChanged(Location("gps"))

        assertEquals(listOf("una vez", "siempre", "siempre"), heard)
    }

    /** A fragment with its own child container, so that it can open children. */
    class Host : ZSParentFragment() {
        /**
         * The view is a FrameLayout with id 42, the same value as fragmentSubcontentWrapper, so
         * children opened by openFragment go into it; pop lets the test call popFragment from
         * outside.
         */
        override val fragmentSubcontentWrapper = 42
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) =
            FrameLayout(inflater.context).apply { id = 42 }
        fun pop() = popFragment()
    }

    class Child : ZSParentFragment() {
        /**
         * Child is only opened, never asked to open children, so its container id is left at 0.
         */
        override val fragmentSubcontentWrapper = 0
    }

    @Test
    fun aParentFragmentOpensItsFirstChildOnTheBackStackAndPopsNothingWhenEmpty() {
        val activity = Robolectric.buildActivity(NoConnectionActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Popping while the child back stack is empty must do nothing; the host is checked below
        // to be still added.
        host.pop()
        val child = Child()
        host.openFragment(child, true)
        // idle runs pending work so the child's transaction has completed before the lookup.
        idle()

        assertSame(child, host.childFragmentManager.findFragmentById(42))
        assertTrue(host.isAdded)
    }

    @Test
    fun aPermanentlyDeniedPermissionIsReportedOnce() {
        val activity = Robolectric.buildActivity(NoConnectionActivity::class.java).setup().get()
        val answers = mutableListOf<List<String>>()
        activity.handlePermissions(arrayOf(Manifest.permission.CAMERA), null) { answers.add(it.toList()) }
        val request = shadowOf(activity).lastRequestedPermission
        // The camera permission is answered with a denial.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        // The callback runs once, with an empty list of granted permissions. The last requested
        // permission is still the same object, so no second request was made.
        assertEquals(listOf(emptyList<String>()), answers)
        assertSame(request, shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun viewsReportTheirSizeAndTheNavigationBarLeavesItsContentTheActionBarHeight() {
        val activity = Robolectric.buildActivity(NoConnectionActivity::class.java).setup().get()
        var size: Pair<Int, Int>? = null
        val view = View(activity)
        // getViewSize is asked before the view is attached. Its callback must fire only after
        // setContentView and idle, with the laid-out width and height.
        view.getViewSize { width, height -> size = width to height }
        activity.setContentView(view)
        idle()
        assertEquals(view.width to view.height, size)

        val bar = LayoutInflater.from(activity).inflate(R.layout._navigation_bar, null) as ZSNavigationBar
        val actionBar = TypedValue().also { activity.theme.resolveAttribute(android.R.attr.actionBarSize, it, true) }
        assertTrue(bar.paddingTop > 0)
        // The bar's height is the theme's actionBarSize in pixels plus its top padding, so its
        // content keeps the full action bar height.
        assertEquals(TypedValue.complexToDimensionPixelSize(actionBar.data, activity.resources.displayMetrics),
            bar.layoutParams.height - bar.paddingTop)
    }
}
