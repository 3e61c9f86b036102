/*
 * Declares a file-private zero constant that is visible only inside this file.
 */
package uz.avtoelon.advertlist.state

private const val ZERO_PARAMS_COUNT = 0
