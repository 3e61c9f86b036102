package uz.avtoelon.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.sdk.util.Logger;

import uz.avtoelon.BuildConfig;

@Deprecated
public class Analytics {
    private Context mContext;

    private static final String TAG = "Analytics";

    // Local dispatch period in seconds
    private static final int GOOGLE_ANALYTICS_DISPATCH_PERIOD = 1800;

    private static Analytics sInstance;

    private final HashMap<String, Long> mTimerHashMap = new HashMap<>();

    private List<Tracker> mTrackers;

    private Analytics(Context context) {
        mContext = context;
        // Trackers are set up here, before GoogleAnalyticsTrackers.getInstance() is read further
        // down in this constructor.
        GoogleAnalyticsTrackers.initialize(mContext);
        // 1800 seconds, so locally queued hits are dispatched in batches every 30 minutes.
        GoogleAnalytics.getInstance(mContext).setLocalDispatchPeriod(GOOGLE_ANALYTICS_DISPATCH_PERIOD);
        // In dry-run mode the SDK builds hits but does not send them, so builds with
        // REPORT_ANALYTICS off report nothing.
        if(!BuildConfig.REPORT_ANALYTICS) {
            GoogleAnalytics.getInstance(mContext).setDryRun(true);
        }
        GoogleAnalyticsTrackers trackers = GoogleAnalyticsTrackers.getInstance();
        // Index 0 must stay the app tracker: every "app tracker only" method sends via
        // getTrackers().get(0).
        mTrackers = new ArrayList<Tracker>();
        mTrackers.add(trackers.get(GoogleAnalyticsTrackers.Target.APP));
    }

    public void sendScreenView(Measure.Screen screen, GoogleAnalyticsTrackers.Target... targets) {
        sendScreenView(screen.screenName, 0, null, targets);
    }

    /**
     * Send screen view to Google Analytics
     *
     * @param screenName      in Google Analytics report
     * @param customCDIndex   numeric index that identifies the custom dimension
     *                        you want to create.
     * @param dataForCDIndex  custom dimension you'd like to add to your report
     * @param targets         trackers to send the screen view with
     */
    public void sendScreenView(String screenName, int customCDIndex, String dataForCDIndex, GoogleAnalyticsTrackers.Target... targets) {
        List<Tracker> trackersList = new ArrayList<>();
        //Send via app tracker if empty
        if (targets.length == 0) {
            trackersList.add(getTrackers().get(0));
        } else {
            for (GoogleAnalyticsTrackers.Target target : targets) {
                trackersList.add(GoogleAnalyticsTrackers.getInstance().get(target));
            }
        }

        for (Tracker tracker: trackersList) {
            // The screen name is set on the tracker itself, so it stays on that tracker for the
            // hits it sends later.
            tracker.setScreenName(screenName);
            HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
            // The dimension is attached only for non-null data. The Screen overload passes index 0
            // with null, so it never adds one.
            if (dataForCDIndex != null) {
                builder.setCustomDimension(customCDIndex, dataForCDIndex);
            }
            tracker.send(builder.build());
        }

    }

    /**
     * Send screen view to all trackers
     *
     * @param screenName name of the screen
     */
    public void sendScreenViewExtended(String screenName) {
        // One builder is shared; build() is called once per tracker.
        final HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        for (Tracker tracker : getTrackers()) {
            tracker.setScreenName(screenName);
            tracker.send(builder.build());
        }
    }


    public void sendEvent(Measure.Event event) {
        sendEvent(event.category, event.getAction(), event.getLabel());
    }

    public void sendEvent(Measure.Event event, long value) {
        final HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder(event.category, event.getAction())
                .setLabel(event.getLabel())
                .setValue(value);
        for (Tracker tracker : getTrackers()) {
            tracker.send(builder.build());
        }
    }

    public void sendEvent(String categoryName, String actionName, String label) {
        sendEvent(categoryName, actionName, label, 0, null);
    }


    public void sendEvent(String categoryName, String actionName, String label, Map<Integer,String> indexValuePairs) {
        final HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder(categoryName, actionName)
                .setLabel(label);
        // indexValuePairs must be non-null; an empty map sends the event with no custom
        // dimensions.
        for (Map.Entry<Integer, String> entry : indexValuePairs.entrySet()) {
            builder.setCustomDimension(entry.getKey(), entry.getValue());
        }
        for (Tracker tracker : getTrackers()) {
            tracker.send(builder.build());
        }
    }

