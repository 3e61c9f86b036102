/*
 * Defines a phone prefix string and the characters accepted in phone input.
 */
package uz.avtoelon.postv3.presentation.screen.contacts.unauthorzed

private const val PHONE_START_STRING = "+998"
private const val ACCEPTED_DIGITS = "+ 0123456789"
