// Stand-in backend (see Server.kt): its state, in memory, seeded at start.
package server

import com.fasterxml.jackson.module.kotlin.readValue
import java.io.File
import java.sql.ResultSet
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.sqlite.SQLiteDataSource

/** The date-time form of the app's parsers (Utils' "iso_8601"). */
val isoDate: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

data class Section(val id: Long, val name: String, val label: String, val labelUz: String, val labelEng: String, val categoryIds: List<Long>)

data class Category(val id: Long, val name: String, val label: String, val labelUz: String, val labelEng: String)

/** A parameter of the reference database; its [values] are the rows of `html_value_values`. */
data class Parameter(val id: Long, val name: String, val label: String, val labelUz: String, val type: String, val values: List<Map<String, Any?>>, val required: Boolean = false)

/**
 * The reference data: the app's own database, built from its one source,
 * `src/main/assets-sql/avtoelon.sql`, into [file], which the database sync downloads.
 */
class Reference(val file: File, val lastModified: Long) {
    val sections: List<Section>
    val categories: Map<Long, Category>
    val parameters: Map<String, Parameter>
    private val sorts: Map<Pair<Long, Long>, List<Long>>

    init {
        SQLiteDataSource().apply { url = "jdbc:sqlite:$file" }.connection.use { connection ->
            fun <T> rows(sql: String, row: (ResultSet) -> T): List<T> =
                connection.createStatement().executeQuery(sql).use { result -> generateSequence { if (result.next()) row(result) else null }.toList() }
            val links = rows("SELECT section_id, category_id FROM section_category WHERE category_type = 'CATEGORY' ORDER BY section_position") { it.getLong(1) to it.getLong(2) }
            sections = rows("SELECT section_id, section_name, section_label, section_label_uzb, section_label_eng FROM section") { row ->
                Section(row.getLong(1), row.getString(2), row.getString(3), row.getString(4), row.getString(5), links.filter { it.first == row.getLong(1) }.map { it.second })
            }
            categories = rows("SELECT category_id, category_name, category_label, category_label_uzb, category_label_eng FROM category") {
                Category(it.getLong(1), it.getString(2), it.getString(3), it.getString(4), it.getString(5))
            }.associateBy { it.id }
            parameters = rows("SELECT parameter_id, parameter_name, parameter_label, parameter_label_uzb, parameter_type, html_value_values, parameter_required FROM parameter") {
                Parameter(it.getLong(1), it.getString(2), it.getString(3), it.getString(4), it.getString(5), it.getString(6)?.takeIf(String::isNotEmpty)?.let(json::readValue) ?: emptyList(), it.getInt(7) == 1)
            // Each make's models stand in a parameter of their own, all named auto.cat.mm: one parameter of all their values.
            }.groupBy { it.name }.mapValues { (_, same) -> same.first().copy(values = same.flatMap { it.values }) }
            sorts = rows("SELECT category_id, sort_type_id, parameter_id FROM sort") {
                (it.getLong(1) to it.getLong(2)) to it.getString(3).split(",").mapNotNull(String::toLongOrNull)
            }.toMap()
        }
    }

    /** The ids of a category's search parameters (sort type 1). */
    fun searchParameterIds(categoryId: Long): List<Long> = sorts[categoryId to 1L].orEmpty()

    /** The parameters that an advert of a category is posted with (sort type 2). */
    fun postingParameters(categoryId: Long): List<Parameter> =
        sorts[categoryId to 2L].orEmpty().mapNotNull { id -> parameters.values.firstOrNull { it.id == id } }

    fun values(parameter: String): List<Map<String, Any?>> = parameters[parameter]?.values.orEmpty()

    /** The label of a parameter's value, by its key. */
    fun label(parameter: String, key: Any?): String? = values(parameter).firstOrNull { it["key"].toString() == key.toString() }?.get("value")?.toString()

    fun section(categoryId: Long): Section? = sections.firstOrNull { categoryId in it.categoryIds }

    companion object {
        fun build(sql: File): Reference {
            val file = File.createTempFile("avtoelon", ".db").apply { delete(); deleteOnExit() }
            SQLiteDataSource().apply { url = "jdbc:sqlite:$file" }.connection.use { it.createStatement().executeUpdate(sql.readText()) }
            return Reference(file, sql.lastModified() / 1000 * 1000)
        }
    }
}

