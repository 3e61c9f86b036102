/*
 * Shows an in-app feedback prompt with a yes and a no button, leading the user from a "do you like
 * it" question to either rating the app in the store or filing a bug report. The static
 * determineStep reads the flags in SavedState and the advert-view and search counters from
 * AppSettings, and picks which question to show, if any. show() then applies that step to the
 * view. Every SavedState setter writes its flag to the settings store as well as to its field, so
 * the chosen branch survives restarts and the next determineStep call sees it. Button clicks move
 * between the steps through the same setters.
 */
package uz.torvilio.ui.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kz.albevo.sdk.util.Logger;

import uz.torvilio.AppSettings;
import uz.torvilio.R;
import uz.torvilio.analytics.Analytics;
import uz.torvilio.analytics.Measure;
import uz.torvilio.report.ReportBugActivity;
import uz.torvilio.util.AppUtils;

public class ScoreView extends RelativeLayout implements View.OnClickListener
{
    /**
     * Step codes returned by determineStep and handled by show(); DONT_SHOW leaves the view as it
     * is.
     */
    public static final int DONT_SHOW = -1;
    public static final int SHOW_FIRST_QUESTION = 0;
    public static final int SHOW_SECOND_QUESTION = 1;
    public static final int SHOW_THIRD_QUESTION = 2;

    /**
     * Keys in the settings store reached through AppSettings.getEditor(); resetCounters clears the
     * first four, and SavedState reads and writes most of the rest.
     */
    public static final String IS_FAVORITE_SAVED = "is_favorite_saved";
    public static final String SHOW_REPORT_LATER = "show_report_later";
    public static final String SHOW_REVIEW_LATER = "show_review_later";
    public static final String NOTHING_SELECTED = "nothing_selected";
    public static final String COUNT_SEARCHES = "count_searches";
    public static final String COUNT_ADVERT_VIEWS = "count_advert_views";
    public static final String SCORE_SHOWED_FIRST_TIME = "score_showed_first_time";
    public static final String IS_SCORE_VISIBLE = "is_score_visible";
    public static final String IS_REVIEWED = "is_reviewed";


    private static final String TAG = Logger.makeLogTag("ScoreView");

    /**
     * Both get the package name appended; openGooglePlay tries the market URI first and falls back
     * to the https page.
     */
    private static final String PLAY_GOOGLE_URL  =  "https://play.google.com/store/apps/details?id=";
    private static final String MARKET_URL  =  "market://details?id=";

    private SavedState mState;
    /**
     * True while the like question is showing, and decides what the yes and no buttons mean in
     * onClick. It is not part of SavedState, so init resets it to true.
     */
    private boolean mIsLikeBlockVisible;

