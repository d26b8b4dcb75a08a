package com.beldetix.enacqr

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.beldetix.enacqr.application.MainApplication
import com.beldetix.enacqr.dto.UserDto
import com.beldetix.enacqr.ui.MainActivity
import com.beldetix.enacqr.utils.Constants
import com.beldetix.enacqr.utils.PreferencesUtils
import com.beldetix.stubs.ShadowProcessCameraProvider
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.SingleDateSelector
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/** The backend stand-in (stubs/backend.py), started once for the whole test run. */
object Backend {
    val url: String by lazy {
        val process = ProcessBuilder("python3", "stubs/backend.py", "--port", "0").redirectErrorStream(true).start()
        // Nothing else stops the process, so it is killed when the JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        process.inputStream.bufferedReader().readLine()
    }

    /**
     * Shared by every test in the run, so each new user gets a different NIF.
     */
    private val count = AtomicInteger()

    /** A POST with a JSON body, or a GET without one. */
    fun call(path: String, body: Map<String, Any?>?, token: String? = null): JsonObject {
        // Setting doOutput makes HttpURLConnection send a POST. Without a body it stays a GET.
        val connection = URL(url + path).openConnection() as HttpURLConnection
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        body?.let { map ->
            connection.doOutput = true
            connection.outputStream.use { it.write(Gson().toJson(map).toByteArray()) }
        }
        // getInputStream throws on an error status, so refusals only come back here as a code
        // inside a 2xx body.
        return Gson().fromJson(connection.inputStream.reader().readText(), JsonObject::class.java)
    }

    /** Signs up a new user at a centre of stubs/data.json (by its short name) and signs them in. */
    fun newUser(centre: String = "MAD", vehicle: String? = "1234ABC"): UserDto {
        // Zero-padded to eight digits. The seventh user of the run gets "00000007Z".
        val nif = "%08dZ".format(count.incrementAndGet())
        call(Constants.Endpoint.SignUp.value, mapOf(
            "json_qr" to "ENAC-REGISTRO-$centre", "nif" to nif, "nombre" to "Ana", "apellidos" to "Pérez",
            "email" to "ana@example.es", "password" to "secreta", "es_interno" to false,
            "matricula_vehiculo" to vehicle, "descripcion_vehiculo" to vehicle?.let { "Furgoneta blanca" }))
        val reply = call(Constants.Endpoint.SignIn.value, mapOf("username" to nif, "password" to "secreta"))
        // The signed-in user is the first element of the reply's "data" array.
        return Gson().fromJson(reply.getAsJsonArray("data")[0], UserDto::class.java)
    }
}

/** Points the app at the backend stand-in, signs the user in as the app does, and starts it. */
fun launch(user: UserDto? = null): ActivityController<MainActivity> {
    PreferencesUtils.putString(Constants.SHARED_PREF_CURRENT_HOST, Backend.url)
    user?.let { MainApplication.instance.login(it) }
    // setup() runs create, start and resume. idle() then drains what those posted to the main
    // thread.
    return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
}

fun idle() = ShadowLooper.idleMainLooper()

/** Runs the main looper until the condition holds; the app's calls finish on other threads. */
fun waitUntil(what: String, condition: () -> Boolean) {
    // Fifteen seconds in all, polling every 20 ms. The looper is idled each turn so callbacks
    // posted by background calls get to run.
    val end = System.currentTimeMillis() + 15_000
    while (System.currentTimeMillis() < end) {
        idle()
        if (condition()) return
        Thread.sleep(20)
    }
    fail("Timed out waiting for $what")
}

private fun ActivityController<MainActivity>.navHost() =
    get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

/**
 * Null until a destination's fragment has been made primary.
 */
fun ActivityController<MainActivity>.fragment(): Fragment? = navHost().childFragmentManager.primaryNavigationFragment

fun ActivityController<MainActivity>.destination(): Int? = navHost().navController.currentDestination?.id

