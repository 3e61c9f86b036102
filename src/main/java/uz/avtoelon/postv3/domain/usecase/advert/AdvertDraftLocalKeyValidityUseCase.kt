/*
 * Reports whether the stored expiry time, compared with System.currentTimeMillis, is still ahead
 * of or already behind the clock.
 */
package uz.avtoelon.postv3.domain.usecase.advert

import uz.avtoelon.postv3.domain.repository.PostLocalDraftProceedAdvertRepository

private const val EMPTY_EXPIRE_DATE = 0L

class AdvertDraftLocalKeyValidityUseCase(private val repository: PostLocalDraftProceedAdvertRepository) {

    val isLocalKeyValid: Boolean
        get() = repository.expireDate >= System.currentTimeMillis()

    val isLocalKeyExpired: Boolean
        get() {
            val expireDate = repository.expireDate
            // Excludes EMPTY_EXPIRE_DATE, so an unset date is never reported as expired.
            return expireDate != EMPTY_EXPIRE_DATE && expireDate < System.currentTimeMillis()
        }

}
