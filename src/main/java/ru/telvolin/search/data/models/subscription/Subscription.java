/*
 * Persists a subscription record through ActiveAndroid, with fields mapped to JSON keys via Gson
 * and dates kept as raw strings. createSubscription builds a row from separate values and saves it
 * at once. update merges a newer Subscription into this one and saves only on change. The date
 * getters parse those strings through DateTimeUtil and format them short for display, falling back
 * to an empty string when parsing gives null.
 */
package ru.telvolin.search.data.models.subscription;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.telvolin.search.presentation.utils.DateTimeUtil;

@Table(name = "Subscriptions")
public class Subscription extends Model
{
  @Expose
  @Column(name = "trial")
  @SerializedName("trial")
  private Boolean mTrial;
  @Expose
  @Column(name = "trialEndDate")
  @SerializedName("trialEndDate")
  private String mTrialEndDate;
  /**
   * Server id, read from the JSON key id; createSubscription stores an empty string instead of
   * null, and update never changes it.
   */
  @Expose
  @SerializedName("id")
  @Column(name = "subscriptionId")
  private String mSubscriptionId = null;
  @Expose
  @SerializedName("billingServiceId")
  @Column(name = "billingServiceId")
  private String mBillingServiceId = null;
  @Expose
  @SerializedName("state")
  @Column(name = "state")
  private StateEnum mState = null;
  @Expose
  @SerializedName("startDate")
  @Column(name = "startDate")
  private String mStartDate = null;
  @Expose
  @SerializedName("endDate")
  @Column(name = "endDate")
  private String mEndDate = null;
  @Expose
  @SerializedName("stateChangeDate")
  @Column(name = "stateChangeDate")
  private String mStateChangeDate = null;
  @Expose
  @SerializedName("orderId")
  @Column(name = "orderId")
  private String mOrderId = null;
  @Expose
  @SerializedName("serviceType")
  @Column(name = "serviceType")
  private TypeEnum mServiceType = null;
  @Expose
  @SerializedName("sharedSubscriptionId")
  @Column(name = "sharedSubscriptionId")
  private String mSharedSubscriptionId = null;
  @Expose
  @SerializedName("owner")
  @Column(name = "owner")
  private String mOwner = null;
  @Expose
  @SerializedName("created")
  @Column(name = "created")
  private String mCreated = null;
  @Expose
  @SerializedName("name")
  @Column(name = "name")
  private String mName = null;

  /**
   * Creates and immediately saves a new row, so every call inserts one; subscriptionId is the only
   * argument given a default.
   */
  public static Subscription createSubscription(String subscriptionId, String billingServiceId, StateEnum state, String startDate, String endDate, String stateChangeDate,
                                                String orderId, TypeEnum serviceType, String sharedSubscriptionId, String owner, String created, String name,
                                                Boolean trial, String trialEndDateText) {
    Subscription subscription = new Subscription();
    subscription.setSubscriptionId(subscriptionId != null ? subscriptionId : "");
    subscription.setBillingServiceId(billingServiceId);
    subscription.setState(state);
    subscription.setStartDate(startDate);
    subscription.setEndDate(endDate);
    subscription.setStateChangeDate(stateChangeDate);
    subscription.setOrderId(orderId);
    subscription.setServiceType(serviceType);
    subscription.setSharedSubscriptionId(sharedSubscriptionId);
    subscription.setOwner(owner);
    subscription.setCreated(created);
    subscription.setName(name);
    subscription.setTrial(trial);
    subscription.setTrialEndDate(trialEndDateText);
    // Saving here gives the row its database id before it is returned.
    subscription.save();
    return subscription;
  }

  /**
   * With no linked model fields, the cascade reduces to deleting this row alone.
   */
  public void deleteCascade() {
    delete();
  }

  public String getBillingServiceId() {
    return mBillingServiceId;
  }

  /**
   * Parses mEndDate and formats it short; when DateTimeUtil.getDate returns null the result is an
   * empty string rather than null.
   */
  public String getEndDateText() {
    Date date = DateTimeUtil.getDate(mEndDate);
    if(date != null) {
      return DateTimeUtil.toFormatDateShort(date);
    }
    return "";
  }

  public String getName() {
    return mName;
  }

  public TypeEnum getServiceType() {
    return mServiceType;
  }

  /**
   * Returns the parsed start date, which is null whenever DateTimeUtil.getDate returns null,
   * unlike the text getters.
   */
  public Date getStartDate() {
    return DateTimeUtil.getDate(mStartDate);
  }

  /**
   * Start date formatted short, or empty when it cannot be parsed.
   */
  public String getStartDateText() {
    Date date = DateTimeUtil.getDate(mStartDate);
    if(date != null) {
      return DateTimeUtil.toFormatDateShort(date);
    }

    return "";
  }

  public StateEnum getState() {
    return mState;
  }

  public String getSubscriptionId() {
    return mSubscriptionId;
  }

  /**
   * Same parse-and-format as getTrialEndDateText, giving an empty string when no date can be
   * parsed.
   */
  public String getTrialEndDateConfirmText() {
    String result = "";

    Date date = DateTimeUtil.getDate(mTrialEndDate);

    if(date != null) {
      result = DateTimeUtil.toFormatDateShort(date);
    }
    return result;
  }

