/*
 * Factory that returns a new PostCategoryFragment with no arguments set.
 */
package uz.torvilio.postv3.presentation.screen.category

import androidx.fragment.app.Fragment

class PostCategoryRouter {

    fun createFragment(): Fragment {
        return PostCategoryFragment()
    }
}
