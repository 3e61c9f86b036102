// Stand-in backend (see Server.kt), family I: payments and paid services. A billing service
// is not rebuilt: a plain stand-in that lets the app's code run and answers unpaid. It lists the paid
// services and packages of an advert with their prices, the payment methods, the user's saved cards,
// top-up presets and bills; a payment from the balance goes through only when the balance covers it
// (every balance is 0 unless a test's own call sets one), else it is refused with the error body the
// app reads; a card, web or Google Play payment opens its order or page and ends unpaid: nothing here
// reaches a card processor or a payment provider.
package server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondRedirect
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import java.time.OffsetDateTime
import java.util.UUID

/** The error code by which the app tells a balance too short for a service (PayPaidPackageUseCase). */
private const val NOT_ENOUGH_MONEY = 101

/** What a bill pays for when it tops up the balance. */
private const val TOP_UP = "balance"

/** A bank card that a user saved at an earlier payment; only its first six and last four digits are kept. */
data class Card(val id: Long, val firstSix: String, val lastFour: String, val expireAt: String, val type: String)

/** A bill: an order to pay [amount] som for [service] (of an advert, or [TOP_UP]) by [method], and how it ended. */
data class Bill(
    val id: Long,
    val userId: Long?,
    val advertId: Long?,
    val service: String,
    val amount: Long,
    val method: String,
    var status: String = "unpaid",
    val createdAt: String = OffsetDateTime.now().format(isoDate),
)

private val billStatuses = mapOf("unpaid" to "Не оплачен", "declined" to "Отклонён", "paid" to "Оплачен")

/**
 * A paid service or package, by the name that the app sends for it (PaidService, PaymentPackageNames),
 * with its price in som and the storages of the adverts that it is offered to; a package holds [services].
 */
private class Service(val name: String, val title: String, val titleUz: String, val price: Long, val storage: String, val services: List<String> = emptyList())

private val catalogue = listOf(
    Service("re", "Продлить на 30 дней", "30 kunga uzaytirish", 15_000, "live"),
    Service("up", "Поднять в списке", "Ro'yxatda ko'tarish", 10_000, "live"),
    Service("hot", "В горячие предложения", "Qaynoq takliflarga", 30_000, "live"),
    Service("s", "Срочно, торг", "Shoshilinch, savdolashamiz", 8_000, "live"),
    Service("w", "Все фото в списке", "Ro'yxatda barcha rasmlar", 5_000, "live"),
    Service("alo-sale", "Пакет «Ало»", "«Alo» to'plami", 15_000, "live", listOf("up", "s")),
    Service("zor-sale", "Пакет «Зор»", "«Zo'r» to'plami", 40_000, "live", listOf("up", "hot", "s")),
    Service("vip-sale", "Пакет VIP", "VIP to'plami", 60_000, "live", listOf("re", "up", "hot", "s", "w")),
    Service("archive-re", "Восстановить из архива", "Arxivdan tiklash", 15_000, "archive"),
)

private fun Advert.offered() = catalogue.filter { it.storage == storage }

private fun Advert.offered(name: String?) = offered().firstOrNull { it.name == name }

/** The advert's paid services with their prices, as the SDK advert carries them (`services`). */
fun Advert.paidServices(): List<Map<String, Any?>> = offered().filter { it.services.isEmpty() }.mapIndexed { order, service ->
    mapOf("name" to service.name, "title_localized" to mapOf("ru" to service.title, "uz" to service.titleUz, "en" to service.title), "order" to order, "price" to service.price)
}

/** The payment buttons of an advert of the cabinet's lists: the re and archive-re services, and promotion with a package. */
fun Advert.paymentButtons(): List<Map<String, Any?>> =
    offered().filter { it.name in setOf("re", "archive-re") }.map { mapOf("key" to it.name, "label" to it.title, "serviceName" to it.name, "price" to it.price) } +
        offered().filter { it.services.isNotEmpty() }.take(1).map { mapOf("key" to "promote", "label" to "Продвинуть", "serviceName" to it.name, "price" to it.price) }

private fun Store.bill(userId: Long?, advertId: Long?, service: String, amount: Long, method: String, status: String = "unpaid") =
    Bill((bills.maxOfOrNull { it.id } ?: 0) + 1, userId, advertId, service, amount, method, status).also { bills += it }

