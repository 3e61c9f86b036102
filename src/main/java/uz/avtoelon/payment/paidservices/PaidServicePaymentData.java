/*
 * Immutable set of values used to charge for one service: an account key, a comment for the
 * account operation, and the mGoogleSku and mGoogleAction strings. PaidServicePaymentDataFactory
 * fills all four for each known service name. The one-argument constructor, which PaidService uses
 * for its default, fills only the key.
 */
package uz.avtoelon.payment.paidservices;

/**
 * Информация об услуге, которую необходимо указывать для списания денег со счета.
 */
public class PaidServicePaymentData {
    private final String mAccountKey;
    private final String mAccountComment;
    private final String mGoogleSku;
    private final String mGoogleAction;

    /**
     * Comment, SKU and action become empty strings rather than null, so equals and hashCode can
     * call methods on them. The key is stored exactly as passed.
     */
    public PaidServicePaymentData(String accountKey) {
        mAccountKey = accountKey;
        mAccountComment = "";
        mGoogleSku = "";
        mGoogleAction = "";
    }

    /**
     * All four values are stored as given. The factory passes empty strings where a value does not
     * apply, for example the SKU and action of the auto-renewal entries.
     */
    public PaidServicePaymentData(String accountKey, String accountComment, String googleSku, String googleAction) {
        mAccountKey = accountKey;
        mAccountComment = accountComment;
        mGoogleSku = googleSku;
        mGoogleAction = googleAction;
    }

    public String getAccountKey() {
        return mAccountKey;
    }

    public String getAccountComment() {
        return mAccountComment;
    }

    public String getGoogleSku() {
        return mGoogleSku;
    }

    public String getGoogleAction() {
        return mGoogleAction;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaidServicePaymentData that = (PaidServicePaymentData) o;

        // All four strings must match, so two entries with the same key but different comments are
        // not equal.
        if (!mAccountKey.equals(that.mAccountKey)) return false;
        if (!mAccountComment.equals(that.mAccountComment)) return false;
        if (!mGoogleSku.equals(that.mGoogleSku)) return false;
        return mGoogleAction.equals(that.mGoogleAction);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, in the same order, with the multiplier 31.
        int result = mAccountKey.hashCode();
        result = 31 * result + mAccountComment.hashCode();
        result = 31 * result + mGoogleSku.hashCode();
        result = 31 * result + mGoogleAction.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PaidServicePaymentData{" +
                "mAccountKey='" + mAccountKey + '\'' +
                ", mAccountComment='" + mAccountComment + '\'' +
                ", mGoogleSku='" + mGoogleSku + '\'' +
                ", mGoogleAction='" + mGoogleAction + '\'' +
                '}';
    }
}
