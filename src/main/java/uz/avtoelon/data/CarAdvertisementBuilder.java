/*
 * Derives the display strings for a car advert from its raw data map: short descriptions,
 * complectation, engine and mileage details, specifications, inspection date and inspection
 * ratings. Most getters compute their value on first call and keep it in a field, so later calls
 * return the same object; `build` calls several of them up front. Parameter labels come from the
 * `AvtoelonApiClient` singleton, and the complectation parameter for a make and model comes from
 * the `AvtoelonDatabaseManager` singleton. Ratings use one of two key sets, picked by whether the
 * newer float inspection value is positive.
 */
package uz.avtoelon.data;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import uz.avtoelon.R;
import uz.avtoelon.database.AvtoelonDatabaseManager;
import uz.avtoelon.util.AppUtils;

public class CarAdvertisementBuilder extends CommonAdvertisementBuilder {
    /**
     * Category id for which the complectation appears in the on-screen descriptions.
     */
    public static final int AUTO_NEW_CAR_CATEGORY = 82;
    private static final String TAG = Logger.makeLogTag("CarAdvBuilder", "kt_");

    /**
     * Lazily filled caches; null means "not yet computed", so a computed empty string stays
     * cached.
     */
    private String mOnScreenDescription;
    private String mOnScreenDescriptionWithoutYear;
    private List<String> mSpecifications;
    private String mRatedDate;
    private List<Pair<String, Double>> mRating;
    private String mComplectation;

    public CarAdvertisementBuilder(Advertisement advertisement) {
        super(advertisement);
    }

    @Override
    public void build(Context context) {
        getTitle(context);
        getRegionAndAddDate();
        getComplectation();
        getInListDescription(context);
        setUpFavorite();
    }

    @Override
    public String getOnScreenDescription(ResourceManager resourceManager) {
        // For the new-car category with complectation "Comfort" the text is "Comfort, " followed
        // by the year text; any other category, or an empty complectation, shows the year text
        // alone.
        if (mOnScreenDescription == null) {
            if (mAdvertisement.getCategory() == AUTO_NEW_CAR_CATEGORY) {
                if (TextUtils.isEmpty(getComplectation())) {
                    mOnScreenDescription = getYearWithSymbol(resourceManager);
                } else {
                    mOnScreenDescription = getComplectation() + ", " + getYearWithSymbol(resourceManager);
                }
            } else mOnScreenDescription = getYearWithSymbol(resourceManager);
        }
        return mOnScreenDescription;
    }

    @Override
    public String getOnScreenDescriptionWithoutYear(ResourceManager resourceManager) {
        // Outside the new-car category this is always ""; inside it, it equals the complectation.
        if (mOnScreenDescriptionWithoutYear == null) {
            if (mAdvertisement.getCategory() == AUTO_NEW_CAR_CATEGORY) {
                mOnScreenDescriptionWithoutYear = getComplectation();
            } else {
                mOnScreenDescriptionWithoutYear = "";
            }
        }
        return mOnScreenDescriptionWithoutYear;
    }

    @Override
    public List<Pair<String, String>> getAdvertMainDescription(Resources resources) {
        // The null check keeps the engine and mileage rows from being appended twice; the code
        // relies on the superclass call leaving `mAdvertMainDescription` non-null.
        if (mAdvertMainDescription == null) {
            super.getAdvertMainDescription(resources);
            Pair<String, String> engineDetail = createFuelDetail(resources);
            if (engineDetail != null) {
                mAdvertMainDescription.add(engineDetail);
            }
            Pair<String, String> runDetail = createRunDetail(resources);
            if (runDetail != null) {
                mAdvertMainDescription.add(runDetail);
            }
        }

        return mAdvertMainDescription;
    }

    @Override
    public List<String> getSpecifications() {
        // When `mParameters` is null the result stays null and is recomputed on the next call.
        if (mSpecifications == null) {
            if (mParameters != null) {
                mSpecifications = new ArrayList<>();
                for (Parameter param : mParameters) {
                    if (shouldShowParameter(param, HardCodedType.Specification)) {
                        appendListItems(mSpecifications, param);
                    }
                }
            }
        }
        return mSpecifications;
    }

    @Override
    public String getRatedDate() {
        if (mRatedDate == null) {
            mRatedDate = createRatedDate();
        }
        return mRatedDate;
    }

    @Override
    public List<Pair<String, Double>> getRatings() {
        if (mRating == null) {
            mRating = new ArrayList<>();
            // With the newer float check the six *_float keys are used; otherwise the six older
            // keys are read, in the order listed.
            if (isNewCheckedState()) {
                appendKaspiState("auto-car-checked_state_body_float");
                appendKaspiState("auto-car-checked_state_engine_float");
                appendKaspiState("auto-car-checked_state_interior_float");
                appendKaspiState("auto-car-checked_state_wheel_float");
                appendKaspiState("auto-car-checked_state_gear_float");
                appendKaspiState("auto-car-checked_state_breaks_float");
            } else {
                appendKaspiState("auto-car-checked_state");
                appendKaspiState("auto-car-checked_state_wheel");
                appendKaspiState("auto-car-checked_state_interior");
                appendKaspiState("auto-car-checked_state_body");
                appendKaspiState("auto-car-checked_state_engine");
                appendKaspiState("auto-car-checked_state_electronics");
            }
        }
        return mRating;
    }

    /**
     * A volume of "1.6" gets the short litres suffix; an empty value, "0" or a value that cannot
     * be read as a number (defaulting to 0) gives null.
     */
    private String createVolume(Resources resources) {
        String volume = getValuesForDataParamString("auto.car.volume", mAdvertisement, null);
        if (!AppUtils.isEmpty(volume) && Utils.convertToDouble(volume, 0D) != 0D) {
            volume += resources.getString(R.string.activity_advert_details_litres_short);
            return volume;
        } else {
            return null;
        }
    }

