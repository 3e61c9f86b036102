/*
 * Returns an advert count for a storage id, wrapped in a Response.
 */
package uz.avtoelon.onboarding.domain.repositories

import kz.albevo.sdk.util.model.Response

interface OnboardingAdvertCountRepository {

    fun getCountAdvert(storageId: String): Response<Int, Exception?>
}
