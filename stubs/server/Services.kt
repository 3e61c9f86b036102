// Stand-in backend (see Server.kt), family K: the NPS survey, experiments, analytics and
// RUM, push tokens, the update check, problem reports, promoter keys and the pinger.
package server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.request.receiveText
import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post

/**
 * The update check's versions, from settings as the port is: below -Dserver.criticalVersion
 * (SERVER_CRITICAL_VERSION, default none) an update is critical; below -Dserver.updateVersion
 * (SERVER_UPDATE_VERSION, default 24.1.0) one is offered. Read at each check.
 */
private fun setting(name: String, variable: String, default: String) = System.getProperty(name) ?: System.getenv(variable) ?: default

private fun version(name: String) = name.split(".").map { it.toIntOrNull() ?: 0 }

private fun newer(version: String, than: String): Boolean =
    version(version).zip(version(than)).firstOrNull { it.first != it.second }?.let { it.first > it.second } ?: false

/** Keeps what the app reported under [name]. */
private suspend fun ApplicationCall.keep(store: Store, name: String) {
    store.events += Event(name, request.headers["X-PHONE-ID"], requestParameters().tree())
}

/** NPS answers only the keys of its model (its JSON reader refuses others). */
private suspend fun ApplicationCall.strict(value: Map<String, Any?>) =
    respond(TextContent(json.writeValueAsString(value.filterValues { it != null }), ContentType.Application.Json))

fun Route.services(store: Store) {
    // The NPS survey asks an installation once; its answer is kept.
    get("/ms/nps/v2/questions/avtoelon.uz") {
        val asked = store.events.any { it.name == "npsAnswer" && it.installation == call.request.headers["X-PHONE-ID"] }
        call.strict(mapOf("status" to "ok", "show" to !asked, "question" to if (asked) null else mapOf(
            "id" to "1", "type" to "rate", "text" to "Насколько вероятно, что вы порекомендуете нас друзьям?",
            "rates" to mapOf("min_rate_text" to "Маловероятно", "max_rate_text" to "Обязательно"),
        ), "thanks" to mapOf("title" to "Спасибо!", "text" to "Ваш ответ поможет нам стать лучше.")))
    }
    post("/ms/nps/answers/add") {
        call.keep(store, "npsAnswer")
        call.strict(mapOf("status" to "ok", "answer_id" to "${store.events.count { it.name == "npsAnswer" }}"))
    }
    // Experiments: the car credit in the details is on, every other remote config of the project is off.
    get("/app/ms/experiments/getRemoteConfigs.json") { call.answer(mapOf("data" to mapOf("is_advert_credit_enabled_v2" to "true"), "message" to "ok")) }
    post("/ms/rum/") {
        store.events += Event("rum", call.request.headers["X-PHONE-ID"], mapOf("lines" to call.receiveText().lines()))
        call.respond(HttpStatusCode.NoContent)
    }
    post("/v1/subscriptions/createPush.json") {
        call.keep(store, "pushToken")
        call.answer(mapOf("status" to "ok"))
    }
    post("/v1/subscriptions/unsetToken.json") {
        call.keep(store, "pushTokenUnset")
        call.answer(mapOf("status" to "ok"))
    }
    get("/app/check-version") {
        val version = call.parameters["appVersion"].orEmpty()
        val result = when {
            newer(setting("server.criticalVersion", "SERVER_CRITICAL_VERSION", "0"), version) -> "critical"
            newer(setting("server.updateVersion", "SERVER_UPDATE_VERSION", "24.1.0"), version) -> "update"
            else -> return@get call.answer(mapOf("result" to "ok"))
        }
        call.answer(mapOf("result" to result, "error" to "Версия устарела", "title" to "Обновите приложение",
            "link" to "market://details?id=uz.avtoelon", "button_ok" to "Обновить", "button_cancel" to "Позже"))
    }
    post("/v1/zendesk.json") {
        call.keep(store, "report")
        call.answer(mapOf("status" to "ok"))
    }
    post("/activatePromoter") {
        store.events += Event("promoter", call.request.headers["X-PHONE-ID"], json.readValue(call.receiveText(), Map::class.java).mapKeys { it.key.toString() })
        call.answer(mapOf("status" to "ok"))
    }
    post("/app/rawSearch/add.json") {
        call.keep(store, "rawSearch")
        call.answer(mapOf("status" to "ok"))
    }
    // The pinger: what to ping (this server's own photo), and the reports it sends back.
    get("/ping/getconfig-uz.json") { call.answer(mapOf("ttl" to 3600, "urls" to listOf("${call.origin}/photos/ping/1-full.png"), "isOn" to true)) }
    post("/ping/v1/ping") {
        store.events += Event("ping", call.request.headers["X-PHONE-ID"], mapOf("report" to call.receiveText()))
        call.answer(mapOf("status" to "ok"))
    }
}
