/*
 * Base for request objects that call a JSON HTTP API and turn the "data" array of each reply into
 * a list of T. Every get/post/put/delete wrapper funnels into loadRemoteEndpoint, which writes the
 * request state into instance fields and then either runs an AsyncTask on a client shared by all
 * instances or, when offline, replays a cached reply. Replies pass through processResponse and
 * parseResponse, may be stored in preferences under a hash of URL and parameters, and end in the
 * completion callback as a Result. An interceptor adds headers and carries a session cookie
 * between preferences and each request. The companion also holds helpers that read optional JSON
 * fields with defaults.
 */
package com.beldetix.zs.dto

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.beldetix.enacqr.utils.AppUtils
import com.beldetix.enacqr.utils.Constants
import com.beldetix.zs.application.ZSApplication
import com.beldetix.zs.utils.ZSPreferencesUtils
import com.beldetix.zs.utils.ZSUrlUtils
import com.beldetix.zs.utils.notifications.ZSNotificationCenter
import java.io.IOException
import java.text.ParseException
import java.util.Date
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Instances are stateful: a load writes url, method, parameters and completion into fields that
 * the background task and processResponse read later, so a second load on the same instance before
 * the first finishes replaces what the first will use.
 */
abstract class ZSRemoteDto<T>  {

    enum class FormMethod {
        GET,
        POST,
        DELETE,
        PUT
    }

    /**
     * When true, a parsed reply is saved, and a failed call or an unparseable reply is answered
     * from the saved reply if one exists.
     */
    protected var storeCache: Boolean = false

    lateinit var url: String

    lateinit var endpoint: String

    protected var dtoClass: Class<T>? = null

    /**
     * Called from onPostExecute, so on the main thread. In the offline branch with no cache hit it
     * is never called; only a notification is posted.
     */
    protected var completion: ((Result<List<T>>) -> Unit)? = null

    lateinit var method: FormMethod

    /**
     * A fresh copy of the caller's parameters, used both as the JSON body and as part of the cache
     * key.
     */
    private var requestParameters: MutableMap<String, Any?>? = null

    /**
     * Cleared at each load and filled by parseResponse. Result.success hands over this same list
     * object, so a later load on the instance clears the list an earlier callback received.
     */
    protected var data : MutableList<T> = mutableListOf()

    /**
     * Reset to false at each load and set true once parseResponse succeeds, even when the reply
     * carries a non-OK code.
     */
    var isLoaded = false

    /**
     * Assigned only in processResponse; reading it before any reply has been processed throws
     * UninitializedPropertyAccessException.
     */
    lateinit var response: String

    val tagDebug: String = ZSApplication.instance.tagDebug

    /**
     * Holds the HTTP status after the call, then parseResponse overwrites it with the body's
     * "code" field, or 0 when that field is missing.
     */
    protected var responseCode: Int = 0

    lateinit var responseInfo: String

    /**
     * The private constructor limits subclasses to the nested ones. The shown code raises only
     * RequestError, with -1 for a JSON parse error, -2 for a NullPointerException while
     * processing, and -3 for a failed call.
     */
    abstract class RemoteDtoError private constructor(val errorDescription: String): Exception(errorDescription) {

        class RequestError(val errorCode: Int, error: String) : RemoteDtoError(error)
        class NetworkConnection(error: String): RemoteDtoError(error)
        class ParseJson(error: String): RemoteDtoError(error)
        class InternetConnection(error: String): RemoteDtoError(error)
    }

    /**
     * Extra headers for this instance; the interceptor applies them after the basic ones, so a
     * custom header with the same key replaces the basic value.
     */
    private val requestHeaders = mutableMapOf<String, String>()

    val gson: Gson by lazy {
        GsonBuilder().create()
    }

    /**
     * Rebuilt for every request by the interceptor; subclasses can override it to add or change
     * headers.
     */
    protected open fun getBasicRequestHeaders(): MutableMap<String, String> {
        val headers = mutableMapOf<String, String>()
        headers["Content-Type"] = "application/json"
        headers["x-app-device"] = Constants.DEVICE
        headers["x-app-version"] = ZSApplication.instance.versionCode.toString()
        headers["x-app-device-token"] = ZSApplication.instance.getUniqueDeviceId()
        return headers
    }

