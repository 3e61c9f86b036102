/*
 * Exposes the device's physical screen density as a float.
 */
package uz.avtoelon.menu.tiles.data

interface DisplaySizeProvider {
    val physicalDensity: Float
}
