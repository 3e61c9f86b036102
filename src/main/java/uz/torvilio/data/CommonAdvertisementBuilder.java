/*
 * Builds the text shown on an advert details screen from one Advertisement: the title, region,
 * year description, add date, label and value pairs, header icon items and per-parameter value
 * lists. Most getters compute a value once, store it in an inherited field such as mTitle, mRegion
 * or mAdvertMainDescription, and return the stored value on later calls. build() relies on this
 * and calls the getters only to fill those fields. The title is tried in order: a backend HTML
 * title from extra data, then a title composed from data keys with a locale-specific modification
 * label, then the advert text or the category.
 */
package uz.torvilio.data;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.Modification;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.database.DatabaseManager;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import uz.torvilio.R;
import uz.torvilio.advert.details.presentation.model.AdvertDetailsParameterIconData;
import uz.torvilio.util.ParameterUtils;

/**
 * Класс для построения данных на экране просмотра объявления
 */

public class CommonAdvertisementBuilder extends AdvertisementBuilder {

    /**
     * Upper bound on words copied from the advert text when the title is built from it.
     */
    private static final int COUNT_WORDS_TITLE = 5;
    /**
     * Extra data holds a nested map under this key, and the backend title is that map's entry
     * under EXTRA_DATA_IN_LIST_TITLE_KEY.
     */
    private static final String EXTRA_DATA_TITLE_KEY = "title";
    private static final String EXTRA_DATA_IN_LIST_TITLE_KEY = "in_list";

    private static final String SEPARATOR_COMMA = ",";
    private static final String SEPARATOR_SPACE = " ";
    private static final String EMPTY_TITLE = "";

    public CommonAdvertisementBuilder(Advertisement advertisement) {
        super(advertisement);
    }

    /**
     * Each call stores its result in a cached field as a side effect, and the returned values are
     * discarded.
     */
    @Override
    public void build(final Context context) {
        //по очереди дергаем все функции, чтобы заготовить данные по ним
        getTitle(context);
        getRegionAndAddDate();
        getInListDescription(context);
    }

    @Override
    public String getComplectation() {
        // This builder has no complectation text, so the result is always empty.
        return "";
    }

    @Override
    public String getTitle(Context context) {
        // A null field means the title has not been computed yet. Any non-null result, including
        // an empty string from the last fallback, is kept and returned on later calls.
        if (mTitle == null) {
            //пытаемся взять тайтл, присланный бэкэндом
            String titleFromExtra = getTitleFromExtra();
            // parseHtmlCompat turns a null or missing backend title into an empty string and
            // strips markup, so the emptiness check below works on plain text.
            mTitle = parseHtmlCompat(titleFromExtra);
            if (!TextUtils.isEmpty(mTitle)) {
                return mTitle;
            }

            //если бэкэнд не прислал тайтл - составляем его сами
            mTitle = getTitleString(SEPARATOR_SPACE);
            if (TextUtils.isEmpty(mTitle)) {
                //а если и мы не смогли составить
                mTitle = getText();
                if (TextUtils.isEmpty(mTitle)) {
                    //то при отсутствии текста строим заголовок по категории
                    mTitle = createTitleFromCategory(context);
                } else {
                    //а если текст есть - строим заголовок по тексту
                    mTitle = createTitleFromText();
                }
            }

        }
        return mTitle;
    }

    /**
     * Вернет строку заголовка из текста
     *
     * @return строка с заголовком
     */
    protected String createTitleFromText() {
        StringBuilder builder = new StringBuilder(512);

        if (getText() != null) {
            // Splitting on each single non-word character keeps empty tokens, which take word
            // slots. "Sell car, cheap" splits into "Sell", "car", "", "cheap", giving "Sell car
            // cheap ".
            String[] words = getText().split("\\W");
            for (int i = 0; i < words.length && i < COUNT_WORDS_TITLE; i++) {
                builder.append(words[i]).append(SEPARATOR_SPACE);

                // The ellipsis is added once the fifth token is written, so text of exactly five
                // tokens also ends in "...".
                if (i < words.length && i == COUNT_WORDS_TITLE - 1) {
                    builder.append("...");
                }
            }
        }

        // A price range is appended after the words when one exists.
        if (!TextUtils.isEmpty(getPriceFromTo())) {
            builder.append(SEPARATOR_SPACE).append(getPriceFromTo());
        }

        return builder.toString();
    }

