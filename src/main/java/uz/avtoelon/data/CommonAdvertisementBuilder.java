package uz.avtoelon.data;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.Modification;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.database.DatabaseManager;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import uz.avtoelon.R;
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsParameterIconData;
import uz.avtoelon.util.ParameterUtils;

/**
 * Реализация билдера объявлений
 */
public class CommonAdvertisementBuilder extends AdvertisementBuilder {

	/** Константы для доступа к данным */
	private static final String EXTRA_DATA_TITLE_KEY = "title";
	private static final String EXTRA_DATA_IN_LIST_TITLE_KEY = "in_list";
	private static final String ADD_DATE_FORMATTED_KEY = "addDateFormatted";

	private static final String EMPTY_TITLE = "";
	private static final String SEPARATOR_COMMA = ",";
	private static final String SEPARATOR_SPACE = " ";

	/** Максимально допустимое количество выводимых слов в заголовке объявления */
	private static final int COUNT_WORDS_TITLE = 5;

	public CommonAdvertisementBuilder(Advertisement advertisement) {
		super(advertisement);
	}

	@Override
	public void build(Context context) {
		getTitle(context);
		getRegionAndAddDate();
		getInListDescription(context);
	}

	@Override
	public String getTitle(Context context) {
		// Title fallback order: the data title with HTML stripped, then sTitles parameters, then
		// the first words of the description plus price, then the category. The result is cached
		// in mTitle.
		if (mTitle == null) {
			// parseHtmlCompat maps null to "", so mTitle is non-null from here on and the
			// fallbacks test with isEmpty.
			mTitle = parseHtmlCompat(getTitleFromData());
			if (!TextUtils.isEmpty(mTitle)) {
				return mTitle;
			}

			// если заголовок не пришёл в данных объявления,
			// формируем его на основании параметров из sTitles
			mTitle = getTitleString(SEPARATOR_SPACE);
			if (TextUtils.isEmpty(mTitle)) {

				// если и это не удалось,
				// то формируем заголовок на основании описания
				mTitle = getText();

				// и если и это не удалось,
				// то формируем заголовок на основании категории
				if (TextUtils.isEmpty(mTitle)) {
					mTitle = createTitleFromCategory(context);

					// (сами формируем текст)
				} else {
					mTitle = createTitleFromText();
				}
			}
		}

		return mTitle;
	}

	@Override
	public String getRegion() {
		// V2 data is re-read on every call; old data is read once and cached in mRegion.
		if (mAdvertisement.hasAdvertisementV2()) {
			mRegion = getRegionFromAdvertisementV2();
		} else {
			mRegion = getRegionFromOldData();
		}

		return mRegion;
	}

	@Override
	public String getRegionList() {
		if (mAdvertisement.hasAdvertisementV2()) {
			mRegionList = getRegionListFromAdvertisementV2();
		} else {
			mRegionList = getRegionListFromOldData();
		}

		return mRegionList;
	}

	private String getRegionFromOldData() {
		if (mRegion == null) {
			mRegion = getValuesForDataParamString("region", mAdvertisement, null);
		}

		return mRegion;
	}

	private String getRegionListFromOldData() {
		if (mRegionList == null) {
			// A missing entry is cached as "", so the lookup is not repeated on later calls.
			Object region = mAdvertisement.getData().get("region.list");
			if (region == null) {
				mRegionList = "";
			} else {
				mRegionList = String.valueOf(region);
			}
		}

		return mRegionList;
	}

	private String getRegionFromAdvertisementV2() {
		if (mAdvertisement.hasAdvertisementV2()) {
			mRegion = mAdvertisement.getAdvertisementV2().getRegion();
			return mRegion;
		}

		return "";
	}

	private String getRegionListFromAdvertisementV2() {
		if (mAdvertisement.hasAdvertisementV2()) {
			mRegionList = mAdvertisement.getAdvertisementV2().getRegionList();
			return mRegionList;
		}

		return "";
	}

