/*
 * Holds a service name and an integer price, both set only in the constructor, alongside the
 * SERVICE_KEY and PRICE_KEY string constants.
 */
package kz.albevo.push.models;

public class Payment {

    public static final String SERVICE_KEY = "service";
    public static final String PRICE_KEY = "price";

    private String mService;
    private int mPrice;

    public Payment(final String service, final int price) {
        this.mService = service;
        this.mPrice = price;
    }

     public int getPrice() {
        return mPrice;
    }

    public String getService() {
        return mService;
    }
}
