// Stand-in backend (see Server.kt): the two forms in which the app reads an advert, built from the
// Store; every family that answers adverts uses them.
package server

import java.time.OffsetDateTime
import java.time.Year
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.pow
import kotlin.math.roundToLong

/** Som for one y.e., the rate at which the two prices of an advert are kept. */
private const val SOM_PER_UE = 12_800L

/** `price.currency` keys: 1 is y.e. (price-1), 2 is som (price-2). */
private const val CURRENCY_UE = "1"

/** The advert type (Advertisement's PRO_TYPE) of a dealer's adverts, which offer the PRO feedback form. */
private const val PRO_TYPE = 2

/** price-1 (y.e.) and price-2 (som) from the advert's price in its own currency. */
fun Advert.prices(): Map<String, Long> {
    val price = data["price"]?.toString()?.toLongOrNull() ?: 0
    return if (data["price.currency"]?.toString() == CURRENCY_UE) mapOf("price-1" to price, "price-2" to price * SOM_PER_UE)
    else mapOf("price-1" to price / SOM_PER_UE, "price-2" to price)
}

/** The advert's make and model keys (`auto.car.mm`, a list of the two). */
fun Advert.makeAndModel(): Pair<String?, String?> = (data["auto.car.mm"] as? List<*>).let { it?.getOrNull(0)?.toString() to it?.getOrNull(1)?.toString() }

fun Store.title(advert: Advert): String {
    val (make, model) = advert.makeAndModel()
    return if (make == null) advert.data["title"]?.toString().orEmpty()
    else listOfNotNull(reference.label("auto.car.mm", make), reference.label("auto.cat.mm", model)).joinToString(" ")
}

fun Store.city(advert: Advert): String = reference.label("region", advert.data["region"]) ?: reference.label("region.list", advert.data["region.list"]).orEmpty()

private fun Advert.photoList(origin: String) = (1..photos).map { mapOf("path" to "$origin/photos/$id/$it-full.png", "isModerated" to true, "width" to 320, "height" to 240) }

private val dateFormat = DateTimeFormatter.ofPattern("d.MM.yyyy")

/** The car credit: for a car of the last seven years, a third paid down and the rest over 36 months at 24 % a year. */
private const val CREDIT_YEARS = 7
private const val CREDIT_MONTHS = 36
private const val CREDIT_MONTHLY_RATE = 0.24 / 12

fun som(amount: Long) = "%,d сум".format(Locale.ROOT, amount).replace(',', ' ')

/** The credit details of a car that the credit fits (none for other adverts): the titled values that the details' credit block lists. */
private fun Advert.creditDetails(): List<Map<String, String>> {
    val year = data["year"]?.toString()?.toIntOrNull()
    if (makeAndModel().first == null || year == null || year < Year.now().value - CREDIT_YEARS) return emptyList()
    val price = prices().getValue("price-2")
    val down = price / 3
    val monthly = (price - down) * CREDIT_MONTHLY_RATE / (1 - (1 + CREDIT_MONTHLY_RATE).pow(-CREDIT_MONTHS))
    return listOf("Платёж в месяц" to som(monthly.roundToLong()), "Первоначальный взнос" to som(down), "Срок" to "$CREDIT_MONTHS мес.")
        .map { (title, value) -> mapOf("title" to title, "value" to value) }
}

/** The labelled values of the advert's parameters that the card lists. */
private fun Store.parameters(advert: Advert): List<Map<String, String>> = advert.data.mapNotNull { (name, value) ->
    val parameter = reference.parameters[name] ?: return@mapNotNull null
    if (name in setOf("price", "price.currency", "auto.car.mm", "region.list", "region", "text", "title") || value == null) return@mapNotNull null
    mapOf("label" to parameter.label, "value" to (reference.label(name, value) ?: value.toString()))
}

