/*
 * Draws a full-width white column with a progress spinner, a title, a description and a refresh
 * button for the main page's error stub. The three texts live in remembered state that is copied
 * from an Error state after composition. As a result, the column keeps showing the last error
 * texts while the state is Loading or Hidden. Only the spinner reacts to Loading, and the button
 * passes every click to onRefreshClick whatever the state.
 */
package uz.avtoelon.composemvp.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import kz.albevo.compose.kolesadesign.extensions.visibility
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import kz.albevo.kolesadesign.R as torvilioR
import uz.avtoelon.R

/**
 * The preview shows the Loading case: the spinner sits above an empty title, description and
 * button text, because no Error state was ever passed.
 */
@Composable
@Preview
private fun MainPageErrorStubComposablePreview() {
    MainPageErrorStubComposable(
        state = MainPageErrorStubState.Loading,
        onRefreshClick = {},
    )
}

@Composable
fun MainPageErrorStubComposable(
    state: MainPageErrorStubState,
    onRefreshClick: () -> Unit,
) {
    // These survive recompositions, start as EMPTY_STRING and are overwritten only by the side
    // effect below.
    var titleText by remember { mutableStateOf(EMPTY_STRING) }
    var descriptionText by remember { mutableStateOf(EMPTY_STRING) }
    var buttonText by remember { mutableStateOf(EMPTY_STRING) }

    // Texts are only updated for an error state, so the last ones stay shown otherwise
    SideEffect {
        // SideEffect runs after the composition is applied, so writing state here triggers one
        // more composition, and a new Error shows its texts one frame after it arrives.
        if (state is MainPageErrorStubState.Error) {
            titleText = state.errorStubViewData.titleText
            descriptionText = state.errorStubViewData.descriptionText
            buttonText = state.errorStubViewData.buttonText
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.app_white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The spinner is visible only while the state is Loading; for Error and Hidden the
        // visibility extension switches it off.
        CircularProgressIndicator(
            modifier = Modifier
                .padding(bottom = dimensionResource(torvilioR.dimen.padding_16x))
                .visibility(state is MainPageErrorStubState.Loading),
            color = colorResource(R.color.app_accent)
        )
        Text(
            text = titleText,
            style = TorvilioTextStyle.subtitleSemibold
        )
        Spacer(Modifier.height(dimensionResource(torvilioR.dimen.margin_4x)))
        // The description is centred and drawn at 60% opacity of the primary text colour.
        Text(
            text = descriptionText,
            color = Color.torvilioTextPrimary.copy(alpha = 0.6f),
            textAlign = TextAlign.Center,
            style = TorvilioTextStyle.body2LH22Regular
        )
        Spacer(Modifier.height(dimensionResource(torvilioR.dimen.margin_24x)))
        // Clicks are not gated on state, so onRefreshClick can also fire during Loading.
        Button(
            onClick = { onRefreshClick.invoke() },
            modifier = Modifier.width(dimensionResource(torvilioR.dimen.error_button_width)),
            shape = RoundedCornerShape(dimensionResource(R.dimen.corner_radius_8x)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(torvilioR.color.blue_primary)),
        ) {
            Text(
                modifier = Modifier.padding(vertical = dimensionResource(torvilioR.dimen.padding_4x)),
                color = Color.White,
                text = buttonText,
                style = TorvilioTextStyle.body1Regular,
            )
        }
        Spacer(Modifier.height(dimensionResource(R.dimen.view_size_16x)))
    }
}

/**
 * This is the starting value of the three remembered texts before any Error state arrives.
 */
private const val EMPTY_STRING = ""