    public ScoreView(Context context) {
        super(context);
        init(context);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onClick(View v) {
        if (mState == null) mState = new SavedState();
        switch (v.getId()) {
            case R.id.fragment_about_button_yes:
                // Yes on the like question moves on to the rate-us question.
                if (mIsLikeBlockVisible) {
                    askScoreOnGooglePlay();
                } else if (mState.isWishToReview()) {
                    // Yes on the rate-us question records the review, clears the counters so the
                    // cycle restarts from zero, and opens the store page after hiding the block.
                    AppSettings.getEditor().putBoolean(IS_REVIEWED, true);
                    AppSettings.saveLastReviewedVersion();
                    resetCounters();
                    Analytics.getInstance().sendEvent(Measure.Event.OpenFeedback);
                    hideBlock();
                    openGooglePlay();
                }
                // Если во время опроса об обещании оставить отзыв
                // пользователь передумал и решил отправить отчет об ошибке
                else if (mState.isWishToReport()) {
                    // Yes on the report question opens the bug report screen and hides the block;
                    // the first-time flag is cleared so determineStep uses the report and review
                    // branches next time.
                    getContext().startActivity(new Intent(getContext(), ReportBugActivity.class));
                    Analytics.getInstance().sendEvent(Measure.Event.ReportError);
                    mState.setIsNothingLike(false);
                    mState.setIsScoreShowedFirstTime(false);
                    hideBlock();
                }
                break;
            case R.id.fragment_about_button_no:
                // No on the like question moves on to the report question.
                if (mIsLikeBlockVisible) {
                    askForReport();
                } else if (mState.isWishToReview()) {
                    // Later on the rate-us question keeps wishToReview set, so a later
                    // determineStep goes through getQuestionForReview and asks again once the
                    // search count reaches 5.
                    mState.setIsNothingLike(false);
                    AppSettings.saveSearchesCount(false);
                    mState.setIsScoreShowedFirstTime(false);
                    mState.setIsWishToReview(true);
                    mState.setIsWishToReport(false);
                    hideBlock();
                }

                // Если во время опроса о необходимости отправить отчет
                // пользователь отвечает на кнопку "Попозже"
                else if(mState.isWishToReport()){
                    // Later on the report question keeps wishToReport set and clears
                    // IS_FAVORITE_SAVED; getQuestionForReport returns to the first question once
                    // that key becomes true again.
                    mState.setIsNothingLike(false);
                    mState.setIsWishToReview(false);
                    mState.setIsWishToReport(true);
                    AppSettings.getEditor().putBoolean(IS_FAVORITE_SAVED, false);
                    mState.setIsScoreShowedFirstTime(false);
                    hideBlock();
                }
                break;
        }
    }

    /**
     * Called from every constructor. Inflates the question layout into this view and wires both
     * buttons to onClick; a new SavedState loads its flags from the settings store, so earlier
     * answers carry over.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_review_question, this, true);
        findViewById(R.id.fragment_about_button_yes).setOnClickListener(this);
        findViewById(R.id.fragment_about_button_no).setOnClickListener(this);
        if (mState == null) mState = new SavedState();
        mIsLikeBlockVisible = true;
        mState.setIsNothingLike(false);
    }

    /**
     * If we are on About screen, this shows score view
     */
    public void showFromAboutScreen() {
        // Shows the like question regardless of counters; unlike showLikeQuestion it leaves the
        // first-time flag untouched.
        showBlock();
        mIsLikeBlockVisible = true;
        mState.setIsWishToReview(false);
        mState.setIsWishToReport(false);
        ((TextView) findViewById(R.id.fragment_about_like_text)).setText(R.string.fragment_about_like_it_title);
        ((TextView)findViewById(R.id.fragment_about_button_no)).setText(R.string.fragment_about_no);
    }

    public static int determineStep(SavedState state) {

        // Nothing is shown while AppSettings reports that the current version needs no like
        // prompt.
        if (!AppSettings.isCurrentVersionNeedAskForLike()) {
            return DONT_SHOW;
        } else {
            boolean isWishToReport = state.isWishToReport();
            boolean isWishToReview = state.isWishToReview();

            boolean isScoreShowedFirstTime = state.isScoreShowedFirstTime();
            boolean isScoreVisible = state.isScoreVisible();

            int searchesCount = AppSettings.getSearchesCount();
            int advertsViewedCount = AppSettings.getAdvertsViewedCount();

            // Проверяем первый раз ли увидел экран о лайке и пользователь смотрел ли объявления
            if (isScoreShowedFirstTime) {
                // After the like question has been shown, 5 advert views ask it again from fresh
                // counters; otherwise a visible prompt is kept only while no advert has been
                // viewed. Example: visible with 2 views gives DONT_SHOW and marks the state not
                // visible.
                if (advertsViewedCount >= 5) {
                    resetCounters();
                    return SHOW_FIRST_QUESTION;
                } else if (isScoreVisible) {
                    int currentQuestionState = getCurrentQuestionState(advertsViewedCount, SHOW_FIRST_QUESTION);
                    setScoreVisibility(state, currentQuestionState);
                    return currentQuestionState;
                }
            } else {
                // The first showing needs both thresholds: for example 5 advert views and 10
                // searches give SHOW_FIRST_QUESTION unless the user chose to report later.
                boolean isAdvertsViewedCountReached = advertsViewedCount >= 5;
                boolean isSearchesCountReached = AppSettings.getSearchesCount() >= 10;

                if (isAdvertsViewedCountReached && isSearchesCountReached && !isWishToReport) {
                    return SHOW_FIRST_QUESTION;
                } else if (isWishToReport) {
                    return getQuestionForReport(advertsViewedCount, isScoreVisible, state);
                } else if (isWishToReview) {
                    return getQuestionForReview(advertsViewedCount, searchesCount, isScoreVisible, state);
                }
            }
        }
        return DONT_SHOW;
    }

    public void show(SavedState state) {
        // A null state is replaced by one loaded from the settings store.
        if (state == null) {
            mState = new SavedState();
        } else {
            mState = state;
        }
        int questionStep = determineStep(mState);

        // DONT_SHOW matches no case, so the view's visibility is left unchanged here.
        switch (questionStep) {
            case SHOW_FIRST_QUESTION:
                showLikeQuestion();
                break;
            case SHOW_SECOND_QUESTION:
                askScoreOnGooglePlay();
                break;
            case SHOW_THIRD_QUESTION:
                askForReport();
                break;
        }
    }

    private void showLikeQuestion() {
        mIsLikeBlockVisible = true;
        showBlock();
        // Setting the first-time flag sends later determineStep calls into the advert-count
        // branch.
        mState.setIsScoreShowedFirstTime(true);
        mState.setIsWishToReview(false);
        mState.setIsWishToReport(false);
        ((TextView) findViewById(R.id.fragment_about_like_text)).setText(R.string.fragment_about_like_it_title);
        ((TextView)findViewById(R.id.fragment_about_button_no)).setText(R.string.fragment_about_no);
    }

    /**
     * Writes straight to the settings store; an existing SavedState keeps its in-memory flags, so
     * the current mState can differ from the stored keys afterwards.
     */
    public static void resetCounters() {
        AppSettings.getEditor().putBoolean(IS_FAVORITE_SAVED, false);
        AppSettings.getEditor().putBoolean(SHOW_REPORT_LATER, false);
        AppSettings.getEditor().putBoolean(SHOW_REVIEW_LATER, false);
        AppSettings.getEditor().putBoolean(NOTHING_SELECTED, false);
        AppSettings.resetAdvertsViewedCount();
        AppSettings.saveSearchesCount(false);
    }

    /**
     * Also forgets that a review was given: the stored reviewed version becomes -1 and IS_REVIEWED
     * false.
     */
    public static void clearScoreState(){
        resetCounters();
        AppSettings.getEditor().putInt("last_reviewed_version", -1);
        AppSettings.getEditor().putBoolean(IS_REVIEWED, false);
    }

    private void openGooglePlay() {
        // Opens the store app through the market URI; when no activity handles it, the https page
        // opens in a browser instead.
        if (getContext() != null) {
            final String appPackageName = getContext().getPackageName();
            //here show google play intent
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + appPackageName)));
            } catch (ActivityNotFoundException e) {
                Logger.e(TAG, "Play market not found ", e);
                // no Play Market app, open the store page in a browser
                AppUtils.startBrowserIntent(getContext(), PLAY_GOOGLE_URL + appPackageName);
            }
        }
    }

    private void askScoreOnGooglePlay() {
        showBlock();
        mIsLikeBlockVisible = false;
        mState.setIsScoreShowedFirstTime(false);
        // The same saveSearchesCount(false) call that resetCounters makes, done before review mode
        // is set.
        AppSettings.saveSearchesCount(false);
        mState.setIsWishToReview(true);
        mState.setIsWishToReport(false);
        ((TextView) findViewById(R.id.fragment_about_like_text)).setText(R.string.fragment_about_rate_us);
        ((TextView)findViewById(R.id.fragment_about_button_no)).setText(R.string.fragment_about_later);
    }

    private void askForReport() {
        showBlock();
        mIsLikeBlockVisible = false;
        mState.setIsWishToReview(false);
        mState.setIsWishToReport(true);
        mState.setIsScoreShowedFirstTime(false);
        // Resetting the advert count to 0 meets the condition getQuestionForReport needs to keep
        // this question visible on the next show().
        AppSettings.getEditor().putBoolean(IS_FAVORITE_SAVED, false);
        AppSettings.resetAdvertsViewedCount();
        ((TextView) findViewById(R.id.fragment_about_like_text)).setText(R.string.fragment_about_ask_like);
        ((TextView)findViewById(R.id.fragment_about_button_no)).setText(R.string.fragment_about_later);
    }

    private void hideBlock() {
        ((TextView) findViewById(R.id.fragment_about_like_text)).setText(R.string.fragment_about_like_it_title);
        ((TextView)findViewById(R.id.fragment_about_button_no)).setText(R.string.fragment_about_no);
        setVisibility(GONE);
        mState.setIsScoreVisible(false);
    }

    private void showBlock() {
        setVisibility(VISIBLE);
        mState.setIsScoreVisible(true);
    }

    public SavedState getState() {
        return mState;
    }

    private static void setScoreVisibility(SavedState state, int questionState) {
        // Only the stored flag changes; the view itself is not shown or hidden here.
        boolean isScoreVisible = questionState !=DONT_SHOW;
        state.setIsScoreVisible(isScoreVisible);
    }

    private static int getQuestionForReport(int advertsCount, boolean isScoreVisible, SavedState state) {
        // A saved favourite ends the wait in report mode: advert views reset and the like question
        // is asked again.
        if (AppSettings.getEditor().getBoolean(ScoreView.IS_FAVORITE_SAVED, false)) {
            AppSettings.resetAdvertsViewedCount();
            return SHOW_FIRST_QUESTION;
        } else if (isScoreVisible && advertsCount == 0) {
            int currentQuestionState = getCurrentQuestionState(advertsCount, SHOW_THIRD_QUESTION);
            setScoreVisibility(state, currentQuestionState);
            return currentQuestionState;
        }
        return DONT_SHOW;
    }

    private static int getQuestionForReview(int advertsCount, int searchCount, boolean  isScoreVisible, SavedState state) {
        // Five searches since the rate-us step bring it back; for example 5 searches give
        // SHOW_SECOND_QUESTION even if the prompt was hidden.
        if (searchCount >= 5) {
            AppSettings.resetAdvertsViewedCount();
            return SHOW_SECOND_QUESTION;
        } else if (isScoreVisible) {
            int currentQuestionState = getCurrentQuestionState(advertsCount, SHOW_SECOND_QUESTION);
            setScoreVisibility(state, currentQuestionState);
            return currentQuestionState;
        }
        return DONT_SHOW;
    }

    private static int getCurrentQuestionState(int advertsCount, int questionState) {
        // Keeps a visible step only while no advert has been viewed: 0 views returns
        // questionState, 1 or more returns DONT_SHOW.
        return advertsCount == 0 ? questionState : DONT_SHOW;
    }


    /**
     * Four answer flags for the prompt. The no-arg constructor loads them from the settings store
     * and each setter writes back, so instances created at different times agree only as far as
     * the store does.
     */
    public static class SavedState implements Parcelable {
        boolean mIsWishToReport;
        boolean mIsWishToReview;
        boolean mIsScoreShowedFirstTime;
        boolean mIsScoreVisible;

        public SavedState() {
            mIsWishToReport = AppSettings.getEditor().getBoolean(ScoreView.SHOW_REPORT_LATER, false);
            mIsWishToReview = AppSettings.getEditor().getBoolean(ScoreView.SHOW_REVIEW_LATER, false);
            // зачем нам сохранять состояние о NOTHING_SELECTED, если мы его только добавляем к SP?

            mIsScoreShowedFirstTime = AppSettings.getEditor().getBoolean(SCORE_SHOWED_FIRST_TIME, false);
            mIsScoreVisible = AppSettings.getEditor().getBoolean(IS_SCORE_VISIBLE, false);
        }

        public boolean isWishToReport() {
            return mIsWishToReport;
        }

        public boolean isWishToReview() {
            return mIsWishToReview;
        }

        public boolean isScoreShowedFirstTime() {
            return mIsScoreShowedFirstTime;
        }

        public boolean isScoreVisible() {
            return mIsScoreVisible;
        }

        public void setIsWishToReport(boolean isWishToReport) {
            this.mIsWishToReport = isWishToReport;
            AppSettings.getEditor().putBoolean(SHOW_REPORT_LATER, isWishToReport);
        }

        public void setIsWishToReview(boolean isWishToReview) {
            this.mIsWishToReview = isWishToReview;
            AppSettings.getEditor().putBoolean(SHOW_REVIEW_LATER, isWishToReview);
        }

        /**
         * Writes only the stored key; there is no matching field, and the value is not parcelled.
         */
        public void setIsNothingLike(boolean isNothingLike) {
            AppSettings.getEditor().putBoolean(NOTHING_SELECTED, isNothingLike);
        }

        public void setIsScoreShowedFirstTime(boolean isScoreShowedFirstTime) {
            this.mIsScoreShowedFirstTime = isScoreShowedFirstTime;
            AppSettings.getEditor().putBoolean(SCORE_SHOWED_FIRST_TIME, isScoreShowedFirstTime);
        }

        public void setIsScoreVisible(boolean isScoreVisible) {
            this.mIsScoreVisible = isScoreVisible;
            AppSettings.getEditor().putBoolean(IS_SCORE_VISIBLE, isScoreVisible);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // One byte per flag; the Parcel constructor must read them in this same order.
            dest.writeByte((byte) (mIsWishToReport ? 1 : 0));
            dest.writeByte((byte) (mIsWishToReview ? 1 : 0));
            dest.writeByte((byte) (mIsScoreShowedFirstTime ? 1 : 0));
            dest.writeByte((byte) (mIsScoreVisible ? 1 : 0));

        }

        public void storeState() {
            // Records in the store that the user picked neither review nor report.
            if (!mIsWishToReview && !mIsWishToReport) {
                AppSettings.getEditor().putBoolean(NOTHING_SELECTED, true);
            }
        }



        protected SavedState(Parcel in) {
            // Restores the flags from the parcel only, without reading or writing the settings
            // store.
            mIsWishToReport = in.readByte() != 0;
            mIsWishToReview = in.readByte() != 0;
            mIsScoreShowedFirstTime = in.readByte() != 0;
            mIsScoreVisible = in.readByte() != 0;

        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
