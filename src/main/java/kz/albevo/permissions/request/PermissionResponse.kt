/*
 * Holds the outcome of a request; it is granted only when nothing was denied.
 */
package kz.albevo.permissions.request

data class PermissionResponse(
    val code: Int,
    val accepted: List<String>,
    val denied: List<String>
) {
    fun isGranted(): Boolean {
        return denied.isEmpty()
    }
}
