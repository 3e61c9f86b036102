/*
 * Koin module that binds DefaultSearchQueryMapper as the SearchQueryMapper implementation.
 */
package kz.albevo.searchquery.di

import kz.albevo.searchquery.data.DefaultSearchQueryMapper
import kz.albevo.searchquery.data.SearchQueryMapper

import org.koin.dsl.module

class SearchQueryModule {
    fun create() = module {
        // Factory scope builds a new mapper on every injection instead of sharing one.
        factory<SearchQueryMapper> {
            DefaultSearchQueryMapper()
        }
    }
}