    fun addCustomHeader(key: String, value: String): Unit {
        requestHeaders[key] = value
    }

    fun getUrlBase(): String {
        return ZSUrlUtils.instance.urlBase
    }

    /**
     * The endpoint is appended to the base with no separator added, so any slash must come from
     * one side or the other.
     */
    fun getCompleteUrl(endpoint: String): String {
        return getUrlBase() + endpoint
    }

    fun generateEndPoint(item: String, action: String): String {
        return ZSUrlUtils.instance.generateEndPoint(item, action)
    }

    companion object {
        val FORM_METHOD: String = "FORM_METHOD"
        val FORM_URL: String = "FORM_URL"
        val X_APP_SET_COOKIE = "Cookie"

        /**
         * Shared by all instances and subclasses; built on first use inside doInBackground.
         */
        private var client: OkHttpClient? = null

        fun <T : Enum<T>> optEnum(json: JSONObject, key: String?, enumClass: Class<T>): Enum<*>?{
            return optEnum(json, key, enumClass, null)
        }

        /**
         * Falls back to defaultValue when the key is missing or null, or when the string matches
         * no constant name; the match is case-sensitive, so "active" does not map to ACTIVE.
         */
        fun <T : Enum<T>> optEnum(json: JSONObject, key: String?, enumClass: Class<T>, defaultValue: Enum<*>?): Enum<*>?{
            var myEnum = defaultValue
            if (!json.isNull(key)){
                try {
                    myEnum = java.lang.Enum.valueOf(enumClass, json.optString(key))
                }catch (ignored: IllegalArgumentException){

                }

            }

            return myEnum
        }

        /**
         * A null string gives null. Malformed JSON makes Gson throw JsonSyntaxException, which is
         * not caught here.
         */
        fun <T> fromJson(json: String?, classOfT: Class<T>): T? {
            var value: T? = null
            json?.let{
                value = Gson().fromJson(json, classOfT)
            }
            return value
        }

        /**
         * The isNull check matters because org.json's optString turns a JSON null into the text
         * "null"; with the check, a null or missing key yields defaultValue.
         */
        fun optString(json: JSONObject, key: String, defaultValue: String): String{
            var value = defaultValue
            if (!json.isNull(key)){
                value = json.optString(key, defaultValue)
            }
            return value
        }

        /**
         * org.json coerces numeric strings, so "3.5" gives 3.5, while a non-numeric value gives
         * defaultValue.
         */
        fun optDouble(json: JSONObject, key: String, defaultValue: Double): Double{
            var value = defaultValue
            if (!json.isNull(key)){
                value = json.optDouble(key, defaultValue)
            }
            return value
        }

        /**
         * A fractional number is truncated by org.json, so 2.9 reads as 2; the same holds in
         * optInt below.
         */
        fun optLong(json: JSONObject, key: String, defaultValue: Long): Long{
            var value = defaultValue
            if (!json.isNull(key)){
                value = json.optLong(key, defaultValue)
            }
            return value
        }

        fun optInt(json: JSONObject, key: String, defaultValue: Int): Int{
            var value = defaultValue
            if (!json.isNull(key)){
                value = json.optInt(key, defaultValue)
            }
            return value
        }

        /**
         * An empty string, a null or missing key and a ParseException all leave defaultValue in
         * place.
         */
        fun optDate(json: JSONObject, key: String, defaultValue: Date): Date{
            var value = defaultValue
            try {
                if (!json.isNull(key)){
                    val stringDate = json.optString(key)
                    if (!TextUtils.isEmpty(stringDate)){
                        value = AppUtils.serverDateTimeFormatter.parse(stringDate)
                    }
                }
            }catch (ignored: ParseException){ }

            return value
        }

        /**
         * Unlike optDate, an empty string is passed to the parser instead of being skipped; only a
         * ParseException falls back to defaultValue.
         */
        fun optDateTime(json: JSONObject, key: String, defaultValue: Date): Date{
            var value = defaultValue
            try {
                if (!json.isNull(key)){
                    value = AppUtils.serverDateTimeFormatter.parse(json.optString(key))
                }
            }catch (ignored: ParseException){}

            return value
        }

        /**
         * With a null default, a missing key returns null, while a present value that is not a
         * boolean ("yes", for example) returns false through the false fallback.
         */
        fun optBoolean(json: JSONObject, key: String, defaultValue: Boolean?): Boolean? {
            var value = defaultValue
            if (!json.isNull(key)){
                value = json.optBoolean(key, defaultValue ?: false)
            }
            return value
        }

        /**
         * Returns null when the key is missing, null or not a JSON object. Gson syntax errors are
         * not among the caught exceptions and propagate to the caller.
         */
        fun <T: ZSRemoteDto<T>> optRemoteDto(json: JSONObject, key: String, classOfT: Class<T>): T? {
            var remoteDto: T? = null
            if (!json.isNull(key)){
                val jsonDto = json.optJSONObject(key)
                jsonDto?.let {
                    try {
                        remoteDto =  Gson().fromJson(jsonDto.toString(), classOfT)
                    } catch (ignored: InstantiationException){

                    } catch (ignored: IllegalAccessException){

                    }
                }
            }
            return remoteDto
        }

        /**
         * Returns an empty list when the key is missing, null, not an array or an empty array;
         * elements are added in array order.
         */
        fun <T: ZSRemoteDto<T>> optRemoteDtoArray(json: JSONObject, key: String, classOfT: Class<T>): MutableList<T> {
            val remoteDtoArray = mutableListOf<T>()
            if (!json.isNull(key)){
                val jsonArray = json.optJSONArray(key)
                jsonArray?.let {
                    if (jsonArray.length() > 0){
                        for (i in 0 until jsonArray.length()) {
                            try {
                                val jsonObject = jsonArray.optJSONObject(i)
                                val gson = Gson()
                                val dto =  gson.fromJson(jsonObject.toString(), classOfT)
                                remoteDtoArray.add(dto)
                            } catch (ignored: InstantiationException){

                            } catch (ignored: IllegalAccessException){

                            }
                        }
                    }
                }
            }
            return remoteDtoArray
        }
    }

