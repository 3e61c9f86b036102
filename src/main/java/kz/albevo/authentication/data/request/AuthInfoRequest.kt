package kz.albevo.authentication.data.request

import kz.albevo.network.request.JsonRequest

/**
 * JSON request of the auth server whose form body is the map assigned to [body]; entries added to
 * that map later are sent as well.
 */
class AuthInfoRequest(method: Method, path: String) : JsonRequest(method, path) {

    var body: MutableMap<String, Any?> = HashMap()
        @JvmName("getAuthInfoBody") get
        @JvmName("setAuthInfoBody") set(value) {
            field = value
            setBody(value)
        }

    init {
        setBody(body)
    }
}
