/*
 * Groups the three localized texts of a paid service: title, description and the message shown
 * after successful payment. Any null argument is replaced by a new Description, so the getters,
 * equals and hashCode never meet null. All three texts take part in equality and hash, and through
 * mDescription they also decide PaidService equality.
 */
package uz.avtoelon.payment.paidservices;

import uz.avtoelon.aps.apsservicepack.Description;

/**
 * Заголовок, описание и сообщение об успешной оплате услуги.
 */
public class PaidServiceDescription {
    private final Description mTitle;
    private final Description mDescription;
    private final Description mPaymentSuccessMessage;

    public PaidServiceDescription(Description title, Description description, Description paymentSuccessMessage) {
        // Each missing text gets its own new Description instance. Whether two such defaults count
        // as equal depends on Description.equals.
        mTitle = title != null ? title : new Description();
        mDescription = description != null ? description : new Description();
        mPaymentSuccessMessage = paymentSuccessMessage != null ? paymentSuccessMessage : new Description();
    }

    public Description getTitle() {
        return mTitle;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Description getPaymentSuccessMessage() {
        return mPaymentSuccessMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaidServiceDescription that = (PaidServiceDescription) o;

        // Texts are compared in declaration order, and the first mismatch returns false.
        if (!mTitle.equals(that.mTitle)) return false;
        if (!mDescription.equals(that.mDescription)) return false;
        return mPaymentSuccessMessage.equals(that.mPaymentSuccessMessage);
    }

    @Override
    public int hashCode() {
        // Combines the three text hashes with the multiplier 31. It uses the same fields as
        // equals.
        int result = mTitle.hashCode();
        result = 31 * result + mDescription.hashCode();
        result = 31 * result + mPaymentSuccessMessage.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PaidServiceDescription{" +
                "mTitle='" + mTitle + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mPaymentSuccessMessage='" + mPaymentSuccessMessage + '\'' +
                '}';
    }
}
