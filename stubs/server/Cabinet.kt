// Stand-in backend (see Server.kt), family F: the signed-in user's profile and cabinet:
// their adverts by state (active: live; inactive: archived and drafts), moving an advert to the
// archive and back (a month more to show it), deletion, counters, phones, notification settings and
// the removal of the account. Every request needs the user's token.
package server

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.request.receiveText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.ConcurrentHashMap

/** The storages of each cabinet state. */
private val states = mapOf("active" to ("Активные" to setOf("live")), "inactive" to ("Неактивные" to setOf("archive", "temp")))

private val storageLabels = mapOf("live" to "Активно", "archive" to "В архиве", "temp" to "Черновик")

/**
 * The notification settings: key, group and label. Each is on ("0 second", the default), off for
 * a period that ends (the values that the app offers when its switch is turned off), or off ("0",
 * its disable value, which the app doesn't offer).
 */
private val notificationSettings = listOf(
    listOf("push.messages", "push", "Новые сообщения"),
    listOf("push.searches", "push", "Новые объявления по сохранённым поискам"),
    listOf("mail.news", "email", "Новости и акции"),
)

private val notificationValues = linkedMapOf(
    "0 second" to listOf("Вкл.", "Yoqilgan", "On"),
    "1 hour" to listOf("Выкл. на час", "1 soatga o'chirish", "Off for an hour"),
    "1 day" to listOf("Выкл. на день", "1 kunga o'chirish", "Off for a day"),
    "7 day" to listOf("Выкл. на неделю", "1 haftaga o'chirish", "Off for a week"),
    "0" to listOf("Выкл.", "O'chiq", "Off"),
)

/** A setting's times, in the backend's local time (UTC+5), which the app reads them in. */
private val settingTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

private fun settingNow() = LocalDateTime.now(ZoneOffset.ofHours(5))

/** When a value that turns a setting off for a period ("1 day") ends; null for one that doesn't. */
private fun expirationTime(value: String): String? {
    val (amount, unit) = value.split(" ").takeIf { it.size == 2 } ?: return null
    val period = amount.toLong().takeIf { it > 0 } ?: return null
    return settingNow().plus(period, ChronoUnit.valueOf(unit.uppercase() + "S")).format(settingTime)
}

/** An advert of the cabinet's lists (UserAdvertsListDataSource). */
private fun Store.cabinetAdvert(advert: Advert, origin: String): Map<String, Any?> {
    val card = card(advert, origin)
    val status = if (advert.storage == "live") "live" else ""
    return mapOf(
        "id" to advert.id, "storage" to advert.storage, "status" to status, "categoryId" to advert.categoryId, "title" to card["title"],
        "price" to advert.prices() + ("currency" to card["currency"]),
        "statusLabel" to mapOf("key" to status, "label" to storageLabels[advert.storage]),
        "soldWithAvtoelon" to false,
        "info" to listOfNotNull(advert.data["year"]?.toString(), advert.data["auto.run"]?.let { "$it км" }, city(advert).ifEmpty { null }),
        "hasPhoto" to (advert.photos > 0), "photoPath" to (card["photo"] as List<*>).firstOrNull()?.let { (it as Map<*, *>)["path"] },
        "controlButtons" to if (advert.storage == "live") listOf(mapOf("key" to "edit", "label" to "Редактировать"), mapOf("key" to "delete", "label" to "Удалить"))
        else listOf(mapOf("key" to "edit", "label" to "Редактировать")),
        "paymentButtons" to advert.paymentButtons(),
        "analytics" to (card["analytics"] as Map<*, *>) + ("status" to status),
    )
}

private suspend fun ApplicationCall.keep(store: Store, name: String, parameters: Map<String, Any?>) {
    store.events += Event(name, request.headers["X-PHONE-ID"], parameters)
    answer(mapOf("status" to "ok"))
}

