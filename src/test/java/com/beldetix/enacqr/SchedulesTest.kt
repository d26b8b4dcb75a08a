/*
 * Tests the schedule list and form against the test backend. openForm launches with a MAD user,
 * opens the list, taps the add button on its first row and waits until the centre spinner holds
 * one centre. Times are then picked with pickDateTime on days from day(), which are midnights in
 * UTC. Row 0 holds the add button even when there are no schedules, so one schedule means two
 * rows. serverSchedules reads the stored schedules straight from the backend, so the assertions
 * see what was saved.
 */
package com.beldetix.enacqr

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.beldetix.enacqr.utils.Constants
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SchedulesTest {

    private val user = Backend.newUser("MAD")

    private fun openForm() = launch(user).also {
        it.click(R.id.btn_schedules)
        it.waitFor(R.id.destination_schedules)
        it.row(0).findViewById<View>(R.id.btn_add).performClick()
        it.waitFor(R.id.destination_new_schedule)
        waitUntil("the centres") { it.view<Spinner>(R.id.spinner_center).count == 1 }
    }

    private fun serverSchedules() =
        Backend.call(Constants.Endpoint.GetSchedule.value, null, user.loginToken).getAsJsonArray("data")

    @Test
    fun addEditAndDeleteASchedule() {
        val app = openForm()
        app.pickDateTime(R.id.label_start_date, day(1), 8)
        app.pickDateTime(R.id.label_end_date, day(1), 14)
        app.view<EditText>(R.id.edit_description).setText("Auditoría")
        app.click(R.id.btn_save)
        assertEquals("Horario añadido correctamente.", waitForAlert())
        answerAlert()
        app.waitFor(R.id.destination_schedules)
        // The list reloads on another thread, so the test polls for the second row.
        waitUntil("the new row") { app.rows() == 2 }

        app.row(1).findViewById<View>(R.id.btn_edit).performClick()
        app.waitFor(R.id.destination_edit_schedule)
        assertEquals("Auditoría", app.view<EditText>(R.id.edit_description).text.toString())
        app.view<EditText>(R.id.edit_description).setText("Auditoría de seguimiento")
        app.click(R.id.btn_save)
        assertEquals("Horario modificado correctamente.", waitForAlert())
        answerAlert()
        // The edit is checked on the backend, where this schedule is the only entry.
        assertEquals("Auditoría de seguimiento", serverSchedules()[0].asJsonObject["actividad"].asString)

        app.waitFor(R.id.destination_schedules)
        app.row(1).findViewById<View>(R.id.btn_delete).performClick()
        // Runs the delete handler before the confirmation text is read.
        idle()
        assertEquals("¿Desea eliminar el horario «Auditoría de seguimiento»?", alertMessage())
        answerAlert()
        waitUntil("the row gone") { app.rows() == 1 }
        assertEquals(0, serverSchedules().size())
    }

    @Test
    fun theFormRefusesABlankDescriptionAndBadTimes() {
        val app = openForm()
        app.pickDateTime(R.id.label_start_date, day(1), 10)
        app.pickDateTime(R.id.label_end_date, day(1), 9)
        // With no description, saving shows no message alert at all and sends nothing.
        app.click(R.id.btn_save)
        assertNull(alert())

        app.view<EditText>(R.id.edit_description).setText("Inspección")
        app.click(R.id.btn_save)
        assertEquals("La salida debe ser posterior a la entrada.", alertMessage())
        answerAlert()

        // From 10:00 on day one to 11:00 on day two is 25 hours, over the 24-hour limit.
        app.pickDateTime(R.id.label_end_date, day(2), 11)
        app.click(R.id.btn_save)
        assertEquals("Un horario no puede superar las 24 horas.", alertMessage())
        answerAlert()
        // Neither refused save reached the backend.
        assertEquals(0, serverSchedules().size())
    }

    @Test
    fun aPickedDayStaysTheSameWestOfUtc() {
        val zone = TimeZone.getDefault()
        // Bogotá is five hours behind UTC. day(1) is midnight UTC, which there is 19:00 on the day
        // before. A form that read the picked millis as local time would store the start one day
        // early.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Bogota"))
        try {
            val app = openForm()
            app.pickDateTime(R.id.label_start_date, day(1), 8)
            app.pickDateTime(R.id.label_end_date, day(1), 9)
            app.view<EditText>(R.id.edit_description).setText("Visita")
            app.click(R.id.btn_save)
            waitForAlert()

            val start = OffsetDateTime.parse(serverSchedules()[0].asJsonObject["fecha_entrada"].asString)
            val picked = Instant.ofEpochMilli(day(1)).atOffset(ZoneOffset.UTC).toLocalDate()
            // The stored start, seen in Bogotá, must be 08:00 on the UTC date the picker was
            // given.
            assertEquals(picked.atTime(8, 0), start.atZoneSameInstant(ZoneId.of("America/Bogota")).toLocalDateTime())
        } finally {
            // Restoring the zone in finally keeps later tests in the same JVM from running in it.
            TimeZone.setDefault(zone)
        }
    }
}
