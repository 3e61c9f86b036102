/*
 * Renders an editor for host endpoints grouped into segments, with a build-type selector on top
 * and a save button pinned over the bottom edge. HostsScreen reads the current HostsUiState and
 * hands each segment to HostsSegment, which draws every host through Host as a title above an
 * outlined text field. Nothing here holds editable state: each keystroke or clear tap sends a
 * modified copy of HostData through onHostChanged. The screen only shows the change once the
 * caller updates the State it passed in. Build type names go through getBuildTypeText for display
 * only, while callbacks keep receiving the raw strings.
 */
package kz.albevo.devoptions.hosts.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kz.albevo.compose.kolesadesign.buttons.PrimaryBlueButton
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlackPrimary20
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.whiteDarkest
import kz.albevo.compose.kolesadesign.segment.SegmentedControl
import kz.albevo.compose.kolesadesign.text.TorvilioOutlinedTextField
import kz.albevo.compose.kolesadesign.toolbar.Toolbar
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarActionButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.compose.kolesadesign.utils.StaticValueHolder
import kz.albevo.devoptions.hosts.domain.model.HostData
import kz.albevo.devoptions.hosts.domain.model.HostsData
import kz.albevo.devoptions.hosts.presentation.model.HostsUiState
import kz.albevo.kolesadesign.R

/**
 * Stateless entry point: the caller owns the State and must react to every callback, since no
 * callback changes anything on screen by itself.
 */
@Composable
internal fun HostsScreen(
    uiState: State<HostsUiState>,
    onBackPressed: () -> Unit,
    onSaveButtonClicked: () -> Unit,
    onBuildTypeChanged: (String) -> Unit,
    onHostChanged: (HostData) -> Unit,
    onResetClicked: () -> Unit
) {
    Scaffold(
        topBar = { HostsToolbar(onBackPressed, onResetClicked) }
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState())
            ) {
                // Reading uiState.value here makes this scope recompose whenever the caller
                // replaces the state.
                val hostsData = uiState.value.hostsData

                // Labels and indices line up with buildTypes, so ["debug", "release"] shows
                // "Develop" and "Production". A tap on index 1 sends "release" back, not the
                // label. If selectedBuildType is not in the list, indexOf passes -1.
                SegmentedControl(
                    items = hostsData.buildTypes.map { getBuildTypeText(it) },
                    selectedItem = hostsData.buildTypes.indexOf(hostsData.selectedBuildType),
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
                    onItemClick = { index ->
                        onBuildTypeChanged(hostsData.buildTypes[index])
                    },
                )

                // Only the segment at index 0 is flagged as first, so it alone gets no divider
                // band above it.
                hostsData.hostsSegments.forEachIndexed { index, segment ->
                    HostsSegment(segment, index == 0, onHostChanged)
                }

                // Blank space at the end of the scroll, so the last fields can be scrolled up from
                // under the button that overlaps the bottom of the Column.
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp))
            }

            // Declared after the Column inside the Box, so it draws on top of the list and stays
            // at the bottom while the content scrolls.
            PrimaryBlueButton(
                content = ButtonContent.LargeText("Сохранить и перезапустить"),
                onClick = onSaveButtonClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .size(44.dp)
                    .align(Alignment.BottomCenter)
            )
        }
    }
}

@Composable
private fun HostsToolbar(
    onBackPressed: () -> Unit,
    onResetClicked: () -> Unit
) {
    // The back arrow calls onBackPressed and the single text action calls onResetClicked. The
    // toolbar itself changes no host data.
    Toolbar(
        toolbarUiState = ToolbarUiState(
            toolbarNavigationButtonState = ToolbarNavigationButtonState(
                iconResId = R.drawable.ic_arrow_left_v2,
                onClick = onBackPressed
            ),
            toolbarTextState = ToolbarTextState(
                title = "\uD83D\uDD17 Хосты"
            ),
            toolbarButtonsList = listOf(
                ToolbarActionButtonState(
                    text = "Сбросить",
                    onClick = onResetClicked
                )
            )
        )
    )
}

