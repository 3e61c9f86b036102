/*
 * Supplies a definition lambda that creates the package-applied presenter with a repository from
 * the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.aps.apsservicepack.CommentPostApsPackageAppliedContract
import uz.avtoelon.aps.apsservicepack.CommentPostApsPackageAppliedPresenter
import uz.avtoelon.post.domain.PostStepDependentHtmlValueRepository

/**
 * Returns the contract's Presenter type; parameters are ignored, and resolving
 * PostStepDependentHtmlValueRepository fails if the scope cannot provide it.
 */
internal val commentPostApsPackagePresenterFactory: Function2<Scope, ParametersHolder, CommentPostApsPackageAppliedContract.Presenter> =
        { scope, _ ->
            CommentPostApsPackageAppliedPresenter(
                    scope.get<PostStepDependentHtmlValueRepository>()
            )
        }