/** A user of the marketplace. */
data class User(
    val id: Long,
    val name: String,
    val email: String,
    val phone: String? = null,
    val password: String? = null,
    val regionId: String,
    val createdAt: String,
    /** The balance in som and the saved bank cards (see Payments.kt). */
    val balance: Long = 0,
    val cards: List<Card> = emptyList(),
    val dealer: Boolean = false,
    val otherPhones: List<String> = emptyList(),
)

/**
 * An advert: the values of its category's parameters by their names ([data], as the app posts and
 * filters them: `price`, `price.currency`, `region.list`, `region`, `auto.car.mm`, `year` …) and
 * what the server keeps beside them.
 */
data class Advert(
    val id: Long,
    val userId: Long,
    val categoryId: Long,
    var storage: String = "live",
    val data: MutableMap<String, Any?>,
    val createdAt: String,
    var updatedAt: String = createdAt,
    var photos: Int = 1,
    var showTill: String = OffsetDateTime.now().plusDays(30).format(isoDate),
    var views: Long = 0,
    var phoneViews: Long = 0,
    var version: Long = 1,
)

/** Something that the app reported (an analytics hit, a user event, a ping, a token), kept as the real backend keeps it. */
data class Event(val name: String, val installation: String?, val parameters: Map<String, Any?>)

/** An article of the news. */
data class Article(val id: Long, val title: String, val titleUz: String, val routePath: String, val pinned: Boolean = false, val banner: Boolean = false)

/** A photo that the app uploaded for an advert; the advert's photo paths serve it back. */
class Photo(val id: Long, val bytes: ByteArray, val type: String)

/** A search saved by a user or, before sign-in, an installation ([owner]): its query as the app sent it. */
class SavedSearch(val id: Int, var owner: String, val query: Map<String, Any?>, val savedAt: String, var notifications: Map<String, Any?>)

private class Seed(val users: List<User>, val adverts: List<Advert>, val articles: List<Article>)

class Store(val reference: Reference, users: List<User>, adverts: List<Advert>, val articles: List<Article>) {
    val users = CopyOnWriteArrayList(users)
    val adverts = CopyOnWriteArrayList(adverts)
    val bills = CopyOnWriteArrayList<Bill>()

    val events = CopyOnWriteArrayList<Event>()

    /** Sign-in: the user of each token issued. */
    val sessions = ConcurrentHashMap<String, Long>()

    fun advert(id: Long?): Advert? = adverts.firstOrNull { it.id == id }

    fun user(id: Long?): User? = users.firstOrNull { it.id == id }

    /** The last SMS code sent to each login (SignIn.kt). */
    val codes = ConcurrentHashMap<String, String>()

    /** The photos of each advert whose photos the app uploaded or deleted (the seed's first), in order, and each user's settings by key: the value and the time it ends, if it does. */
    val photos = ConcurrentHashMap<Long, CopyOnWriteArrayList<Photo>>()
    val settings = ConcurrentHashMap<Long, MutableMap<String, Pair<String, String?>>>()

    /** Favourite advert ids by owner (a user, or an installation before sign-in), and the saved searches. */
    val favourites = ConcurrentHashMap<String, CopyOnWriteArrayList<Long>>()
    val searches = CopyOnWriteArrayList<SavedSearch>()

    companion object {
        /** The reference database from the app's SQL, the users and adverts from seed.json (paths from the project root). */
        fun load(): Store {
            val seed = json.readValue<Seed>(File("stubs/server/seed.json"))
            return Store(Reference.build(File("src/main/assets-sql/avtoelon.sql")), seed.users, seed.adverts, seed.articles)
        }
    }
}

/** A user as the app reads one (AvtoelonApiUser): the seller of an advert, the signed-in account. */
fun Store.userJson(user: User): Map<String, Any?> = mapOf(
    "id" to user.id, "localProjectId" to user.id, "userId" to user.id, "email" to user.email, "name" to user.name,
    "createdAt" to user.createdAt, "region" to reference.label("region.list", user.regionId).orEmpty(), "regionId" to user.regionId,
    "isActivated" to true, "activatedAt" to user.createdAt, "verifiedPhones" to listOfNotNull(user.phone) + user.otherPhones, "mainPhone" to user.phone,
    "balance" to user.balance, "balanceMoney" to user.balance, "balanceBonus" to 0, "oldBalance" to 0,
    "additionalInfo" to mapOf(
        "isDisabled" to false, "nbAdverts" to adverts.count { it.userId == user.id && it.storage == "live" },
        "type" to if (user.dealer) "dealer" else "private", "translatedRegion" to reference.label("region.list", user.regionId),
    ),
)
