/*
 * Label types keyed by integer codes, with Big as fallback for unknown codes.
 */
package kz.albevo.kolesadesign.label

enum class LabelViewType(val value: Int) {
    Small(0),
    Big(1),
    Icon(2);

    companion object {
        fun findOrDefault(value: Int): LabelViewType {
            return values().firstOrNull { it.value == value } ?: Big
        }
    }
}