    /**
     * GET sends no parameters and no body; the AndCache variants differ only in setting
     * storeCache.
     */
    fun get(endpoint: String, dtoClass: Class<T>, completion: ((Result<List<T>>) -> Unit)? = null) {
        this.loadRemoteEndpoint(endpoint, dtoClass, null, FormMethod.GET, false, completion)
    }

    fun getAndCache(endpoint: String, dtoClass: Class<T>, completion: ((Result<List<T>>) -> Unit)? = null) {
        this.loadRemoteEndpoint(endpoint, dtoClass, null, FormMethod.GET, true, completion)
    }

    fun post(endpoint: String, dtoClass: Class<T>, params: Map<String, Any?>? = null, completion: ((Result<List<T>>) -> Unit)? = null) {
        this.loadRemoteEndpoint(endpoint, dtoClass, params, FormMethod.POST, false, completion)
    }

    fun postAndCache(endpoint: String, dtoClass: Class<T>, params: Map<String, Any?>? = null, completion: ((Result<List<T>>) -> Unit)? = null) {
        this.loadRemoteEndpoint(endpoint, dtoClass, params, FormMethod.POST, true, completion)
    }

    fun put(endpoint: String, dtoClass: Class<T>, params: Map<String, Any?>? = null, completion: ((Result<List<T>>) -> Unit)? = null) {
        this.loadRemoteEndpoint(endpoint, dtoClass, params, FormMethod.PUT, false, completion)
    }

    fun putAndCache(endpoint: String, dtoClass: Class<T>, params: Map<String, Any?>? = null, completion: ((Result<List<T>>) -> Unit)? = null) {
        this.loadRemoteEndpoint(endpoint, dtoClass, params, FormMethod.PUT, true, completion)
    }

    fun delete(endpoint: String, dtoClass: Class<T>, params: Map<String, Any?>? = null, completion: ((Result<List<T>>) -> Unit)? = null) {
        this.loadRemoteEndpoint(endpoint, dtoClass, params, FormMethod.DELETE, false, completion)
    }