	@Override
	public String getOnScreenDescription(ResourceManager resourceManager) {
		if (mOnScreenDescription == null) {
			// год
			mOnScreenDescription = getYearWithSymbol(resourceManager);
		}

		return mOnScreenDescription;
	}

	@Override
	public String getOnScreenDescriptionWithoutYear(ResourceManager resourceManager) {
		// This builder never supplies a description without the year.
		return "";
	}

	@Override
	public String getAddDate() {
		if (mAdvertisement.hasAdvertisementV2()) {
			return getAddDateFromAdvertisementV2();
		} else {
			return getAddDateFromOldData();
		}

	}

	@Override
	public String getAddDateFull() {
		if (mAdvertisement.hasAdvertisementV2()) {
			return getAddDateFullFromAdvertisementV2();
		} else {
			// для старых данных формируем дату сами
			return createAddDate("d MMMM yyyy");
		}
	}

	private String getAddDateFromOldData() {
		return getAddedDate("d MMMM");
	}

	private String getAddDateFromAdvertisementV2() {
		if (mAdvertisement.hasAdvertisementV2()) {
			mAddDate = mAdvertisement.getAdvertisementV2().getAddDateFormatted();
			return mAddDate;
		} else {
			return "";
		}
	}

	private String getAddDateFullFromAdvertisementV2() {
		if (mAdvertisement.hasAdvertisementV2()) {
			mAddDateFull = mAdvertisement.getAdvertisementV2().getAddDateFormattedFull();
			return mAddDateFull;
		} else {
			return "";
		}
	}

	@Override
	public String getAddedDate(String dateFormat) {
		// Once mAddDate is set, later formats are ignored. The V2 path also writes mAddDate, so
		// after it this returns the server value regardless of format.
		if (mAddDate == null) {
			mAddDate = createAddDate(dateFormat);
		}

		return mAddDate;
	}

	@Override
	public String getComplectation() {
		return "";
	}

	@Override
	public List<Pair<String, String>> getAdvertMainDescription(Resources resources) {
		// Built once and cached. Rows are inserted while iterating, so positions are relative to
		// the list at that moment: region goes to index 0 and the order/emergency flags to index
		// 1. If region comes after a flag, the flag ends up at index 2.
		if (mAdvertMainDescription == null) {
			mAdvertMainDescription = new ArrayList<>();

			if (mParameters != null) {
				for (Parameter parameter : mParameters) {

					// заполняем данные об объявлении
					if (shouldShowParameter(parameter)) {
						// This check runs first, so any parameter it accepts is appended
						// generically and never reaches the special branches below.
						appendLabelAndValue(mAdvertMainDescription, parameter, ", ");

						// отмеченные флаги auto.car.order и auto.emergency вставляем на вторую позицию с выделением цветом
					} else if ("auto.car.order".equals(parameter.getName())
							&& shouldAppendParameter("auto.car.order", "2")) {
						Pair<String, String> labelAndValue =
								createLabelAndValue("auto.car.order", "<font color='#0000FF'>%s</font>");
						if (labelAndValue != null) {
							// On an empty list appendSafe appends rather than throwing on index 1.
							appendSafe(mAdvertMainDescription, 1, labelAndValue);
						}

					} else if ("auto.emergency".equals(parameter.getName())
							&& shouldAppendParameter("auto.emergency", "2")) {
						Pair<String, String> labelAndValue = createLabelAndValue("auto.emergency", "<font color='#bf360c'>%s</font>");
						if (labelAndValue != null) {
							appendSafe(mAdvertMainDescription, 1, labelAndValue);
						}

						// обрабатываем штучные поля (только для авто)
					} else if ("auto.car.mm".equals(parameter.getName())) {
						Pair<String, String> labelAndValue = getAutoCarGeneration(resources, parameter);
						if (labelAndValue != null) {
							mAdvertMainDescription.add(labelAndValue);
						}

					} else if ("region".equals(parameter.getName())) {
						Pair<String, String> labelAndValue = new Pair<>(parameter.getFormLabel(), getRegion());
						// The row uses getRegion(), so V2 region text is shown, not the raw
						// parameter value.
						appendSafe(mAdvertMainDescription, 0, labelAndValue);

					} else if ("auto.color".equals(parameter.getName())) {
						Pair<String, String> labelAndValue = createLabelAndValue("auto.color");
						// если есть доп цвет то отображаем его через пробел
						if (labelAndValue != null && shouldAppendParameter("auto.color_m", "1")) {
							String additionalColour =
									getValuesForDataParamString("auto.color_m", mAdvertisement, null);
							// value вида: %s %s
							labelAndValue = new Pair<>(labelAndValue.first, labelAndValue.second + " " + additionalColour);
						}
						if (labelAndValue != null) {
							mAdvertMainDescription.add(labelAndValue);
						}

					} else if ("delivery".equals(parameter.getName()) && hasDelivery()) {
						appendLabelAndValue(mAdvertMainDescription, parameter, ", ");
					}
				}
			}

		}
		return mAdvertMainDescription;
	}

