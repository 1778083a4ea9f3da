/*
 * Plain Gson model of a sponsor person with its id, msisdn and accepted flag; it does not extend
 * Model, so nothing here is stored.
 */
package ru.telvolin.search.data.models.sponsorperson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SponsorPerson
{

    @Expose
    @SerializedName("id")
    private String  mSponsorPersonId;

    @Expose
    @SerializedName("msisdn")
    private String mMsisdn;

    @Expose
    @SerializedName("accepted")
    private Boolean mAccepted;


    public SponsorPerson()
    {
        this.mSponsorPersonId = null;
        this.mMsisdn = null;
        this.mAccepted = null;
    }

    public boolean isAccepted()
    {
        // A null flag, as left by the constructor or by JSON without the field, reads as not
        // accepted.
        return Boolean.TRUE.equals(mAccepted);
    }

    public String getMsisdn()
    {
        return mMsisdn;
    }

    public String getSponsorPersonId()
    {
        return mSponsorPersonId;
    }

    public void setAccepted(Boolean accepted)
    {
        this.mAccepted = accepted;
    }

}
