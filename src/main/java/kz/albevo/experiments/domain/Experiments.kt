/*
 * Declares an experiments interface that adds init and fetch calls to FetcherContract.
 */
package kz.albevo.experiments.domain

import kz.albevo.fetcher.FetcherContract

interface Experiments : FetcherContract {
    fun init()
    fun fetch()
}
