package uz.avtoelon.analytics.domain

import kz.albevo.analytics.core.domain.model.AdvertAnalyticsModel

/**
 * Модель сущности объявления с полями необходимыми для аналитики.
 */
interface AvtoelonAdvertAnalyticsModel : AdvertAnalyticsModel {

    /**
     * Пробег
     */
    suspend fun getAdvertRun(): String?

    /**
     * Бренд
     */
    suspend fun getAdvertBrand(): String?

    /**
     * Модель
     */
    suspend fun getAdvertModel(): String?

    /**
     * Б/У
     */
    val carState: String?
}
