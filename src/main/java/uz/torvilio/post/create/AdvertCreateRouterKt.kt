/*
 * Two source string constants, exposed to Java as AdvertCreateRouterKt.
 */
@file:JvmName("AdvertCreateRouterKt")

package uz.torvilio.post.create

const val COMMENT_AUTH_ADVERT_POST_SOURCE = "new_advert_button_exchange_auth_popup"

const val COMMENT_UNAUTH_ADVERT_POST_SOURCE = "new_advert_button_exchange_unauth_popup"