    /**
     * Считывание тайтла, посланного бэкэндом
     *
     * @return тайтл объявления
     */
    private String getTitleFromExtra() {
        // Each of the three guards returns EMPTY_TITLE: no title key, a null nested map, or no
        // in_list entry. The nested map cast is unchecked, and the entry is turned into text with
        // toString.
        Map<String, Object> extraData = mAdvertisement.getExtraData();
        if (!extraData.containsKey(EXTRA_DATA_TITLE_KEY)){
            return EMPTY_TITLE;
        }
        Map<String, String> titles = (Map<String, String>) extraData.get(EXTRA_DATA_TITLE_KEY);
        if (titles == null){
            return EMPTY_TITLE;
        }
        Object receivedTitle = titles.get(EXTRA_DATA_IN_LIST_TITLE_KEY);
        if (receivedTitle == null) {
            return EMPTY_TITLE;
        }
        return receivedTitle.toString();
    }

    /**
     * Вернем здесь строку с регионом, указанным в объявлении
     *
     * @return регион объявления
     */
    @Override
    public String getRegion() {
        // The region string is read from the "region" data parameter once and cached.
        if (mRegion == null) {
            mRegion = getValuesForDataParamString("region", mAdvertisement, null);
        }

        return mRegion;
    }

    /**
     * Вернем описание объявления для читабельности на экране приложения
     *
     * @param resources {@link Resources}
     * @return описание объявления
     */
    @Override
    public String getOnScreenDescription(Resources resources){
        // This method and getOnScreenDescriptionNewDesign share mOnScreenDescription, so whichever
        // runs first sets the value both return.
        if (mOnScreenDescription == null){
            mOnScreenDescription = getYear(resources);
        }
        return mOnScreenDescription;
    }

    /**
     * Вернем описание объявления для нового дизайна экрана приложения
     *
     * @param resourceManager {@link ResourceManager}
     * @return описание объявления
     */
    @Override
    public String getOnScreenDescriptionNewDesign(ResourceManager resourceManager){
        if (mOnScreenDescription == null){
            mOnScreenDescription = getYearNewDesign(resourceManager);
        }
        return mOnScreenDescription;
    }

    /**
     * Вернем дату добавления объявления в стандартном формате для данных у объявления
     *
     * @return дата добавления
     */
    @Override
    public String getAddDate() {
        //Формат "d MMMM", например 11 ноября
        return getAddedDate("d MMMM");
    }

    /**
     * Вернем дату добавления  в определённом формате
     *
     * @param dateFormat - формат
     * @return дата добавления
     */
    @Override
    public String getAddedDate(String dateFormat) {
        // The first call's format is cached. A later call with another format, including a call
        // from getAddDate, returns the string built with the first format.
        if (mAddDate == null) {
            mAddDate = createAddDate(dateFormat);
        }
        return mAddDate;
    }

