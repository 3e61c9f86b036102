/*
 * Holds the suffix appended to required parameter titles, turning "Brand" into "Brand *".
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

internal const val REQUIRED_ASTERISK_VALUE = " *"
