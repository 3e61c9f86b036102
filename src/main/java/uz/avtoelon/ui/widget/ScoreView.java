/*
 * Shows an inline yes/no question block that takes the user through three prompts: whether they
 * like the app, whether they will rate it on Google Play, and whether they will leave feedback.
 * show() asks the static determineStep for a step, then draws the matching prompt. determineStep
 * works from the SavedState flags and from the advert-view and search counters kept in
 * AppSettings. Button presses in onClick move between prompts, hide the block or open the store.
 * Each SavedState setter writes its flag straight to AppSettings, so a new SavedState() reloads
 * the same progress.
 */
package uz.avtoelon.ui.widget;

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

import uz.avtoelon.AppSettings;
import uz.avtoelon.R;
import uz.avtoelon.util.AppUtils;

public class ScoreView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = Logger.makeLogTag("ScoreView");

    /**
     * Step codes returned by determineStep and dispatched in show(); DONT_SHOW has no case there,
     * so the view is left as it is.
     */
    public static final int DONT_SHOW = -1;
    public static final int SHOW_FIRST_QUESTION = 0;
    public static final int SHOW_SECOND_QUESTION = 1;
    public static final int SHOW_THIRD_QUESTION = 2;

    /**
     * Preference keys under which SavedState and the counter helpers keep progress through
     * AppSettings.getEditor().
     */
    public static final String SCORE_SHOWED_FIRST_TIME = "score_showed_first_time";
    public static final String IS_REVIEWED = "is_reviewed";
    public static final String NOTHING_SELECTED = "nothing_selected";
    public static final String IS_SCORE_VISIBLE = "is_score_visible";

    /**
     * The app's own package name is appended to these; the market scheme is tried first and the
     * https page is the fallback.
     */
    private static final String PLAY_GOOGLE_URL = "https://play.google.com/store/apps/details?id=";
    private static final String MARKET_URL = "market://details?id=";

    public static final String IS_FAVORITE_SAVED = "is_favorite_saved";

    public static final String COUNT_ADVERT_VIEWS = "count_advert_views";
    public static final String COUNT_SEARCHES = "count_searches";

    public static final String SHOW_REVIEW_LATER = "show_review_later";
    public static final String SHOW_REPORT_LATER = "show_report_later";

    /**
     * Optional; every callback is behind a null check, so events are dropped when no listener is
     * set.
     */
    private ScoreViewListener scoreViewListener;
    private SavedState mState;
    /**
     * True while the like prompt is on screen; onClick tests it before the SavedState wish flags,
     * so it decides which branch a button press takes.
     */
    private boolean mIsLikeBlockVisible;


    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_review_question, this, true);
        findViewById(R.id.fragment_about_button_yes).setOnClickListener(this);
        findViewById(R.id.fragment_about_button_no).setOnClickListener(this);
        if (mState == null)
            mState = new SavedState();
        mIsLikeBlockVisible = true;
        // Clears the stored NOTHING_SELECTED flag each time a ScoreView is built; storeState is
        // the only code here that sets it.
        mState.setIsNothingLike(false);
    }

    public ScoreView(Context context) {
        super(context);
        init(context);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void onClick(View v) {
        if (mState == null) mState = new SavedState();

        int id = v.getId();
        // Yes on the like prompt turns it into the rate prompt. Yes on the rate prompt marks the
        // app reviewed, resets counters and opens the store. Yes on the feedback prompt just hides
        // the block.
        if (id == R.id.fragment_about_button_yes) {
            if (mIsLikeBlockVisible) {
                if (scoreViewListener != null) {
                    scoreViewListener.onScoreViewLikeYesButtonClicked();
                }

                askScoreOnGooglePlay();
            } else if (mState.isWishToReview()) {
                if (scoreViewListener != null) {
                    scoreViewListener.onScoreViewReviewYesButtonClicked();
                }

                AppSettings.getEditor().putBoolean(IS_REVIEWED, true);
                AppSettings.saveLastReviewedVersion();

                // Clearing both wish flags here means the next determineStep reaches neither
                // getQuestionForReport nor getQuestionForReview.
                resetCounters();
                hideBlock();

                // Called last, after the state is stored and the block hidden; openGooglePlay
                // handles the browser fallback.
                openGooglePlay();
            } else if (mState.isWishToReport()) {
                if (scoreViewListener != null) {
                    scoreViewListener.onScoreViewReportYesButtonClicked();
                }

                // Feedback accepted: the report wish stays true and hideBlock clears the visible
                // flag. getQuestionForReport then returns the like prompt again only once
                // IS_FAVORITE_SAVED is set.
                mState.setIsNothingLike(false);
                mState.setIsScoreShowedFirstTime(false);

                hideBlock();
            } else if (mIsLikeBlockVisible) {
                askForReport();

                if (scoreViewListener != null) {
                    scoreViewListener.onScoreViewLikeNoButtonClicked();
                }
            } else if (mState.isWishToReview()) {
                if (scoreViewListener != null) {
                    scoreViewListener.onScoreViewReviewNoButtonClicked();
                }

                mState.setIsNothingLike(false);

                AppSettings.saveSearchesCount(false);
                mState.setIsScoreShowedFirstTime(false);

                mState.setIsWishToReview(true);
                mState.setIsWishToReport(false);

                hideBlock();
            } else if (mState.isWishToReport()) {
                if (scoreViewListener != null) {
                    scoreViewListener.onScoreViewReportNoButtonClicked();
                }

                mState.setIsNothingLike(false);

                mState.setIsWishToReview(false);
                mState.setIsWishToReport(true);

                AppSettings.getEditor().putBoolean(IS_FAVORITE_SAVED, false);
                mState.setIsScoreShowedFirstTime(false);

                hideBlock();
            }
        } else if (id == R.id.fragment_about_button_no) {
            // No on the like prompt switches the block in place to the feedback prompt.
            if (mIsLikeBlockVisible) {
                askForReport();

                if (scoreViewListener != null) {
                    scoreViewListener.onScoreViewLikeNoButtonClicked();
                }
            } else if (mState.isWishToReview()) {
                if (scoreViewListener != null) {
                    scoreViewListener.onScoreViewReviewNoButtonClicked();
                }

                mState.setIsNothingLike(false);

                // 'Later' on the rate prompt keeps the review wish and calls
                // saveSearchesCount(false), as resetCounters does. getQuestionForReview then
                // brings the rate prompt back once five searches are counted, unless the
                // five-views-and-ten-searches test picks the like prompt first.
                AppSettings.saveSearchesCount(false);
                mState.setIsScoreShowedFirstTime(false);

                mState.setIsWishToReview(true);
                mState.setIsWishToReport(false);

                hideBlock();
            } else if (mState.isWishToReport()) {
                if (scoreViewListener != null) {
                    scoreViewListener.onScoreViewReportNoButtonClicked();
                }

                mState.setIsNothingLike(false);

                mState.setIsWishToReview(false);
                mState.setIsWishToReport(true);

                // 'Later' on the feedback prompt keeps the report wish and clears
                // IS_FAVORITE_SAVED, so getQuestionForReport waits for a new favorite before
                // returning the like prompt.
                AppSettings.getEditor().putBoolean(IS_FAVORITE_SAVED, false);

                mState.setIsScoreShowedFirstTime(false);

                hideBlock();
            }
        }
    }

    /**
     * Shows the like prompt on demand, skipping determineStep and its counters. Unlike
     * showLikeQuestion, it leaves the first-shown flag untouched and notifies the listener.
     */
    public void showFromAboutScreen() {
        showBlock();

        mIsLikeBlockVisible = true;
        mState.setIsWishToReview(false);
        mState.setIsWishToReport(false);

        TextView title = ((TextView) findViewById(R.id.fragment_about_like_text));
        title.setText(R.string.fragment_about_like_it_title);

        TextView buttonNo = ((TextView) findViewById(R.id.fragment_about_button_no));
        buttonNo.setText(R.string.fragment_about_no);

        if (scoreViewListener != null) {
            scoreViewListener.onScoreViewLikeShowed();
        }
    }

    /**
     * Picks the step from the stored flags and the AppSettings counters, and has side effects:
     * some paths reset counters or rewrite the visible flag in savedState. Example: with
     * first-shown false, 6 adverts viewed, 12 searches and no report wish, it gives
     * SHOW_FIRST_QUESTION. With 3 searches and the review wish set, it gives DONT_SHOW.
     */
    public static int determineStep(SavedState savedState) {
        // When the current version need not be asked, nothing else is read and no counter is
        // touched.
        if (!AppSettings.isCurrentVersionNeedAskForLike()) return DONT_SHOW;

        boolean isWishToReview = savedState.isWishToReview();
        boolean isWishToReport = savedState.isWishToReport();
        boolean isScoreShowedFirstTime = savedState.isScoreShowedFirstTime();
        boolean isScoreVisible = savedState.isScoreVisible();

        int mSearchesCount = AppSettings.getSearchesCount();
        int advertsViewedCount = AppSettings.getAdvertsViewedCount();

        // Once the like prompt has been shown, five or more views restart it. Otherwise it is kept
        // only if it was on screen and no advert has been viewed since.
        if (isScoreShowedFirstTime) {
            if (advertsViewedCount >= 5) {
                // Если просмотрели 5 или более, опять начинаем отсчет с самого начала
                resetCounters();
                return SHOW_FIRST_QUESTION;
            } else if (isScoreVisible) {
                int step = getCurrentQuestionState(advertsViewedCount, SHOW_FIRST_QUESTION);
                setScoreVisibility(savedState, step);
                return step;
            }
        } else {
            boolean isFive = advertsViewedCount >= 5;
            boolean isSearchesDone = AppSettings.getSearchesCount() >= 10;

            // Если 5 объявлений просмотрели и сделали 10 поисков, показываем вопрос
            if (isFive && isSearchesDone && !isWishToReport) {
                return SHOW_FIRST_QUESTION;
            } else if (isWishToReport) {
                return getQuestionForReport(advertsViewedCount, isScoreVisible, savedState);
            } else if (isWishToReview) {
                return getQuestionForReview(advertsViewedCount, mSearchesCount, isScoreVisible, savedState);
            }
        }

        return DONT_SHOW;
    }

    /**
     * Показывает окно с вопросом в зависимости от текущего шага
     *
     * @param savedState current saved state, can be null
     */
    public void show(SavedState savedState) {
        // A null argument loads a fresh SavedState from AppSettings; the chosen object becomes
        // mState, which later clicks write through.
        mState = savedState == null ? new SavedState() : savedState;

        int step = determineStep(mState);
        switch (step) {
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

    /**
     * Setting the first-shown flag sends the next determineStep through its first branch. It also
     * clears both wish flags and restores the texts the other prompts change.
     */
    private void showLikeQuestion() {
        mIsLikeBlockVisible = true;
        showBlock();
        mState.setIsScoreShowedFirstTime(true);

        mState.setIsWishToReview(false);
        mState.setIsWishToReport(false);

        TextView title = ((TextView) findViewById(R.id.fragment_about_like_text));
        title.setText(R.string.fragment_about_like_it_title);

        TextView buttonNo = ((TextView) findViewById(R.id.fragment_about_button_no));
        buttonNo.setText(R.string.fragment_about_no);
    }

    /**
     * Static, so determineStep can restart the cycle without a view. It leaves
     * SCORE_SHOWED_FIRST_TIME and IS_SCORE_VISIBLE unchanged.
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
     * Besides resetting counters, forgets the review by writing -1 as the last reviewed version
     * and clearing IS_REVIEWED.
     */
    public static void clearScoreState() {
        resetCounters();
        AppSettings.getEditor().putInt("last_reviewed_version", -1);
        AppSettings.getEditor().putBoolean(IS_REVIEWED, false);
    }

    private void openGooglePlay() {
        // Returns quietly when there is no context to start an activity from.
        if (getContext() == null) return;
        String appPackageName = getContext().getPackageName();
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            Logger.e(TAG, "Play market not found ", anfe);
            AppUtils.startBrowserIntent(getContext(), PLAY_GOOGLE_URL + appPackageName);
        }
    }

    /**
     * Показываем пользователю окно с предложением оценить приложение в Google Play
     */
    private void askScoreOnGooglePlay() {
        showBlock();
        // Cleared so that onClick treats the next press as an answer to the rate prompt, through
        // the review wish set below.
        mIsLikeBlockVisible = false;

        mState.setIsScoreShowedFirstTime(false);

        AppSettings.saveSearchesCount(false);

        mState.setIsWishToReview(true);
        mState.setIsWishToReport(false);

        TextView title = ((TextView) findViewById(R.id.fragment_about_like_text));
        title.setText(R.string.fragment_about_rate_us);

        TextView buttonNo = ((TextView) findViewById(R.id.fragment_about_button_no));
        buttonNo.setText(R.string.fragment_about_later);

        if (scoreViewListener != null) {
            scoreViewListener.onScoreViewReviewShowed();
        }
    }

    /**
     * Показываем пользователю окно с предложением заполнить отзыв
     */
    private void askForReport() {
        showBlock();
        // Sets the report wish and clears the favorite flag and the advert count. While this
        // prompt stays visible, getQuestionForReport keeps returning SHOW_THIRD_QUESTION until an
        // advert is viewed.
        mIsLikeBlockVisible = false;

        mState.setIsWishToReview(false);
        mState.setIsWishToReport(true);

        mState.setIsScoreShowedFirstTime(false);
        AppSettings.getEditor().putBoolean(IS_FAVORITE_SAVED, false);
        AppSettings.resetAdvertsViewedCount();

        TextView title = ((TextView) findViewById(R.id.fragment_about_like_text));
        title.setText(R.string.fragment_about_ask_like);

        TextView buttonNo = ((TextView) findViewById(R.id.fragment_about_button_no));
        buttonNo.setText(R.string.fragment_about_later);

        if (scoreViewListener != null) {
            scoreViewListener.onScoreViewReportShowed();
        }
    }

    /**
     * Puts the like-prompt wording back before hiding, then stores the hidden flag so
     * determineStep won't restore this prompt.
     */
    private void hideBlock() {
        TextView title = ((TextView) findViewById(R.id.fragment_about_like_text));
        title.setText(R.string.fragment_about_like_it_title);

        TextView buttonNo = ((TextView) findViewById(R.id.fragment_about_button_no));
        buttonNo.setText(R.string.fragment_about_no);

        setVisibility(GONE);

        mState.setIsScoreVisible(false);
    }

    /**
     * The stored visible flag lets determineStep show the same prompt again after the view is
     * rebuilt, provided no advert was viewed in between.
     */
    private void showBlock() {
        setVisibility(VISIBLE);

        mState.setIsScoreVisible(true);
    }

    /**
     * Keeps the stored visible flag in step with the result: DONT_SHOW clears it and any question
     * sets it.
     */
    private static void setScoreVisibility(SavedState savedState, int step) {
        savedState.setIsScoreVisible(step != DONT_SHOW);
    }

    /**
     * A saved favorite jumps back to the like prompt and resets the advert count. Otherwise the
     * feedback prompt is kept only while visible with zero adverts viewed. With one or more
     * viewed, it returns DONT_SHOW and leaves the visible flag unchanged.
     */
    private static int getQuestionForReport(
            int advertsViewedCount, boolean isScoreVisible, SavedState savedState) {
        boolean isFavoriteSaved = AppSettings.getEditor().getBoolean(IS_FAVORITE_SAVED, false);
        // Если пользователь сохранял объявление в избранное
        if (isFavoriteSaved) {
            AppSettings.resetAdvertsViewedCount();
            return SHOW_FIRST_QUESTION;
        } else if (isScoreVisible) {
            if (advertsViewedCount == 0) {
                int step = getCurrentQuestionState(advertsViewedCount, SHOW_THIRD_QUESTION);
                setScoreVisibility(savedState, step);
                return step;
            } else
                return DONT_SHOW;
        }
        return DONT_SHOW;
    }

    /**
     * Five or more searches bring back the rate prompt and reset the advert count. For example,
     * searchedDone 5 gives SHOW_SECOND_QUESTION. With 4 searches, the prompt visible and 2 adverts
     * viewed, it gives DONT_SHOW and clears the visible flag.
     */
    private static int getQuestionForReview(int advertsViewedCount, int searchedDone, boolean isScoreVisible, SavedState savedState) {
        if (searchedDone >= 5) {
            AppSettings.resetAdvertsViewedCount();
            return SHOW_SECOND_QUESTION;
        } else if (isScoreVisible) {
            int step = getCurrentQuestionState(advertsViewedCount, SHOW_SECOND_QUESTION);
            setScoreVisibility(savedState, step);
            return step;
        }
        return DONT_SHOW;
    }

    /**
     * A visible prompt lasts only until the first advert view: a count of 0 returns step, and 1 or
     * more returns DONT_SHOW.
     */
    private static int getCurrentQuestionState(int advertsViewedCount, int step) {
        return advertsViewedCount == 0 ? step : DONT_SHOW;
    }

    public SavedState getState() {
        return mState;
    }

    public void setScoreViewListener(ScoreViewListener listener) {
        this.scoreViewListener = listener;
    }

    /**
     * Holds the four progress flags. The no-argument constructor reads them from AppSettings, and
     * each setter writes its value back at once.
     */
    public static class SavedState implements Parcelable {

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
        boolean mIsWishToReport;
        boolean mIsWishToReview;
        boolean mIsScoreShowedFirstTime;
        boolean mIsScoreVisible;

        public SavedState() {
            super();
            mIsWishToReport = AppSettings.getEditor().getBoolean(SHOW_REPORT_LATER, false);
            mIsWishToReview = AppSettings.getEditor().getBoolean(SHOW_REVIEW_LATER, false);
            mIsScoreShowedFirstTime = AppSettings.getEditor().getBoolean(SCORE_SHOWED_FIRST_TIME, false);
            mIsScoreVisible = AppSettings.getEditor().getBoolean(IS_SCORE_VISIBLE, false);
        }

        public void setIsWishToReport(boolean value) {
            mIsWishToReport = value;

            AppSettings.getEditor().putBoolean(SHOW_REPORT_LATER, value);
        }

        public void setIsWishToReview(boolean value) {
            mIsWishToReview = value;

            AppSettings.getEditor().putBoolean(SHOW_REVIEW_LATER, value);
        }

        /**
         * Has no backing field; it only writes NOTHING_SELECTED.
         */
        public void setIsNothingLike(boolean value) {
            AppSettings.getEditor().putBoolean(NOTHING_SELECTED, value);
        }

        public void setIsScoreShowedFirstTime(boolean value) {
            mIsScoreShowedFirstTime = value;

            AppSettings.getEditor().putBoolean(SCORE_SHOWED_FIRST_TIME, value);
        }

        public void setIsScoreVisible(boolean value) {
            mIsScoreVisible = value;

            AppSettings.getEditor().putBoolean(IS_SCORE_VISIBLE, value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Byte order must match the Parcel constructor, which reads the same four flags in the
            // same order without consulting AppSettings.
            dest.writeByte((byte) (mIsWishToReport ? 1 : 0));
            dest.writeByte((byte) (mIsWishToReview ? 1 : 0));
            dest.writeByte((byte) (mIsScoreShowedFirstTime ? 1 : 0));
            dest.writeByte((byte) (mIsScoreVisible ? 1 : 0));
        }

        /**
         * Records NOTHING_SELECTED only when neither wish is set, and never clears it.
         */
        public void storeState() {
            if (!mIsWishToReview && !mIsWishToReport)
                AppSettings.getEditor().putBoolean(NOTHING_SELECTED, true);
        }

        protected SavedState(Parcel in) {
            mIsWishToReport = in.readByte() != 0;
            mIsWishToReview = in.readByte() != 0;
            mIsScoreShowedFirstTime = in.readByte() != 0;
            mIsScoreVisible = in.readByte() != 0;
        }

        public boolean isScoreShowedFirstTime() {
            return mIsScoreShowedFirstTime;
        }

        public boolean isScoreVisible() {
            return mIsScoreVisible;
        }

        public boolean isWishToReport() {
            return mIsWishToReport;
        }

        public boolean isWishToReview() {
            return mIsWishToReview;
        }
    }
}
