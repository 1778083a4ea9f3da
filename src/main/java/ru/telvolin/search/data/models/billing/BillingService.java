/*
 * Describes one billing plan as Gson reads it from JSON, with each @SerializedName key landing in
 * an m-prefixed field. Getters mostly hand back the raw fields. Total price and trial days turn a
 * null into 0, and trial availability combines a flag set in code with the trial length. The
 * no-argument constructor serves Gson, and the other two build instances directly.
 */
package ru.telvolin.search.data.models.billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.telvolin.search.data.models.billing.attributes.Attributes;

public class BillingService {
    /**
     * Public so the JSON key can be named elsewhere. It is also the key of mServiceCode below, so
     * the two stay the same.
     */
    public static final String SERVICE_CODE = "serviceCode";

    @Expose
    @SerializedName("id")
    private String mBillingServiceId = null;

    @Expose
    @SerializedName("name")
    private String mName = null;
    @Expose
    @SerializedName(SERVICE_CODE)
    private String mServiceCode = null;
    @Expose
    @SerializedName("type")
    private TypeEnum mType = null;
    @Expose
    @SerializedName("subtype")
    private BillingSubtypeEnum mSubtype = null;
    @Expose
    @SerializedName("billingCode")
    private String mBillingCode = null;
    @Expose
    @SerializedName("currencyCode")
    private String mCurrencyCode = null;
    @Expose
    @SerializedName("discount")
    private Double mDiscount = null;
    @Expose
    @SerializedName("price")
    private Double mPrice = null;
    @Expose
    @SerializedName("tax")
    private Double mTax = null;
    @Expose
    @SerializedName("totalPrice")
    private Double mTotalPrice = null;
    /**
     * The key is spelled "tarrifficationPeriod" and must match the incoming JSON letter for
     * letter.
     */
    @Expose
    @SerializedName("tarrifficationPeriod")
    private TarifficationPeriodEnum mTarrifficationPeriod = null;
    @Expose
    @SerializedName("attributes")
    private Attributes mAttributes = null;
    /**
     * Starts at 0 when the key is absent, but an explicit JSON null or the full constructor can
     * still leave it null, so getTrialPeriodDays treats null as 0.
     */
    @Expose
    @SerializedName("trialPeriodDays")
    private Integer mTrialPeriodDays = 0;
    /**
     * Carries no Gson annotations and changes only through setTrialAvailable or the full
     * constructor.
     */
    private Boolean mIsTrialAvailable = false;

    public BillingService() {
    }

    public Attributes getAttributes() {
        return mAttributes;
    }

    public String getBillingServiceId() {
        return mBillingServiceId;
    }

    public String getName() {
        return mName;
    }

    public String getServiceCode() {
        return mServiceCode;
    }

    public BillingSubtypeEnum getSubtype() {
        return mSubtype;
    }

    public TarifficationPeriodEnum getTarrifficationPeriod() {
        return mTarrifficationPeriod;
    }

    public double getTotalPrice() {
        return mTotalPrice == null ? 0 : mTotalPrice;
    }

    public int getTrialPeriodDays() {
        return mTrialPeriodDays == null ? 0 : mTrialPeriodDays;
    }

    public TypeEnum getType() {
        return mType;
    }

    /**
     * A missing total counts as free, in line with getTotalPrice reporting 0 for it. Null and 0.0
     * both give true.
     */
    public boolean isPriceFree() {
        return (mTotalPrice == null || mTotalPrice == 0);
    }

    /**
     * Both parts must hold. A flag of true with 0 trial days, or 5 days with the flag false,
     * yields false.
     */
    public Boolean isTrialAvailable() {
        return mIsTrialAvailable && getTrialPeriodDays() > 0;
    }

    public void setTrialAvailable(boolean trialAvailable) {
        mIsTrialAvailable = trialAvailable;
    }

    /**
     * Leaves every other field at its default, so such an instance reports as free (no total
     * price) and has no trial.
     */
    public BillingService(TypeEnum type, BillingSubtypeEnum subtype, String name, String id) {
        mType = type;
        mSubtype = subtype;
        mName = name;
        mBillingServiceId = id;
    }


    /**
     * Assigns each argument as given, nulls included; no defaults are reapplied here.
     */
    public BillingService(String billingServiceId, String name, String serviceCode, TypeEnum type,
                          BillingSubtypeEnum subtype, String billingCode, String currencyCode,
                          Double discount, Double price, Double tax, Double totalPrice,
                          TarifficationPeriodEnum tarrifficationPeriod, Attributes attributes,
                          Integer trialPeriodDays, Boolean isTrialAvailable) {
        mBillingServiceId = billingServiceId;
        mName = name;
        mServiceCode = serviceCode;
        mType = type;
        mSubtype = subtype;
        mBillingCode = billingCode;
        mCurrencyCode = currencyCode;
        mDiscount = discount;
        mPrice = price;
        mTax = tax;
        mTotalPrice = totalPrice;
        mTarrifficationPeriod = tarrifficationPeriod;
        mAttributes = attributes;
        mTrialPeriodDays = trialPeriodDays;
        mIsTrialAvailable = isTrialAvailable;
    }
}