    fun deleteAndCache(endpoint: String, dtoClass: Class<T>, params: Map<String, Any?>? = null, completion: ((Result<List<T>>) -> Unit)? = null) {
        this.loadRemoteEndpoint(endpoint, dtoClass, params, FormMethod.DELETE, true, completion)
    }

    /**
     * Shorthand with no parameters and caching off.
     */
    fun loadRemoteEndpoint(endpoint: String, dtoClass: Class<T>, method: FormMethod, completion:((Result<List<T>>) -> Unit)? = null){
        loadRemoteEndpoint(endpoint, dtoClass, null, method, false, completion)
    }

    /**
     * Main entry point: stores the request state, resets results, then either starts the network
     * task or, without a connection, tries the cache.
     */
    fun loadRemoteEndpoint(endpoint: String, dtoClass: Class<T>, params: Map<String, Any?>?, method: FormMethod, storeCache: Boolean, completion:((Result<List<T>>) -> Unit)? = null){

        this.endpoint = endpoint
        url = getCompleteUrl(endpoint)
        this.method = method
        this.dtoClass = dtoClass
        this.storeCache = storeCache
        this.completion = completion

        // Reset before any request so results of a previous load are not reported for this one.
        this.isLoaded = false
        this.data.clear()

        // The caller's parameters are copied into a fresh map. A null params value yields an empty
        // map, so the request body is "{}" and the cache key rests on the URL alone.
        requestParameters = mutableMapOf()
        requestParameters?.let {reqParams ->
            params?.let {
                reqParams.putAll(it)
            }
        }

        // Offline: no request is made. With caching on and a cache hit the cached reply is
        // processed as usual; otherwise only the no-connection notification is posted.
        if (!AppUtils.testConnection(ZSApplication.context)){

            if (!storeCache || !processRequestFromCache(requestParameters)){
                ZSNotificationCenter.instance.postNotification( Constants.NOTIFICATION_NO_INTERNET_CONNECTION, null )
            }

        } else {
            // An AsyncTask can be executed only once, so each load creates a new one.
            val task = ServerCallTask()
            task.execute(requestParameters)
        }

    }

    @SuppressLint("StaticFieldLeak")
    private inner class ServerCallTask : AsyncTask<Map<String, Any?>, Void, String>() {

        /**
         * Returns the body text, "" when the reply has no body, or null when any exception is
         * thrown. OkHttp does not throw on 4xx or 5xx statuses, so those replies still return
         * their body.
         */
        override fun doInBackground(vararg params: Map<String, Any?>?): String? {

            var result: String? = ""

            try {
                // The client lives in the companion, so it is built once and shared by every
                // instance. Each request is tagged with its instance, whose headers the interceptor
                // adds.
                if (client == null){
                    setupHttpClient()
                }

                val requestParameters = params [0]

                // The tag lets HeadersInterceptor find this instance and read its headers.
                var requestBuilder = Request.Builder().url(url).tag(ZSRemoteDto::class.java, this@ZSRemoteDto)

                // Only POST, PUT and DELETE carry the parameters as a JSON body; a GET sends none
                // of them.
                if (FormMethod.POST == method || FormMethod.PUT == method || FormMethod.DELETE == method){

                    val JSON = "application/json".toMediaTypeOrNull()
                    val jsonBodyString = gson.toJson(requestParameters)
                    val body = RequestBody.create(JSON, jsonBodyString)
                    Log.d(tagDebug, "Request body: $jsonBodyString")

                    if (FormMethod.POST == method) {
                        requestBuilder.post(body)
                    } else if (FormMethod.PUT == method){
                        requestBuilder.put(body)
                    } else {
                        requestBuilder.delete(body)
                    }
                }

                val request = requestBuilder.build()

                client?.run {
                    newCall(request)?.run {
                        execute()?.let { response ->
                            responseCode = response.code
                            responseInfo = response.message
                            response.body?.let {body ->
                                body.string()?.let {
                                    result = it
                                }
                            }

                            Log.d(tagDebug, "Request with code: $responseCode\nresponseInfo: $responseInfo\nurl: $url\nand result: $result")
                        }
                    }
                }


            } catch (e: Exception) {
                Log.e(tagDebug, "Error performing remote call to endpoint: $endpoint", e)
                result = null
            }

            return result
        }

        /**
         * A null result means the call threw; with caching on, a cache hit replaces the -3 error
         * callback.
         */
        override fun onPostExecute(result: String?){

            if (result != null) {
                processResponse(result)
            } else if (!storeCache || !processRequestFromCache(requestParameters)) {
                completion?.run {
                    invoke(Result.failure(RemoteDtoError.RequestError(-3,"Error performing remote call to endpoint: $endpoint")))
                }
                Log.e(tagDebug, "Error performing remote call to endpoint: $endpoint")
            }

        }

    }

