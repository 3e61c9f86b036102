package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.aps.apsservicepack.CommentPostApsPackageAppliedContract
import uz.torvilio.aps.apsservicepack.CommentPostApsPackageAppliedPresenter
import uz.torvilio.post.domain.PostStepDependentHtmlValueRepository

/**
 * Call parameters are ignored; the repository comes from the scope, and resolution fails if none
 * is registered.
 */
internal val commentPostApsPackagePresenterFactory: Function2<Scope, ParametersHolder, CommentPostApsPackageAppliedContract.Presenter> =
        { scope, _ ->
            CommentPostApsPackageAppliedPresenter(
                    scope.get<PostStepDependentHtmlValueRepository>()
            )
        }
