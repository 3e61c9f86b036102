/*
 * Assembles a PostCategoryViewModel for Koin from use cases found in the scope, the current advert
 * repository and analytics, plus a fixed terms page address and a section mapper built here.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.category.presentation.categoryview.adapter.holders.CategoryIconFactory
import uz.torvilio.postv3.presentation.mapper.PostSectionViewDataMapper
import uz.torvilio.postv3.presentation.screen.category.PostCategoryViewModel

/**
 * The mapper and its CategoryIconFactory are built anew on each call instead of being fetched from
 * the scope, so no Koin binding for them is used here, and the terms address is a constant set in
 * this lambda.
 */
private val PostCategoryViewModelFactory: Function2<Scope, ParametersHolder, PostCategoryViewModel> = { scope, _ ->
    PostCategoryViewModel(
        termsUrl = "https://m.classifieds.example/wv/articles/service-regulations/",
        goBrandUseCase = scope.get(),
        getSectionsUseCase = scope.get(),
        clearAutoCarCategoryParamsUseCase = scope.get(),
        currentAdvertRepository = scope.get(),
        sectionViewDataMapper = PostSectionViewDataMapper(CategoryIconFactory()),
        analyticsFacade = scope.get()
    )
}
