/*
 * Picks the chip layout: BLACK inflates the black chip, others the blue.
 */
package kz.albevo.kolesadesign.chips

enum class ChipsStyle {
    DEFAULT,
    BLACK
}
