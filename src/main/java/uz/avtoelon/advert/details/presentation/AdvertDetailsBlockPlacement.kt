/*
 * Maps each block placement to its string value, such as "swapped".
 */
package uz.avtoelon.advert.details.presentation

enum class AdvertDetailsBlockPlacement(val value: String) {
    SpecificationOverDescription("default"),
    Swapped("swapped"),
    SpecificationRemoved("removed");
}