fun ActivityController<MainActivity>.waitFor(destination: Int) =
    waitUntil(get().resources.getResourceEntryName(destination)) { destination() == destination }

fun <T : View> ActivityController<MainActivity>.view(id: Int): T = get().findViewById(id)

fun ActivityController<MainActivity>.click(id: Int) {
    view<View>(id).performClick()
    idle()
}

/** The list's row at a position, laid out so that its buttons can be tapped. */
fun ActivityController<MainActivity>.row(position: Int): View {
    val list = view<RecyclerView>(R.id.recyclerView)
    // Rows get no view holder until the list is measured and laid out. At 1080×1080, a row below
    // that height still has none and the !! fails.
    val spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY)
    list.measure(spec, spec)
    list.layout(0, 0, 1080, 1080)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

fun ActivityController<MainActivity>.rows() = view<RecyclerView>(R.id.recyclerView).adapter!!.itemCount

/** The message alert shown last and not yet answered (the loading dialog has no message). */
fun alert(): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
    .lastOrNull { it.isShowing && !shadowOf(it).message.isNullOrEmpty() }

fun alertMessage(): String? = alert()?.let { shadowOf(it).message.toString() }

fun waitForAlert(): String {
    waitUntil("an alert") { alert() != null }
    // waitUntil only returns once alert() is non-null, so the message is there.
    return alertMessage()!!
}

fun answerAlert(button: Int = DialogInterface.BUTTON_POSITIVE) {
    alert()!!.getButton(button).performClick()
    idle()
}

/** Grants location and camera, and puts the device at the given place. */
fun grantLocationAt(latitude: Double, longitude: Double) {
    val app = RuntimeEnvironment.getApplication()
    // The camera is granted too, because every caller goes on to the scanner.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
    val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // The simulated fix becomes the GPS provider's location that the app reads.
    shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
    })
}

/** Midnight (UTC, as the date picker counts days) a number of days from today. */
fun day(fromToday: Int): Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    // Days are added after zeroing, so the result stays at midnight. day(1) is day(0) plus 86 400
    // 000 ms, since UTC has no daylight-saving shifts.
    add(Calendar.DAY_OF_MONTH, fromToday)
}.timeInMillis

/** Taps a date label of the form, then picks the day in its date picker and the hour in its time picker. */
fun ActivityController<MainActivity>.pickDateTime(label: Int, day: Long, hour: Int, minute: Int = 0) {
    click(label)
    // Both pickers are shown on the current fragment's parent manager, under the tags used below.
    val manager = fragment()!!.parentFragmentManager
    val date = manager.findFragmentByTag("showDatePicker") as MaterialDatePicker<*>
    // Picks the day through the library's private "dateSelector" field instead of tapping the
    // calendar grid. This breaks if that field is renamed.
    ReflectionHelpers.getField<SingleDateSelector>(date, "dateSelector").select(day)
    date.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
    idle()
    // Both the start and the end label open their time picker under this same tag.
    val time = manager.findFragmentByTag("showStartTimePicker") as MaterialTimePicker
    time.hour = hour
    time.minute = minute
    time.requireDialog().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
    idle()
}

/** Writes a PNG holding the QR of the text and lets the camera stand-in see it. */
fun showToCamera(text: String) {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
    val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
    for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
        // Black where the matrix bit is set, white elsewhere.
        image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
    }
    val file = File.createTempFile("camera-qr", ".png").apply { deleteOnExit() }
    ImageIO.write(image, "png", file)
    System.setProperty(ShadowProcessCameraProvider.IMAGE_PROPERTY, file.path)
}

fun hideFromCamera() {
    System.clearProperty(ShadowProcessCameraProvider.IMAGE_PROPERTY)
}

/** The visible, non-blank texts under a view, in layout order. */
fun texts(view: View): List<String> = when {
    // A hidden or gone view drops its whole subtree.
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
