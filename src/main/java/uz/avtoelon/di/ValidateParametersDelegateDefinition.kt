/*
 * Binds ValidateParametersDelegate to DefaultValidateParametersDelegate, handing it the
 * PriceValidatorFactory resolved from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.selectparam.validator.DefaultValidateParametersDelegate
import uz.avtoelon.post.selectparam.validator.ValidateParametersDelegate
import uz.avtoelon.util.PriceValidatorFactory

/**
 * Injection parameters are ignored, and resolution fails if no PriceValidatorFactory is bound in
 * the scope.
 */
internal fun createValidateParametersDelegate(scope: Scope, params: ParametersHolder): ValidateParametersDelegate =
    DefaultValidateParametersDelegate(scope.get<PriceValidatorFactory>())
