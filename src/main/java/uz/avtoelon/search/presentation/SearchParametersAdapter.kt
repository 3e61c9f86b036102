/*
 * Contract for turning a category and its parameters into the search form's parameter list.
 */
package uz.avtoelon.search.presentation

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter

interface SearchParametersAdapter {
    fun makeSearchDataParams(category: Category, parameters: List<Parameter>): List<Parameter>
}