fun Route.cabinet(store: Store) {
    fun own(user: User, storages: Set<String>) = store.adverts.filter { it.userId == user.id && it.storage in storages }.sortedByDescending { it.updatedAt }
    get("/{lang}/cabinet/states") {
        val user = call.userOrRefuse(store) ?: return@get
        call.answer(states.mapValues { (_, state) -> mapOf("label" to state.first, "count" to own(user, state.second).size) })
    }
    get("/{lang}/cabinet/states/{state}/adverts") {
        val user = call.userOrRefuse(store) ?: return@get
        val adverts = own(user, states[call.parameters["state"]]?.second.orEmpty())
        val limit = call.parameters["limit"]?.toIntOrNull() ?: 20
        val offset = call.parameters["offset"]?.toIntOrNull() ?: 0
        call.answer(mapOf("limit" to limit, "offset" to offset, "nbTotal" to adverts.size, "hasExpiredService" to false,
            "adverts" to adverts.drop(offset).take(limit).map { store.cabinetAdvert(it, call.origin) }))
    }
    get("/cabinet/adverts/count") {
        val user = call.userOrRefuse(store) ?: return@get
        call.answer(mapOf("result" to own(user, setOf("live")).size))
    }
    get("/v1/user/countAllAdverts.json") {
        val user = call.userOrRefuse(store) ?: return@get
        call.answer(mapOf("live" to own(user, setOf("live")).size, "moder" to 0, "archive" to own(user, setOf("archive")).size,
            "limit_pay" to 0, "draft" to own(user, setOf("temp")).size, "rejected" to 0, "delete" to own(user, setOf("delete")).size))
    }
    post("/cabinet/events/opened") { call.keep(store, "cabinetOpened", mapOf("user" to call.user(store)?.id)) }
    post("/cabinet/adverts/{id}/archive/reason") {
        call.keep(store, "archiveReason", mapOf("advert" to call.parameters["id"]) + json.readValue(call.receiveText(), Map::class.java).mapKeys { it.key.toString() })
    }
    post("/priceAnalytics/save") { call.keep(store, "priceAnalytics", call.requestParameters().tree()) }
    // Moving an advert: to the archive, or back live for another month.
    post("/v1/adverts/move.json") {
        val parameters = call.requestParameters()
        val advert = call.ownAdvert(store, parameters) ?: return@post
        val to = parameters["to"] ?: return@post call.answer(mapOf("error_code" to 400, "error" to "Куда переместить?"))
        if (to !in setOf("live", "archive")) return@post call.answer(mapOf("error_code" to 400, "error" to "Нельзя переместить в $to"))
        advert.storage = to
        advert.updatedAt = OffsetDateTime.now().format(isoDate)
        if (to == "live") advert.showTill = OffsetDateTime.now().plusDays(30).format(isoDate)
        call.answer(store.sdkAdvert(advert, call.origin))
    }
    post("/v1/user/deleteAdvert.json") {
        val advert = call.ownAdvert(store, call.requestParameters()) ?: return@post
        advert.storage = "delete"
        call.answer(mapOf("status" to "ok"))
    }
    // Phones: a code sent to a phone confirms it as the user's; the main phone is changed the same way.
    listOf("/v1/user/phones/sendCode.json" to "phone", "/changePhone/sendSms.json" to "newPhone").forEach { (path, field) ->
        post(path) {
            call.userOrRefuse(store) ?: return@post
            call.answer(store.sendCode(call.requestParameters()[field].orEmpty()))
        }
    }
    post("/v1/user/phones/confirm.json") {
        val user = call.userOrRefuse(store) ?: return@post
        val form = call.requestParameters()
        val phone = form["phone"].orEmpty()
        // As this host refuses: an error code in the body, 5 for a wrong code.
        if (!store.confirms(phone, form["code"])) return@post call.answer(mapOf("error_code" to 5, "error" to "Неверный код"))
        if (user.phones().none { it.filter(Char::isDigit) == phone.filter(Char::isDigit) }) {
            store.update(user) { if (it.phone == null) it.copy(phone = phone) else it.copy(otherPhones = it.otherPhones + phone) }
        }
        call.answer(mapOf("status" to "ok"))
    }
    post("/v1/user/phones/delete.json") {
        val user = call.userOrRefuse(store) ?: return@post
        val phone = call.requestParameters()["phone"].orEmpty().filter(Char::isDigit)
        store.update(user) { it.copy(otherPhones = it.otherPhones.filterNot { other -> other.filter(Char::isDigit) == phone }) }
        call.answer(mapOf("status" to "ok"))
    }
    post("/changePhone/confirm.json") {
        val user = call.userOrRefuse(store) ?: return@post
        val form = call.requestParameters()
        val (old, new) = form["oldPhone"].orEmpty() to form["newPhone"].orEmpty()
        if (!store.confirms(new, form["code"])) return@post call.answer(mapOf("status" to "error", "message" to "Неверный код"), HttpStatusCode.BadRequest)
        val phones = user.phones().map { if (it.filter(Char::isDigit) == old.filter(Char::isDigit)) new else it }
        val main = if (form["isMain"] == "true") new else phones.firstOrNull()
        store.update(user) { it.copy(phone = main, otherPhones = phones - listOfNotNull(main).toSet()) }
        call.answer(mapOf("status" to "ok"))
    }
    get("/v1/settings/getAllWithUser.json") {
        val user = call.userOrRefuse(store) ?: return@get
        val now = settingNow().format(settingTime)
        // A period that has ended leaves the setting on again.
        val values = store.settings[user.id].orEmpty().filterValues { (_, ends) -> ends == null || ends > now }
        call.answer(notificationSettings.map { (key, group, label) ->
            mapOf(
                "key" to key, "type" to "select", "labelRus" to label, "labelUzb" to label, "labelEng" to label,
                "group" to mapOf("name" to group, "labelRus" to group, "labelUzb" to group, "labelEng" to group),
                "possibleValues" to notificationValues.mapValues { (_, labels) -> mapOf("labelRus" to labels[0], "labelUzb" to labels[1], "labelEng" to labels[2]) },
                "defaultValue" to "0 second", "disableValue" to "0",
                "userValues" to values[key]?.let { (value, ends) -> mapOf("key" to key, "value" to value, "userId" to user.id, "expirationTime" to ends) },
            )
        })
    }
    post("/v1/settings/save.json") {
        val user = call.userOrRefuse(store) ?: return@post
        val form = call.requestParameters()
        if (notificationSettings.none { it[0] == form["key"] } || form["value"] !in notificationValues) {
            return@post call.answer(mapOf("status" to "error", "code" to 3, "message" to "Неверная настройка"))
        }
        store.settings.getOrPut(user.id) { ConcurrentHashMap() }[form["key"]!!] = form["value"]!! to expirationTime(form["value"]!!)
        call.answer(mapOf("status" to "ok"))
    }
    // Removing the account: its adverts go with it, and its tokens stop working.
    post("/v1/user/remove.json") {
        val user = call.userOrRefuse(store) ?: return@post
        store.adverts.filter { it.userId == user.id }.forEach { it.storage = "delete" }
        store.sessions.values.removeAll { it == user.id }
        store.users.remove(user)
        call.answer(mapOf("status" to "ok"))
    }
}
