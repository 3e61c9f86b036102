// Stand-in backend (see Server.kt), family A: the home page, tiles, the advert lists and
// their searches, fast filters, the dealer page and the latest searches.
package server

import io.ktor.server.application.call
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post

/** A value of the advert as a search names it: its parameters, and the prices of system_data. */
private fun Store.value(advert: Advert, name: String): Any? = when (val key = name.removePrefix("_sys.")) {
    "auto.cat.mm" -> advert.makeAndModel().second
    "price-1", "price-2" -> advert.prices()[key]
    "hasphoto" -> if (advert.photos > 0) 1 else 0
    else -> advert.data[key]
}

/** Whether the search can filter on [name]: a parameter of the reference data or a value of system_data (not a flag of the screen). */
private fun Store.filters(name: String) = name.removePrefix("_sys.").let { it in reference.parameters || it in setOf("price-1", "price-2", "hasphoto") }

/**
 * Whether [value] answers what a search wants of it: a range `{from, to}`, one of some values
 * (`{or: …}`), or a path of values (a make, then its model) that the value starts with.
 */
private fun matches(value: Any?, wanted: Any?): Boolean {
    if (wanted is Map<*, *> && ("from" in wanted || "to" in wanted)) {
        val number = value?.toString()?.toDoubleOrNull() ?: return false
        return wanted["from"]?.toString()?.toDoubleOrNull()?.let { number >= it } != false &&
            wanted["to"]?.toString()?.toDoubleOrNull()?.let { number <= it } != false
    }
    if (wanted is Map<*, *> && "or" in wanted) return list(wanted).let { values -> values.isEmpty() || list(value).any { it in values } }
    val path = list(wanted)
    return list(value).take(path.size) == path || (path.size == 1 && path[0] in list(value))
}

private fun sortOf(key: Any?): Comparator<Advert> = when (key) {
    "price-asc" -> compareBy { it.prices()["price-2"] }
    "price-desc" -> compareByDescending { it.prices()["price-2"] }
    "year-asc" -> compareBy { it.data["year"]?.toString()?.toLongOrNull() }
    "year-desc" -> compareByDescending { it.data["year"]?.toString()?.toLongOrNull() }
    "add_date-asc" -> compareBy { it.createdAt }
    "add_date-desc" -> compareByDescending { it.createdAt }
    else -> compareByDescending { it.updatedAt }
}

/** The adverts that a search selects (SearchQueryBuilder's parameters as a [tree]), sorted. */
fun Store.search(query: Map<String, Any?>): List<Advert> {
    val categories = list(query["catId"]).mapNotNull(String::toLongOrNull)
    val storage = query["storageId"]?.toString() ?: "live"
    val criteria = query["query"] as? Map<*, *>
    val wanted = (criteria?.get("data") as? Map<*, *>).orEmpty() + (criteria?.get("system_data") as? Map<*, *>).orEmpty()
    return adverts.filter { advert ->
        advert.storage == storage &&
            (categories.isEmpty() || advert.categoryId in categories) &&
            wanted.all { (name, value) -> !filters(name.toString()) || matches(value(advert, name.toString()), value) }
    }.sortedWith(sortOf(query["sort_by"]))
}

private val sorts = listOf(
    listOf("hot", "Горячие", "Hot", "Qaynoq"),
    listOf("add_date-desc", "Новые", "Newest", "Yangi"),
    listOf("price-asc", "Дешевле", "Cheaper", "Arzonroq"),
    listOf("price-desc", "Дороже", "More expensive", "Qimmatroq"),
    listOf("year-desc", "Год: новее", "Year: newer", "Yil: yangiroq"),
    listOf("year-asc", "Год: старше", "Year: older", "Yil: eskiroq"),
)

/** A page of a search, as the SDK's SearchResponse. */
fun Store.searchResponse(query: Map<String, Any?>, origin: String): Map<String, Any?> {
    val found = search(query)
    val limit = query["limit"]?.toString()?.toIntOrNull() ?: 20
    val offset = query["offset"]?.toString()?.toIntOrNull() ?: 0
    val page = found.drop(offset).take(limit)
    val sort = query["sort_by"]?.toString() ?: "hot"
    return mapOf(
        "limit" to limit, "offset" to offset, "nbTotal" to found.size,
        "identifiers" to page.map { it.id },
        "adverts" to if (query["withAdverts"]?.toString() == "0") emptyList() else page.map { sdkAdvert(it, origin) },
        "uuid" to "search-${found.size}-$offset",
        "typeList" to "default",
        "sorts" to sorts.map { mapOf("selected" to (it[0] == sort), "key" to it[0], "label" to it[1], "label_en" to it[2], "label_uz" to it[3]) },
        "isSavedSearch" to false,
        "analytics" to emptyMap<String, Any>(),
    )
}

