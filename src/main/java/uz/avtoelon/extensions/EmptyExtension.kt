/*
 * Supplies the given default when a nullable Int, Long or Boolean is null.
 */
package uz.avtoelon.extensions

fun Int?.orDefault(defaultValue: Int): Int {
    return this ?: defaultValue
}

fun Long?.orDefault(defaultValue: Long): Long {
    return this ?: defaultValue
}

fun Boolean?.orDefault(defaultValue: Boolean): Boolean {
    return this ?: defaultValue
}
