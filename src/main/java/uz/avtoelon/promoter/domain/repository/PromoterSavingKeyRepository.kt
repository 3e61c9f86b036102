/*
 * Contract for storing the promoter key and checking whether one exists.
 */
package uz.avtoelon.promoter.domain.repository

interface PromoterSavingKeyRepository {

    fun saveKey(key: String)

    fun isKeyExists(): Boolean
}
