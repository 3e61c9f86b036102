// Stand-in backend (see Server.kt), family G: favourite adverts and saved searches, kept
// per signed-in user, or per installation (X-PHONE-ID) before sign-in; a merge after sign-in hands an
// installation's to the user. A saved search lists its count of adverts and of those new since it was saved.
package server

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.request.receiveText
import io.ktor.server.routing.Route
import io.ktor.server.routing.delete
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import java.time.OffsetDateTime
import java.util.concurrent.CopyOnWriteArrayList

/** Whose favourites and searches a request reads: the signed-in user's, else the installation's. */
private fun ApplicationCall.owner(store: Store): String = user(store)?.let { "user-${it.id}" } ?: "phone-${request.headers["X-PHONE-ID"]}"

private fun Store.favouritesOf(owner: String) = favourites.getOrPut(owner) { CopyOnWriteArrayList() }

/** A page of favourite adverts as the app reads it (limit, offset, nbTotal, cards). */
private fun Store.favouritesPage(ids: List<Long>, limit: Int, offset: Int, origin: String): Map<String, Any?> {
    val adverts = ids.mapNotNull(::advert).filter { it.storage == "live" }
    return mapOf("limit" to limit, "offset" to offset, "nbTotal" to adverts.size,
        "adverts" to adverts.drop(offset).take(limit).map { card(it, origin) + ("isFavorite" to true) })
}

/** The form's `identifiers[]`. */
private suspend fun ApplicationCall.identifiers() = requestParameters().getAll("identifiers[]").orEmpty().mapNotNull(String::toLongOrNull)

/** A saved search's query as a search of family A takes it (catId, query{data, system_data}). */
private fun SavedSearch.search(): Map<String, Any?> = (query["query"] as? Map<*, *>).orEmpty().let { mapOf("catId" to it["catId"], "query" to it["query"]) }

/** The names whose values the saved searches' list gives as ranges or as numbers. */
private val ranges = setOf("year", "auto.run", "price-1", "price-2")

/**
 * A saved query's values in the list's form, a price under its name without the `_sys.` of the query's system_data: a
 * range stays a range, the make a list of numbers, anything else its first value.
 */
private fun listForm(values: Any?): Map<String, Any?> = (values as? Map<*, *>).orEmpty().entries.associate { (key, value) ->
    val name = key.toString().removePrefix("_sys.")
    name to when (name) {
        in ranges -> (value as? Map<*, *>)?.filterKeys { it == "from" || it == "to" }
        "auto.car.mm" -> list(value).mapNotNull(String::toIntOrNull)
        else -> list(value).firstOrNull()
    }
}

private fun Store.searchItem(search: SavedSearch): Map<String, Any?> {
    val found = search(search.search())
    val criteria = search.search()["query"] as? Map<*, *>
    val category = reference.categories[list(search.search()["catId"]).firstOrNull()?.toLongOrNull()]
    return mapOf(
        "id" to search.id, "title" to (category?.label ?: "Все объявления"),
        "description" to "Объявлений: ${found.size}, новых: ${found.count { OffsetDateTime.parse(it.createdAt) > OffsetDateTime.parse(search.savedAt) }}",
        "query" to mapOf("catId" to category?.id, "query" to mapOf("data" to listForm(criteria?.get("data")), "system_data" to listForm(criteria?.get("system_data")))),
        "notificationsEnabled" to (search.notifications["notificationsEnabled"]?.toString() !in setOf("false", "0")),
        "notificationsFrequency" to (search.notifications["notificationsFrequency"] ?: 1440),
    )
}

/** The answer to a change of a saved search (ApiSaveSearchResponse). */
private fun saved(id: Int, type: String, title: String) =
    mapOf("search_id" to id, "status" to "ok", "type" to type, "btn_text" to "Сохранённые поиски", "btn_action" to "favourites", "messages" to mapOf("title" to title, "text" to ""))

