/*
 * Models API call failures as one sealed Throwable with three data subclasses that differ only in
 * type, each carrying a debug message, a user-facing message, per-field errors and a status code.
 * Callers read message for a displayable Spanish text and getFlattenedErrors for the field errors.
 */
package com.beldetix.zs.utils

/**
 * Wrapper for data associated with an error when making calls to the API.
 */
sealed class RestError(
    val debugMessage: String? = null,
    val userError: String? = null,
    val errors: Map<String, List<String>>? = null,
    val statusCode: Int? = null,
    val isApiMessage: Boolean = false
): Throwable() {

    /**
     * A non-blank userError wins; otherwise 403, 422 and 400/404/409 map to fixed texts, and any
     * other or missing code gives null, so statusCode 500 with no userError yields null.
     */
    override val message: String?
        get() = when {
            !userError.isNullOrBlank() -> {
                userError
            }
            statusCode != null -> {
                when (statusCode) {
                    403 -> "El código de verificación no es correcto. Vuelta a intentarlo de nuevo"
                    422 -> "Ha ocurrido un error en la validación de los campos. Por favor, revíselos e inténtelo de nuevo"
                    400, 404, 409 -> "Ha ocurrido un error en su petición. Por favor, inténtelo de nuevo más tarde."
                    else -> null
                }
            }
            else -> null
        }


    /**
     * Each entry becomes "key: v1, v2" and the lines are sorted, so {email: [required, invalid]}
     * gives "email: required, invalid"; a null map gives null and an empty map an empty string.
     */
    fun getFlattenedErrors(): String? {
        return errors?.map {
            String.format("%s: %s", it.key, it.value.joinToString(", "))
        }?.sorted()?.joinToString("\n")
    }

    data class JSONError(
        private val _debugMessage: String? = null,
        private val _userError: String? = null,
        private val _errors: Map<String, List<String>>? = null,
        private val _statusCode: Int? = null
    ): RestError(_debugMessage, _userError, _errors, _statusCode)

    data class DeveloperError(
        private val _debugMessage: String? = null,
        private val _userError: String? = null,
        private val _errors: Map<String, List<String>>? = null,
        private val _statusCode: Int? = null
    ): RestError(_debugMessage, _userError, _errors, _statusCode)

    /**
     * Only this subclass forwards isApiMessage; the other two always leave it false.
     */
    data class ApiError(
        private val _debugMessage: String? = null,
        private val _userError: String? = null,
        private val _errors: Map<String, List<String>>? = null,
        private val _statusCode: Int? = null,
        private val _isApiMessage: Boolean = false
    ): RestError(_debugMessage, _userError, _errors, _statusCode, _isApiMessage)
}