/** The thin-client card ("V2", ApiAdvertisementV2): lists, favourites, similar adverts, the dealer page. */
fun Store.card(advert: Advert, origin: String): Map<String, Any?> {
    val (make, model) = advert.makeAndModel()
    val owner = user(advert.userId)
    val section = reference.section(advert.categoryId)
    return mapOf(
        "id" to advert.id,
        "storage" to advert.storage,
        "catId" to advert.categoryId,
        "sectionId" to section?.id,
        "ownerId" to advert.userId,
        "title" to title(advert),
        "description" to advert.data["text"],
        "descriptionText" to advert.data["text"],
        "region" to city(advert),
        "regionList" to reference.label("region.list", advert.data["region.list"]),
        "hasBargain" to (advert.data["torg"] == true),
        "photosAmount" to advert.photos,
        "price" to advert.prices(),
        "currency" to advert.data["price.currency"]?.toString()?.toLongOrNull(),
        "year" to advert.data["year"]?.toString()?.toLongOrNull(),
        "run" to advert.data["auto.run"]?.toString()?.toLongOrNull(),
        "fuel" to reference.label("auto.fuel", advert.data["auto.fuel"]),
        "transm" to reference.label("auto.car.transm", advert.data["auto.car.transm"]),
        "color" to reference.label("auto.color", advert.data["auto.color"]),
        "parameters" to parameters(advert),
        "phones" to listOfNotNull(owner?.phone).withIndex().associate { it.index.toString() to it.value },
        "type" to if (owner?.dealer == true) PRO_TYPE else 0,
        "analytics" to mapOf(
            "section" to section?.name, "category" to reference.categories[advert.categoryId]?.name,
            "city" to reference.label("region", advert.data["region"]), "region" to reference.label("region.list", advert.data["region.list"]),
            "mark" to make, "model" to model,
        ),
        "badges" to emptyList<String>(),
        "photo" to advert.photoList(origin).take(1),
        "photos" to advert.photoList(origin),
        "viewsCount" to advert.views,
        "updatedAt" to advert.updatedAt,
        "addDateFormatted" to OffsetDateTime.parse(advert.createdAt).format(dateFormat),
        "addDateFormattedFull" to OffsetDateTime.parse(advert.createdAt).format(dateFormat),
        "isFavorite" to false,
        "expireDate" to advert.showTill,
        "creditDetails" to advert.creditDetails(),
        "creditDetailsButtonText" to "Рассчитать кредит",
        "owner" to (owner?.dealer != true),
    )
}

/** The SDK's advert (JsonAPIParser.parseAdvertisement): search results, details, posting; it carries the card too. */
fun Store.sdkAdvert(advert: Advert, origin: String): Map<String, Any?> = mapOf(
    "id" to advert.id,
    "storage_id" to advert.storage,
    "version" to advert.version,
    "updated_at" to advert.updatedAt,
    // The region's key is a number in the SDK's data (the legacy posting reads it as an Int), the city's a string; the
    // price in its own currency is also the user's price (price-user), which the older wizard and the success screen read.
    "data" to advert.data + listOfNotNull(advert.data["region.list"]?.toString()?.toIntOrNull()?.let { "region.list" to it },
        advert.data["price"]?.let { "price-user" to it }),
    "system_data" to advert.prices() + mapOf(
        "uuid" to "advert-${advert.id}",
        "user_id" to advert.userId,
        "add_date" to advert.createdAt,
        "show_till" to advert.showTill,
    ),
    "service_data" to mapOf("cat_id" to advert.categoryId, "nb_views" to advert.views, "nb_phone_views" to advert.phoneViews),
    "section" to reference.section(advert.categoryId)?.let { mapOf("id" to it.id, "name" to it.name) },
    "extra_data" to emptyMap<String, Any>(),
    // The legacy file list (JsonAPIParser reads "Files"): uploaded photos by their ids, seeded ones by their number.
    "Files" to (1..advert.photos).map { n ->
        val uploaded = photos[advert.id]?.getOrNull(n - 1)
        mapOf("id" to (uploaded?.id ?: n), "mime-type" to (uploaded?.type ?: "image/png"), "path" to "$origin/photos/${advert.id}/$n-full.png", "width" to 320, "height" to 240)
    },
    "services" to advert.paidServices(),
    "advertisementData" to card(advert, origin),
)
