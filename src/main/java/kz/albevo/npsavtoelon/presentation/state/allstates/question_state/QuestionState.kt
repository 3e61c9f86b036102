/*
 * Drives the rating step as one RecyclerView list whose rows come from the items field and are
 * handed to the adapter after every change. The list starts with only the rate buttons. Picking a
 * rate rebuilds it from that rate's preset, and toggling an answer maps it to a copy with that
 * answer flipped. Comment text from an answer's field or from the standalone comment row lands in
 * one shared comment field, which a new rate clears. Send collects the selected answer ids and the
 * non-blank comment, reports them, hides the layout and moves to the next state.
 */
package kz.albevo.npsavtoelon.presentation.state.allstates.question_state

import android.graphics.Outline
import android.graphics.Typeface
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewStub
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.npsavtoelon.R
import kz.albevo.npsavtoelon.domain.model.PresetData
import kz.albevo.npsavtoelon.domain.model.QuestionData
import kz.albevo.npsavtoelon.domain.viewstate.State
import kz.albevo.npsavtoelon.domain.viewstate.ViewStateMachine
import kz.albevo.npsavtoelon.presentation.NpsContract
import kz.albevo.npsavtoelon.presentation.QuestionRateIcons
import kz.albevo.npsavtoelon.presentation.state.allstates.base.NpsState
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.adapter.QuestionStateItemDecoration
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.model.QuestionStateAdapterItem
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.model.QuestionStateAdapterItem.QuestionStateAnswer
import kz.albevo.sdk.util.extension.fromHtml
import kz.albevo.sdk.util.extension.newLinesToHtml
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

private const val FIRST_POSITION = 0

private const val TITLE_POSITION = 1

private const val SHADOW_TOP = 10

private const val SHADOW_LEFT = 0

private const val NO_TOOLBAR_ELEVATION = 0f

private const val QUESTION_SCREEN_NAME = "question_screen"

/**
 * Question step: the rate buttons come first; a chosen rate adds its preset title and answers below
 * them, and the send button sends the chosen answers with the comment.
 */
