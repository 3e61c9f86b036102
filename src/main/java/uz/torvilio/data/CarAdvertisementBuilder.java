/*
 * Formats car adverts for display on top of CommonAdvertisementBuilder: the short on-screen line,
 * engine and mileage details, the specification list, checked-state ratings and their date, and
 * the complectation. Values are read from the advert's data map by parameter code, and labels come
 * from parameters held by TorvilioApiClient. Most getters compute on first call and cache the
 * result in a field where null means not yet computed, so an empty string or list counts as a
 * cached result. build runs the base-class title, region/date, list-description and favourite
 * steps, plus getComplectation.
 */
package uz.torvilio.data;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import uz.torvilio.R;
import uz.torvilio.database.TorvilioDatabaseManager;
import uz.torvilio.util.AppUtils;

public class CarAdvertisementBuilder extends CommonAdvertisementBuilder {

    /**
     * Category id whose on-screen line is prefixed with the complectation.
     */
    public static final int AUTO_NEW_CAR_CATEGORY = 82;

    private static final String TAG = Logger.makeLogTag("CarAdvBuilder", "kt_");

    private List<String> mSpecifications;
    private String mComplectation;
    private String mRatedDate;
    private List<Pair<String, Double>> mRating;
    private String mOnScreenDescription;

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
    public String getOnScreenDescription(Resources context) {
        // This cache is shared with getOnScreenDescriptionNewDesign, so whichever runs first fixes
        // the text for both. In category 82 with complectation "X" the result is "X, " plus the
        // year; with no complectation, or in any other category, it is just the year.
        if (mOnScreenDescription == null) {
            if (mAdvertisement.getCategory() == AUTO_NEW_CAR_CATEGORY) {
                if (TextUtils.isEmpty(getComplectation())) {
                    mOnScreenDescription = getYear(context);
                } else {
                    mOnScreenDescription = getComplectation() + ", " + getYear(context);
                }
            } else {
                mOnScreenDescription = getYear(context);
            }
        }
        return mOnScreenDescription;
    }

    @Override
    public String getOnScreenDescriptionNewDesign(ResourceManager resourceManager) {
        // Same rules and the same cached field as getOnScreenDescription, but the year comes from
        // getYearNewDesign.
        if (mOnScreenDescription == null) {
            if (mAdvertisement.getCategory() == AUTO_NEW_CAR_CATEGORY) {
                if (TextUtils.isEmpty(getComplectation())) {
                    mOnScreenDescription = getYearNewDesign(resourceManager);
                } else {
                    mOnScreenDescription = getComplectation() + ", " + getYearNewDesign(resourceManager);
                }
            } else {
                mOnScreenDescription = getYearNewDesign(resourceManager);
            }
        }
        return mOnScreenDescription;
    }