    @Override
    public List<Pair<String, String>> getAdvertMainDescription(Resources resources) {
        // Built once, in mParameters order. Region is inserted at index 0, and the car order and
        // emergency flags at index 1. For parameters [auto.run shown, region, auto.emergency
        // flagged], the list goes [run], then [region, run], then [region, emergency, run].
        if (mAdvertMainDescription == null) {
            mAdvertMainDescription = new ArrayList<>();

            if (mParameters != null) {
                for (Parameter parameter : mParameters) {
                    if (shouldShowParameter(parameter)) {
                        appendLabelAndValue(mAdvertMainDescription, parameter, SEPARATOR_COMMA + SEPARATOR_SPACE);
                    } else if ("auto.car.order".equals(parameter.getName())
                            && shouldAppendParameter("auto.car.order", "2")) {
                        // The value is wrapped in font colour markup through the format string, so
                        // the consumer must render it as HTML.
                        Pair<String, String> orderedLabelAndValue = createLabelAndValue("auto.car.order", "<font color='#0000FF'>%s</font>");
                        if (orderedLabelAndValue != null) {
                            appendSafe(mAdvertMainDescription, 1, orderedLabelAndValue);
                        }
                    } else if ("auto.emergency".equals(parameter.getName())
                            && shouldAppendParameter("auto.emergency", "2")) {
                        Pair<String, String> hasEmergencyLabelAndValue = createLabelAndValue("auto.emergency", "<font color='#bf360c'>%s</font>");
                        if (hasEmergencyLabelAndValue != null) {
                            appendSafe(mAdvertMainDescription, 1, hasEmergencyLabelAndValue);
                        }
                    } else if ("auto.car.mm".equals(parameter.getName())) {
                        // The generation pair is appended at the current end, not at a fixed
                        // index.
                        Pair<String, String> generation = getAutoCarGeneration(resources, parameter);
                        if (generation != null) {
                            mAdvertMainDescription.add(generation);
                        }
                    } else if ("region".equals(parameter.getName())) {
                        // The form label comes from the parameter, and the value is the cached
                        // region string.
                        Pair<String, String> labelAndValue = new Pair<>(parameter.getFormLabel(), getRegion());
                        appendSafe(mAdvertMainDescription, 0, labelAndValue);
                    } else if ("auto.color".equals(parameter.getName())) {
                        Pair<String, String> labelAndValue = createLabelAndValue("auto.color");
                        if (labelAndValue != null) {
                            // When the metallic flag parameter passes the "1" check, its text is
                            // appended after the colour value, separated by a space.
                            if (shouldAppendParameter("auto.color_m", "1")) {
                                String metallic = getValuesForDataParamString("auto.color_m", mAdvertisement, null);
                                labelAndValue = new Pair<>(labelAndValue.first, labelAndValue.second + SEPARATOR_SPACE + metallic);
                            }
                        }
                        if (labelAndValue != null) {
                            mAdvertMainDescription.add(labelAndValue);
                        }
                    } else if ("delivery".equals(parameter.getName()) && hasDelivery()) {
                        appendLabelAndValue(mAdvertMainDescription, parameter, SEPARATOR_COMMA + SEPARATOR_SPACE);
                    }
                }
            }
        }
        return mAdvertMainDescription;
    }

    @Override
    public List<AdvertDetailsParameterIconData> getStaticHeaderData() {
        // Values are read fresh on each call and not cached. The list always has five items in
        // this order: year, mileage, fuel, region, transmission, each paired with an emoji string
        // resource.
        List<AdvertDetailsParameterIconData> advertDetailsList = new ArrayList<>();
        String year = getValuesForDataParamString("year", mAdvertisement, null);
        String run = getValuesForDataParamString("auto.run", mAdvertisement, null);
        String fuelType = getValuesForDataParamString("auto.fuel", mAdvertisement, null);
        String region = getValuesForDataParamString("region", mAdvertisement, null);
        String transm = getValuesForDataParamString("auto.car.transm", mAdvertisement, null);

        AdvertDetailsParameterIconData yearData = new AdvertDetailsParameterIconData(R.string.emoji_parameter_year, year.toString());
        AdvertDetailsParameterIconData carMileageData = new AdvertDetailsParameterIconData(R.string.emoji_parameter_run, run.toString());
        AdvertDetailsParameterIconData fuelTypeData = new AdvertDetailsParameterIconData(R.string.emoji_parameter_fuel, fuelType);
        AdvertDetailsParameterIconData regionData = new AdvertDetailsParameterIconData(R.string.emoji_parameter_region, region.toString());
        AdvertDetailsParameterIconData transmData = new AdvertDetailsParameterIconData(R.string.emoji_parameter_transmission, transm.toString());

        advertDetailsList.add(yearData);
        advertDetailsList.add(carMileageData);
        advertDetailsList.add(fuelTypeData);
        advertDetailsList.add(regionData);
        advertDetailsList.add(transmData);

        return advertDetailsList;
    }


