/*
 * Translates numeric category ids into the dotted category names that the other mappers match on,
 * for example 2 to "auto.car" and 60 to "spare.parts"; any unlisted id yields an empty string.
 */
package uz.avtoelon.postv3.data.mapper

private const val EMPTY_STRING = ""

class PostCategoryIdToCategoryNameMapper {

    fun map(id: Long): String {
        return when (id) {
            2L -> "auto.car"
            3L -> "auto.truck"
            4L -> "auto.bus"
            5L -> "auto.spec"
            6L -> "auto.moto"
            60L -> "spare.parts"
            84L -> "spare.consumables"
            33L -> "spare.accessory.main"
            7L -> "spare.wheel.tire"
            8L -> "spare.wheel.disc"
            83L -> "spare.carsforparts"
            else -> EMPTY_STRING
        }
    }
}
