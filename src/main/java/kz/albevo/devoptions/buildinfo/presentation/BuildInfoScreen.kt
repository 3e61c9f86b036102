/*
 * Renders a read-only build-information screen: a scaffold with a toolbar taken from the UI state,
 * then a scrolling column of labelled cells for branch, task and last commit. Data flows one way,
 * from the BuildInfoUiState fields into the cells, while the two actions (share and open) call
 * back into the nullable BuildInfoViewModel. Each row is drawn by the private TableCell, which
 * adds a clickable trailing icon only when it is given an icon resource.
 */
package kz.albevo.devoptions.buildinfo.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kz.albevo.compose.kolesadesign.buttons.SecondaryBlueButton
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.extensions.colors.whiteDarkest
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.toolbar.Toolbar
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.devoptions.buildinfo.presentation.model.BuildInfoUiState
import kz.albevo.kolesadesign.R

@Composable
fun BuildInfoScreen(
    model: BuildInfoViewModel?,
    uiState: BuildInfoUiState,
) {
    // The padding from the Scaffold is applied to the column so the content starts below the
    // toolbar instead of under it.
    Scaffold(
        topBar = { Toolbar(toolbarUiState = uiState.toolbarUiState) },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With no icon, TableCell shows a trailing spacer instead, so this empty click lambda
            // is never called.
            TableCell(title = "Текущая ветка", subtitle = uiState.currentBranchName,) {}
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Color.whiteDarkest,
                thickness = 1.dp,
            )
            // The third positional argument fills iconResId, which makes this the only cell with a
            // tappable trailing icon.
            TableCell(
                title = "Номер задачи",
                subtitle = uiState.currentTaskName,
                R.drawable.ic_share_blue,
            ) {
                // The model may be null, as it is in the preview, so the safe call turns the tap
                // into a no-op there.
                model?.onShareClick()
            }
            SecondaryBlueButton(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                    .fillMaxWidth(),
                content = ButtonContent.LargeText("Открыть задачу в Jira"),
            ) {
                // Like the share action, this is a no-op when no view model is supplied.
                model?.onOpenUrlClick()
            }
            // The spacer is used as an 8dp band in the divider colour to separate the task group
            // from the commit cell, unlike the 1dp inset divider above.
            Spacer(Modifier.height(8.dp).fillMaxWidth().background(Color.whiteDarkest))
            TableCell(title = "Последний коммит", subtitle = uiState.lastCommitName) {}
        }
    }
}

/**
 * The view model is passed as null so the screen renders without one, and its actions do nothing.
 */
@Preview
@Composable
private fun BuildInfoScreenPreview() {
    BuildInfoScreen(
        model = null,
        uiState = BuildInfoUiState(
            ToolbarUiState(
                toolbarNavigationButtonState = ToolbarNavigationButtonState(
                    iconResId = R.drawable.ic_arrow_left_v2,
                    onClick = { },
                ),
                toolbarTextState = ToolbarTextState(
                    title = "ℹ️  Build info",
                ),
            ),
            currentBranchName = "feature/ICL-2278-new-tooltip",
            currentTaskName = "ICL-2278",
            lastCommitName = "ICL-2278 Поправил нижний констрейнт ICL-2278"
        )
    )
}

@Preview
@Composable
private fun TableCellPreview() {
    TableCell(
        title = "Текущая ветка",
        subtitle = "feature/ICL-2278-new-tooltip",
        iconResId = R.drawable.ic_share_blue,
        onIconClick = {}
    )
}

/**
 * Lays out a row with a 16dp start inset, a text column filling the remaining width, and a
 * trailing element. For example, one line each of title (24sp line height) and subtitle (20sp)
 * plus the two 8dp spacers gives 8 + 24 + 20 + 8 = 60dp, which is already above the 56dp minimum
 * height.
 */
@Composable
private fun TableCell(title: String, subtitle: String, iconResId: Int? = null, onIconClick: () -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(Modifier.width(16.dp))
        // weight(1f) lets the text take the width left over after the fixed start inset and
        // trailing element, so long subtitles wrap rather than push the icon off the row.
        Column(
            modifier = Modifier.weight(1f).defaultMinSize(minHeight = 56.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = title,
                style = TextStyle(
                    color = colorResource(R.color.text_primary),
                    fontSize = 16.sp,
                    lineHeight = 24.sp,
                )
            )
            Text(
                text = subtitle,
                style = TextStyle(
                    color = colorResource(R.color.text_secondary),
                    fontSize = 13.sp,
                    lineHeight = 20.sp,
                )
            )
            Spacer(Modifier.height(8.dp))
        }
        // With no icon, a 16dp spacer keeps the end inset equal to the start inset.
        if (iconResId != null) {
            // The 44dp clickable box gives a larger touch target than the 24dp icon it centres.
            Box(
                modifier = Modifier.size(44.dp).clickable { onIconClick() },
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(iconResId),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color.torvilioPrimaryBlue,
                )
            }
        } else {
            Spacer(Modifier.width(16.dp))
        }
    }
}
