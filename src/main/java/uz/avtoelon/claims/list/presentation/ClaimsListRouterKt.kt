/*
 * Holds the extra key that carries the advert id to the claims list screen.
 */
@file:JvmName("ClaimsListRouterKt")

package uz.avtoelon.claims.list.presentation

const val ADVERT_ID = "advert_id"
