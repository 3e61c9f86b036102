// Stand-in backend (see Server.kt), family E: sign-in, SMS codes and passwords. A sign-in
// service is not rebuilt: a seeded user signs in with their phone or e-mail and password, or with
// the SMS code that this server writes to its log (only that code confirms); a sign-in issues a
// token that every family accepts in X-AUTH-TOKEN, and a request that needs a user gets 401 without one.
package server

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import java.util.UUID
import kotlin.random.Random

private const val CODE_LENGTH = 4

private const val RETRY_AFTER_SECONDS = 60

/** A login as the server keys it: an e-mail in lower case, a phone by its digits. */
private fun key(login: String) = if ('@' in login) login.trim().lowercase() else login.filter(Char::isDigit)

private fun loginType(login: String) = if ('@' in login) "email" else "phone"

/** The user whose e-mail or phone (in any form) is [login]. */
fun Store.userByLogin(login: String?): User? = login?.takeIf(String::isNotBlank)?.let(::key)?.let { key ->
    users.firstOrNull { user -> user.email.lowercase() == key || user.phones().any { it.filter(Char::isDigit) == key } }
}

/** The user's confirmed phones, the main one first. */
fun User.phones() = listOfNotNull(phone) + otherPhones

/** The signed-in user of a request: the one whose token it carries in X-AUTH-TOKEN. */
fun ApplicationCall.user(store: Store): User? = request.headers["X-AUTH-TOKEN"]?.let { store.user(store.sessions[it]) }

/** The signed-in user; without one, answers 401 (the app's "sign in again") and gives null. */
suspend fun ApplicationCall.userOrRefuse(store: Store): User? = user(store) ?: null.also { refuseSignedOut() }

/** Answers 401, which the app reads as "sign in again". */
suspend fun ApplicationCall.refuseSignedOut() = answer(mapOf("error_code" to 401, "error" to "Войдите в профиль"), HttpStatusCode.Unauthorized)

/** Replaces a user by what [change] makes of them. */
fun Store.update(user: User, change: (User) -> User) = users.replaceAll { if (it.id == user.id) change(it) else it }

/** Sends a new SMS code to [login]: the stand-in writes it to the server's log. Answers as the auth service tells a code's length. */
fun Store.sendCode(login: String): Map<String, Any> {
    val code = (1..CODE_LENGTH).joinToString("") { Random.nextInt(10).toString() }
    codes[key(login)] = code
    println("[server] SMS code for $login: $code")
    return mapOf("status" to "ok", "type" to "sms", "login_type" to loginType(login), "nb_chars" to CODE_LENGTH, "retry_after" to RETRY_AFTER_SECONDS)
}

/** Whether [code] is the last one sent to [login]; a confirmed code is used up unless [keep]. */
fun Store.confirms(login: String?, code: String?, keep: Boolean = false): Boolean {
    if (login == null || code == null || codes[key(login)] != code) return false
    if (!keep) codes.remove(key(login))
    return true
}

/** Issues a token for [user]. */
private fun Store.signIn(user: User): String = UUID.randomUUID().toString().also { sessions[it] = user.id }

/** A refused password request, as the app's password screens read it (a field and its code). */
private suspend fun ApplicationCall.refuse(fieldCode: Int, field: String) =
    answer(mapOf("fieldCode" to fieldCode, "field" to field), HttpStatusCode.BadRequest)

fun Route.signIn(store: Store) {
    // How a login signs in: with its password, or with an SMS code when it has none or asks to restore it.
    post("/id/getInfoAuth.json") {
        val form = call.requestParameters()
        val login = form["login"].orEmpty()
        val user = store.userByLogin(login)
        if (user == null || (user.password != null && form["restore"] != "1")) call.answer(mapOf("login_type" to loginType(login)))
        else call.answer(store.sendCode(login))
    }
    post("/id/sendCode.json") {
        val login = call.requestParameters()["login"].orEmpty()
        if (store.userByLogin(login) == null) call.answer(mapOf("error_code" to 404, "error" to "Пользователь не найден"))
        else call.answer(store.sendCode(login))
    }
    post("/login.json") {
        val form = call.requestParameters()
        val user = store.userByLogin(form["login"])
        val password = form["password"]
        // A code that signs in stays for the password that a restore sets next (change.json).
        val confirmed = user != null && if (password != null) password == user.password else store.confirms(form["login"], form["code"], keep = true)
        if (!confirmed) {
            return@post call.answer(mapOf("status" to "error", "code" to 100,
                "message" to if (password != null) "Неверный логин или пароль" else "Неверный код"))
        }
        call.answer(mapOf("status" to "ok", "userId" to user!!.id, "token" to store.signIn(user)))
    }
    get("/v1/user/getOneByIdWithAuth.json") {
        val user = call.userOrRefuse(store) ?: return@get
        if (call.parameters["id"]?.toLongOrNull() != user.id) return@get call.answer(mapOf("error_code" to 403, "error" to "Forbidden"), HttpStatusCode.Forbidden)
        call.answer(store.userJson(user))
    }
    // The password change: proved by the old password, or by a code sent to the phone when there is none.
    get("/password/getInfo.json") {
        val user = call.userOrRefuse(store) ?: return@get
        call.answer(mapOf("userHasPassword" to (user.password != null), "userHasPhone" to (user.phone != null),
            "isSmsConfirmationRequired" to (user.phone != null), "phone" to user.phone, "email" to user.email))
    }
    post("/password/validateOldPassword.json") {
        val user = call.userOrRefuse(store) ?: return@post
        if (call.requestParameters()["oldPassword"] == user.password) call.answer(mapOf("status" to "ok")) else call.refuse(108, "oldPassword")
    }
    post("/getInfo.json") {
        val login = call.requestParameters()["login"].orEmpty()
        if (store.userByLogin(login) == null) call.answer(mapOf("status" to "error", "code" to 404, "message" to "Пользователь не найден"), HttpStatusCode.NotFound)
        else call.answer(store.sendCode(login))
    }
    post("/password/validateSmsCode.json") {
        val user = call.userOrRefuse(store) ?: return@post
        if (store.confirms(user.phone, call.requestParameters()["smsCode"], keep = true)) call.answer(mapOf("status" to "ok")) else call.refuse(100, "smsCode")
    }
    post("/password/change.json") {
        val user = call.userOrRefuse(store) ?: return@post
        val form = call.requestParameters()
        val password = form["password"].orEmpty()
        when {
            user.password != null && form["oldPassword"] != null && form["oldPassword"] != user.password -> call.refuse(108, "oldPassword")
            form["smsCode"] != null && listOfNotNull(user.phone, user.email).none { store.confirms(it, form["smsCode"]) } -> call.refuse(100, "smsCode")
            user.password != null && form["oldPassword"] == null && form["smsCode"] == null -> call.refuse(108, "oldPassword")
            password.length < 6 || password != form["passwordAgain"] -> call.refuse(0, "password")
            else -> {
                store.update(user) { it.copy(password = password) }
                call.answer(mapOf("status" to "ok", "token" to store.signIn(user)))
            }
        }
    }
}
