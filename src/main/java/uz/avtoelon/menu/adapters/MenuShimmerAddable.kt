/*
 * Lets callers switch a menu adapter back to its loading placeholders.
 */
package uz.avtoelon.menu.adapters

interface MenuShimmerAddable {
    fun addShimmerViewHolders()
}