    /**
     * Handles both network replies and cached text replayed by processRequestFromCache. When
     * parseResponse returns false (the unauthorized case) nothing is cached and completion is not
     * called.
     */
    private fun processResponse(result: String) {

        response = result

        try {

            val jsonObject = JSONObject(response)

            if(!parseResponse(jsonObject)){
                return
            }

            // Saved before the code check, so a parseable reply whose body code is not OK is
            // cached as well.
            if (storeCache){
                saveRequestInCache(requestParameters, result)
            }

            isLoaded = true

            // responseCode here is the body's "code" set by parseResponse, not the HTTP status; a
            // reply with no "code" field gives 0.
            if ((responseCode != Constants.HTTP_RESPONSE_OK) && !processRequestResponseCodeAsResponseOk(responseCode)){
                completion?.run {
                    invoke(Result.failure(RemoteDtoError.RequestError(responseCode, responseInfo)))
                }
            }else{
                completion?.run {
                    invoke(Result.success(data))
                }
            }

        } catch (e: Exception) {

            // Exceptions of any other type are caught and dropped with no log and no callback.
            // Because completion runs inside the try, an exception thrown by the callback itself
            // also ends up here.
            when (e) {
                is JSONException, is JsonSyntaxException -> {
                    // A parse error first tries the cache when caching is on; the -1 error is
                    // reported only if that finds nothing.
                    if (!storeCache || !processRequestFromCache(requestParameters)) {
                        val remoteError = RemoteDtoError.RequestError(-1, "Error parsing the json: $result\nError: $e")
                        val failure = Result.failure<List<T>>(remoteError)
                        completion?.run {
                            invoke(failure)
                        }
                        Log.e(tagDebug, "Error parsing the json: $result", e)
                    }
                }

                is NullPointerException -> {
                    // The -2 code separates this case from the JSON parse errors above.
                    e.message?.let { msg ->
                        Log.e(tagDebug, msg, e)
                    }
                    if (!storeCache || !processRequestFromCache(requestParameters)) {
                        completion?.run {
                            invoke(Result.failure(RemoteDtoError.RequestError(-2, "Error parsing the json: $result\nError: $e")))
                        }
                    }
                }

            }
        }

    }

    /**
     * Uses the instance's shared gson; the reified parameter is independent of the class's T.
     */
    inline fun <reified T> fromJson(json: String): T {
        return gson.fromJson(json, T::class.java)
    }

    /**
     * Reads "message" and "code" from the body. A 401-style code posts the unauthorized
     * notification and returns false before touching data. For {"code":200,"data":[{...},5]} one
     * dto is added, because entries that are not objects are skipped.
     */
    protected fun parseResponse(jsonObject: JSONObject) : Boolean {
        responseInfo = jsonObject.optString("message", "")
        responseCode = jsonObject.optInt("code", 0)

        if (Constants.HTTP_RESPONSE_UNAUTHORIZED == responseCode){
            ZSNotificationCenter.instance.postNotification(Constants.NOTIFICATION_USER_UNAUTHORIZED, null)
            return false
        }

        val arrayData: JSONArray? = jsonObject.optJSONArray("data")
        arrayData?.let { jsonArray ->
            for (i in 0 until jsonArray.length()){
                jsonArray.optJSONObject(i)?.let {jsonObject: JSONObject ->
                    var dto: T = gson.fromJson(jsonObject.toString(), dtoClass)
                    data.add(dto)
                }
            }
        }

        return true
    }

    /**
     * Runs once for each call made through the shared client.
     */
    private class HeadersInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // The !! requires every request sent through this client to carry the ZSRemoteDto tag;
            // an untagged request throws NullPointerException.
            val dto = request.tag(ZSRemoteDto::class.java)!!

