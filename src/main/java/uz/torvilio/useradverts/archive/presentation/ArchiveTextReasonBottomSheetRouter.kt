/*
 * Creates the text-reason sheet and stores the advert data, which may be null, under the key the
 * fragment reads in initArguments.
 */
package uz.torvilio.useradverts.archive.presentation

import android.os.Bundle
import uz.torvilio.useradverts.archive.presentation.model.ArchiveAdvertData

class ArchiveTextReasonBottomSheetRouter {
    fun newInstance(archiveAdvertData: ArchiveAdvertData?): ArchiveTextReasonBottomSheetFragment {
        return ArchiveTextReasonBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putSerializable("archive_advert_key", archiveAdvertData)
            }
        }
    }
}
