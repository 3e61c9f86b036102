/*
 * Defines a file-private constant for the first item position, index 0.
 */
package uz.torvilio.postv3.presentation.screen.list.adapter

private const val FIRST_ITEM_POSITION = 0
