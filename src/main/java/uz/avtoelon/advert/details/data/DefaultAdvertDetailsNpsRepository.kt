/*
 * Stores a set of advert ids for NPS under one settings key through the editor, reads the enabled
 * flag from the fetcher, and exposes a fixed limit of 4 next to the set.
 */
package uz.avtoelon.advert.details.data

import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.Settings
import uz.avtoelon.advert.details.domain.repositories.AdvertDetailsNpsRepository

private const val NPS_UNIQUE_ADVERT_IDS_KEY = "nps_unique_advert_ids"
private const val MAX_UNIQUE_IDS_COUNT = 4

class DefaultAdvertDetailsNpsRepository(
    private val fetcher: Fetcher,
    private val editor: Settings.Editor
) : AdvertDetailsNpsRepository {

    override fun isNpsEnabled() = fetcher.getBoolean("nps_enabled")

    /**
     * Adding an id that is already present leaves the set unchanged, so repeat views of one advert
     * count once. A missing stored value starts a new set.
     */
    override fun saveUniqueAdvertId(advertId: String) {
        val set = editor.getStringSet(NPS_UNIQUE_ADVERT_IDS_KEY, mutableSetOf())
            ?: mutableSetOf()
        set.add(advertId)
        editor.putStringSet(NPS_UNIQUE_ADVERT_IDS_KEY, set)
    }

    override fun getUniqueAdvertIds() = editor.getStringSet(NPS_UNIQUE_ADVERT_IDS_KEY, mutableSetOf())
        ?: mutableSetOf()

    override fun clearUniqueAdvertIds() {
        editor.remove(NPS_UNIQUE_ADVERT_IDS_KEY)
    }

    override fun getMaxUniqueIdsCount() = MAX_UNIQUE_IDS_COUNT
}
