/*
 * A Parameter copy that also carries a favorites count, defaulting to zero.
 */
package uz.avtoelon.search.presentation

import kz.albevo.sdk.api.models.Parameter

class SavedFavoritesSearchFormElement @JvmOverloads constructor(val count: Int = 0, parameter: Parameter = ParameterFactory().createEmptyParameter()) : Parameter(parameter)
