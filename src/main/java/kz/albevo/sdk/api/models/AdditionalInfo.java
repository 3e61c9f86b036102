/*
 * Holds a set of optional profile details as raw strings and hands them out in typed form. Values
 * come in through the Builder or the public constructor, which turns every null string into "", so
 * equals, hashCode and the getters can call methods on each field freely. The getters reverse
 * that: empty text comes back as null, a default number, or no phone array. Non-empty numbers are
 * parsed through Utils, and phone lists are split. Instances cross Android boundaries as
 * Parcelables, and writeToParcel and the Parcel constructor walk the fields in one shared order.
 */
package kz.albevo.sdk.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

public final class AdditionalInfo implements Parcelable {

    /**
     * Marker for gender values, kept only in source. It declares no members, so the compiler does
     * not limit values through it; the codes in use are the int constants UNKNOWN, MALE and
     * FEMALE, while the stored field itself is a string.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Gender {
    }

    /**
     * One public key name for each of the 23 fields; this class never reads these keys itself, it
     * only stores the values passed to it.
     */
    public static final String RATE_COUNT_KEY = "rate_count";

    public static final String RATE_KEY = "rate";
    public static final String IS_DISABLED_KEY = "isDisabled";
    /**
     * Integer gender codes, declared apart from each other in this list: FEMALE 2 here, with MALE
     * 1 and UNKNOWN 0 below.
     */
    public static final int FEMALE = 2;
    public static final String GENDER_KEY = "gender";
    public static final String MAP_ZOOM_KEY = "map_zoom";
    public static final String MAP_LONGITUDE_KEY = "map_longitude";
    public static final String MAP_LATITUDE_KEY = "map_latitude";
    public static final String MAILRU_AGENT_KEY = "mailru-agent";
    public static final String SKYPE_KEY = "skype";
    public static final int MALE = 1;
    public static final String ADDRESS_KEY = "address";
    public static final int UNKNOWN = 0;
    public static final String CREATED_AT_KEY = "created_at";
    public static final String PROFILE_LOGO_KEY = "profileLogo";
    public static final String PROFILE_LINK_KEY = "profileLink";
    public static final String ALIAS_KEY = "alias";
    public static final String BIOGRAPHY_KEY = "biography";
    public static final String WEBSITE_KEY = "website";
    public static final String NAME_KEY = "name";
    public static final String FACEBOOK_KEY = "facebook";
    public static final String VIBER_KEY = "viber-phones";
    public static final String VKONTAKTE_KEY = "vk";
    public static final String ICQ_KEY = "icq";
    public static final String PHONES_KEY = "phones";
    public static final String WHATSAPP_KEY = "whatsapp-phones";
    private static final String TAG = Logger.makeLogTag("AdditionalInfo");
    /**
     * Lets Android rebuild instances and allocate typed arrays. createFromParcel delegates to the
     * Parcel constructor, so it relies on that constructor reading fields in writeToParcel's
     * order.
     */
    public static final Creator<AdditionalInfo> CREATOR = new Creator<AdditionalInfo>() {
        @Override
        public AdditionalInfo createFromParcel(Parcel in) {
            return new AdditionalInfo(in);
        }

        @Override
        public AdditionalInfo[] newArray(int size) {
            return new AdditionalInfo[size];
        }
    };
    /**
     * Fields made by the public constructor are never null. Numbers and coordinates stay as text
     * until a getter parses them.
     */
    protected final boolean isDisabled;
    protected final String gender;
    protected final String mapZoom;
    protected final String mapLongitude;
    protected final String mapLatitude;
    protected final String name;
    protected final String alias;
    protected final String address;
    protected final String biography;
    protected final String createdAt;
    protected final String profileLogo;
    protected final String profileLink;
    protected final String whatsappPhones;
    protected final String viberPhones;
    protected final String phones;
    protected final String website;
    protected final String skype;
    protected final String facebook;
    protected final String vkontakte;
    protected final String mailruAgent;
    protected final String icq;
    protected final String rate;
    protected final String rateCount;

