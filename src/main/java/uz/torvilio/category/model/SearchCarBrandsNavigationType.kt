/*
 * Lists two back-navigation modes; the constants carry no data or behaviour.
 */
package uz.torvilio.category.model

enum class SearchCarBrandsNavigationType {
    NAVIGATE_BACK,
    NAVIGATE_BACK_INCLUSIVE
}
