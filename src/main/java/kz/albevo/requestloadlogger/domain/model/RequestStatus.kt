/*
 * Maps each request outcome to the lowercase text held in its value.
 */
package kz.albevo.requestloadlogger.domain.model

internal enum class RequestStatus(val value: String) {
    Success("success"),
    Error("error")
}