            val requestBuilder = request.newBuilder()
            // header() replaces any value already set for the key, so these basic headers, and then
            // the instance's custom ones, win over headers already on the request.
            for ( (headerKey, headerValue) in dto.getBasicRequestHeaders() + dto.requestHeaders){
                requestBuilder.header(headerKey, headerValue)
            }

            // Set after the custom headers, so the stored session cookie replaces any custom
            // "Cookie" header.
            val cookieVals = ZSPreferencesUtils.instance.getString(Constants.SHARED_PREF_SESSION_COOKIE)
            cookieVals?.let{ cookies ->
                if (!TextUtils.isEmpty(cookies)){
                    requestBuilder.header(X_APP_SET_COOKIE, cookies)
                }
            }

            // Rebuilt with the original method and body so that only the headers change.
            request = requestBuilder.method(request.method, request.body).build()

            // Session cookies are left out of the logged headers
            val t1 = System.nanoTime()
            AppUtils.logd(String.format("Sending request %s on %s%n%s", request.url, chain.connection(), request.headers.newBuilder().removeAll(X_APP_SET_COOKIE).build()))

            val response: Response = chain.proceed(request)

            val t2 = System.nanoTime()
            AppUtils.logd(String.format("Received response for %s in %.1fms%n%s", response.request.url, (t2 - t1) / 1e6, response.headers.newBuilder().removeAll("Set-Cookie").build()))

            // OkHttp's header() returns the last Set-Cookie value, which replaces the stored one;
            // replies without Set-Cookie leave the stored cookie unchanged.
            val cookies = response.header("Set-Cookie")
            if (!TextUtils.isEmpty(cookies?: "")){
                ZSPreferencesUtils.instance.putString(Constants.SHARED_PREF_SESSION_COOKIE, cookies ?:"")
            }

            return response
        }
    }

    /**
     * Replaces the shared client for every instance, not just this one.
     */
    fun setupHttpClient() {

        val httpClientBuilder = OkHttpClient.Builder()
        httpClientBuilder.addInterceptor(HeadersInterceptor())

        client = httpClientBuilder.build()
    }

    /**
     * Returns true as soon as a non-empty cached entry is found, even if processing it then fails;
     * callers then skip their own error callback.
     */
    private fun processRequestFromCache(requestParameters: Map<String, Any?>?): Boolean {

        var completedWithResponse = false
        Log.d(tagDebug, "Http call failed, but trying to fetch contents from cache")
        try {
            val jsonBodyString = ZSPreferencesUtils.instance.getString(createCacheKeyFromRequest(requestParameters))
            if (!TextUtils.isEmpty(jsonBodyString)){
                completedWithResponse = true
                processResponse(jsonBodyString!!)
            }

        } catch (e: JSONException) {
            Log.e(tagDebug, "Failed to create json body from request", e)
        }

        return completedWithResponse
    }

    @Throws(JSONException::class)
    private fun createCacheKeyFromRequest(requestParameters: Map<String, Any?>?): String {
        // A FORM_URL entry in the parameters replaces the instance URL in the key, so two
        // endpoints sharing FORM_URL and parameters share a cache entry.
        val postUrl = requestParameters?.get(FORM_URL) ?: url

        val jsonBodyString = gson.toJson(requestParameters)
        // The key is the MD5 of the URL followed by the parameters' JSON; a null result becomes an
        // empty key.
        var key = AppUtils.MD5("" + postUrl + jsonBodyString)

        if (key == null) {
            key = ""
        }

        return key
    }

    private fun saveRequestInCache(requestParameters: Map<String, Any?>?, response: String) {
        try {
            ZSPreferencesUtils.instance.putString(createCacheKeyFromRequest(requestParameters), response)
        } catch (e: JSONException) {
            Log.e(tagDebug, "Failed to create json body from request", e)
        }
    }

    /**
     * Serializes the whole instance with gson, including its request and result fields.
     */
    fun toJson(): String {
        return gson.toJson(this)
    }

    /**
     * Returns false for every code, so any body code other than HTTP_RESPONSE_OK is reported to
     * completion as a RequestError.
     */
    protected fun processRequestResponseCodeAsResponseOk(responseCode: Int) = false
}
