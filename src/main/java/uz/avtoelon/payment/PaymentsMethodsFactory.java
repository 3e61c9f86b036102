/*
 * Builds the list of payment methods for a price by copying the methods already known and
 * appending local ones. The account method is always added, and the Google method only for
 * services. The account title is resolved from one string resource under Russian, English and
 * Uzbek locales. Devices below API 17 take a separate resolution path.
 */
package uz.avtoelon.payment;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kz.albevo.sdk.api.models.PaymentMethod;

import uz.avtoelon.R;

public class PaymentsMethodsFactory {

    /**
     * Type codes placed in the fourth PaymentMethod constructor argument of each created method.
     */
    static final String CARD = "card";
    static final String GOOGLE = "google";
    public static final String ACCOUNT = "account";

    public List<PaymentMethod> createPaymentMethods(Context context,
                                                    List<PaymentMethod> oldPaymentMethods,
                                                    int price, boolean isForService) {
        // Copies the input so the caller's list is left unchanged. For example, two old methods
        // with isForService true give four entries, account before Google, both carrying price.
        List<PaymentMethod> paymentMethods = new ArrayList<>(oldPaymentMethods);
        paymentMethods.add(getAccountPaymentMethod(context, price));
        if (isForService) {
            paymentMethods.add(getGooglePaymentMethod(context, price));
        }
        return paymentMethods;
    }

    private PaymentMethod getGooglePaymentMethod(Context context, int price) {
        String googleString = context.getString(R.string.layout_item_payment_pay_via_google);
        // One current-locale string fills all three title slots, unlike the account method.
        return new PaymentMethod(googleString, googleString, googleString, GOOGLE, "", "", "", price);
    }

    private PaymentMethod getAccountPaymentMethod(Context context, int price) {

        String titleRu = getStringByLocale(context, R.string.activity_payment_torvilio_account, "ru");
        String titleEn = getStringByLocale(context, R.string.activity_payment_torvilio_account, "en");
        String titleUz = getStringByLocale(context, R.string.activity_payment_torvilio_account, "uz");

        return new PaymentMethod(titleRu, titleEn, titleUz, ACCOUNT, "", "", "", price);
    }

    private String getStringByLocale(Context context, int id, String locale) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            return getStringByLocaleBefore17(context, id, locale);
        // Works on a copy of the configuration and a derived context, so the app's own resources
        // keep their locale.
        Configuration configuration = new Configuration(
                context.getResources().getConfiguration());
        configuration.setLocale(new Locale(locale));
        return context.createConfigurationContext(configuration)
                .getResources()
                .getString(id);
    }

    @SuppressWarnings("deprecation")
    private String getStringByLocaleBefore17(Context context, int id, String locale) {
        Resources standardResources = context.getResources();
        Configuration standardConfiguration = standardResources.getConfiguration();
        Locale locale1 = standardConfiguration.locale;
        // Below API 17 the shared Resources are switched to the requested locale, read, then
        // restored to the saved locale.
        standardConfiguration.locale = new Locale(locale);
        standardResources.updateConfiguration(standardConfiguration, null);
        String string = standardResources.getString(id);
        standardConfiguration.locale = locale1;
        standardResources.updateConfiguration(standardConfiguration, null);
        return string;
    }
}
