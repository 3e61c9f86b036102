/*
 * Contract for a view that can show or hide a text badge.
 */
package uz.avtoelon.advertlist.toolbar

interface BadgeView {
    fun showBadge(text: String)
    fun hideBadge()
}