    @Override
    public List<Pair<String, String>> getAdvertMainDescription(Resources resources) {
        // The base call must create and fill mAdvertMainDescription; the engine and then the
        // mileage detail are appended, each only when available, and later calls reuse the list.
        if (mAdvertMainDescription == null) {
            super.getAdvertMainDescription(resources);
            Pair<String, String> fuelDetail = createFuelDetail(resources);
            if (fuelDetail != null) {
                mAdvertMainDescription.add(fuelDetail);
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
        // With no parameters this returns null and caches nothing, so a later call builds the list
        // once parameters exist.
        if (mSpecifications == null && mParameters != null) {
            mSpecifications = new ArrayList<>();
            for (Parameter parameter : mParameters) {
                if (shouldShowParameter(parameter, HardCodedType.Specification)) {
                    appendListItems(mSpecifications, parameter);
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

    /**
     * @return List of Pair<Label, Rating>
     */
    @Override
    public List<Pair<String, Double>> getRatings() {
        if (mRating == null) {
            mRating = new ArrayList<>();
            // New-style state selects six float codes, otherwise six legacy codes are used; the
            // call order here is the order of the ratings, and codes without a positive value are
            // left out.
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

    private String createDescription(final Resources resources) {
        String result = getYear(resources);

        String body = getValuesForDataParamString("auto.car.body", mAdvertisement, null);
        String volume = createVolume(resources);

        result += ", " + body;
        if (volume != null) {
            result += " " + volume;
        }

        if (",".equals(result.trim())) {
            result = "";
        }

        return result;
    }

    /**
     * Null when the volume is empty or reads as zero, since 0.0 is also the fallback for an
     * unparseable value; otherwise the value gets the short litres suffix.
     */
    private String createVolume(final Resources resources) {
        String volume = getValuesForDataParamString("auto.car.volume", mAdvertisement, null);
        if (!AppUtils.isEmpty(volume) && Utils.convertToDouble(volume, 0.0) != 0) {
            return volume + resources.getString(R.string.activity_advert_details_litres_short);
        } else {
            return null;
        }
    }

    private Pair<String, String> createFuelDetail(Resources resources) {
        String volume = createVolume(resources);
        String fuel = getValuesForDataParamString("auto.fuel", mAdvertisement, null);
        // Example: volume 2.0 and fuel petrol give "2.0" plus the litres suffix and " (petrol)".
        // Without a volume the fuel stands alone, and without a fuel there is no detail even if a
        // volume exists.
        if (!TextUtils.isEmpty(fuel) && volume != null) {
            fuel = volume + " (" + fuel + ")";
        }

        if (!TextUtils.isEmpty(fuel)) {
            return new Pair<>(resources.getString(R.string.hardcoded_parameter_car_engine), fuel);
        } else {
            return null;
        }
    }

    private Pair<String, String> createRunDetail(Resources resources) {
        // Needs both the parameter metadata, for its label, and a value in the advert.
        Parameter runParameter = TorvilioApiClient.getInstance().getParameter("auto.run");
        String run = getValuesForDataParamString("auto.run", mAdvertisement, null);
        if (runParameter != null && !TextUtils.isEmpty(run)) {
            try {
                // Groups digits via Utils.formatDecimalSpace; a NumberFormatException drops the
                // whole detail instead of showing the raw text.
                run = Utils.formatDecimalSpace(Utils.convertToLong(run, -1L));
            } catch (NumberFormatException e) {
                Logger.e(TAG, "Cannot convert value " + run + " to long", e);
                return null;
            }

            return new Pair<>(runParameter.getLocalizedLabel(), run + resources.getString(R.string.activity_advert_details_km));
        } else {
            return null;
        }
    }

    @SuppressWarnings("unused")
    private int getStoState() {
        int result = -1;
        Object obj = mAdvertisement.getData().get("auto-car-checked_state");
        if (obj != null) {
            result = Utils.convertToInt(obj, -1);
        }
        return result;
    }

    /**
     * Truncates the float, so 3.5 becomes 3 but 0.7 becomes 0; a missing value stays -1.
     */
    private int getNewStoState() {
        int result = -1;
        Object obj = mAdvertisement.getData().get("auto-car-checked_state_float");
        if (obj != null) {
            result = Utils.convertToDouble(obj, -1.0).intValue();
        }
        return result;
    }

    private boolean isNewCheckedState() {
        // Any truncated value of 1 or more selects the float rating codes in getRatings.
        return getNewStoState() > 0;
    }

    /**
     * Reads an ISO 8601 value and shows it as d.MM.yyyy in the app locale; on a parse failure the
     * empty result is cached by getRatedDate and not retried.
     */
    private String createRatedDate() {
        String value = getValuesForDataParamString("auto-car-checked_date", mAdvertisement, null);
        try {
            value = AppUtils.formatDate(Utils.formatDate(value, "iso_8601"), "d.MM.yyyy", LocaleHelper.getInstance().getLocale());
        } catch (ParseException e) {
            Logger.w(TAG, "Cannot parse date: " + value, e);
            value = "";
        }

        return value;
    }

    private void appendKaspiState(String paramCode) {
        // Adds a rating only when the code is in the data, its parameter is known and the value is
        // above 0; an unparseable value becomes -1.0 and is skipped.
        if (mAdvertisement.getData().containsKey(paramCode)) {
            Parameter param = TorvilioApiClient.getInstance().getParameter(paramCode);
            Double value = Utils.convertToDouble(mAdvertisement.getData().get(paramCode), -1.0);
            if (param != null && value > 0) {
                mRating.add(new Pair<>(param.getLocalizedLabel(), value));
            }
        }
    }

    @Override
    public String getComplectation() {
        if (mComplectation == null) {
            Map<String, Object> data = mAdvertisement.getData();
            // Both codes must be present, and the mm value must be a list of exactly two non-null
            // items; every other case caches an empty string.
            if (data.containsKey("auto.car.mm") && data.containsKey("auto.car.complectation")) {
                Object mm = data.get("auto.car.mm");
                if (mm instanceof List<?>) {
                    List<?> mmList = (List<?>) mm;
                    if (mmList.size() == 2
                            && mmList.get(0) != null
                            && mmList.get(1) != null) {
                        // The items become strings by concatenation, so numbers go in as their
                        // decimal text. The database maps the pair to the parameter code that
                        // getValuesForDataParamString reads, with auto.car.complectation passed as
                        // the further code.
                        String complectationParamId = TorvilioDatabaseManager.getInstance().
                                getComplectationParameter(mmList.get(0) + "", mmList.get(1) + "");

                        mComplectation = getValuesForDataParamString(complectationParamId, mAdvertisement, null, "auto.car.complectation");
                        return mComplectation;
                    }
                }
            }

            mComplectation = "";
        }
        return mComplectation;
    }

    public String createRatedDate(String format) {
        // Unlike the private overload, this takes the output pattern from the caller, uses the
        // default locale and caches nothing; a parse failure still yields an empty string.
        String value = getValuesForDataParamString("auto-car-checked_date", mAdvertisement, null);
        try {
            value = AppUtils.formatDate(Utils.formatDate(value, "iso_8601"), format, Locale.getDefault());
        } catch (ParseException e) {
            Logger.w(TAG, "Cannot parse date: " + value, e);
            value = "";
        }

        return value;
    }
}
