/*
 * Builds the Koin module from DebugModule().create() once, when this top-level property is
 * initialized.
 */
package uz.torvilio.di

import kz.albevo.devoptions.DebugModule
import org.koin.core.module.Module

val debugModule: Module = DebugModule().create()
