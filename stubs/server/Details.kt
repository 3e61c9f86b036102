// Stand-in backend (see Server.kt), family B: an advert's details, its phones, similar
// adverts, average price, views, the seller, claims and the feedback of professional sellers.
package server

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.call
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post

/** The groups of reasons for a claim against an advert, each reason by its id. */
private val claimReasons = mapOf(
    "content" to ("Содержание" to listOf(1 to "Неверная цена", 2 to "Неверное описание или фото", 3 to "Объявление-дубликат")),
    "seller" to ("Продавец" to listOf(4 to "Продано или неактуально", 5 to "Мошенничество")),
)

/** The views counters of some adverts, as the views service answers them. */
private fun Store.views(ids: List<Long>) = mapOf("data" to ids.mapNotNull(::advert).associate {
    it.id.toString() to mapOf("nb_views" to it.views, "nb_phone_views" to it.phoneViews)
})

fun Route.details(store: Store) {
    get("/v1/adverts/getOne.json") {
        val parameters = call.requestParameters()
        val advert = store.advert(parameters["id"]?.toLongOrNull())?.takeIf { parameters["storageId"] in listOf(null, it.storage) }
        if (advert == null) call.answer(mapOf("error_code" to 404, "error" to "Advert not found"), HttpStatusCode.NotFound)
        else call.answer(store.sdkAdvert(advert, call.origin))
    }
    // Adverts of the same category, the nearest in price first; a dealer's advert gives the dealer's other live adverts
    // (type dealer, whose button opens the dealer's page).
    get("/v2/{lang}/similar/{id}") {
        val advert = store.advert(call.parameters["id"]?.toLongOrNull())
        if (advert != null && store.user(advert.userId)?.dealer == true) {
            val own = store.adverts.filter { it.userId == advert.userId && it.id != advert.id && it.storage == "live" }
                .take(call.parameters["limit"]?.toIntOrNull() ?: 10)
            return@get call.answer(mapOf("nbTotal" to own.size, "type" to "dealer", "title" to "Другие объявления продавца", "buttonText" to "Смотреть все",
                "adverts" to own.map { store.card(it, call.origin) }))
        }
        val price = advert?.prices()?.get("price-2") ?: 0
        val similar = store.adverts.filter { it.categoryId == advert?.categoryId && it.id != advert.id && it.storage == "live" }
            .filter { call.parameters["withRegion"] != "1" || it.data["region.list"] == advert?.data?.get("region.list") }
            .sortedBy { kotlin.math.abs(it.prices().getValue("price-2") - price) }
            .take(call.parameters["limit"]?.toIntOrNull() ?: 10)
        call.answer(mapOf("nbTotal" to similar.size, "type" to "similar", "title" to "Похожие объявления", "buttonText" to "Смотреть все",
            "adverts" to similar.map { store.card(it, call.origin) }))
    }
    // The average price of the live adverts of the same category, make and model, which its parameters name.
    get("/app/analytics/averagePrice/{id}") {
        val advert = store.advert(call.parameters["id"]?.toLongOrNull())
        val peers = store.adverts.filter { it.storage == "live" && advert != null && it.categoryId == advert.categoryId && it.makeAndModel() == advert.makeAndModel() }
        if (advert == null || peers.isEmpty()) return@get call.answer(mapOf("status" to "error"), HttpStatusCode.NotFound)
        val currency = if (call.request.headers["app-currency"] == "2") "price-2" else "price-1"
        val average = peers.map { it.prices().getValue(currency) }.average().toLong()
        val difference = advert.prices().getValue(currency) - average
        call.answer(mapOf("status" to "ok", "result" to mapOf(
            "title" to store.title(advert), "segmentTitle" to "Средняя цена", "average" to average,
            "diffPriceText" to if (difference >= 0) "+$difference" else "$difference",
            "segment" to when { difference < -average / 5 -> 1; difference < 0 -> 2; difference <= average / 10 -> 3; else -> 4 },
            "segmentCarText" to "${peers.size}", "photo" to "${call.origin}/photos/${advert.id}/1-full.png", "hasPhoto" to (advert.photos > 0),
            "parameters" to advert.makeAndModel().let { (make, model) ->
                listOfNotNull(store.reference.categories[advert.categoryId]?.label, store.reference.label("auto.car.mm", make), store.reference.label("auto.cat.mm", model))
            },
        )))
    }
    // Showing the phone counts a phone view; no check is needed first, and a seller without a phone is an error the sheet shows.
    post("/phones/advert/{id}/android") {
        val advert = store.advert(call.parameters["id"]?.toLongOrNull())
            ?: return@post call.answer(mapOf("error" to "Advert not found"), HttpStatusCode.NotFound)
        advert.phoneViews++
        val phones = listOfNotNull(store.user(advert.userId)?.phone)
        call.answer(mapOf("phones" to phones, "needVerification" to null,
            "error" to if (phones.isEmpty()) mapOf("message" to "Продавец не указал телефон", "couldRetry" to false) else null))
    }
    // The phones with the fraud warning that the chat's call button shows first.
    get("/app/adverts/{id}/phones") {
        val advert = store.advert(call.parameters["id"]?.toLongOrNull())
            ?: return@get call.answer(mapOf("error" to "Advert not found"), HttpStatusCode.NotFound)
        advert.phoneViews++
        call.answer(mapOf("phones" to listOfNotNull(store.user(advert.userId)?.phone), "captchaRequired" to false,
            "title" to "Осторожно, мошенники", "text" to "Не переводите предоплату, пока не увидели автомобиль."))
    }
    get("/ms/views/avtoelon/live/{ids}/") {
        call.answer(store.views(call.parameters["ids"].orEmpty().split(",").mapNotNull(String::toLongOrNull)))
    }
    post("/ms/views/avtoelon/live/bulk/") {
        val counters = call.requestParameters().tree()
        fun ids(name: String) = (counters[name] as? Map<*, *>).orEmpty().keys.mapNotNull { it.toString().toLongOrNull() }
        ids("nb_views").forEach { store.advert(it)?.let { advert -> advert.views++ } }
        ids("nb_phone_views").forEach { store.advert(it)?.let { advert -> advert.phoneViews++ } }
        call.answer(if (counters["return_counters"] == "1") store.views(ids("nb_views") + ids("nb_phone_views")) else mapOf("data" to emptyMap<String, Any>()))
    }
    get("/v1/user/getOneById.json") {
        val user = store.user(call.parameters["id"]?.toLongOrNull())
        if (user == null) call.answer(mapOf("error_code" to 404, "error" to "User not found"), HttpStatusCode.NotFound)
        else call.answer(store.userJson(user))
    }
    post("/app/pro/request/create.json") {
        val parameters = call.requestParameters()
        store.events += Event("proRequest", call.request.headers["X-PHONE-ID"], parameters.tree())
        if (parameters["phone"].isNullOrBlank()) call.answer(mapOf("status" to "error", "message" to "Укажите телефон", "code" to 1, "errors" to mapOf("phone" to "required")))
        else call.answer(mapOf("status" to "ok", "message" to "Заявка отправлена"))
    }
    post("/advertEvents/save") {
        store.events += Event("advertEvents", call.request.headers["X-PHONE-ID"], call.requestParameters().tree())
        call.answer(mapOf("status" to "ok"))
    }
    get("/v1/claims/getReasonsForAdvert.json") {
        call.answer(claimReasons.mapValues { (_, group) ->
            mapOf("title" to group.first, "title_ru" to group.first, "title_uz" to group.first, "title_en" to group.first,
                "reasons" to group.second.associate { (id, text) ->
                    id.toString() to mapOf("text" to text, "text_ru" to text, "text_uz" to text, "text_en" to text, "originalAdvertIsRequired" to (id == 3))
                })
        })
    }
    post("/v1/claims/createForAdvert.json") {
        val claim = call.requestParameters().tree()
        val reason = (claim["claim"] as? Map<*, *>)?.get("reason")?.toString()?.toIntOrNull()
        if (store.advert(claim["id"]?.toString()?.toLongOrNull()) == null || claimReasons.values.none { group -> group.second.any { it.first == reason } }) {
            call.answer(mapOf("error_code" to 400, "error" to "Unknown advert or reason"))
        } else {
            store.events += Event("claim", call.request.headers["X-PHONE-ID"], claim)
            call.answer(mapOf("status" to "ok"))
        }
    }
}