    /**
     * List.add(int, E) throws when the index is larger than the size, so a shorter list takes the
     * item at its end. For example, position 1 on an empty list adds at index 0.
     */
    private void appendSafe(List<Pair<String, String>> list, int position, Pair<String, String> item) {
        if (list.size() < position) {
            list.add(item);
        } else {
            list.add(position, item);
        }
    }

    @Override
    public List<String> getParamData(String paramTag) {
        // Returns an empty list when no parameter has this name.
        List<String> items = new ArrayList<>();
        Parameter parameter = getParameterByName(paramTag);
        if (parameter != null) {
            appendListItems(items, parameter);
        }
        return items;
    }

    /**
     * A linear search that returns the first parameter whose name equals the tag exactly. It
     * returns null for a null tag or when no parameters are loaded.
     */
    private Parameter getParameterByName(String parameterTag) {
        if (parameterTag != null && mParameters != null) {
            for (Parameter param : mParameters) {
                if (param.getName().equals(parameterTag)) {
                    return param;
                }
            }
        }
        return null;
    }

    /**
     * Получает якобы "главный" тип из полей с хардкодом
     *
     * @return значение поля
     */
    private String getFirstTypeString(HardCodedType type, String separator) {
        // The first hard-code key of the requested type that appears in the advert data wins, so
        // the map's iteration order decides between several matches. Returns null when none match.
        Map<String, HardCodedType> typeMap = getHardCodes();
        Set<String> keySet = typeMap.keySet();

        for (String title : keySet) {
            if (typeMap.get(title) == type && mAdvertisement.getData().containsKey(title)) {
                return getValuesForDataParamString(title, mAdvertisement, separator);
            }
        }

        return null;
    }

    /**
     * Составляет заголовок из главного типа + конфигурации типа + модель
     *
     * @return готовый заголовок объявления
     */
    private String getTitleString(String separator) {
        // Uses the first sTitles key found in the advert data, then appends each non-empty
        // configuration value after a space, then the modification suffix. With main value "A" and
        // configuration values "B" and "", the result is "A B". Returns "" when no key matches.
        Map<String, String[]> typeMap = sTitles;
        Set<String> keySet = typeMap.keySet();

        for (String title : keySet) {
            if (mAdvertisement.getData().containsKey(title)) {
                StringBuilder string = new StringBuilder();
                String mainType = getValuesForDataParamString(title, mAdvertisement, separator);
                if (!TextUtils.isEmpty(mainType)) {
                    string.append(mainType);
                }
                String[] configurationModel = typeMap.get(title);
                if (configurationModel != null) {
                    for (String configuration : configurationModel) {
                        String conf = getValuesForDataParamString(configuration, mAdvertisement, separator);
                        if (!TextUtils.isEmpty(conf)) {
                            string.append(SEPARATOR_SPACE).append(conf);
                        }
                    }
                }
                StringBuilder str = getModification(title);
                string.append(str);
                return string.toString();
            }
        }
        return "";
    }

    private StringBuilder getModification(String title) {
        StringBuilder str = new StringBuilder();
        // A suffix is produced only for the mark/model key and a non-null complectation entry. It
        // yields ", label", or an empty builder otherwise.
        if ("auto.car.mm".equals(title)
                && mAdvertisement.getData().containsKey("auto.car.complectation")
                && mAdvertisement.getData().get("auto.car.complectation") != null) {
            String label = getModificationLabel(mAdvertisement);
            if (label != null && !label.isEmpty()) {
                str.append(SEPARATOR_COMMA).append(SEPARATOR_SPACE).append(label);
            }
        }
        return str;
    }

