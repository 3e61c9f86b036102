package uz.avtoelon.search.domain.parameters

import kz.albevo.sdk.api.models.Parameter

/**
 * Параметр запроса, хранящий в себе данные и состояние избранного объекта.
 */
class FavoriteSearchParameter @JvmOverloads constructor(
    var isFavorite: Boolean = false,
    var title: String,
    parameter: Parameter = SearchParameterFactory().createEmptyParameter()
) : Parameter(parameter)