	@Override
	public List<AdvertDetailsParameterIconData> getStaticHeaderData() {
		// The list always holds five entries, in the order year, run, fuel, region, transmission.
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

	@Override
	public List<String> getParamData(String param) {

		List<String> valuesList = new ArrayList<>();

		Parameter parameter = getParameterByName(param);

		if (parameter != null) {
			appendListItems(valuesList, parameter);
		}

		return valuesList;
	}

	/**
	 * Получить параметр по его названию
	 *
	 * @param parameterName название параметр
	 *
	 * @return найденный параметр или {@code null}
	 */
	private Parameter getParameterByName(String parameterName) {
		if (parameterName != null && mParameters != null) {
			for (Parameter parameter : mParameters) {
				// Parameter names must be non-null; the first parameter with a matching name is
				// returned.
				if (parameter.getName().equals(parameterName)) {
					return parameter;
				}
			}
		}

		return null;
	}

	/**
	 * Безопасно вставляет значение по указанному индексу в список.
	 * Если индекс больше чем размер списка, то вставляется в конец списка.
	 *
	 * @param destList  список куда надо вставить
	 * @param index     индекс
	 * @param labelAndValue пара ключ/значение
	 */
	private void appendSafe(List<Pair<String, String>> destList, int index, Pair<String, String> labelAndValue) {
		// List.add(index) accepts index == size, so only a strictly larger index falls back to
		// appending. For example, on an empty list index 1 appends, while index 0 inserts
		// normally.
		if (destList.size() < index) {
			destList.add(labelAndValue);
		} else {
			destList.add(index, labelAndValue);
		}
	}


	private String getFirstTypeString(HardCodedType type, String separator) {
		Map hardCodes = getHardCodes();
		Set<String> hardCodedKeys = hardCodes.keySet();

		for (String key : hardCodedKeys) {
			// Types are compared by reference; the first key in map iteration order that matches
			// and is present in the data wins.
			if (hardCodes.get(key) == type && mAdvertisement.getData().containsKey(key)) {
				return getValuesForDataParamString(key, mAdvertisement, separator);
			}
		}
		return null;
	}

	/**
	 * Создать заголовок для объявления на основании параметров
	 *
	 * @param separator элемент-разделитель (например SPACE или COMMA)
	 *
	 * @return строка-заголовок для объявления или {@code EMPTY_TITLE} если не удалось создать заголовок
	 */
	private String getTitleString(String separator) {
		// The first sTitles key present in the data wins, so the key set's iteration order decides
		// the title. If that key's values are all empty, an empty string is returned without
		// trying later keys.
		Set<String> titleKeys = sTitles.keySet();

		for (String key : titleKeys) {
			if (mAdvertisement.getData().containsKey(key)) {
				StringBuilder result = new StringBuilder();

				String value = getValuesForDataParamString(key, mAdvertisement, separator);
				if (!TextUtils.isEmpty(value)) {
					result.append(value);
				}

				String[] argKeys = sTitles.get(key);
				if (argKeys != null) {
					for (String argKey : argKeys) {
						value = getValuesForDataParamString(argKey, mAdvertisement, separator);
						if (!TextUtils.isEmpty(value)) {
							result.append(SEPARATOR_SPACE).append(value);
						}
					}
				}

				result.append(getModification(key));

				return result.toString();
			}
		}

		return EMPTY_TITLE;
	}

	/**
	 * Создание заголовка у объявления на основании данных из объекта
	 *
	 * @return заголовок для объявления
	 */
	private String getTitleFromData() {
		if (mAdvertisement.hasAdvertisementV2()) {
			return getTitleFromAdvertisementV2();

		} else {
			return getTitleFromExtra();
		}
	}

	/**
	 * Получить {@code title} из extraData объявления (используется только для старых объявлений)
	 * @return значение параметра {@code title}
	 */
	private String getTitleFromExtra() {
		Map<String, Object> extraData = mAdvertisement.getExtraData();
		if (extraData.containsKey(EXTRA_DATA_TITLE_KEY)) {
			String title = EMPTY_TITLE;
			// The value under "title" must be a Map, otherwise this cast throws.
			Map titleMap = (Map) extraData.get(EXTRA_DATA_TITLE_KEY);
			if (titleMap == null) {
				return title;
			}
			Object inListValue = titleMap.get(EXTRA_DATA_IN_LIST_TITLE_KEY);
			if (inListValue == null) {
				return title;
			}
			title = inListValue.toString();

			return title;
		}

		return EMPTY_TITLE;
	}

	/**
	 * Получить заголовок из v2
	 * @return значение заголовка {@code title}
	 */
	private String getTitleFromAdvertisementV2() {
		if (mAdvertisement.hasAdvertisementV2()) {
			return mAdvertisement.getAdvertisementV2().getTitle();
		} else {
			return EMPTY_TITLE;
		}
	}

	/**
	 * Если заполнен параметр auto.car.complectation, то к заголовку марки/модели
	 * через запятую добавляется название модификации.
	 * @return StringBuilder  со значением модификации
	 */
	private StringBuilder getModification(String key) {
		StringBuilder result = new StringBuilder();
		if ("auto.car.mm".equals(key)
				&& mAdvertisement.getData().containsKey("auto.car.complectation")
				&& mAdvertisement.getData().get("auto.car.complectation") != null) {
			String modificationLabel = getModificationLabel(mAdvertisement);
			if (modificationLabel != null && !modificationLabel.isEmpty()) {
				result.append(SEPARATOR_COMMA).append(SEPARATOR_SPACE).append(modificationLabel);
			}
		}

		return result;
	}

	/**
	 * Получение название комплектации
	 * @param advertisement объект Advertisement
	 * @return строка с названием комплектации
	 */
	private String getModificationLabel(Advertisement advertisement) {
		// String.valueOf turns a null id into the text "null".
		String markId = String.valueOf(getAutoMarkId());
		String modelId = String.valueOf(getAutoModelId());
		String complectationId = String.valueOf(advertisement.getData().get("auto.car.complectation"));

		Modification modification = AvtoelonApiClient.getInstance().getModification(markId, modelId, complectationId);

		if (modification == null) {
			return null;
		}

		Locale currentLocale = LocaleHelper.getInstance().getLocale();

		// Uzbek and Russian get their own labels; every other locale falls back to English.
		return currentLocale.equals(LocaleHelper.LOCALE_UZ) ? modification.getPositionLabelUz() :
				currentLocale.equals(LocaleHelper.LOCALE_RU) ? modification.getPositionLabelRu() : modification.getPositionLabelEn();
	}

	/**
	 * Создание пары "ключ-значение" для поля "Поколение" на странице объявлении
	 *
	 * @return Пара (подпись - поколение) или {@code null}
	 */
	private Pair<String, String> getAutoCarGeneration(Resources resources, Parameter marksParameter) {
		Object markModelValue = mAdvertisement.getData().get("auto.car.mm");
		// The value is a list [mark, model, generation]. At least two entries are needed for the
		// lookup, and a generation row only appears with exactly three.
		if (markModelValue instanceof List && ((List) markModelValue).size() >= 2) {
			List entryList = (List) markModelValue;
			Object markDicKey = entryList.get(0);
			Object modelDicKey = entryList.get(1);

			// The "" concatenation turns null keys into "null". If the lookup chain stops early,
			// null is returned and no generation row is shown.
			Parameter dependentParameter = getGenerationParameter(marksParameter, markDicKey + "", modelDicKey + "");
			if (entryList.size() == 3 && dependentParameter != null) {
				Object generationKey = entryList.get(2);

				String generationValue;
				if (dependentParameter.getHtmlValuesDescriptor().hasHtmlValues() && dependentParameter
						.getHtmlValues() != null) {
					for (HtmlValue htmlValue : dependentParameter.getHtmlValues()) {
						// Compared with equals, so the key and the list entry must match in type
						// as well as value.
						if (htmlValue.getKey().equals(generationKey)) {
							HtmlValue generationHtmlValue = ParameterUtils.getGenerationHtmlValue(htmlValue);
							// Builds "value,extra" and then turns every comma into ", ". For
							// example, "A,B" becomes "A, B"; commas already inside either value
							// also gain a space.
							generationValue = htmlValue.getValue() + ((generationHtmlValue != null) ? (SEPARATOR_COMMA + generationHtmlValue.getValue()) : "");
							return new Pair<>(resources.getString(R.string.activity_advert_details_mm_generation),
									generationValue.replaceAll(SEPARATOR_COMMA, ", "));
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Получить зависимый параметр.
	 *
	 * <div>
	 *     Функция ищет последовательно зависисые параметры,
	 *     начиная с {@code marksParameter} и далее перебором по {@code values}
	 * </div>
	 *
	 * @param marksParameter параметр марки автомобиля
	 * @param values ключи параметров
	 *
	 * @return зависимый параметр для последнего ключа (или {@code null}, если цепочка прервалась)
	 */
	private Parameter getGenerationParameter(Parameter marksParameter, String... values) {
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		Parameter resultParameter = marksParameter;
		for (String value : values) {
			// Each step looks up the child of the current parameter for the next key; the walk
			// stops at the first missing one.
			Parameter dependentParameter = databaseManager.getDependentParameter(resultParameter.getId(), value);
			if (dependentParameter == null) {
				return null;
			}
			resultParameter = dependentParameter;
		}

		return resultParameter;
	}

	/**
	 * Сформировать заголовок из первых слов описания и цены
	 */
	protected String createTitleFromText() {
		StringBuilder result = new StringBuilder(512);
		if (getText() != null) {
			// Consecutive separators yield empty strings, which still count toward the five words.
			String[] words = getText().split("\\W");
			for (int i = 0; i < words.length && i < COUNT_WORDS_TITLE; i++) {
				result.append(words[i]);
				result.append(SEPARATOR_SPACE);
				// The i < words.length test is always true inside the loop, so "..." follows the
				// fifth word even when the text has exactly five words.
				if (i < words.length && i == COUNT_WORDS_TITLE - 1) {
					result.append("...");
				}
			}
		}
		if (!TextUtils.isEmpty(getPriceFromTo())) {
			// Adds a second space after the trailing one, so the price is separated by two spaces.
			result.append(SEPARATOR_SPACE + getPriceFromTo());
		}
		return result.toString();
	}

	/**
	 * @return the passed string without HTML, if there was HTML
	 */
	private String parseHtmlCompat(String html) {
		if (html == null) {
			return EMPTY_TITLE;
		}
		// FROM_HTML_MODE_COMPACT needs API level 24 or higher.
		return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString();
	}
}