    /**
     * Only send events via app tracker
     */
    public void sendEvent(String categoryName, String actionName, String label, int customCDIndex, String dataForCDIndex) {
        final HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder(categoryName, actionName)
                    .setLabel(label);
        if (dataForCDIndex != null) {
            builder.setCustomDimension(customCDIndex, dataForCDIndex);
        }
        // Sent through the app tracker only, not every tracker in the list.
        getTrackers().get(0).send(builder.build());
    }

    /**
     * Start timing, call {@link #stopTimingAndSend(String[])} with the same parameters to send timing to analytics
     *
     * @param params String[] of parameters: [category, name, label, tag]
     */
    public void startTiming(String[] params) {
        // Exactly four elements are required and only the first must be non-null; name, label and
        // tag may be null.
        if (params.length != 4) {
            throw new IllegalArgumentException("Params have to be an String[] with  size 4. Where:\n[0] = category\n[1] = name\n[2] = label\n[3] = tag");
        } else if (params[0] == null) {
            throw new IllegalArgumentException("In argument params first element cannot be null");
        } else {
            startTiming(params[0], params[1], params[2], params[3]);
        }
    }

    /**
     * Start timing, call {@link #stopTimingAndSend(String, String, String, String)} with the same parameters to send timing to analytics
     *
     * @param category
     * @param name     also it is used to identify timings
     * @param label
     * @param tag
     */
    public void startTiming(String category, String name, String label, String tag) {
        // The key ignores label, so starts that differ only by label share one timer.
        final String timingName = getTimingName(category, name, tag);

        // Starting again with the same key overwrites the earlier start time.
        mTimerHashMap.put(timingName, System.currentTimeMillis());
    }

    /**
     * Stop timing and send it to analytics
     *
     * @param params String[] of parameters: [category, name, label, tag]
     */
    public void stopTimingAndSend(String[] params) {
        if (params.length != 4) {
            throw new IllegalArgumentException("Params have to be an String[] with  size 4. Where:\n[0] = category\n[1] = name\n[2] = label\n[3] = tag");
        } else if (params[0] == null) {
            throw new IllegalArgumentException("In argument params first element cannot be null");
        } else {
            stopTimingAndSend(params[0], params[1], params[2], params[3]);
        }
    }

    /**
     * Stop timing and send it to analytics
     *
     * @param category
     * @param name     also it is used to identify timings
     * @param label
     * @param tag
     */
    public void stopTimingAndSend(String category, String name, String label, String tag) {
        final String timingName = getTimingName(category, name, tag);

        // A stop without a matching start only logs a warning; nothing is sent.
        if (mTimerHashMap.containsKey(timingName)) {
            // Removing the entry means each start is sent at most once; a second stop only warns.
            // The value is a wall-clock difference, so clock changes in between affect it.
            long timingValue = System.currentTimeMillis() - mTimerHashMap.remove(timingName);

            sendTiming(category, name, label, timingValue);
        } else {
            Logger.w(TAG, "You have to start timing first: " + category);
        }
    }

    public void sendTiming(String category, String name, String label, long timingValue) {
        final HitBuilders.TimingBuilder builder = new HitBuilders.TimingBuilder(category, name, timingValue);
        if (label != null) {
            builder.setLabel(label);
        }
        getTrackers().get(0).send(builder.build());
    }

    /**
     * The key is (name, or category when name is null) + tag. Name "load" with tag "A" gives
     * "loadA"; a null tag appends the text "null", giving "loadnull". Different categories with
     * the same name and tag share a key.
     */
    private String getTimingName(String category, String name, String tag) {
        final String strName;
        if (name != null) {
            strName = name;
        } else {
            strName = category;
        }
        return strName + tag;
    }

    /**
     * Drops all pending timings; stops called afterwards only warn.
     */
    public void resetTimings() {
        mTimerHashMap.clear();
    }

    public void sendException(String exception) {
        getTrackers().get(0).send(new HitBuilders.ExceptionBuilder()
                        .setDescription(exception)
                        .build()
        );
    }


    protected synchronized List<Tracker> getTrackers() {
        return mTrackers;
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static Analytics init(Context context) {
        if (sInstance == null) {
            sInstance = new Analytics(context);
        }
        return sInstance;
    }

    public static Analytics getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("Analytics instance not initialized yet");
        }
        return sInstance;
    }

    /**
     * Returns null when both action and label are null; otherwise the map holds only the keys
     * whose values are non-null.
     */
    private Map<String, Object> toMap(String action, String label) {

        Map<String, Object> params;
        if (action != null) {
            params = new HashMap<String, Object>(1);
            params.put("action", action);
        } else {
            params = null;
        }

        if (label != null) {
            if (params == null) {
                params = new HashMap<String, Object>(1);
            }
            params.put("label", label);
        }

        return params;
    }

}
