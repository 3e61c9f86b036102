/*
 * Creates brand bottom sheet fragments and passes an optional title through the arguments bundle,
 * under the key the fragment reads.
 */
package uz.avtoelon.postv3.presentation.screen.brand

import androidx.core.os.bundleOf

const val POST_BRAND_BOTTOM_SHEET_TITLE_KEY = "post_brand_bottom_sheet_title_key"

class PostBrandBottomSheetDialogRouter {

    fun createFragment(title: String? = null): PostBrandBottomSheetDialogFragment {
        return PostBrandBottomSheetDialogFragment().apply {
            // A null title is still stored, so the fragment keeps its layout text.
            arguments = bundleOf(POST_BRAND_BOTTOM_SHEET_TITLE_KEY to title)
        }
    }

}