    private String getModificationLabel(Advertisement advertisement) {
        // String.valueOf turns null ids into the text "null" instead of failing.
        String markId = String.valueOf(getAutoMarkId());
        String modelId = String.valueOf(getAutoModelId());
        String modificationId = String.valueOf(advertisement.getData().get("auto.car.complectation"));
        Modification modification = TorvilioApiClient.getInstance().getModification(markId, modelId, modificationId);
        if (modification == null) {
            return null;
        }
        // Uzbek and Russian locales get their own labels, and any other locale falls back to
        // English.
        if (LocaleHelper.getInstance().getLocale().equals(LocaleHelper.LOCALE_UZ)) {
            return modification.getPositionLabelUz();
        } else if (LocaleHelper.getInstance().getLocale().equals(LocaleHelper.LOCALE_RU)) {
            return modification.getPositionLabelRu();
        } else {
            return modification.getPositionLabelEn();
        }
    }

    /**
     * собираем generation html value
     *
     * @param resources {@link Resources}
     * @return пара из подписи и названия поколения или null
     */
    private Pair<String, String> getAutoCarGeneration(Resources resources, Parameter parameter) {
        // The mark/model data is expected as a list of mark, model and generation keys. Only a
        // three-element list whose model parameter resolves through the dependent chain yields a
        // pair.
        Object advertValue = mAdvertisement.getData().get("auto.car.mm");
        if (advertValue instanceof List) {
            List advertHtmlValues = (List) advertValue;
            if (advertHtmlValues.size() >= 2) {
                Object markKey = advertHtmlValues.get(0);
                Object modelKey = advertHtmlValues.get(1);

                Parameter relatedModelParam = getGenerationParameter(parameter, markKey + "", modelKey + "");
                if (advertHtmlValues.size() == 3 && relatedModelParam != null) {
                    Object generationKey = advertHtmlValues.get(2);
                    if (relatedModelParam.getHtmlValuesDescriptor().hasHtmlValues() && relatedModelParam.getHtmlValues() != null) {
                        for (HtmlValue generationHtmlValue : relatedModelParam.getHtmlValues()) {
                            // The key is compared with equals against the raw list element, so it
                            // matches only when both objects have the same type and value.
                            if (generationHtmlValue.getKey().equals(generationKey)) {
                                HtmlValue yearHtmlValue = ParameterUtils.getGenerationHtmlValue(generationHtmlValue);
                                String yearLabel = yearHtmlValue != null ? SEPARATOR_COMMA + yearHtmlValue.getValue() : "";
                                // A generation "II" with year value "2010-2015" gives
                                // "II,2010-2015", and replacing every comma then gives "II,
                                // 2010-2015".
                                String title = generationHtmlValue.getValue() + yearLabel;
                                return new Pair<>(resources.getString(R.string.activity_advert_details_mm_generation), title.replaceAll(SEPARATOR_COMMA, SEPARATOR_COMMA + SEPARATOR_SPACE));
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Walks one dependent parameter per key; null is returned at the first missing child.
     */
    private Parameter getGenerationParameter(Parameter baseParameter, String... keys) {
        // With no keys the base parameter itself is returned.
        DatabaseManager db = DatabaseManager.getInstance();
        Parameter parameter = baseParameter;
        for (String key : keys) {
            Parameter childParameter = db.getDependentParameter(parameter.getId(), key);
            if (childParameter == null) {
                return null;
            }
            parameter = childParameter;
        }
        return parameter;
    }

    private String parseHtmlCompat(String htmlString){
        String result;
        if (htmlString == null) {
            result = EMPTY_TITLE;
        } else {
            // API 24 and later use the compact mode flag. Older versions use the single-argument
            // overload. Both return plain text without tags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT).toString();
            } else {
                result = Html.fromHtml(htmlString).toString();
            }
        }
        return result;
    }

}
