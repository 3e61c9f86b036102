/*
 * Builds a PostCategoryFragment carrying the chosen post source under the argument key the
 * fragment reads for its view model.
 */
package uz.avtoelon.postv3.presentation.screen.category

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import uz.avtoelon.postv3.presentation.screen.category.model.PostSource

class PostCategoryRouter {
    fun createFragment(source: PostSource): Fragment {
        return PostCategoryFragment().apply {
            arguments = bundleOf("source_key" to source)
        }
    }
}
