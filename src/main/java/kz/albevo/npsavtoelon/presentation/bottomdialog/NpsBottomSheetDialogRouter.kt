/*
 * Builds the survey bottom sheet fragment and fills its arguments Bundle under the keys the
 * fragment reads back. Every parameter has a default, and each key is always written, so absent
 * strings are read back as null and forceShow as false.
 */
package kz.albevo.npsavtoelon.presentation.bottomdialog

import android.os.Bundle
import kz.albevo.npsavtoelon.domain.model.InAppReviewData

class NpsBottomSheetDialogRouter {
    fun createDialogFragment(
        dialogPageName: String? = null,
        inAppReviewData: InAppReviewData = InAppReviewData(),
        sectionLabel: String? = null,
        categoryLabel: String? = null,
        forceShow: Boolean = false,
        independentEvent: String? = null
    ): NpsBottomSheetDialogFragment {
        return NpsBottomSheetDialogFragment().apply {
            arguments = Bundle().apply {
                putString(DIALOG_PAGE_NAME_KEY, dialogPageName)
                // The default InAppReviewData() keeps this key present, so the fragment's required
                // lookup finds a value unless a different type is stored.
                putSerializable(IN_APP_REVIEW_DATA_KEY, inAppReviewData)
                putString(SECTION_LABEL_KEY, sectionLabel)
                putString(CATEGORY_LABEL_KEY, categoryLabel)
                putBoolean(FORCE_SHOW_KEY, forceShow)
                putString(INDEPENDENT_EVENT_KEY, independentEvent)
            }
        }
    }
}

internal const val DIALOG_PAGE_NAME_KEY: String = "dialog_page_name"
internal const val IN_APP_REVIEW_DATA_KEY: String = "in_app_review_data"
internal const val SECTION_LABEL_KEY: String = "section_label"
internal const val CATEGORY_LABEL_KEY: String = "category_label"
internal const val FORCE_SHOW_KEY: String = "force_show"
internal const val INDEPENDENT_EVENT_KEY: String = "independent_event"
