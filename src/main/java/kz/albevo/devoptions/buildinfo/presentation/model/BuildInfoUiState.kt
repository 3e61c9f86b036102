/*
 * Build info screen state; every field has a default, so BuildInfoUiState() needs no arguments.
 */
package kz.albevo.devoptions.buildinfo.presentation.model

import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState

data class BuildInfoUiState(
    val toolbarUiState: ToolbarUiState = ToolbarUiState(),
    val currentBranchName: String = "",
    val currentTaskName: String = "",
    val lastCommitName: String = ""
)
