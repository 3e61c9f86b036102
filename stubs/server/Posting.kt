// Stand-in backend (see Server.kt), family D: posting an advert and its photos. A new
// advert is kept under the signed-in user as a draft (storage temp); each save merges the values the
// app sends, checked against its category's parameters; sent to moderation, it must hold every
// required parameter, and this server's moderation then puts it live, into the lists of family A.
// Uploaded photos are kept and served back at the advert's photo paths.
package server

import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.ParametersBuilder
import io.ktor.http.content.PartData
import io.ktor.http.content.forEachPart
import io.ktor.http.content.streamProvider
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.request.receiveMultipart
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import java.time.OffsetDateTime
import java.util.concurrent.CopyOnWriteArrayList

/** The signed-in user's advert that a request's `id` names; else null, after answering 401 or 404. */
suspend fun ApplicationCall.ownAdvert(store: Store, parameters: Parameters): Advert? {
    val user = userOrRefuse(store) ?: return null
    return store.advert(parameters["id"]?.toLongOrNull())?.takeIf { it.userId == user.id }
        ?: null.also { answer(mapOf("error_code" to 404, "error" to "Объявление не найдено"), HttpStatusCode.NotFound) }
}

/** A value of the app's form-style body as the advert keeps it: a map of indices becomes a list. */
private fun plain(value: Any?): Any? = when {
    value is Map<*, *> && value.isNotEmpty() && value.keys.all { it.toString().toIntOrNull() != null } ->
        value.entries.sortedBy { it.key.toString().toInt() }.map { plain(it.value) }
    value is Map<*, *> -> value.mapValues { plain(it.value) }
    else -> value
}

/** Whether [value] is one of a parameter's values; a make may carry its model second. */
private fun Reference.knows(parameter: Parameter, value: Any?): Boolean {
    val keys = list(value)
    fun known(name: String, key: String, parent: String? = null) =
        values(name).any { it["key"].toString() == key && (parent == null || it["parentId"].toString() == parent) }
    return if (parameter.name == "auto.car.mm") known("auto.car.mm", keys.first()) && keys.getOrNull(1)?.let { known("auto.cat.mm", it, keys.first()) } != false
    else keys.all { known(parameter.name, it) }
}

/** The labels of the category's parameters that [data] gives an unknown value, and, when [complete], of the required ones it lacks. */
private fun Reference.problems(categoryId: Long, data: Map<String, Any?>, complete: Boolean): List<String> =
    postingParameters(categoryId).filter { parameter ->
        // The app posts the model second in the make's list; the advert keeps the form's price-user as its price.
        val value = when (parameter.name) {
            "auto.cat.mm" -> list(data["auto.car.mm"]).getOrNull(1)
            "price-user" -> data["price"]
            else -> data[parameter.name]
        }
        if (value == null || list(value).isEmpty()) complete && parameter.required
        else parameter.values.isNotEmpty() && !knows(parameter, value)
    }.map { it.label }.distinct()

private suspend fun ApplicationCall.refuse(problems: List<String>) =
    answer(mapOf("error_code" to 1, "error" to "Проверьте поля: ${problems.joinToString()}"))

private fun imageType(bytes: ByteArray) = when {
    bytes.size > 8 && bytes[1] == 'P'.code.toByte() && bytes[2] == 'N'.code.toByte() -> "image/png"
    bytes.size > 12 && String(bytes, 8, 4, Charsets.US_ASCII) == "WEBP" -> "image/webp"
    else -> "image/jpeg"
}

/** A multipart request's fields (and its query) and its file, if any. */
private suspend fun ApplicationCall.receiveParts(): Pair<Parameters, ByteArray?> {
    var file: ByteArray? = null
    val fields = ParametersBuilder().apply { appendAll(request.queryParameters) }
    receiveMultipart().forEachPart { part ->
        when (part) {
            is PartData.FormItem -> fields.append(part.name.orEmpty(), part.value)
            is PartData.FileItem -> file = part.streamProvider().use { it.readBytes() }
            else -> Unit
        }
        part.dispose()
    }
    return fields.build() to file
}

/** The advert's photos, which an upload or a delete changes: at first the seed's, numbered from 1, that show the placeholder. */
private fun Store.photosOf(advert: Advert) =
    photos.getOrPut(advert.id) { CopyOnWriteArrayList((1..advert.photos).map { Photo(it.toLong(), Server.photo.readBytes(), "image/png") }) }

/** Keeps an uploaded photo as the advert's last one, after those it has. */
private fun Store.addPhoto(advert: Advert, bytes: ByteArray): Photo {
    val list = photosOf(advert)
    val photo = Photo((photos.values.flatten().maxOfOrNull { it.id } ?: 0) + 1, bytes, imageType(bytes)).also(list::add)
    advert.photos = list.size
    advert.version++
    return photo
}

