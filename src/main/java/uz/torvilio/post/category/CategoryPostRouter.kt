/*
 * Creates a new CategoriesPostFragment with no arguments on each call.
 */
package uz.torvilio.post.category

class CategoryPostRouter {

    fun createInstance(): CategoriesPostFragment {
        val fragment = CategoriesPostFragment()
        return fragment
    }
}