    private Pair<String, String> createFuelDetail(Resources resources) {
        String engineVolume = createVolume(resources);
        String fuel = getValuesForDataParamString("auto.fuel", mAdvertisement, null);
        String engineValue;
        // With volume "1.6" plus suffix and fuel "Petrol" the value is the volume text followed by
        // " (Petrol)". Without a volume it is the fuel alone, and without a fuel it is empty, so
        // no engine row is added even when a volume exists.
        if (!TextUtils.isEmpty(fuel) && engineVolume != null) {
            fuel = " (" + fuel + ")";
            engineValue = engineVolume + fuel;
        } else {
            engineValue = fuel;
        }

        if (!TextUtils.isEmpty(engineValue)) {
            return new Pair<>(
                    resources.getString(R.string.hardcoded_parameter_car_engine),
                    engineValue);
        }
        return null;
    }

    private Pair<String, String> createRunDetail(Resources resources) {
        // Both the parameter metadata and a non-empty value are required, because the row label is
        // the parameter's localized label.
        Parameter param = AvtoelonApiClient.getInstance().getParameter("auto.run");
        String run = getValuesForDataParamString("auto.run", mAdvertisement, null);
        if (param != null && !TextUtils.isEmpty(run)) {
            try {
                // The mileage is read as a long, defaulting to -1, and formatted with
                // space-separated digit groups before the km suffix is appended; a
                // NumberFormatException drops the row.
                run = Utils.formatDecimalSpace(Utils.convertToLong(run, -1L));
            } catch (NumberFormatException e) {
                Logger.e(TAG, "Cannot convert value " + run + " to long", e);
                return null;
            }
            run += resources.getString(R.string.activity_advert_details_km);
            return new Pair<>(param.getLocalizedLabel(), run);
        }
        return null;
    }

    /**
     * Reads the older integer inspection state, giving -1 when the key is absent or the value
     * cannot be converted.
     */
    private int getStoState() {
        Object value = mAdvertisement.getData().get("auto-car-checked_state");
        if (value != null) {
            return Utils.convertToInt(value, -1);
        }
        return -1;
    }
    private int getNewStoState() {
        // The float value is truncated toward zero, so 0.7 gives 0, and `isNewCheckedState` is
        // false for it.
        Object value = mAdvertisement.getData().get("auto-car-checked_state_float");
        if (value != null) {
            return Utils.convertToDouble(value, -1.0).intValue();
        }
        return -1;
    }

    /**
     * Parses the inspection date as ISO 8601 and reformats it as "d.MM.yyyy" in the app's chosen
     * locale; a parse failure is logged and gives "".
     */
    private String createRatedDate() {
        String errorString = getValuesForDataParamString("auto-car-checked_date", mAdvertisement, null);

        try {
            Date date = Utils.formatDate(errorString, "iso_8601");
            errorString = AppUtils.formatDate(date,
                    "d.MM.yyyy", LocaleHelper.getInstance().getLocale());
        } catch (ParseException pe) {
            Logger.w(TAG, "Cannot parse date: " + errorString, pe);
            errorString = "";
        }
        return errorString;
    }

    // Adds the labelled rating of a check parameter when it has a positive value
    private void appendKaspiState(String stateParam) {
        if (mAdvertisement.getData().containsKey(stateParam)) {
            Parameter param = AvtoelonApiClient.getInstance().getParameter(stateParam);
            double state = Utils.convertToDouble(mAdvertisement.getData().get(stateParam), -1d);
            if (param != null && state > 0) {
                mRating.add(new Pair<>(
                        param.getLocalizedLabel(), state));
            }
        }
    }

    private boolean isNewCheckedState() {
        return getNewStoState() > 0;
    }

    @Override
    public String getComplectation() {
        if (mComplectation == null) {
            Map<String, Object> data = mAdvertisement.getData();
            // A complectation is looked up only when both "auto.car.mm" and
            // "auto.car.complectation" are present and "auto.car.mm" is a two-item list of
            // non-null make and model.
            if (data.containsKey("auto.car.mm") &&
                    data.containsKey("auto.car.complectation")) {
                if (data.get("auto.car.mm") instanceof List) {
                    List mmList = (List) data.get("auto.car.mm");
                    if (mmList.size() == 2) {
                        Object markObj = mmList.get(0);
                        Object modObj = mmList.get(1);
                        if (markObj != null && modObj != null) {
                            String mark = "" + markObj;
                            String model = "" + modObj;
                            // The make and model, as strings, select the complectation parameter
                            // from the database manager; that parameter and the
                            // "auto.car.complectation" key are passed to the value lookup.
                            String complectation = getValuesForDataParamString(
                                    AvtoelonDatabaseManager.getInstance().getComplectationParameter(mark, model),
                                    mAdvertisement,
                                    null,
                                    "auto.car.complectation");

                            return mComplectation = complectation;
                        }
                    }
                }
            }
            // Every case that fails the checks above caches "", so the lookup is not repeated.
            mComplectation = "";
        }
        return mComplectation;
    }

    /**
     * Same parsing as the private overload, but uses the caller's pattern and the JVM default
     * locale rather than the app locale, and its result is not cached.
     */
    public String createRatedDate(String format) {
        String errorString = getValuesForDataParamString("auto-car-checked_date", mAdvertisement, null);
        try {
            Date date = Utils.formatDate(errorString, "iso_8601");
            errorString = AppUtils.formatDate(date,
                    format, Locale.getDefault());
        } catch (ParseException pe) {
            Logger.w(TAG, "Cannot parse date: " + errorString, pe);
            errorString = "";
        }
        return errorString;
    }

}