fun Route.posting(store: Store) {
    post("/v1/adverts/new.json") {
        val parameters = call.requestParameters()
        val user = call.userOrRefuse(store) ?: return@post
        val category = store.reference.categories.values.firstOrNull { it.name == parameters["category"] || it.id.toString() == parameters["category"] }
            ?: return@post call.answer(mapOf("error_code" to 404, "error" to "Категория не найдена"))
        val advert = Advert(
            id = (store.adverts.maxOfOrNull { it.id } ?: 0) + 1, userId = user.id, categoryId = category.id, storage = "temp",
            data = mutableMapOf(), createdAt = OffsetDateTime.now().format(isoDate), photos = 0,
        )
        store.adverts += advert
        call.answer(store.sdkAdvert(advert, call.origin))
    }
    // A save merges the values (data[…]); the form's price-user is the advert's price.
    post("/v1/adverts/save.json") {
        val parameters = call.requestParameters()
        val advert = call.ownAdvert(store, parameters) ?: return@post
        val values = ((parameters.tree()["data"] as? Map<*, *>).orEmpty().mapKeys { it.key.toString() }.mapValues { plain(it.value) }).toMutableMap()
        values.remove("price-user")?.let { values["price"] = it }
        val problems = store.reference.problems(advert.categoryId, values, complete = false)
        if (problems.isNotEmpty()) return@post call.refuse(problems)
        // A live advert of the same user, category, make, model, year and region is its duplicate: the answer of the
        // save that makes it one carries it (the user who goes on saves again, and is not warned twice).
        fun duplicate() = store.adverts.firstOrNull { other ->
            other.id != advert.id && other.userId == advert.userId && other.storage == "live" && other.categoryId == advert.categoryId &&
                advert.makeAndModel().first != null && other.makeAndModel() == advert.makeAndModel() &&
                listOf("year", "region.list").all { other.data[it]?.toString() == advert.data[it]?.toString() }
        }
        val wasDuplicate = duplicate() != null
        advert.data.putAll(values)
        advert.updatedAt = OffsetDateTime.now().format(isoDate)
        advert.version++
        val duplicate = duplicate()?.takeUnless { wasDuplicate }
        val saved = store.sdkAdvert(advert, call.origin)
        call.answer(if (duplicate == null) saved
            else saved + ("service_data" to (saved["service_data"] as Map<*, *>) + ("duplicate" to store.sdkAdvert(duplicate, call.origin))))
    }
    // The legacy posting's edit: the advert with the values it would take, not saved.
    post("/v1/adverts/getEdit.json") {
        val parameters = call.requestParameters()
        val advert = call.ownAdvert(store, parameters) ?: return@post
        val values = (parameters.tree()["data"] as? Map<*, *>).orEmpty().mapKeys { it.key.toString() }.mapValues { plain(it.value) }
        call.answer(store.sdkAdvert(advert.copy(data = (advert.data + values).toMutableMap()), call.origin))
    }
    // Moderation (moder/for_check) takes a complete advert and puts it live; a draft stays where it is.
    post("/v1/adverts/setStatus.json") {
        val parameters = call.requestParameters()
        val advert = call.ownAdvert(store, parameters) ?: return@post
        if (parameters["name"] == "moder") {
            val problems = store.reference.problems(advert.categoryId, advert.data, complete = true)
            if (problems.isNotEmpty()) return@post call.refuse(problems)
            advert.storage = "live"
            advert.updatedAt = OffsetDateTime.now().format(isoDate)
            advert.showTill = OffsetDateTime.now().plusDays(30).format(isoDate)
        }
        call.answer(store.sdkAdvert(advert, call.origin))
    }
    // The duplicate check of the legacy posting: one of the phones already has a live advert of that category, region, make and year.
    post("/v1/phones/isFreeLimitExceeded.json") {
        val form = call.requestParameters().tree()
        val phones = list(form["phoneNumbers"]).map { phone -> phone.filter(Char::isDigit) }
        val duplicate = store.adverts.any { advert ->
            advert.storage == "live" && advert.categoryId.toString() == form["catId"]?.toString() &&
                store.user(advert.userId)?.phones().orEmpty().any { it.filter(Char::isDigit) in phones } &&
                listOf("region.list" to form["region.list"], "year" to form["year"]).all { (name, value) -> value == null || advert.data[name]?.toString() == value.toString() } &&
                (form["mark"] == null || advert.makeAndModel().first == form["mark"].toString())
        }
        call.answer(mapOf("status" to duplicate))
    }
    post("/v1/adverts/uploadPhoto.json") {
        val (fields, file) = call.receiveParts()
        val advert = call.ownAdvert(store, fields) ?: return@post
        if (file == null) return@post call.answer(mapOf("error_code" to 400, "error" to "Нет файла"), HttpStatusCode.BadRequest)
        call.answer(mapOf("file_id" to store.addPhoto(advert, file).id))
    }
    post("/v1/adverts/addPhotos.json") {
        val (fields, file) = call.receiveParts()
        val advert = call.ownAdvert(store, fields) ?: return@post
        if (file != null) store.addPhoto(advert, file)
        call.answer(store.sdkAdvert(advert, call.origin))
    }
    post("/v1/adverts/deletePhotos.json") {
        val parameters = call.requestParameters()
        val advert = call.ownAdvert(store, parameters) ?: return@post
        val identifiers = list(parameters.tree()["identifiers"]).mapNotNull(String::toLongOrNull)
        store.photosOf(advert).let { list -> list.removeAll { it.id in identifiers }; advert.photos = list.size }
        call.answer(store.sdkAdvert(advert, call.origin))
    }
    // The average price of the live adverts of a make, model and year, with its spread.
    get("/app/analytics/getAveragePriceByModel/") {
        val (make, model, year) = listOf("markId", "modelId", "year").map { call.parameters[it] }
        val peers = store.adverts.filter { it.storage == "live" && it.makeAndModel() == make to model && (year == null || it.data["year"]?.toString() == year) }
        if (peers.isEmpty()) return@get call.answer(mapOf("status" to "error", "data" to null), HttpStatusCode.NotFound)
        fun spread(currency: String) = peers.map { it.prices().getValue(currency) }.let { listOf(it.min(), it.average().toLong(), it.max()).map(Long::toString) }
        call.answer(mapOf("status" to "ok", "data" to mapOf(
            "som" to spread("price-2")[1].toLong(), "ue" to spread("price-1")[1].toLong(), "title" to store.title(peers.first()),
            "bubbles" to mapOf("sum" to spread("price-2"), "ue" to spread("price-1")),
        )))
    }
}
