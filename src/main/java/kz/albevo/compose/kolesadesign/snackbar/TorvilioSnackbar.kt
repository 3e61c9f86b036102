/*
 * Shows a snackbar through TorvilioSnackbarHost, drawing each shown item's uiState inside a
 * rounded, elevated Surface. The content is a ConstraintLayout with three slots: a leading slot
 * for a countdown ring and/or an icon, a title and description column, and a trailing action
 * button. The host state is passed down to the action button so that a click can dismiss whatever
 * snackbar the host currently holds. The countdown runs two separate clocks from one duration: an
 * Animatable moves the ring from 0 to 1 linearly, and a per-second counter updates the number and
 * fires onTimerEnd.
 */
package kz.albevo.compose.kolesadesign.snackbar

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kz.albevo.compose.kolesadesign.buttons.base.CustomButton
import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarActionUiState
import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarCountDownTimerUiState
import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarTextUiState
import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarUiState
import kotlinx.coroutines.delay

/**
 * Draws the host's current item in a card with 8dp corners and 4dp elevation, inset 16dp from the
 * surrounding layout by the host modifier.
 */
@Composable
fun TorvilioSnackbar(
    hostState: TorvilioSnackbarHostState
) {
    TorvilioSnackbarHost(
        hostState = hostState,
        modifier = Modifier.padding(all = 16.dp),
    ) { data ->
        Surface(
            shape = RoundedCornerShape(8.dp),
            elevation = 4.dp,
        ) {
            // The same hostState goes to the content as well as the host, so an action click
            // inside the card can reach the host's current data.
            TorvilioSnackbarContent(
                state = data.uiState,
                hostState = hostState
            )
        }
    }
}

/**
 * Lays out the leading box pinned top-start, the trailing box pinned top, end and bottom, and the
 * text column stretched between them with fillToConstraints, so long text is cut to two lines
 * rather than widening past the action.
 */
@Composable
private fun TorvilioSnackbarContent(
    state: SnackBarUiState,
    hostState: TorvilioSnackbarHostState
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = state.backgroundColor)
            .padding(
                horizontal = 14.dp,
            ),
    ) {
        val (icon, textContainer, closeButton) = createRefs()
        Box(
            modifier = Modifier
                .padding(
                    top = 14.dp,
                    end = 10.dp,
                    bottom = 14.dp,
                )
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            contentAlignment = Alignment.Center,
        ) {
            // If both a timer and an icon are set, both are drawn stacked and centred in the same
            // box.
            state.countDownTimerUiState?.let {
                CountDownTimer(state = it)
            }
            state.iconRes?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null
                )
            }
        }
        Column(
            modifier = Modifier
                .padding(
                    vertical = 14.dp,
                )
                .constrainAs(textContainer) {
                    start.linkTo(icon.end)
                    top.linkTo(parent.top)
                    // With no action the trailing box is empty and measures zero wide, so the
                    // column then reaches the parent's end padding.
                    end.linkTo(closeButton.start)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            state.title.let {
                Text(
                    text = it.text,
                    color = it.color,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.sp,
                    lineHeight = 24.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            // Description is optional: when null only the title shows, and both texts are capped
            // at two lines with an ellipsis.
            state.description?.let {
                Text(
                    text = it.text,
                    color = it.color,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.sp,
                    lineHeight = 24.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
        Box(modifier = Modifier.constrainAs(closeButton) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }, contentAlignment = Alignment.TopStart) {
            state.action?.let {
                ActionButton(
                    state = it,
                    hostState = hostState
                )
            }
        }
    }
}

/**
 * The Animatable is remembered without a key, so a new timerDurationMills restarts the effect from
 * the current progress rather than from 0, taking the full new duration to reach 1; with 5000 the
 * ring fills after five seconds.
 */
@Composable
private fun CountDownTimer(
    state: SnackBarCountDownTimerUiState
) {
    val progress = remember { Animatable(0f) }
    LaunchedEffect(state.timerDurationMills) {
        progress.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = state.timerDurationMills,
                easing = LinearEasing
            )
        )
    }
    Box(
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            progress.value,
            modifier = Modifier.size(28.dp),
            color = state.color,
            strokeWidth = 2.dp
        )
        CountDownTimerText(state = state)
    }
}

@Composable
private fun CountDownTimerText(
    state: SnackBarCountDownTimerUiState
) {
    // Remembered without a key, so the counter takes its start value from the first composition
    // only, and a later change of timerDurationMills does not reset it.
    val timer = remember { mutableStateOf(state.timerDurationMills) }
    var currentTimer by timer
    // Each change of the remaining time restarts the effect, so it ticks once per second.
    LaunchedEffect(key1 = currentTimer) {
        currentTimer.let { time ->
            if (currentTimer <= 0) {
                // Once the counter is at or below zero it stops changing, so the effect is not
                // relaunched and the callback runs only once per counter run.
                state.onTimerEnd?.invoke()
            } else {
                delay(ONE_SECOND_IN_MILLISECOND.toLong())
                currentTimer -= ONE_SECOND_IN_MILLISECOND
            }
        }
    }
    // Integer division truncates toward zero: 2500 shows 2, then 1500 shows 1, 500 shows 0 and
    // -500 also shows 0 before onTimerEnd fires; 5000 counts 5 down to 0.
    Text(
        text = (currentTimer / ONE_SECOND_IN_MILLISECOND).toString(),
        color = state.color,
        fontSize = 16.sp,
    )
}

/**
 * The caller's onClick runs first, and only then, if shouldDismissOnActionClick is set, the
 * snackbar the host holds at click time is dismissed.
 */
@Composable
private fun ActionButton(
    state: SnackBarActionUiState,
    hostState: TorvilioSnackbarHostState
) {
    CustomButton(
        modifier = Modifier.padding(start = 10.dp),
        onClick = {
            state.onClick.invoke()
            if (state.shouldDismissOnActionClick) {
                hostState.currentTorvilioSnackbarData?.dismiss()
            }
        },
        elevation = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = state.color,
        ),
        contentPadding = PaddingValues(
            horizontal = 10.dp,
            vertical = 4.dp,
        ),
    ) {
        Text(
            text = state.text,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.sp,
        )
    }
}

/**
 * Renders the content directly without the host or Surface, with a title, description, action and
 * a five-second countdown.
 */
@Preview
@Composable
private fun TorvilioSnackbarPreview() {
    TorvilioSnackbarContent(
        state = SnackBarUiState(
            title = SnackBarTextUiState(
                text = "Title",
                color = Color.White
            ),
            description = SnackBarTextUiState(
                text = "description",
                color = Color.White
            ),
            action = SnackBarActionUiState(
                text = "Action",
                color = Color.White,
                onClick = { }
            ),
            countDownTimerUiState = SnackBarCountDownTimerUiState(
                timerDurationMills = 5000,
                color = Color.White
            )
        ),
        hostState = TorvilioSnackbarHostState()
    )
}

/**
 * Used both as the counter's step and delay and as the divisor for the whole seconds shown.
 */
private const val ONE_SECOND_IN_MILLISECOND = 1000
