/*
 * Declares only a private constant for the first adapter position, zero.
 */
package uz.torvilio.postv3.presentation.screen.sectionlist.adapter

private const val FIRST_ITEM_POSITION = 0
