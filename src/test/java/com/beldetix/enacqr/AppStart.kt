package com.beldetix.enacqr

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start (not one of the tests): MainActivity under Robolectric, pointed at the backend
 * stand-in. Prints the texts of the first screen and writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        val app = launch()
        val root = app.get().window.decorView
        println("Backend: ${Backend.url}")
        println("Pantalla: ${app.get().resources.getResourceEntryName(app.destination()!!)}")
        texts(root).forEach { println("  $it") }

        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Captura: ${file.absolutePath}")
    }
}
