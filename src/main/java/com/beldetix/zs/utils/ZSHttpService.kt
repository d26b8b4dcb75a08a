/*
 * Sends requests to the backend API through OkHttp inside coroutines and returns each outcome as a
 * Kotlin Result. Each verb has two forms. The callback form launches on the given scope on the
 * main dispatcher. The suspend form captures the reified type T as a Gson TypeToken and passes it
 * to doRemoteRequest. doRemoteRequest adds headers and a JSON body, runs the call on the IO
 * dispatcher and maps the status and body to either success or a RestError. A lazily built client
 * sends every call through HeadersInterceptor, which logs timings and saves the session cookie
 * from the API's own responses.
 */
package com.beldetix.zs.utils

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.beldetix.enacqr.utils.AppUtils
import com.beldetix.enacqr.utils.Constants

import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Every callback-style request is launched in scope, so cancelling that scope cancels any pending
 * completion.
 */
open class ZSHttpService(val scope: CoroutineScope) {

    /**
     * A lifecycleScope is cancelled when its owner is destroyed, so completions are not delivered
     * after that.
     */
    constructor(lifecycleOwner: LifecycleOwner) : this(lifecycleOwner.lifecycleScope)

    /**
     * Null means no certificate pinning. A subclass can override this, but it is read only once,
     * when client is first built.
     */
    open val pinner: CertificatePinner?
        get() = null