/**
 * The payment methods of a payment of [amount] for [service]: the providers' pages, Google Play and,
 * for a signed-in user, their saved cards ([identifier] is the advert, or the user for a top-up).
 */
private fun ApplicationCall.methods(user: User?, service: String, amount: Long, storage: String?, identifier: Long?): Map<String, Any?> {
    val query = "service=$service&amount=$amount" + (storage?.let { "&storage=$it&id=$identifier" } ?: "")
    val providers = listOf("payme" to "Payme", "click" to "Click", "pay-me-credit-card" to "Uzcard / Humo", "cloud-payments" to "Visa / Mastercard")
    return mapOf(
        "primary" to mapOf("methods" to providers.map { (name, label) ->
            mapOf("name" to name, "label" to label, "imageUrl" to "$origin/photos/pay-$name/1-full.png", "data" to mapOf("formUrl" to "$origin/pay/form/$name?$query"))
        }),
        "in-app" to mapOf("label" to "Google Play", "methods" to listOf(mapOf("name" to "in-app", "label" to "Google Play", "data" to mapOf("amount" to amount, "action" to service)))),
        "cards" to user?.cards.orEmpty().map {
            mapOf("cardId" to it.id, "cardType" to it.type, "type" to "card", "name" to "pay-me-credit-card", "data" to mapOf(
                "cardId" to it.id.toString(), "storage" to storage.orEmpty(), "amount" to amount, "identifiers[]" to identifier, "service" to service,
                "firstSix" to it.firstSix, "lastFour" to it.lastFour, "expiresAt" to it.expireAt,
            ))
        },
        "segment" to (request.queryParameters["segment"] ?: "A"),
    )
}

private fun String.html() = replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

/** A web page of the payment host, for the app's web views; [body] is HTML already. */
private suspend fun ApplicationCall.page(title: String, body: String, status: HttpStatusCode = HttpStatusCode.OK) = respondText(
    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>${title.html()}</title></head>" +
        "<body><h1>${title.html()}</h1>$body</body></html>",
    ContentType.Text.Html.withParameter("charset", "utf-8"), status,
)

/** A button that hands [event] to the page's JavaScript bridge (`androidCallbackHandler`). */
private fun eventButton(label: String, event: Map<String, Any?>) =
    "<button onclick=\"androidCallbackHandler.handleJavaScriptEvent(${json.writeValueAsString(json.writeValueAsString(event)).html()})\">${label.html()}</button>"

