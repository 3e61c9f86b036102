/*
 * Creates the reasons bottom sheet with the advert stored as a Serializable argument under
 * ARCHIVE_ADVERT_KEY. The fragment reads this back in initArguments.
 */
package uz.torvilio.useradverts.archive.presentation

import android.os.Bundle
import uz.torvilio.useradverts.archive.presentation.model.ArchiveAdvertData

internal const val ARCHIVE_ADVERT_KEY = "archive_advert_key"

internal class ArchiveReasonBottomSheetRouter {
    fun newInstance(archiveAdvertData: ArchiveAdvertData): ArchiveReasonsBottomSheetFragment =
        ArchiveReasonsBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARCHIVE_ADVERT_KEY, archiveAdvertData)
            }
        }
}
