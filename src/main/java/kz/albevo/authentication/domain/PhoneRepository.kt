package kz.albevo.authentication.domain

import kz.albevo.authentication.domain.model.Phone

/**
 * Phones added on this device that are not (yet) the user's own, e.g. while posting an advert.
 */
interface PhoneRepository {

    suspend fun addTempPhone(phone: Phone)

    suspend fun getTempPhones(): List<Phone>

    suspend fun clearTempPhones()
}