  public String getTrialEndDateText() {
    String result = "";

    Date date = DateTimeUtil.getDate(mTrialEndDate);

    if(date != null) {
      result = DateTimeUtil.toFormatDateShort(date);
    }
    return result;
  }

  public boolean isTrial() {
    // a missing trial flag counts as no trial
    return mTrial != null && mTrial;
  }

  /**
   * Nothing to cascade to, so this is a plain save.
   */
  public void saveCascade() {
    save();
  }

  private void setBillingServiceId(String billingServiceId) {
    mBillingServiceId = billingServiceId;
  }

  private void setCreated(String created) {
    mCreated = created;
  }

  private void setEndDate(String endDate) {
    mEndDate = endDate;
  }

  private void setName(String name) {
    mName = name;
  }

  private void setOrderId(String orderId) {
    mOrderId = orderId;
  }

  private void setOwner(String owner) {
    mOwner = owner;
  }

  private void setServiceType(TypeEnum serviceType) {
    mServiceType = serviceType;
  }

  private void setSharedSubscriptionId(String sharedSubscriptionId) {
    mSharedSubscriptionId = sharedSubscriptionId;
  }

  private void setStartDate(String startDate) {
    mStartDate = startDate;
  }

  private void setState(StateEnum state) {
    mState = state;
  }

  private void setStateChangeDate(String stateChangeDate) {
    mStateChangeDate = stateChangeDate;
  }

  private void setSubscriptionId(String subscriptionId) {
    mSubscriptionId = subscriptionId;
  }

  private void setTrial(Boolean trial) {
    mTrial = trial;
  }

  private void setTrialEndDate(String trialEndDate) {
    mTrialEndDate = trialEndDate;
  }

  /**
   * Merges a newer Subscription into this one and returns whether anything changed; the argument
   * is read directly, so it must be non-null, and subscriptionId is never compared.
   */
  public boolean update(Subscription subscription) {
    boolean isChanged = false;

    // Null-safe comparison that overwrites even with null: a stored billing id and an incoming
    // null set it to null and flag a change.
    if(mBillingServiceId == null ? subscription.mBillingServiceId != null : !mBillingServiceId.equals(subscription.mBillingServiceId)) {
      mBillingServiceId = subscription.mBillingServiceId;
      isChanged = true;
    }
    if(mState == null ? subscription.mState != null : !mState.equals(subscription.mState)) {
      mState = subscription.mState;
      isChanged = true;
    }
    if(mStartDate == null ? subscription.mStartDate != null : !mStartDate.equals(subscription.mStartDate)) {
      mStartDate = subscription.mStartDate;
      isChanged = true;
    }
    if(mEndDate == null ? subscription.mEndDate != null : !mEndDate.equals(subscription.mEndDate)) {
      mEndDate = subscription.mEndDate;
      isChanged = true;
    }
    if(mStateChangeDate == null ? subscription.mStateChangeDate != null : !mStateChangeDate.equals(subscription.mStateChangeDate)) {
      mStateChangeDate = subscription.mStateChangeDate;
      isChanged = true;
    }
    if(mOrderId == null ? subscription.mOrderId != null : !mOrderId.equals(subscription.mOrderId)) {
      mOrderId = subscription.mOrderId;
      isChanged = true;
    }
    // Enum constants are singletons, so equals matches the same constant, while the ternary
    // handles null on either side.
    if(mServiceType == null ? subscription.mServiceType != null : !mServiceType.equals(subscription.mServiceType)) {
      mServiceType = subscription.mServiceType;
      isChanged = true;
    }
    if(mSharedSubscriptionId == null ? subscription.mSharedSubscriptionId != null : !mSharedSubscriptionId.equals(subscription.mSharedSubscriptionId)) {
      mSharedSubscriptionId = subscription.mSharedSubscriptionId;
      isChanged = true;
    }
    if(mOwner == null ? subscription.mOwner != null : !mOwner.equals(subscription.mOwner)) {
      mOwner = subscription.mOwner;
      isChanged = true;
    }
    if(mCreated == null ? subscription.mCreated != null : !mCreated.equals(subscription.mCreated)) {
      mCreated = subscription.mCreated;
      isChanged = true;
    }
    if(mName == null ? subscription.mName != null : !mName.equals(subscription.mName)) {
      mName = subscription.mName;
      isChanged = true;
    }
    // Unlike the fields above, trial only fills a gap: a stored null and an incoming true set it,
    // but a stored false and an incoming true change nothing, so once set it is never overwritten
    // or cleared.
    if(mTrial == null && subscription.mTrial != null) {
      mTrial = subscription.mTrial;
      isChanged = true;
    }
    // Trial end date follows the same fill-only rule as the trial flag.
    if(mTrialEndDate == null && subscription.mTrialEndDate != null) {
      mTrialEndDate = subscription.mTrialEndDate;
      isChanged = true;
    }
    // A single save covers all merged fields; no differences means no write and a false result.
    if(isChanged) {
      save();
    }
    return isChanged;
  }
}