    /**
     * The client is built on the first request and then reused for every later call.
     */
    open val client: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder().addInterceptor(HeadersInterceptor())
        pinner?.let {
            builder.certificatePinner(it)
        }
        builder.build()
    }

    /**
     * This handler logs every uncaught failure except cancellation and then rethrows it. That
     * covers errors thrown by a completion callback and exceptions that doRemoteRequest does not
     * catch.
     */
    open val exceptionHandler = CoroutineExceptionHandler { ctx: CoroutineContext, exception: Throwable ->
        if (exception !is CancellationException) {
            Log.e("ZS HTTP SERVICE", exception.stackTraceToString())
        }
        throw exception
    }

    companion object {

        fun buildUrl(endpoint: ZSConstants.ZSEndpoint): String {
            return buildUrl(endpoint.value)
        }

        /**
         * The endpoint is appended to the base prefix exactly as given, so it must start with "/".
         * For example, "/users" gives ".../api/v1/users". An empty endpoint gives the bare prefix,
         * which is used to check whether a URL belongs to the API.
         */
        fun buildUrl(endpoint: String): String {
            return "https://api.service-backend.example/api/v1${endpoint}"

        }

        private val TAG = Constants.TAG_DEBUG

        /**
         * This user-facing message is used for transport failures, parse failures and missing
         * response bodies.
         */
        const val genericErrorMessage = "Ha ocurrido un error. Por favor, inténtelo de nuevo más tarde"
    }


    /**
     * This instance is used only to parse responses. Its naming policy maps a JSON key such as
     * user_message to a field named userMessage. Request bodies are maps, so their keys are
     * written as given.
     */
    open val gson: Gson by lazy {
        GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
    }


    /**
     * The completion runs on the main thread, while the network work itself moves to IO inside
     * doRemoteRequest. A null completion sends the request and ignores the result.
     */
    inline fun <reified T> get(endpoint: ZSConstants.ZSEndpoint, headers: Map<String, String>? = null, noinline completion: ((Result<T>) -> Unit)? = null) {
        scope.launch(Dispatchers.Main + exceptionHandler) {
            val result = get<T>(endpoint, headers)
            completion?.invoke(result)
        }
    }

    suspend inline fun <reified T> get(endpoint: ZSConstants.ZSEndpoint, headers: Map<String, String>? = null): Result<T> {
        // Because T is reified, this anonymous TypeToken keeps full generic arguments such as
        // List<Item>, so Gson can build the right element types.
        val typeToken = object : TypeToken<T>() {}
        val type: Type = typeToken.type
        return doRemoteRequest(method = FormMethod.GET, url = buildUrl(endpoint), type = type, headers = headers)
    }

    inline fun <reified T> post(endpoint: ZSConstants.ZSEndpoint, headers: Map<String, String>? = null, body: Map<String, Any>? = null, noinline completion: ((Result<T>) -> Unit)? = null) {
        scope.launch(Dispatchers.Main + exceptionHandler) {
            val result = post<T>(endpoint, headers, body)
            completion?.invoke(result)
        }
    }

    suspend inline fun <reified T> post(endpoint: ZSConstants.ZSEndpoint, headers: Map<String, String>? = null, body: Map<String, Any>? = null): Result<T> {
        val typeToken = object : TypeToken<T>() {}
        val type: Type = typeToken.type
        return doRemoteRequest(method = FormMethod.POST, url = buildUrl(endpoint), type = type, headers = headers, body = body)
    }

    /**
     * Unlike get, put, delete and patch always send a body, which is an empty one when body is
     * null.
     */
    inline fun <reified T> put(endpoint: ZSConstants.ZSEndpoint, headers: Map<String, String>? = null, body: Map<String, Any>? = null, noinline completion: ((Result<T>) -> Unit)? = null) {
        scope.launch(Dispatchers.Main + exceptionHandler) {
            val result = put<T>(endpoint, headers, body)
            completion?.invoke(result)
        }
    }

    suspend inline fun <reified T> put(endpoint: ZSConstants.ZSEndpoint, headers: Map<String, String>? = null, body: Map<String, Any>? = null): Result<T> {
        val typeToken = object : TypeToken<T>() {}
        val type: Type = typeToken.type
        return doRemoteRequest(method = FormMethod.PUT, url = buildUrl(endpoint), type = type, headers = headers, body = body)
    }

    inline fun <reified T> delete(endpoint: ZSConstants.ZSEndpoint, headers: Map<String, String>? = null, body: Map<String, Any>? = null, noinline completion: ((Result<T>) -> Unit)? = null) {
        scope.launch(Dispatchers.Main + exceptionHandler) {
            val result = delete<T>(endpoint, headers, body)
            completion?.invoke(result)
        }
    }

    suspend inline fun <reified T> delete(endpoint: ZSConstants.ZSEndpoint, headers: Map<String, String>? = null, body: Map<String, Any>? = null): Result<T> {
        val typeToken = object : TypeToken<T>() {}
        val type: Type = typeToken.type
        return doRemoteRequest(method = FormMethod.DELETE, url = buildUrl(endpoint), type = type, headers = headers, body = body)
    }

    inline fun <reified T> patch(endpoint: ZSConstants.ZSEndpoint, headers: Map<String, String>? = null, body: Map<String, Any>? = null, noinline completion: ((Result<T>) -> Unit)? = null) {
        scope.launch(Dispatchers.Main + exceptionHandler) {
            val result = patch<T>(endpoint, headers, body)
            completion?.invoke(result)
        }
    }

    suspend inline fun <reified T> patch(endpoint: ZSConstants.ZSEndpoint, headers: Map<String, String>? = null, body: Map<String, Any>? = null): Result<T> {
        val typeToken = object : TypeToken<T>() {}
        val type: Type = typeToken.type
        return doRemoteRequest(method = FormMethod.PATCH, url = buildUrl(endpoint), type = type, headers = headers, body = body)
    }

    /**
     * The URL is used as given, without the base prefix. The Authorization header is added only if
     * the URL already starts with that prefix.
     */
    inline fun <reified T> request(method: FormMethod, url: String, headers: Map<String, String>? = null, body: Map<String, Any>? = null, noinline completion: ((Result<T>) -> Unit)? = null) {
        scope.launch(Dispatchers.Main + exceptionHandler) {
            val result = request<T>(method, url, headers, body)
            completion?.invoke(result)
        }
    }

    suspend inline fun <reified T> request(method: FormMethod, url: String, headers: Map<String, String>? = null, body: Map<String, Any>? = null): Result<T> {
        val typeToken = object : TypeToken<T>() {}
        val type: Type = typeToken.type
        return doRemoteRequest(method = method, url = url, type = type, headers = headers, body = body)
    }

    /**
     * This form is used only for ApiErrorDto, whose type is known at compile time.
     */
    private inline fun <reified T> deserialize(json: String): T {
        val typeToken = object : TypeToken<T>() {}
        return deserialize(json, typeToken.type)
    }

    /**
     * The parsed value is returned as T without a check. Gson parse exceptions propagate to
     * doRemoteRequest, where they are caught.
     */
    private fun <T> deserialize(json: String, type: Type): T {
        return gson.fromJson(json, type)
    }

    /**
     * The headers are rebuilt on every call, so a change to HttpRESTConfig.authToken takes effect
     * on the next request.
     */
    open fun getBasicRequestHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"
        headers["Accept"] = "application/json"

        HttpRESTConfig.authToken?.let {
            headers["Authorization"] = "Bearer $it"
        }

        return headers
    }

    open suspend fun <T> doRemoteRequest(method: FormMethod,
                                    url: String,
                                    type: Type,
                                    headers: Map<String, String>? = null,
                                    body: Map<String, Any>? = null): Result<T> = withContext(Dispatchers.IO) {
        // An invalid URL fails here, outside the try below, so that exception reaches the caller
        // or exceptionHandler rather than becoming a Result.
        val requestBuilder = Request.Builder().url(url)
        val basicHeaders = getBasicRequestHeaders()
        // The auth token is only sent to the own API
        basicHeaders.forEach {
            if (it.key == "Authorization" && !(url.startsWith(buildUrl("")))) {
                return@forEach
            }
            requestBuilder.addHeader(it.key, it.value)
        }
        if (headers != null) {
            // addHeader appends rather than replaces, so a caller header with the same name as a
            // basic header is sent alongside it.
            headers.forEach {
                requestBuilder.addHeader(it.key, it.value)
            }
        }
        // GET never carries a body; the other methods send the body as JSON, or an empty body when
        // body is null.
        if (method == FormMethod.POST || method == FormMethod.PUT || method == FormMethod.DELETE || method == FormMethod.PATCH) {
            val mediaType = "application/json".toMediaTypeOrNull()
            // A null body becomes an empty string, which is sent as a zero-length body with the
            // JSON media type.
            val toJsonString = body?.let { Gson().toJson(it) }.orEmpty()
            val requestBody = toJsonString.toRequestBody(mediaType)
            when (method) {
                FormMethod.POST -> requestBuilder.post(requestBody)
                FormMethod.PUT -> requestBuilder.put(requestBody)
                FormMethod.DELETE -> requestBuilder.delete(requestBody)
                FormMethod.PATCH -> requestBuilder.patch(requestBody)
                else -> Unit
            }
        }

        AppUtils.logd("$method $url body = $body")

        val request = requestBuilder.build()
        try {
            // execute blocks the thread until the response arrives, which is why this function
            // runs on the IO dispatcher.
            val response = client.newCall(request).execute()
            val responseCode = response.code
            val respBody = response.body
            if (respBody == null) {
                AppUtils.logd("HTTP Response error (no body): $responseCode $method $url")
                // The HTTP status is kept in this error even though there is no body to parse.
                return@withContext Result.failure(RestError.ApiError(_debugMessage = genericErrorMessage, _statusCode = responseCode))
            }
            // string() reads the whole body into memory, so the response can be closed before
            // parsing.
            val responseString = respBody.string()
            response.close()
            AppUtils.logd("HTTP Response: $responseCode $method $url => $responseString")
            // Response ok, attempt to deserialize
            if (responseCode in 200..299) {
                try {
                    // Parsing moves to the Default dispatcher, so IO threads are not held by CPU
                    // work.
                    val generic = withContext(Dispatchers.Default) {
                        deserialize<T>(responseString, type)
                    }
                    return@withContext Result.success(generic)
                } catch (_: Exception) {
                }
            } else { // Response not ok, attempt to deserialize an API Error
                // The server's message, user message and field errors are copied into ApiError.
                // For example, a 404 with a valid error JSON gives ApiError with status 404 and
                // _isApiMessage set to true.
                try {
                    val apiErrorDto = withContext(Dispatchers.Default) {
                        deserialize<ApiErrorDto>(responseString)
                    }
                    return@withContext Result.failure(
                        RestError.ApiError(
                            _debugMessage = apiErrorDto.message,
                            _userError = apiErrorDto.userMessage,
                            _errors = apiErrorDto.errors,
                            _statusCode = responseCode,
                            _isApiMessage = true,
                        ),
                    )
                } catch (exception: Exception) {
                }

            }

            // All deserialization attempts failed by this point
            AppUtils.logd("Error parsing response from URL: $url. Response string: $responseString")
            // This is reached when the 2xx body does not match T or when the error body does not
            // match ApiErrorDto.
            return@withContext Result.failure(
                RestError.JSONError(
                    _debugMessage = genericErrorMessage,
                    _statusCode = responseCode,
                ),
            )

        } catch (e: IOException) {
            // Server is not available or problems with the server
            AppUtils.logd("Error in request ", e.message)
            // Connection failures, timeouts and read failures in string() carry no status code.
            return@withContext Result.failure(RestError.ApiError(_debugMessage = genericErrorMessage))
        } catch (e: IllegalStateException) {
            AppUtils.logd("Error in request ", e.message)
            // Other exceptions, such as a JsonSyntaxException that escapes a parse, are not caught
            // here.
            return@withContext Result.failure(RestError.DeveloperError(_debugMessage = genericErrorMessage))
        }
    }

    /**
     * This is registered as an application interceptor, so it runs once for each call.
     */
    private inner class HeadersInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val requestOld = chain.request()
            // The rebuilt request keeps the same method and body, so the request sent is
            // equivalent to the original.
            val request = requestOld.newBuilder().method(requestOld.method, requestOld.body).build()
            val t1 = System.nanoTime()
            AppUtils.logd(
                "Sending request %s on %s%n%s",
                request.url, chain.connection(),
                request.headers.names(),
            )

            val response = chain.proceed(request)

            // The nanosecond difference is divided by 1e6 to give milliseconds. For example,
            // 12,345,678 ns is logged as 12.3ms.
            val t2 = System.nanoTime()
            AppUtils.logd(
                "Received response for %s in %.1fms%n%s",
                response.request.url, (t2 - t1) / 1e6, response.headers.names(),
            )

            // Only the first Set-Cookie header is read, and it is stored only when non-empty and from
            // the own API, so any other response keeps the session cookie saved before.
            val cookie = response.header("Set-Cookie") ?: ""

            if (!TextUtils.isEmpty(cookie) && response.request.url.toString().startsWith(buildUrl(""))) {
                // Each qualifying response overwrites the cookie stored by earlier ones.
                ZSPreferencesUtils.instance.putString(Constants.SHARED_PREF_SESSION_COOKIE, cookie)
            }

            // The response is returned without reading its body, so doRemoteRequest can still read
            // it.
            return response
        }

    }

}
