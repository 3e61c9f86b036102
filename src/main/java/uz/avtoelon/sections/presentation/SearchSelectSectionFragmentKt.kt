/*
 * Declares a string key that can only be used within this file.
 */
package uz.avtoelon.sections.presentation

private const val HEADER_SCREEN_KEY = "header"
