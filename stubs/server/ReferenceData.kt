// Stand-in backend (see Server.kt), family C: the reference data, all read from the app's
// own database (Store.reference): sections, the filter screens, regions, makes and models, and the
// database file that the sync downloads.
package server

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.call
import io.ktor.server.response.header
import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** The kind of field the filter screen shows for a parameter of the reference data. */
private fun screenType(parameter: Parameter): String = when {
    parameter.name == "region.list" -> "select.region"
    parameter.name == "auto.car.mm" -> "select.mark"
    parameter.name == "price" -> "price"
    parameter.values.isNotEmpty() -> "select"
    parameter.type == "integer" -> "inputFromTo"
    else -> "input"
}

private fun translatable(ru: String?, uz: String? = ru) = mapOf("ru" to ru, "uz" to uz, "en" to ru)

/** A category's search parameters (the `sort` rows of sort type 1, for search) as a filter screen. */
private fun Reference.filterScreen(categoryId: Long, parameterIds: List<Long>): List<Map<String, Any?>> =
    parameterIds.mapNotNull { id -> parameters.values.firstOrNull { it.id == id } }.map { parameter ->
        val type = screenType(parameter)
        mapOf(
            "name" to parameter.name, "group" to "data", "type" to type,
            "label" to translatable(parameter.label, parameter.labelUz),
            "fromLabel" to translatable("от", "dan"), "toLabel" to translatable("до", "gacha"),
            "inputType" to "digits",
            "items" to if (type == "select") parameter.values.mapIndexed { index, value ->
                mapOf("id" to index, "key" to value["key"].toString(), "label" to translatable(value["value"]?.toString()))
            } else null,
            // A currency is named by the system_data key of its price, as the app keys a price (`_sys.price-<currency>`).
            "currencyList" to if (type == "price") values("price.currency").map {
                mapOf("name" to "_sys.price-${it["key"]}", "label" to translatable(it["value"]?.toString()))
            } else null,
        )
    }

private fun Reference.regions() = values("region.list").map { region ->
    mapOf(
        "label" to translatable(region["value"]?.toString()), "query" to mapOf("value" to region["key"].toString()),
        "cities" to values("region").filter { it["additional"] == region["value"] }.map { city ->
            mapOf("label" to translatable(city["value"]?.toString()), "query" to mapOf("parentValue" to region["key"].toString(), "value" to city["key"].toString()))
        },
    )
}

/** `{popular, all}` of some values: the popular are those of the most live adverts. */
private fun Store.popularAndAll(values: List<Map<String, Any?>>, parameterId: Long?, count: (String) -> Int) = mapOf(
    "popular" to values.sortedByDescending { count(it["key"].toString()) }.take(3).filter { count(it["key"].toString()) > 0 },
    "all" to values,
).mapValues { (_, list) -> list.map { mapOf("key" to it["key"].toString(), "label" to translatable(it["value"]?.toString()), "parameterId" to parameterId) } }

private val httpDate = DateTimeFormatter.RFC_1123_DATE_TIME.withZone(ZoneOffset.UTC)

fun Route.referenceData(store: Store) {
    val reference = store.reference
    fun live(categoryIds: List<Long>) = store.adverts.count { it.storage == "live" && it.categoryId in categoryIds }.toLong()
    get("/app/section") {
        call.answer(reference.sections.map { section ->
            mapOf(
                "id" to section.id, "alias" to section.name, "label" to section.label, "labelUzb" to section.labelUz, "labelEng" to section.labelEng,
                "nbAdverts" to live(section.categoryIds),
                "categories" to section.categoryIds.mapNotNull(reference.categories::get).map {
                    mapOf("id" to it.id, "name" to it.name, "label" to it.label, "labelUzb" to it.labelUz, "labelEng" to it.labelEng, "nbAdverts" to live(listOf(it.id)))
                },
            )
        })
    }
    get("/filter/regions") { call.answer(mapOf("popular" to reference.regions().take(2), "all" to reference.regions())) }
    get("/filter/auto/marks") {
        call.answer(store.popularAndAll(reference.values("auto.car.mm"), reference.parameters["auto.car.mm"]?.id) { make ->
            store.adverts.count { it.makeAndModel().first == make }
        })
    }
    get("/filter/auto/marks/{mark}/models") {
        val make = call.parameters["mark"]
        call.answer(store.popularAndAll(reference.values("auto.cat.mm").filter { it["parentId"]?.toString() == make }, reference.parameters["auto.cat.mm"]?.id) { model ->
            store.adverts.count { it.makeAndModel() == make to model }
        })
    }
    // Positions (generations) of a model: none in the reference data.
    get("/filter/auto/marks/{mark}/models/{model}/positions") { call.answer(emptyList<Any>()) }
    get("/filter/{catId}") {
        val categoryId = call.parameters["catId"]?.toLongOrNull()
            ?: return@get call.answer(mapOf("error" to "Unknown category"), HttpStatusCode.NotFound)
        call.answer(mapOf("screenParameters" to reference.filterScreen(categoryId, reference.searchParameterIds(categoryId))))
    }
    // The posting's region step: the regions with their cities.
    get("/{lang}/advert-create/screens/regions") {
        call.answer(mapOf("screen" to mapOf("name" to "region.list", "title" to "Регион", "items" to reference.regions())))
    }
    // The reference database itself, for the sync: the file with its date, or 304 when the app has it.
    get("/data/mobile/avtoelon.db") {
        val since = call.request.headers["If-Modified-Since"]?.let { runCatching { Instant.from(httpDate.parse(it)).toEpochMilli() }.getOrNull() }
        if (since != null && since >= reference.lastModified) return@get call.respond(HttpStatusCode.NotModified)
        call.response.header("Last-Modified", httpDate.format(Instant.ofEpochMilli(reference.lastModified)))
        call.answerBytes(reference.file.readBytes(), "application/octet-stream")
    }
}
