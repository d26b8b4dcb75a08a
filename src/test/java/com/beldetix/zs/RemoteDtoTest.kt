/*
 * Robolectric tests of RemoteDto and ZSHttpService against a local MockWebServer. setUp starts the
 * server and stores its /api URL as the current host in preferences, so every load goes to it.
 * Replies are queued with reply or enqueue before the call. load issues a get or getAndCache, then
 * polls until the completion sets a result. A null from load means the completion never ran within
 * two seconds, and two tests rely on that.
 */
package com.beldetix.zs

import android.content.Context
import android.net.ConnectivityManager
import com.beldetix.enacqr.dto.LaneDto
import com.beldetix.enacqr.dto.RemoteDto
import com.beldetix.enacqr.idle
import com.beldetix.enacqr.utils.Constants
import com.beldetix.enacqr.utils.PreferencesUtils
import com.beldetix.zs.dto.ZSRemoteDto
import com.beldetix.zs.utils.FormMethod
import com.beldetix.zs.utils.ZSHttpService
import com.beldetix.zs.utils.notifications.ZSNotificationCenter
import java.util.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteDtoTest {

    private val server = MockWebServer()
    /**
     * A successful reply: code 200 and one lane, parsed as LaneDto(7, "Limpieza").
     */
    private val lanes = """{"code":200,"message":"","data":[{"subcontratacionId":7,"subcontratacion":"Limpieza"}]}"""

    @Before
    fun setUp() {
        server.start()
        PreferencesUtils.putString(Constants.SHARED_PREF_CURRENT_HOST, server.url("/api").toString())
    }

    @After
    fun tearDown() = server.shutdown()

    private fun reply(body: String) = server.enqueue(MockResponse().setBody(body))

    /** Loads the lanes, waiting until the completion runs or two seconds have passed. */
    private fun load(cache: Boolean = false, path: String = "/lanes", dto: RemoteDto<LaneDto> = RemoteDto()): Result<List<LaneDto>>? {
        var result: Result<List<LaneDto>>? = null
        if (cache) dto.getAndCache(path, LaneDto::class.java) { result = it }
        else dto.get(path, LaneDto::class.java) { result = it }
        val end = System.currentTimeMillis() + 2_000
        // Each pass runs idle and sleeps 10 ms, so the deadline allows about two hundred passes.
        while (result == null && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        return result
    }

    private fun failure(result: Result<List<LaneDto>>?) =
        result!!.exceptionOrNull() as ZSRemoteDto.RemoteDtoError.RequestError

    @Test
    fun repliesBecomeSuccessOrFailureByTheirCode() {
        reply(lanes)
        assertEquals(listOf(LaneDto(7, "Limpieza")), load()!!.getOrThrow())

        reply("""{"code":400,"message":"Centro no válido","data":[]}""")
        // A code other than 200 becomes a failure carrying that code and the server's message. A
        // body that is not JSON gives -1, and a failed connection gives -3.
        val refused = failure(load())
        assertEquals(400, refused.errorCode)
        assertEquals("Centro no válido", refused.message)

        reply("<html>Error</html>")
        assertEquals(-1, failure(load()).errorCode)

        // Nothing listens on the discard port: the call itself fails.
        PreferencesUtils.putString(Constants.SHARED_PREF_CURRENT_HOST, "http://127.0.0.1:9/api")
        assertEquals(-3, failure(load()).errorCode)
    }

    @Test
    fun anUnauthorizedReplyIsPostedInsteadOfCompleting() {
        var posted = 0
        val observer = Observer { _, _ -> posted++ }
        ZSNotificationCenter.instance.addObserver(Constants.NOTIFICATION_USER_UNAUTHORIZED, observer)
        reply("""{"code":3001,"message":"Sesión caducada","data":[]}""")

        // Code 3001 makes the DTO post NOTIFICATION_USER_UNAUTHORIZED instead of calling the
        // completion. So load returns null after its two seconds, and the observer counts one
        // post.
        assertNull(load())
        assertEquals(1, posted)
        ZSNotificationCenter.instance.removeObserver(Constants.NOTIFICATION_USER_UNAUTHORIZED, observer)
    }

    @Test
    fun aCachedCallAnswersFromTheCacheWithoutNetwork() {
        reply(lanes)
        load(cache = true)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The first cached load has already filled the cache; removing the active network leaves
        // the second call with the cache alone.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        assertEquals(listOf(LaneDto(7, "Limpieza")), load(cache = true)!!.getOrThrow())
        // A request count of 1 shows that the second result came from the cache and not from the
        // server.
        assertEquals(1, server.requestCount)
        // Another endpoint with the same (empty) parameters has nothing cached.
        assertNull(load(cache = true, path = "/otros"))
    }

    @Test
    fun eachLoadSendsItsOwnHeaders() {
        reply(lanes)
        reply(lanes)
        load()
        // takeRequest discards the first load's request, so the next one read is the one sent by
        // the custom DTO.
        server.takeRequest()
        val dto = object : RemoteDto<LaneDto>() {
            // Overriding getBasicRequestHeaders adds a header to this DTO's requests, alongside
            // the one added through addCustomHeader.
            override fun getBasicRequestHeaders() = super.getBasicRequestHeaders().apply { put("x-app-canal", "kiosco") }
        }
        dto.addCustomHeader("x-app-prueba", "1")
        load(dto = dto)

        val sent = server.takeRequest()
        assertEquals("kiosco", sent.getHeader("x-app-canal"))
        assertEquals("1", sent.getHeader("x-app-prueba"))
    }

    @Test
    fun theHttpServiceKeepsTheMethodAndTheOwnSessionCookie() {
        PreferencesUtils.putString(Constants.SHARED_PREF_SESSION_COOKIE, "SESION=propia")
        // The reply sets a different cookie, OTRA=ajena, which must not replace the stored
        // SESION=propia.
        server.enqueue(MockResponse().setBody("{}").addHeader("Set-Cookie", "OTRA=ajena"))
        val service = ZSHttpService(CoroutineScope(Dispatchers.IO))
        // runBlocking waits for the request to finish before the recorded request and the
        // preferences are read.
        runBlocking { service.request<Map<String, Any>>(FormMethod.DELETE, server.url("/horario/3").toString()) }

        assertEquals("DELETE", server.takeRequest().method)
        assertEquals("SESION=propia", PreferencesUtils.getString(Constants.SHARED_PREF_SESSION_COOKIE))
    }

    @Test
    fun theSessionCookieIsKeptAndSentBack() {
        server.enqueue(MockResponse().setBody(lanes).addHeader("Set-Cookie", "SESION=abc123; Path=/"))
        reply(lanes)
        load()
        server.takeRequest()
        load()

        // The Set-Cookie value is kept whole, attributes included, and sent back unchanged as the
        // Cookie header of the next request.
        assertEquals("SESION=abc123; Path=/", server.takeRequest().getHeader("Cookie"))
    }
}
