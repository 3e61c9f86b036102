/*
 * Exposes LocaleHelper.getInstance() through Koin instead of creating a new helper.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.LocaleHelper

import org.koin.core.definition.Definition

internal val LocaleHelperDefinition: Definition<LocaleHelper> = {
    LocaleHelper.getInstance()
}
