/*
 * Tests the issue form. openIssue signs up a MAD user, opens the form and waits until the centre
 * spinner has been loaded with exactly one centre. A filled-in issue is sent and leads back to
 * main. A blank one is refused on the form.
 */
package com.beldetix.enacqr

import android.widget.EditText
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewIssueTest {

    private fun openIssue() = launch(Backend.newUser("MAD")).also {
        it.click(R.id.btn_new_issue)
        it.waitFor(R.id.destination_new_issue)
        waitUntil("the centres") { it.view<Spinner>(R.id.spinner_center).count == 1 }
    }

    @Test
    fun anIssueIsSentForTheChosenCentre() {
        val app = openIssue()
        assertEquals("Centro ENAC Madrid", app.view<Spinner>(R.id.spinner_center).selectedItem)
        app.view<EditText>(R.id.edit_issue).setText("La puerta de acceso no abre")
        app.click(R.id.btn_send)

        assertEquals("La incidencia se ha enviado correctamente.", waitForAlert())
        answerAlert()
        assertEquals(R.id.destination_main, app.destination())
    }

    @Test
    fun anIssueWithoutTextIsNotSent() {
        val app = openIssue()
        // Whitespace-only text counts as empty, so the request is never sent and the form stays
        // open.
        app.view<EditText>(R.id.edit_issue).setText("  ")
        app.click(R.id.btn_send)

        assertEquals("Seleccione un centro y escriba la incidencia.", alertMessage())
        assertEquals(R.id.destination_new_issue, app.destination())
    }
}
