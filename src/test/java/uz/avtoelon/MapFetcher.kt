/*
 * Answers the Fetcher interface from a fixed map; fetching does nothing and activation completes
 * at once.
 */
package uz.avtoelon

import android.app.Activity
import kz.albevo.fetcher.Fetcher

/** Remote configuration answering from [values]; absent keys read as false, 0 or "". */
class MapFetcher(private val values: Map<String, Any>) : Fetcher {
    override fun fetch(activity: Activity) = Unit
    /**
     * The callback runs before this returns, so code waiting on activation continues
     * synchronously.
     */
    override fun fetchAndActivateAnd(doAfterActivation: () -> Unit) = doAfterActivation()
    override fun getString(key: String) = values[key]?.toString().orEmpty()
    /**
     * Only the Boolean true reads as true; the string "true" reads false.
     */
    override fun getBoolean(key: String) = values[key] == true
    override fun getLong(key: String) = (values[key] as? Number)?.toLong() ?: 0L
    override fun getKeysByPrefix(keyPrefix: String) = values.keys.filter { it.startsWith(keyPrefix) }.toSet()
    override fun getAll() = values.mapValues { it.value.toString() }
    override fun <T> getObject(key: String, classType: Class<T>): T? = null
}
