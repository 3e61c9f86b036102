/*
 * Builds the sold-price sheet, storing its advert and reason data as serializable arguments under
 * the two keys that the fragment reads back.
 */
package uz.avtoelon.cabinet.presentation

import android.os.Bundle
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveAdvertData
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData

/**
 * These keys must match the fragment's lookups, or the fragment's data comes back null.
 */
const val ARCHIVE_ADVERT_DATA_KEY = "archive_advert_data_key"
const val ARCHIVE_REASON_DATA_KEY = "archive_reason_data_key"

class AdvertSoldPriceBottomSheetRouter {

    fun createFragment(
        archiveAdvertData: ArchiveAdvertData,
        archiveReasonData: ArchiveReasonData
    ): AdvertSoldPriceBottomSheetFragment {
        return AdvertSoldPriceBottomSheetFragment().also { fragment ->
            fragment.arguments = Bundle().also { bundle ->
                bundle.putSerializable(ARCHIVE_ADVERT_DATA_KEY, archiveAdvertData)
                bundle.putSerializable(ARCHIVE_REASON_DATA_KEY, archiveReasonData)
            }
        }
    }
}
