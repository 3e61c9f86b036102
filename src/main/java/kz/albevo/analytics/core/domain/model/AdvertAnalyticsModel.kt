package kz.albevo.analytics.core.domain.model

/**
 * An advert with the fields that every advert event carries.
 */
interface AdvertAnalyticsModel : AnalyticsModel {

    val id: Long

    val ownerId: Long

    val price: Long

    val photoCount: Int

    val paidServices: List<String?>

    val advertUpdatedDate: String?

    val advertYear: Int?

    val regionAlias: String?

    suspend fun getSection(): String

    suspend fun getSubsection(): String?

    suspend fun getCategory(): String?

    suspend fun getViewCount(): Long?
}