internal class QuestionState(
    viewStateMachine: ViewStateMachine,
    private val questionRateIcons: QuestionRateIcons,
    private val npsView: View,
    private val npsData: QuestionData,
    private val npsActionListener: NpsContract.NpsActionListener,
    private val closeNpsCallback: NpsContract.CloseNpsCallback
) : NpsState(viewStateMachine, State.Question), QuestionStateAnswersMultiChoiceAdapter.Callback {

    /**
     * A ViewStub can be inflated only once, so the lazy delegate keeps the inflated layout for
     * every later use.
     */
    private val questionView: View by lazy {
        npsView.findViewById<ViewStub>(R.id.layout_nps_view_question_stub).inflate()
    }

    /**
     * This state is the adapter's callback, so row clicks and text edits in the list come back to
     * the override methods below.
     */
    private val adapter = QuestionStateAnswersMultiChoiceAdapter(this, questionRateIcons, npsData)
    /**
     * Sole source of the rows on screen. Every change builds a new list and resubmits it, so the
     * adapter can diff it against the previous one.
     */
    private var items: List<QuestionStateAdapterItem> = listOf(QuestionStateAdapterItem.QuestionStateRateButtons)
    /**
     * Null until text is typed. It is reset to null on each rate pick and when a comment-requiring
     * answer is unselected.
     */
    private var comment: String? = null
    /**
     * Assigned in initViews; onRateClicked calls show on it, so onShow must have run before any
     * rate click.
     */
    private lateinit var sendButton: View

    override fun onShow() {
        initViews()
        npsActionListener.onScreenOpened(QUESTION_SCREEN_NAME)
    }

    private fun initViews() {
        questionView.findViewById<View>(R.id.layout_nps_question_close).setOnClickListener {
            closeNpsCallback.onCloseNps()
        }
        val header = questionView.findViewById<TextView>(R.id.layout_nps_question_header_title).apply {
            // A blank question is replaced by the fallback string resource before the
            // newline-to-HTML conversion.
            text = npsData.question.ifBlank { context.getString(R.string.question_state_title_fallback_text) }
                .newLinesToHtml().fromHtml()
            setTypeface(null, Typeface.BOLD)
        }
        // The header casts its shadow below it only; it rises once the list leaves its first row.
        val toolbarElevation = header.elevation
        header.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRect(SHADOW_LEFT, SHADOW_TOP, view.width, view.height)
            }
        }
        // Starts flat because the list opens at its first row; the value read from the layout
        // above is kept for when the list scrolls.
        header.elevation = NO_TOOLBAR_ELEVATION

        val layoutManager = LinearLayoutManager(npsView.context)
        questionView.findViewById<RecyclerView>(R.id.layout_nps_question_answers_container).apply {
            this.layoutManager = layoutManager
            adapter = this@QuestionState.adapter
            addItemDecoration(QuestionStateItemDecoration(context))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION when
                    // no row fits fully on screen, which counts as scrolled and raises the header.
                    val isAtTop = layoutManager.findFirstCompletelyVisibleItemPosition() == FIRST_POSITION
                    header.elevation = if (isAtTop) NO_TOOLBAR_ELEVATION else toolbarElevation
                }
            })
        }
        // Shows the rate buttons alone, which is the initial value of items.
        adapter.submitList(items)

        sendButton = questionView.findViewById<View>(R.id.layout_nps_question_send_button).apply {
            // Hidden until a rate is picked, since there is nothing to send before that.
            gone()
            setOnClickListener { onSendClicked() }
        }
    }

    override fun onRateClicked(rateView: View) {
        // The rate is the Int tag that the rate row sets on each button, from 1 to 5; a view
        // without such a tag is ignored.
        val rate = rateView.tag as? Int ?: return
        npsActionListener.onRateButtonClicked(rate)
        // Answers from the previous rate go away with the list rebuild, so the old comment is
        // dropped too.
        comment = null
        // Each rate from 1 has its own preset; a rate with no preset keeps only a comment field.
        val preset = npsData.rates.presetData.getOrNull(rate - 1)
        // Rate 3 with a two-reason preset gives [rate buttons, title, answer, answer]. A preset
        // with no reasons gives [rate buttons, title, comment input]. Rate 5 with only four
        // presets gives [rate buttons, comment input]. The title sits at TITLE_POSITION, right
        // under the buttons.
        items = mutableListOf<QuestionStateAdapterItem>(QuestionStateAdapterItem.QuestionStateRateButtons).apply {
            if (preset != null) {
                add(TITLE_POSITION, QuestionStateAdapterItem.QuestionStateTitle(preset.title))
                addAll(preset.toAnswers())
            }
            if (preset == null || preset.reasons.isEmpty()) {
                add(QuestionStateAdapterItem.QuestionStateInputComment)
            }
        }
        adapter.submitList(items)
        // Shown on every rate pick; nothing here hides it again until send hides the whole layout.
        sendButton.show()
    }

    override fun onAnswerClicked(index: Int, answer: QuestionStateAnswer) {
        // Only unselecting a comment-requiring answer clears the comment, because its field is
        // hidden then. Selecting it or toggling other answers keeps the text.
        if (answer.isSelected && answer.isCommentRequired) comment = null
        items = items.map {
            // Matched by id, not by index. The copy flips the flag taken from the holder's item,
            // and every other row is kept as is.
            if (it is QuestionStateAnswer && it.id == answer.id) it.copy(isSelected = !answer.isSelected) else it
        }
        adapter.submitList(items)
    }

    /**
     * Both comment sources write the same field, so the last edit wins.
     */
    override fun onAnswerCommentTextChanged(text: String) {
        comment = text
    }

    override fun onCommentInputTextChanged(text: String) {
        comment = text
    }

    private fun onSendClicked() {
        // Selected ids go into a LinkedHashSet, which keeps list order and drops repeated ids.
        val chosenAnswerIds = items.filterIsInstance<QuestionStateAnswer>()
            .filter { it.isSelected }
            .mapTo(linkedSetOf()) { it.id }
        // A blank or absent comment is reported as null.
        npsActionListener.onPresetSendClicked(chosenAnswerIds, comment?.takeIf { it.isNotBlank() })
        questionView.gone()
        goNext()
    }

    /**
     * Only the last reason can require a comment, and only when the preset marks it: with three
     * reasons and isLastReasonCommentable true, index 2 gets the flag. Every answer starts
     * unselected and uses the shared comment hint as its placeholder.
     */
    private fun PresetData.toAnswers(): List<QuestionStateAnswer> = reasons.mapIndexed { index, reason ->
        QuestionStateAnswer(
            id = reason.id,
            title = reason.text,
            isSelected = false,
            isCommentRequired = isLastReasonCommentable && index == reasons.lastIndex,
            commentPlaceHolder = npsData.rates.commentData.hint
        )
    }
}