private fun label(ru: String, uz: String) = mapOf("ru" to ru, "uz" to uz)

/**
 * The width in dp of a fast filter's chip that holds its text, in either language, on one line: the text's letters
 * (the chip's 11 sp caption, some 7 dp a letter) and the caption's paddings of 6 dp at either side.
 */
private fun chipWidth(texts: Map<String, String>) = texts.values.maxOf { it.length } * 7 + 2 * 6

/**
 * A kept search's values as a latest search gives them back to replay: those of its data, and of its
 * system_data under `_sys.`; a list's indices ([tree]'s map of them) become a list.
 */
private fun Store.searchParameters(search: Map<String, Any?>): Map<String, Any?> {
    val query = search["query"] as? Map<*, *>
    fun values(value: Any?): Any? = if (value is Map<*, *> && value.isNotEmpty() && value.keys.all { it.toString().toIntOrNull() != null }) list(value) else value
    val data = (query?.get("data") as? Map<*, *>).orEmpty().map { (name, value) -> name.toString() to values(value) }
    val system = (query?.get("system_data") as? Map<*, *>).orEmpty().map { (name, value) -> "_sys.${name.toString().removePrefix("_sys.")}" to values(value) }
    return (data + system).toMap()
}

/** A search's value as a user reads it, if it filters: the labels of its keys (a make then its model), or its range. */
private fun Store.describe(name: String, value: Any?): String? = when {
    !filters(name) -> ""
    value is Map<*, *> && ("from" in value || "to" in value) -> listOfNotNull(value["from"]?.let { "от $it" }, value["to"]?.let { "до $it" }).joinToString(" ") +
        when (name) { "_sys.price-1" -> " у.е."; "_sys.price-2" -> " сум"; else -> "" }
    name == "auto.car.mm" -> list(value).withIndex().joinToString(" ") { (index, key) -> reference.label(if (index == 0) "auto.car.mm" else "auto.cat.mm", key) ?: key }
    else -> list(value).joinToString { reference.label(name, it) ?: it }
}.takeIf(String::isNotEmpty)

