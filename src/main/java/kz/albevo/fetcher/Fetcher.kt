package kz.albevo.fetcher

/**
 * The app's remote configuration.
 */
interface Fetcher : FetcherContract {
    override fun getLong(key: String): Long
}