@Composable
private fun HostsSegment(
    segment: List<HostData>,
    isFirstSegment: Boolean,
    onHostChanged: (HostData) -> Unit,
) {
    // An 8dp grey band separates a segment from the one above it. The first segment skips it and
    // starts right after the 16dp gap.
    if (!isFirstSegment) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(color = Color.whiteDarkest)
        )
    }

    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(16.dp))

    // Every host in the segment gets the same 16dp horizontal inset, passed down as the modifier.
    segment.forEach { hostData ->
        Host(
            modifier = Modifier.padding(horizontal = 16.dp),
            host = hostData,
            onHostChanged = onHostChanged
        )
    }
}

/**
 * The one modifier is reused on the title, the field and the trailing spacer, so all three share
 * the caller's horizontal padding.
 */
@Composable
private fun Host(
    modifier: Modifier = Modifier,
    host: HostData,
    onHostChanged: (HostData) -> Unit
) {
    // A 24dp minimum height with vertical centering keeps short titles on a fixed row height above
    // the field.
    Text(
        modifier = modifier
            .defaultMinSize(minHeight = 24.dp)
            .wrapContentHeight(Alignment.CenterVertically),
        text = host.title,
        style = TextStyle(fontSize = 16.sp)
    )

    val colors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = Color.torvilioTextPrimary,
        cursorColor = Color.torvilioPrimaryBlue,
        focusedBorderColor = Color.torvilioPrimaryBlue,
        unfocusedBorderColor = Color.torvilioBlackPrimary20
    )
    // The field shows host.endpoint and nothing else. With endpoint "1", typing "0" sends
    // host.copy(endpoint = "10") upward, and the field keeps showing "1" until the caller supplies
    // the updated host.
    TorvilioOutlinedTextField(
        value = host.endpoint,
        onValueChange = { onHostChanged(host.copy(endpoint = it)) },
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
        textStyle = TextStyle(fontSize = 16.sp),
        trailingIcon = {
            if (host.endpoint.isNotBlank())
                Image(
                    painter = painterResource(R.drawable.ic_reset_grey),
                    contentDescription = "clear icon",
                    modifier = Modifier.clickable {
                        // Clearing goes through the same callback as typing and keeps the title,
                        // so the caller handles both cases the same way.
                        onHostChanged(host.copy(endpoint = ""))
                    }
                )
        },
        singleLine = true,
        shape = RoundedCornerShape(4.dp),
        colors = colors,
        height = 44.dp,
        paddingValues = PaddingValues(start = 16.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
    )

    // A 16dp gap follows each host, which separates consecutive title and field pairs.
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(16.dp)
    )
}

/**
 * Display-only mapping: "debug" becomes "Develop", "release" becomes "Production", and any other
 * build type is shown as is.
 */
private fun getBuildTypeText(buildType: String) = when (buildType) {
    "debug" -> "Develop"
    "release" -> "Production"
    else -> buildType
}

@Preview
@Composable
private fun HostsScreenPreview() {
    // StaticValueHolder supplies a fixed State, so the preview shows two segments of three and two
    // hosts, and its callbacks do nothing.
    HostsScreen(
        uiState = StaticValueHolder(HostsUiState(
            hostsData = HostsData(
                hostsSegments = listOf(
                    listOf(
                        HostData(title = "api_path", endpoint = "1"),
                        HostData(title = "app_path", endpoint = "2"),
                        HostData(title = "bff_host", endpoint = "3"),
                    ),
                    listOf(
                        HostData(title = "sso_host", endpoint = "4"),
                        HostData(title = "pay_host", endpoint = "5"),
                    )
                )
            )
        )),
        onBackPressed = {},
        onSaveButtonClicked = {},
        onBuildTypeChanged = {},
        onHostChanged = {},
        onResetClicked = {}
    )
}