fun Route.catalogue(store: Store) {
    // The advert lists and the search counts (the SDK's request layer: form-style parameters).
    for (path in listOf("/{lang}/v2/adverts/search.json", "/v1/adverts/search.json")) {
        get(path) { call.answer(store.searchResponse(call.requestParameters().tree(), call.origin)) }
    }
    // The main page's "hot" list.
    get("/app/advert/recommendation.json") {
        call.answer(store.searchResponse(call.requestParameters().tree() + ("sort_by" to "hot"), call.origin))
    }
    get("/{lang}/adverts/recommendations") {
        val limit = call.parameters["limit"]?.toIntOrNull() ?: 20
        val offset = call.parameters["offset"]?.toIntOrNull() ?: 0
        val found = store.search(emptyMap())
        call.answer(mapOf(
            "limit" to limit, "offset" to offset, "nbTotal" to found.size, "uuid" to "recommendations-$offset", "typeList" to "recommendations",
            "items" to found.drop(offset).take(limit).map { mapOf("type" to "advert", "data" to store.card(it, call.origin)) },
        ))
    }
    // The tiles of the main page and the menu: the sections of the reference data with their categories.
    get("/sections/rows") {
        val tiles = store.reference.sections.map { section ->
            mapOf(
                "type" to "section", "id" to section.id, "name" to section.name, "title" to label(section.label, section.labelUz),
                "categories" to section.categoryIds.mapNotNull(store.reference.categories::get).map { category ->
                    mapOf(
                        "type" to "category", "id" to category.id, "name" to category.name, "title" to label(category.label, category.labelUz),
                        "nbAdverts" to store.adverts.count { it.categoryId == category.id && it.storage == "live" },
                    )
                },
            )
        }
        call.answer(mapOf("segment" to (call.parameters["segment"] ?: "A"), "rows" to tiles.chunked(4).map { mapOf("tiles" to it) }))
    }
    // Fast filters: price ranges of the cars in the user's last region.
    get("/sections/price/rows") {
        val region = call.parameters["region"].orEmpty()
        val cars = store.reference.sections.firstOrNull()?.categoryIds.orEmpty()
        val bounds = listOf(0L, 5_000, 10_000, 20_000, 50_000)
        call.answer(mapOf(
            "backgroundHexColor" to "#F2F4F7",
            "title" to mapOf("text" to label("Авто по цене", "Narx bo'yicha avto"), "color" to "#1F2937", "size" to 16),
            "filters" to bounds.zipWithNext().map { (from, to) ->
                val text = label("$from – $to у.е.", "$from – $to y.e.")
                mapOf(
                    "analyticName" to "price_${from}_$to", "width" to chipWidth(text),
                    "alternativeText" to text,
                    "searchQuery" to mapOf<String, Any>("catId" to cars, "query" to mapOf<String, Any>(
                        "system_data" to mapOf("_sys.price-1" to mapOf("from" to from, "to" to to)),
                        "data" to if (region.isEmpty()) emptyMap() else mapOf("region" to listOf(region)),
                    )),
                )
            },
        ))
    }
    get("/{lang}/dealer/{dealerId}") {
        val dealer = store.user(call.parameters["dealerId"]?.toLongOrNull())
        val own = store.adverts.filter { it.userId == dealer?.id && it.storage == "live" }
        val limit = call.parameters["limit"]?.toIntOrNull() ?: 20
        val offset = call.parameters["offset"]?.toIntOrNull() ?: 0
        call.answer(mapOf(
            "offset" to offset, "nbTotal" to own.size, "deeplink" to "${call.origin}/dealer/${dealer?.id}",
            "info" to dealer?.let {
                mapOf("passportId" to it.id, "name" to it.name, "type" to "dealer", "city" to store.reference.label("region.list", it.regionId),
                    "advertsCount" to "${own.size}", "phones" to listOfNotNull(it.phone))
            },
            "adverts" to own.drop(offset).take(limit).map { store.card(it, call.origin) },
        ))
    }
    // User events: a search is kept, with its date, for the latest searches of that installation.
    post("/userEvents/save") {
        store.events += Event("userEvents", call.request.headers["X-PHONE-ID"], call.requestParameters().tree() + ("createdAt" to java.time.OffsetDateTime.now().format(isoDate)))
        call.answer(mapOf("status" to "ok"))
    }
    get("/{lang}/userEvents/latestSearches") {
        val installation = call.request.headers["X-PHONE-ID"]
        // A search saved again (a replayed one is) is listed once, at its latest save.
        val searches = store.events.filter { it.name == "userEvents" && it.installation == installation && it.parameters["event"] == "search" }
            .asReversed().distinctBy { it.parameters["categoryId"] to store.searchParameters(it.parameters) }
        call.answer(mapOf("title" to "Вы искали", "searches" to searches.take(5).map { event ->
            val category = store.reference.categories[list(event.parameters["catId"]).firstOrNull()?.toLongOrNull() ?: event.parameters["categoryId"]?.toString()?.toLongOrNull()]
            val parameters = store.searchParameters(event.parameters)
            mapOf(
                "createdAt" to event.parameters["createdAt"], "catId" to category?.id, "title" to category?.label, "count" to "${store.search(event.parameters).size}",
                "subTitle" to parameters.mapNotNull { (name, value) -> store.describe(name, value) }.joinToString(),
                "searchParams" to parameters,
            )
        }))
    }
    // A link of the site as a search: its first segment names a section of the reference data, the next a make and its model.
    post("/app/deep-link/parse/") {
        val path = java.net.URI(call.requestParameters()["url"].orEmpty()).path.orEmpty().trim('/').split("/")
        val section = store.reference.sections.firstOrNull { it.name == path.firstOrNull() }
        // A link names a make and model by their words; a search takes their keys.
        fun key(parameter: String, word: String?) = store.reference.values(parameter).firstOrNull { it["value"].toString().equals(word, true) }?.get("key")?.toString()
        val make = key("auto.car.mm", path.getOrNull(1))
        val model = key("auto.cat.mm", path.getOrNull(2))?.takeIf { make != null }
        call.answer(mapOf("catId" to section?.categoryIds.orEmpty(), "query" to mapOf("data" to if (make == null) emptyMap() else mapOf("auto.car.mm" to listOfNotNull(make, model)))))
    }
}
