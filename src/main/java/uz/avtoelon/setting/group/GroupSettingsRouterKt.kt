/*
 * Extra key under which GroupSettingsRouter puts the screen title.
 */
package uz.avtoelon.setting.group

internal const val TITLE = "title"
