/*
 * Renders the empty state of a dealer's advert list: a white padded column with a spacer, a stub
 * image, a centred title and a two-line subtitle. Only the middle phrase of that subtitle is
 * tappable. The subtitle is built as an annotated string with one tagged span. A tap offset is
 * matched against that tag, and only a hit invokes onTextClicked.
 */
package uz.avtoelon.dealer.presentation.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import kz.albevo.kolesadesign.R as TorvilioDesignR
import uz.avtoelon.R

@Composable
fun DealerPageAdvertListEmptyItem(modifier: Modifier, onTextClicked: () -> Unit) {
    Column(
        modifier = modifier.background(Color.White).padding(dimensionResource(TorvilioDesignR.dimen.padding_16x)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A white Divider on a white background draws nothing visible, so it works as a 32x-high
        // vertical gap above the image.
        Divider(
            modifier = Modifier.height(dimensionResource(R.dimen.view_size_32x)),
            color = Color.White
        )
        // The title string doubles as the image's content description.
        Image(
            painter = painterResource(id = R.drawable.ic_advert_empty_list_stub),
            contentDescription = stringResource(R.string.dealer_page_advert_list_empty_title)
        )
        // The 28x minimum height includes the top padding, and wrapContentHeight centres shorter
        // text inside it; longer titles are cut to two lines with an ellipsis.
        Text(
            text = stringResource(R.string.dealer_page_advert_list_empty_title),
            modifier = Modifier
                .heightIn(min = dimensionResource(R.dimen.view_size_28x))
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(top = dimensionResource(TorvilioDesignR.dimen.padding_16x)),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TorvilioTextStyle.subtitleSemibold
        )
        EmptyAdvertListSubtitleClickableText(onTextClicked)
    }
}

@Composable
private fun EmptyAdvertListSubtitleClickableText(onTextClicked: () -> Unit) {
    val annotatedString = buildAnnotatedString {
        append(stringResource(id = R.string.dealer_page_advert_list_empty_subtitle_1))

        // The tag and the annotation value are the same constant; only the tag is checked on
        // click.
        pushStringAnnotation(
            tag = EMPTY_ADVERT_LIST_CALL_ANNOTATION,
            annotation = EMPTY_ADVERT_LIST_CALL_ANNOTATION
        )
        withStyle(style = SpanStyle(color = Color.torvilioPrimaryBlue)) {
            // The surrounding spaces fall inside both the blue style and the tagged range, so
            // tapping them also counts as a hit.
            append(" ${stringResource(id = R.string.dealer_page_advert_list_empty_subtitle_2)} ")
        }
        // Closing the annotation here keeps subtitle_3 outside the clickable range.
        pop()

        append(stringResource(id = R.string.dealer_page_advert_list_empty_subtitle_3))
    }

    // Unlike the title, the subtitle must be at least 48x high and is also clipped to two lines,
    // so ellipsised text can hide part of the tappable phrase.
    ClickableText(
        text = annotatedString,
        modifier = Modifier
            .heightIn(min = dimensionResource(R.dimen.view_size_48x))
            .wrapContentHeight(Alignment.CenterVertically),
        style = TorvilioTextStyle.body2Regular.copy(textAlign = TextAlign.Center),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    ) { offset ->
        annotatedString.getStringAnnotations(
            tag = EMPTY_ADVERT_LIST_CALL_ANNOTATION,
            start = offset,
            end = offset
        ).firstOrNull()?.let {
            onTextClicked()
        }
    }
}

/**
 * Shared by the annotation push and the click lookup; the two must stay identical or taps never
 * match.
 */
private const val EMPTY_ADVERT_LIST_CALL_ANNOTATION = "empty_advert_list_call_annotation"