    public AdditionalInfo(boolean isDisabled, @Gender String gender, String mapZoom, String mapLongitude, String mapLatitude,
                          String name, String alias, String address, String biography, String createdAt, String profileLogo,
                          String profileLink, String whatsappPhones, String viberPhones, String phones, String website,
                          String skype, String facebook, String vkontakte, String mailruAgent, String icq, String rate, String rateCount) {
        this.isDisabled = isDisabled;
        // Each null argument becomes "". A field left unset in the Builder therefore equals one
        // set explicitly to "": setName(null) and setName("") build equal objects, and getName
        // returns null for both.
        this.gender = gender != null ? gender : "";
        this.mapZoom = mapZoom != null ? mapZoom : "";
        this.mapLongitude = mapLongitude != null ? mapLongitude : "";
        this.mapLatitude = mapLatitude != null ? mapLatitude : "";
        this.name = name != null ? name : "";
        this.alias = alias != null ? alias : "";
        this.address = address != null ? address : "";
        this.biography = biography != null ? biography : "";
        this.createdAt = createdAt != null ? createdAt : "";
        this.profileLogo = profileLogo != null ? profileLogo : "";
        this.profileLink = profileLink != null ? profileLink : "";
        this.whatsappPhones = whatsappPhones != null ? whatsappPhones : "";
        this.viberPhones = viberPhones != null ? viberPhones : "";
        this.phones = phones != null ? phones : "";
        this.website = website != null ? website : "";
        this.skype = skype != null ? skype : "";
        this.facebook = facebook != null ? facebook : "";
        this.vkontakte = vkontakte != null ? vkontakte : "";
        this.mailruAgent = mailruAgent != null ? mailruAgent : "";
        this.icq = icq != null ? icq : "";
        this.rate = rate != null ? rate : "";
        this.rateCount = rateCount != null ? rateCount : "";
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: one byte for the flag,
     * then 22 strings from gender to rateCount. Moving a line here without the matching line in
     * writeToParcel shifts every later value into the wrong field. This path skips the null-to-""
     * step; the fields stay non-null only because writeToParcel writes fields that were already
     * normalised.
     */
    protected AdditionalInfo(Parcel in) {
        isDisabled = in.readByte() != 0;
        gender = in.readString();
        mapZoom = in.readString();
        mapLongitude = in.readString();
        mapLatitude = in.readString();
        name = in.readString();
        alias = in.readString();
        address = in.readString();
        biography = in.readString();
        createdAt = in.readString();
        profileLogo = in.readString();
        profileLink = in.readString();
        whatsappPhones = in.readString();
        viberPhones = in.readString();
        phones = in.readString();
        website = in.readString();
        skype = in.readString();
        facebook = in.readString();
        vkontakte = in.readString();
        mailruAgent = in.readString();
        icq = in.readString();
        rate = in.readString();
        rateCount = in.readString();
    }

    @Override
    public int hashCode() {
        // Uses the same 23 fields as equals, so equal objects give equal hashes. The flag starts
        // the chain as 1 or 0, then each step multiplies by 31 and adds the next field's hash; int
        // overflow just wraps, which does no harm to a hash.
        int result = isDisabled ? 1 : 0;
        result = 31 * result + gender.hashCode();
        result = 31 * result + mapZoom.hashCode();
        result = 31 * result + mapLongitude.hashCode();
        result = 31 * result + mapLatitude.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + alias.hashCode();
        result = 31 * result + address.hashCode();
        result = 31 * result + biography.hashCode();
        result = 31 * result + createdAt.hashCode();
        result = 31 * result + profileLogo.hashCode();
        result = 31 * result + profileLink.hashCode();
        result = 31 * result + whatsappPhones.hashCode();
        result = 31 * result + viberPhones.hashCode();
        result = 31 * result + phones.hashCode();
        result = 31 * result + website.hashCode();
        result = 31 * result + skype.hashCode();
        result = 31 * result + facebook.hashCode();
        result = 31 * result + vkontakte.hashCode();
        result = 31 * result + mailruAgent.hashCode();
        result = 31 * result + icq.hashCode();
        result = 31 * result + rate.hashCode();
        result = 31 * result + rateCount.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match; after that every field is compared, and the first difference
        // returns false.
        if (o == null || getClass() != o.getClass()) return false;

        AdditionalInfo that = (AdditionalInfo) o;

        if (isDisabled != that.isDisabled) return false;
        if (!gender.equals(that.gender)) return false;
        if (!mapZoom.equals(that.mapZoom)) return false;
        if (!mapLongitude.equals(that.mapLongitude)) return false;
        if (!mapLatitude.equals(that.mapLatitude)) return false;
        if (!name.equals(that.name)) return false;
        if (!alias.equals(that.alias)) return false;
        if (!address.equals(that.address)) return false;
        if (!biography.equals(that.biography)) return false;
        if (!createdAt.equals(that.createdAt)) return false;
        if (!profileLogo.equals(that.profileLogo)) return false;
        if (!profileLink.equals(that.profileLink)) return false;
        if (!whatsappPhones.equals(that.whatsappPhones)) return false;
        if (!viberPhones.equals(that.viberPhones)) return false;
        if (!phones.equals(that.phones)) return false;
        if (!website.equals(that.website)) return false;
        if (!skype.equals(that.skype)) return false;
        if (!facebook.equals(that.facebook)) return false;
        if (!vkontakte.equals(that.vkontakte)) return false;
        if (!mailruAgent.equals(that.mailruAgent)) return false;
        if (!icq.equals(that.icq)) return false;
        if (!rate.equals(that.rate)) return false;
        return rateCount.equals(that.rateCount);

    }

    /**
     * Empty text returns UNKNOWN without parsing. Other text goes to Utils.convertToInt with
     * UNKNOWN as the second argument, and the int that comes back is returned unchanged, without
     * being checked against the three codes.
     */
    @Gender
    public int getGender() {
        if (!Utils.isEmpty(gender))
            return Utils.convertToInt(gender, UNKNOWN);
        else
            return UNKNOWN;
    }

    /**
     * Returns -1 for an empty field, so callers must read -1 as no zoom stored; other text goes to
     * Utils.convertToInt with -1 as the second argument.
     */
    public int getMapZoom() {
        if (!Utils.isEmpty(mapZoom))
            return Utils.convertToInt(mapZoom, -1);
        else
            return -1;
    }

    /**
     * An empty field gives 0.0, which is also a real coordinate, so a missing longitude and one of
     * exactly 0 look the same to callers; getMapLatitude follows the same rule.
     */
    public double getMapLongitude() {
        if (!Utils.isEmpty(mapLongitude))
            return Utils.convertToDouble(mapLongitude, 0.0);
        else
            return 0.0;
    }

    public double getMapLatitude() {
        if (!Utils.isEmpty(mapLatitude))
            return Utils.convertToDouble(mapLatitude, 0.0);
        else
            return 0.0;
    }

    /**
     * The plain string getters turn "" back into null, so callers see null for a missing value
     * whether it was never set or set to an empty string.
     */
    public String getName() {
        return Utils.isEmpty(name) ? null : name;
    }

    public String getAlias() {
        return Utils.isEmpty(alias) ? null : alias;
    }

    public String getAddress() {
        return Utils.isEmpty(address) ? null : address;
    }

    public String getBiography() {
        return Utils.isEmpty(biography) ? null : biography;
    }

    public String getProfileLogo() {
        return Utils.isEmpty(profileLogo) ? null : profileLogo;
    }

    public String getProfileLink() {
        return Utils.isEmpty(profileLink) ? null : profileLink;
    }

    /**
     * Each phone field holds several numbers in one string. Empty text gives null rather than an
     * empty array; otherwise splitPhones breaks the string up.
     */
    public String[] getWhatsappPhones() {
        return Utils.isEmpty(whatsappPhones) ? null : splitPhones(whatsappPhones);
    }

    public String[] getViberPhones() {
        return Utils.isEmpty(viberPhones) ? null : splitPhones(viberPhones);
    }

    public String[] getPhones() {
        return Utils.isEmpty(phones) ? null : splitPhones(phones);
    }

    public String getSkype() {
        return Utils.isEmpty(skype) ? null : skype;
    }

    public String getWebsite() {
        return Utils.isEmpty(website) ? null : website;
    }

    public String getFacebook() {
        return Utils.isEmpty(facebook) ? null : facebook;
    }

    public String getVkontakte() {
        return Utils.isEmpty(vkontakte) ? null : vkontakte;
    }

    public String getMailruAgent() {
        return Utils.isEmpty(mailruAgent) ? null : mailruAgent;
    }

    public String getIcq() {
        return Utils.isEmpty(icq) ? null : icq;
    }

    /**
     * The rating and its count come back as raw text; unlike the map fields, they are not parsed
     * into numbers.
     */
    public String getRate() {
        return Utils.isEmpty(rate) ? null : rate;
    }

    public String getRateCount() {
        return Utils.isEmpty(rateCount) ? null : rateCount;
    }

    /**
     * Splits on every comma or semicolon and trims the spaces around each part, so "+7 701, +7 702
     * ;+7 703" gives three trimmed numbers. String.split drops trailing empty parts but keeps
     * inner and leading ones: "a,,b" gives "a", "", "b", ",a" gives "", "a", and "a;" gives just
     * "a".
     */
    private String[] splitPhones(String phones) {
        String[] splitPhones = phones.split("[,;]");
        for (int i = 0; i < splitPhones.length; i++) {
            splitPhones[i] = splitPhones[i].trim();
        }
        return splitPhones;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only a byte and strings, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as byte 1 or 0, and the Parcel constructor reads any non-zero byte
        // as true. The strings that follow must keep the constructor's reading order.
        dest.writeByte((byte) (isDisabled ? 1 : 0));
        dest.writeString(gender);
        dest.writeString(mapZoom);
        dest.writeString(mapLongitude);
        dest.writeString(mapLatitude);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeString(address);
        dest.writeString(biography);
        dest.writeString(createdAt);
        dest.writeString(profileLogo);
        dest.writeString(profileLink);
        dest.writeString(whatsappPhones);
        dest.writeString(viberPhones);
        dest.writeString(phones);
        dest.writeString(website);
        dest.writeString(skype);
        dest.writeString(facebook);
        dest.writeString(vkontakte);
        dest.writeString(mailruAgent);
        dest.writeString(icq);
        dest.writeString(rate);
        dest.writeString(rateCount);
    }

    /**
     * Raw flag, with no parsing or default step, unlike the string getters.
     */
    public boolean isDisabled() {
        return isDisabled;
    }

    /**
     * Collects values through chained setters, and none is required. Fields never set reach the
     * constructor as null, or false for the flag, and become "". The builder keeps its values
     * after build, so it can produce several separate instances.
     */
    public static class Builder {

        private boolean isDisabled;
        private String gender;
        private String mapZoom;
        private String mapLongitude;
        private String mapLatitude;
        private String name;
        private String alias;
        private String address;
        private String biography;
        private String createdAt;
        private String profileLogo;
        private String profileLink;
        /**
         * Stored as whatsapp here, but build passes it into the constructor's whatsappPhones slot.
         */
        private String whatsapp;
        private String viberPhones;
        private String phones;
        private String website;
        private String skype;
        private String facebook;
        private String vkontakte;
        private String mailruAgent;
        private String icq;
        private String rate;
        private String rateCount;

        public Builder setDisabled(boolean disabled) {
            isDisabled = disabled;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder setMapZoom(String mapZoom) {
            this.mapZoom = mapZoom;
            return this;
        }

        public Builder setMapLongitude(String mapLongitude) {
            this.mapLongitude = mapLongitude;
            return this;
        }

        public Builder setMapLatitude(String mapLatitude) {
            this.mapLatitude = mapLatitude;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setAlias(String alias) {
            this.alias = alias;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setBiography(String biography) {
            this.biography = biography;
            return this;
        }

        public Builder setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public Builder setProfileLogo(String profileLogo) {
            this.profileLogo = profileLogo;
            return this;
        }

        public Builder setProfileLink(String profileLink) {
            this.profileLink = profileLink;
            return this;
        }

        public Builder setWhatsapp(String whatsapp) {
            this.whatsapp = whatsapp;
            return this;
        }

        public Builder setViberPhones(String viberPhones) {
            this.viberPhones = viberPhones;
            return this;
        }

        public Builder setPhones(String phones) {
            this.phones = phones;
            return this;
        }

        public Builder setWebsite(String website) {
            this.website = website;
            return this;
        }

        public Builder setSkype(String skype) {
            this.skype = skype;
            return this;
        }

        public Builder setFacebook(String facebook) {
            this.facebook = facebook;
            return this;
        }

        public Builder setVkontakte(String vkontakte) {
            this.vkontakte = vkontakte;
            return this;
        }

        public Builder setMailruAgent(String mailruAgent) {
            this.mailruAgent = mailruAgent;
            return this;
        }

        public Builder setIcq(String icq) {
            this.icq = icq;
            return this;
        }

        public Builder setRate(String rate) {
            this.rate = rate;
            return this;
        }

        public Builder setRateCount(String rateCount) {
            this.rateCount = rateCount;
            return this;
        }

        /**
         * Arguments are positional and nearly all strings, so they must follow the constructor's
         * parameter order exactly; swapping two would still compile and silently put values into
         * the wrong fields.
         */
        public AdditionalInfo build() {
            return new AdditionalInfo(isDisabled, gender, mapZoom, mapLongitude, mapLatitude, name, alias, address,
                    biography, createdAt, profileLogo, profileLink, whatsapp, viberPhones, phones, website, skype, facebook,
                    vkontakte, mailruAgent, icq, rate, rateCount);
        }
    }
}
