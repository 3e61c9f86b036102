/*
 * Draws a developer settings screen that turns a simulated poor network connection on and off and
 * sets its delay and failure chance. DevNetworkSettingsScreen reads a State<NetworkDelayStatus>
 * and always shows a switch row. The delay and failure-chance fields appear only while that status
 * is Enabled, and they take their values from it. The screen never changes the status itself:
 * switch flips and raw field text go to an optional NetworkDelayStatusListener, and the screen
 * redraws only when the caller updates the state. With no listener, all input is dropped.
 */
package kz.albevo.devoptions.network.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlackPrimary20
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.whiteDarkest
import kz.albevo.compose.kolesadesign.text.TorvilioOutlinedTextField
import kz.albevo.compose.kolesadesign.toggle.Toggle
import kz.albevo.compose.kolesadesign.toolbar.Toolbar
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.compose.kolesadesign.utils.StaticValueHolder
import kz.albevo.kolesadesign.R
import kz.albevo.devoptions.network.domain.model.NetworkDelayStatus

/**
 * Every parameter has a default, so the preview can call this with no arguments: an Enabled()
 * status with its own defaults, a back click that does nothing, and no listener.
 */
@Composable
fun DevNetworkSettingsScreen(
    networkDelayStatus: State<NetworkDelayStatus> = StaticValueHolder(NetworkDelayStatus.Enabled()),
    onNavBackClick: () -> Unit = {},
    networkDelayStatusListener: NetworkDelayStatusListener? = null
) {
    Scaffold(
        topBar = {
            Toolbar(
                toolbarUiState = ToolbarUiState(
                    toolbarNavigationButtonState = ToolbarNavigationButtonState(
                        iconResId = R.drawable.ic_arrow_left_v2,
                        onClick = onNavBackClick
                    ),
                    toolbarTextState = ToolbarTextState(title = "📡  Сетевые настройки"),
                    hasDivider = true,
                )
            )
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .background(color = Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The safe cast turns any status other than Enabled into null, so null here means
                // the simulation is off. This one value decides both the switch position and
                // whether the parameter fields are drawn.
                val status = networkDelayStatus.value as? NetworkDelayStatus.Enabled

                // The callback is remembered without keys, so it keeps the listener captured in
                // the first composition, and a different listener passed later is not reached from
                // here. The null-safe call makes a missing listener a no-op.
                BadNetworkSwitch(
                    isBadNetworkEnabled = status != null,
                    onBadConnectionCheckedChange = remember {
                        { checked: Boolean ->
                            networkDelayStatusListener?.onBadConnectionCheckedChange(checked)
                        }
                    }
                )
                // Turning the status off removes the parameter fields from the composition, and
                // turning it on brings them back filled from the new Enabled value.
                if (status != null) {
                    BadNetworkParameters(
                        status,
                        networkDelayStatusListener
                    )
                }
            }
        }
    )
}

/**
 * Wraps TextSwitcher with a fixed label and forwards the checked value and callback unchanged.
 */
@Composable
private fun BadNetworkSwitch(
    onBadConnectionCheckedChange: (Boolean) -> Unit,
    isBadNetworkEnabled: Boolean
) {
    TextSwitcher(
        onCheckedChange = onBadConnectionCheckedChange,
        isChecked = isBadNetworkEnabled,
        text = "Симулировать плохую связь"
    )
}

/**
 * Draws an 8dp full-width whiteDarkest strip that separates the switch from the inputs, then the
 * two fields. Both input callbacks are remembered without keys, so each keeps the listener from
 * its first composition.
 */
@Composable
private fun BadNetworkParameters(
    status: NetworkDelayStatus.Enabled,
    listener: NetworkDelayStatusListener?
) {
    Spacer(
        modifier = Modifier
            .height(8.dp)
            .fillMaxWidth()
            .background(color = Color.whiteDarkest)
    )
    // The field's text reaches onDelayMsEnter as the raw string, with no parsing or range check
    // here.
    DelayInput(
        delayMs = status.delayMs,
        onInput = remember {
            { input: String ->
                listener?.onDelayMsEnter(input)
            }
        }
    )
    Spacer(
        modifier = Modifier
            .height(8.dp)
    )
    FailChanceInput(
        failChance = status.failChance,
        onInput = remember {
            { input: String ->
                listener?.onFailChanceEnter(input)
            }
        }
    )
}

/**
 * The field always shows delayMs from state, for example 1500L as "1500". Edits are only reported
 * through onInput and are not stored here.
 */
@Composable
private fun DelayInput(
    delayMs: Long,
    onInput: (String) -> Unit
) {
    Text(
        modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
        text = "Задержка, мс",
        style = TextStyle(fontSize = 16.sp),
    )
    TorvilioOutlinedTextField(
        value = delayMs.toString(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 4.dp,
                end = 16.dp
            ),
        textStyle = TextStyle(fontSize = 16.sp),
        singleLine = true,
        shape = RoundedCornerShape(size = 4.dp),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = Color.torvilioTextPrimary,
            cursorColor = Color.torvilioPrimaryBlue,
            focusedBorderColor = Color.torvilioPrimaryBlue,
            unfocusedBorderColor = Color.torvilioBlackPrimary20
        ),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        height = 44.dp,
        paddingValues = PaddingValues(start = 16.dp, end = 8.dp),
        onValueChange = onInput
    )
}

/**
 * Uses the same layout as DelayInput, except the label has a 16dp top padding instead of 12dp. The
 * Int failChance is shown as its decimal string, for example 25 as "25".
 */
@Composable
private fun FailChanceInput(
    failChance: Int,
    onInput: (String) -> Unit
) {
    Text(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
        text = "Вероятность ошибки, %",
        style = TextStyle(fontSize = 16.sp),
    )
    TorvilioOutlinedTextField(
        value = failChance.toString(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 4.dp,
                end = 16.dp
            ),
        textStyle = TextStyle(fontSize = 16.sp),
        singleLine = true,
        shape = RoundedCornerShape(size = 4.dp),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = Color.torvilioTextPrimary,
            cursorColor = Color.torvilioPrimaryBlue,
            focusedBorderColor = Color.torvilioPrimaryBlue,
            unfocusedBorderColor = Color.torvilioBlackPrimary20
        ),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        height = 44.dp,
        paddingValues = PaddingValues(start = 16.dp, end = 8.dp),
        onValueChange = onInput
    )
}

/**
 * Lays out a label and a Toggle in one row at least 58dp high, and either one can report a change.
 */
@Composable
private fun TextSwitcher(
    onCheckedChange: (Boolean) -> Unit,
    isChecked: Boolean,
    text: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .sizeIn(minHeight = 58.dp)
            .padding(start = 16.dp, end = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Keyed on both onCheckedChange and isChecked, so the lambda is rebuilt whenever the
        // checked state flips. Without isChecked as a key, a tap on the label would keep sending
        // the old inverted value. For example, with isChecked false a label tap sends true, and
        // after the state becomes true the next tap sends false.
        val lambda = remember(onCheckedChange, isChecked) {
            {
                onCheckedChange(!isChecked)
            }
        }
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = lambda),
            style = TextStyle(fontSize = 16.sp)
        )
        // The toggle gets the callback directly, so whatever value it reports is forwarded
        // unchanged.
        Toggle(
            isChecked = isChecked,
            onCheckedChange = onCheckedChange
        )
    }
}

/**
 * Uses every default: the Enabled status shows both parameter fields, and with no listener any
 * interaction does nothing.
 */
@Preview
@Composable
private fun DevNetworkSettingsScreenPreview() {
    DevNetworkSettingsScreen()
}