fun Route.favourites(store: Store) {
    get("/{lang}/favorites/all") {
        val ids = store.favouritesOf(call.owner(store))
        call.answer(store.favouritesPage(ids, call.parameters["limit"]?.toIntOrNull() ?: 20, call.parameters["offset"]?.toIntOrNull() ?: 0, call.origin))
    }
    // After sign-in: the installation's favourites become the user's.
    get("/{lang}/favorites/merge") {
        val user = call.userOrRefuse(store) ?: return@get
        val ids = store.favouritesOf("user-${user.id}")
        store.favourites.remove("phone-${call.request.headers["X-PHONE-ID"]}")?.forEach { if (it !in ids) ids += it }
        call.answer(store.favouritesPage(ids, 20, 0, call.origin))
    }
    post("/{lang}/favorites/save") {
        val saved = call.identifiers().filter { store.advert(it)?.storage == "live" }
        val ids = store.favouritesOf(call.owner(store))
        saved.forEach { if (it !in ids) ids.add(0, it) }
        call.answer(store.favouritesPage(saved, saved.size, 0, call.origin))
    }
    post("/favorites/delete") {
        val deleted = call.identifiers()
        store.favouritesOf(call.owner(store)).removeAll(deleted.toSet())
        call.answer(mapOf("identifiers[]" to deleted))
    }
    get("/search-queries") {
        val owner = call.owner(store)
        val searches = store.searches.filter { it.owner == owner }.reversed()
        val limit = call.parameters["limit"]?.toIntOrNull() ?: 20
        val offset = call.parameters["offset"]?.toIntOrNull() ?: 0
        call.answer(mapOf("limit" to limit, "offset" to offset, "nbTotal" to searches.size, "queries" to searches.drop(offset).take(limit).map(store::searchItem)))
    }
    // A search already saved is answered with its id; a new one is kept with the time it was saved.
    post("/search-queries/save") {
        val owner = call.owner(store)
        @Suppress("UNCHECKED_CAST")
        val query = json.readValue(call.receiveText(), Map::class.java) as Map<String, Any?>
        val search = store.searches.firstOrNull { it.owner == owner && it.query["query"] == query["query"] }
            ?: SavedSearch((store.searches.maxOfOrNull { it.id } ?: 0) + 1, owner, query, OffsetDateTime.now().format(isoDate), query.filterKeys { it.startsWith("notifications") })
                .also { store.searches += it }
        val cars = store.reference.sections.first().categoryIds.map(Long::toString)
        call.answer(saved(search.id, if (list(search.search()["catId"]).firstOrNull() in cars) "success_auto" else "success", "Поиск сохранён"))
    }
    delete("/search-queries/delete/{id}") {
        val owner = call.owner(store)
        val search = store.searches.firstOrNull { it.id == call.parameters["id"]?.toIntOrNull() && it.owner == owner }
            ?: return@delete call.answer(mapOf("status" to "error", "messages" to mapOf("title" to "Поиск не найден")), HttpStatusCode.NotFound)
        store.searches.remove(search)
        call.answer(saved(search.id, "off", "Поиск удалён"))
    }
    post("/search-queries/edit/{id}") {
        val owner = call.owner(store)
        val search = store.searches.firstOrNull { it.id == call.parameters["id"]?.toIntOrNull() && it.owner == owner }
            ?: return@post call.answer(mapOf("status" to "error", "messages" to mapOf("title" to "Поиск не найден")), HttpStatusCode.NotFound)
        search.notifications = search.notifications + json.readValue(call.receiveText(), Map::class.java).mapKeys { it.key.toString() }
        call.answer(saved(search.id, if (search.notifications["notificationsEnabled"]?.toString() in setOf("false", "0")) "off" else "on", "Уведомления изменены"))
    }
    get("/search-queries/adverts/{bucketId}") {
        val search = store.searches.firstOrNull { it.id == call.parameters["bucketId"]?.toIntOrNull() }
            ?: return@get call.answer(mapOf("error_code" to 404, "error" to "Поиск не найден"), HttpStatusCode.NotFound)
        call.answer(store.searchResponse(search.search() + call.parameters.names().associateWith { call.parameters[it] }, call.origin) + ("isSavedSearch" to true))
    }
    // After sign-in: the installation's saved searches become the user's.
    get("/search-queries/merge") {
        val user = call.userOrRefuse(store) ?: return@get
        val installation = "phone-${call.request.headers["X-PHONE-ID"]}"
        store.searches.filter { it.owner == installation }.forEach { it.owner = "user-${user.id}" }
        call.answer(mapOf("status" to "ok"))
    }
    // A saved search's subscription, prolonged from the chat bot's button.
    get("/savedSearch/prolong/{searchId}") {
        val found = store.searches.any { it.id == call.parameters["searchId"]?.toIntOrNull() && it.owner == call.owner(store) }
        call.answer(mapOf("success" to found, "message" to if (found) "Подписка продлена" else "Поиск не найден"))
    }
}
