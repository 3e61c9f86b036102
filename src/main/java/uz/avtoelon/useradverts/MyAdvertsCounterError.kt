/*
 * Defines the closed set of advert counter errors (no connection, authentication, undefined), each
 * carrying the string resource id of its display text.
 */
package uz.avtoelon.useradverts

import androidx.annotation.StringRes

sealed class MyAdvertsCounterError(@StringRes val textId: Int) {
    class NoConnectionCounterError(@StringRes textId: Int) :
        MyAdvertsCounterError(textId)

    class AuthCounterError(@StringRes textId: Int) :
        MyAdvertsCounterError(textId)

    class UndefinedCounterError(@StringRes textId: Int) :
        MyAdvertsCounterError(textId)
}
