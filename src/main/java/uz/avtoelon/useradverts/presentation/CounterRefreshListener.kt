package uz.avtoelon.useradverts.presentation

import kz.albevo.sdk.api.models.Counter

/**
 * Колбэк, через который сообщается об обновлении счётчика [Counter].
 */
public interface CounterRefreshListener {

    /**
     * Receives the single refreshed Counter, not the whole list.
     */
    public fun onCounterRefreshed(counter: Counter)
}
