/*
 * Stores the promoter key through the local data source and reports whether one is saved.
 */
package uz.avtoelon.promoter.data

import uz.avtoelon.promoter.domain.repository.PromoterSavingKeyRepository

class DefaultPromoterSavingKeyRepository(
    private val savedKeyLocalDataSource: PromoterSavingKeyLocalDataSource,
) : PromoterSavingKeyRepository {

    override fun saveKey(key: String) {
        savedKeyLocalDataSource.saveKey(key)
    }

    override fun isKeyExists(): Boolean {
        // A null key and an empty key both count as absent.
        return !savedKeyLocalDataSource.getKey().isNullOrEmpty()
    }
}
