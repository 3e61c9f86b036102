/*
 * Holds two private constants: a variant string and a child index of -1.
 */
@file:JvmName("AdvertDetailsViewCreateDelegateKt")

package uz.avtoelon.advert.details.presentation

private const val OTHER_DEALER_ADVERTS_ENABLED_VARIANT = "B"
private const val NO_SUCH_CHILD_INDEX = -1
