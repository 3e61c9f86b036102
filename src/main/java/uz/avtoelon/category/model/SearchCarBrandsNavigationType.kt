/*
 * Enum with two constants and no fields or behaviour.
 */
package uz.avtoelon.category.model

enum class SearchCarBrandsNavigationType {

    NAVIGATE_BACK,

    NAVIGATE_BACK_INCLUSIVE
}