fun Route.payments(store: Store) {
    get("/pay/mobile/getAdvertPaymentMethods.json") {
        val parameters = call.request.queryParameters
        val advert = store.advert(parameters["id"]?.toLongOrNull())?.takeIf { it.storage == parameters["storage"] }
        val service = advert?.offered(parameters["service"])
            ?: return@get call.answer(mapOf("message" to "Услуга недоступна для этого объявления"), HttpStatusCode.NotFound)
        call.answer(call.methods(call.user(store), service.name, service.price, advert.storage, advert.id))
    }
    get("/pay/mobile/getCabinetPaymentMethods.json") {
        val amount = call.request.queryParameters["amount"]?.toLongOrNull()?.takeIf { it > 0 }
            ?: return@get call.answer(mapOf("message" to "Укажите сумму"), HttpStatusCode.BadRequest)
        val user = call.user(store)
        call.answer(call.methods(user, TOP_UP, amount, null, user?.id))
    }
    get("/pay/mobile/getCabinetFillPresetPrices.json") { call.answer(mapOf("data" to listOf(50_000, 100_000, 200_000, 500_000))) }
    get("/pay/mobile/getBalanceFillScreenData.json") {
        call.answer(mapOf("bonuses" to emptyList<Any>(), "presets" to listOf(50_000, 100_000, 200_000, 500_000).map { mapOf("value" to it) },
            "showBonusTipAt" to 0, "defaultValue" to 100_000, "minValue" to 500))
    }
    post("/pay/mobile/saveProviderLoadingError.json") {
        store.events += Event("providerLoadingError", call.request.headers["X-PHONE-ID"], call.requestParameters().tree())
        call.answer(mapOf("status" to "ok"))
    }
    get("/pay/v1/user/getUserCards.json") {
        val user = call.user(store) ?: return@get call.answer(mapOf("status" to "error"), HttpStatusCode.Unauthorized)
        call.answer(mapOf("status" to "ok", "data" to user.cards.map { mapOf("id" to it.id.toString(), "firstSix" to it.firstSix, "lastFour" to it.lastFour, "expireAt" to it.expireAt, "type" to it.type) }))
    }
    post("/pay/v1/user/deleteUserCard.json") {
        val user = call.user(store) ?: return@post call.answer(mapOf("status" to "error"), HttpStatusCode.Unauthorized)
        val id = call.requestParameters()["cardId"]?.toLongOrNull()
        if (user.cards.none { it.id == id }) return@post call.answer(mapOf("status" to "error"), HttpStatusCode.NotFound)
        store.users.replaceAll { if (it.id == user.id) it.copy(cards = it.cards.filterNot { card -> card.id == id }) else it }
        call.answer(mapOf("status" to "ok"))
    }
    // A saved card is charged by a card processor that this stand-in does not reach: the bill is declined.
    post("/pay/pay-me-credit-card/process.json") {
        val user = call.user(store) ?: return@post call.answer(mapOf("status" to "fail"), HttpStatusCode.Unauthorized)
        val form = call.requestParameters()
        if (user.cards.any { it.id == form["cardId"]?.toLongOrNull() }) {
            store.bill(user.id, form["identifiers[]"]?.toLongOrNull(), form["service"].orEmpty(), form["amount"]?.toLongOrNull() ?: 0, "pay-me-credit-card", "declined")
        }
        call.answer(mapOf("status" to "fail"))
    }
    // A provider's page: it opens a bill; paying on it reaches no provider, so the bill is declined and
    // the page goes to the result that the app reads as unpaid (result_state=intercept, error=true).
    get("/pay/form/{method}") {
        val parameters = call.request.queryParameters
        val amount = parameters["amount"]?.toLongOrNull() ?: return@get call.page("Платёж не найден", "", HttpStatusCode.NotFound)
        val service = parameters["service"].orEmpty()
        val advert = store.advert(parameters["id"]?.toLongOrNull())
        val bill = store.bill(call.user(store)?.id, advert?.id, service, amount, call.parameters["method"].orEmpty())
        val what = if (service == TOP_UP) "Пополнение баланса" else "${catalogue.firstOrNull { it.name == service }?.title ?: service}: ${advert?.let(store::title).orEmpty()}"
        call.page("Оплата заказа ${bill.id}", "<p>${what.html()}</p><p>Сумма: $amount сум</p>" +
            "<form method=\"post\" action=\"/pay/form/${call.parameters["method"]}/${bill.id}\"><button>Оплатить</button></form>" +
            "<p><a href=\"/pay/result?result_state=intercept&amp;error=true&amp;bill=${bill.id}\">Отменить</a></p>")
    }
    post("/pay/form/{method}/{bill}") {
        val bill = store.bills.firstOrNull { it.id == call.parameters["bill"]?.toLongOrNull() && it.status == "unpaid" }
            ?: return@post call.page("Платёж не найден", "", HttpStatusCode.NotFound)
        bill.status = "declined"
        call.respondRedirect("/pay/result?result_state=intercept&error=true&bill=${bill.id}")
    }
    get("/pay/result") { call.page("Оплата не прошла", "<p>Платёж не проведён.</p>") }
    // Google Play: an order is opened for the purchase; no purchase is verified here, so none is credited.
    post("/pay/google/create") {
        val order = json.readValue(call.receiveText(), Map::class.java)
        val bill = store.bill(call.user(store)?.id, null, order["action"]?.toString().orEmpty(), 0, "google")
        call.answer(mapOf("orderId" to bill.id.toString(), "payload" to UUID.randomUUID().toString()))
    }
    post("/pay/google/process") {
        val purchase = json.readValue(call.receiveText(), Map::class.java)
        store.bills.firstOrNull { it.id.toString() == purchase["orderId"] && it.status == "unpaid" }?.status = "declined"
        call.answer(mapOf("error" to "Покупка не подтверждена"), HttpStatusCode.PaymentRequired)
    }
    // A service or package applied from the balance: it goes through only when the balance covers its price.
    post("/v1/user/setService.json") {
        val user = call.user(store) ?: return@post call.answer(mapOf("error_code" to 401, "error" to "Войдите в профиль"), HttpStatusCode.Unauthorized)
        val parameters = call.requestParameters()
        val advert = store.advert(parameters["id"]?.toLongOrNull())?.takeIf { it.userId == user.id && it.storage == parameters["storageId"] }
            ?: return@post call.answer(mapOf("error_code" to 404, "error" to "Объявление не найдено"))
        val service = advert.offered(parameters["name"]) ?: return@post call.answer(mapOf("error_code" to 400, "error" to "Услуга недоступна для этого объявления"))
        if (user.balance < service.price) return@post call.answer(mapOf("error_code" to NOT_ENOUGH_MONEY, "error" to "Недостаточно средств на балансе"))
        store.users.replaceAll { if (it.id == user.id) it.copy(balance = it.balance - service.price) else it }
        val now = OffsetDateTime.now()
        advert.updatedAt = now.format(isoDate)
        if (service.name in setOf("re", "archive-re") || "re" in service.services) advert.showTill = now.plusDays(30).format(isoDate)
        advert.storage = "live"
        store.bill(user.id, advert.id, service.name, service.price, "balance", "paid")
        call.answer(mapOf("status" to "ok"))
    }
    // After a payment, the chat's renewal message is updated (its chat is the messages family's).
    post("/renew/message/update") {
        store.events += Event("renewMessage", call.request.headers["X-PHONE-ID"], call.requestParameters().tree())
        call.answer(mapOf("status" to "ok"))
    }
    // The web pages of the app's web views: an advert's packages and services (motivation), the user's bills.
    get("/m/wv/motivation/{id}/") {
        val advert = store.advert(call.parameters["id"]?.toLongOrNull()) ?: return@get call.page("Объявление не найдено", "", HttpStatusCode.NotFound)
        val target = mapOf("categoryId" to advert.categoryId, "id" to advert.id, "storageId" to advert.storage)
        call.page("Продвижение: ${store.title(advert)}", advert.offered().joinToString("") { service ->
            val contents = service.services.joinToString(", ") { name -> catalogue.first { it.name == name }.title }
            "<div><h2>${service.title.html()}</h2>${if (contents.isEmpty()) "" else "<p>${contents.html()}</p>"}<p>${service.price} сум</p>" +
                eventButton("Купить", mapOf("name" to "BuyEvent", "payload" to target + mapOf("name" to service.name, "price" to service.price, "title" to service.title))) + "</div>"
        } + eventButton("Пропустить", mapOf("name" to "SkipEvent", "payload" to target + ("regionAlias" to advert.data["region.list"]?.toString()))) +
            eventButton("Закрыть", mapOf("name" to "CloseEvent")))
    }
    get("/m/wv/statement/") {
        val token = call.request.queryParameters["auth"] ?: call.request.headers["X-AUTH-TOKEN"]
        val user = store.user(store.sessions[token]) ?: return@get call.page("Войдите в профиль", "", HttpStatusCode.Unauthorized)
        val bills = store.bills.filter { it.userId == user.id }.reversed()
        call.page("История платежей", "<p>Баланс: ${user.balance} сум</p>" + bills.joinToString("", "<ul>", "</ul>") {
            "<li>${it.createdAt.take(10)} · ${it.amount} сум · ${billStatuses[it.status]} " +
                eventButton("Подробнее", mapOf("name" to "openReceipt", "payload" to mapOf("title" to "Заказ ${it.id}", "receiptUrl" to "${call.origin}/m/wv/statement/${it.id}/?auth=$token"))) + "</li>"
        }.ifEmpty { "<p>Платежей нет.</p>" })
    }
    get("/m/wv/statement/{bill}/") {
        val user = store.user(store.sessions[call.request.queryParameters["auth"] ?: call.request.headers["X-AUTH-TOKEN"]])
        val bill = store.bills.firstOrNull { it.id == call.parameters["bill"]?.toLongOrNull() && it.userId == user?.id }
            ?: return@get call.page("Платёж не найден", "", HttpStatusCode.NotFound)
        call.page("Заказ ${bill.id}", "<p>${bill.createdAt}</p><p>Услуга: ${bill.service.html()}</p><p>Объявление: ${bill.advertId ?: "—"}</p>" +
            "<p>Способ оплаты: ${bill.method.html()}</p><p>Сумма: ${bill.amount} сум</p><p>${billStatuses[bill.status]}</p>")
    }
}
