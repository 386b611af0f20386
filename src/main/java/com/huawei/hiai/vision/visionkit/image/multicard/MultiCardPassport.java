/*
 * Holds the text fields of a passport and moves them between Gson JSON, an Android Bundle through
 * fromBundle and toBundle, and another passport through setCard. Gson uses the @SerializedName
 * keys. Unlike the identity card, the Bundle form is tagged with the integer key
 * "card_rectify_type" set to 7, and fromBundle reads the passport fields only when that tag
 * matches. Both methods must therefore agree on the tag and on the eleven "passport_" keys. Every
 * field is a nullable String stored as given.
 */
package com.huawei.hiai.vision.visionkit.image.multicard;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

public class MultiCardPassport extends MultiCard {
    @SerializedName("authority")
    String passportAuthority;
    @SerializedName("birth")
    String passportBirth;
    @SerializedName("dateExpiry")
    String passportDateExpiry;
    @SerializedName("dateIssue")
    String passportDateIssue;
    @SerializedName("name")
    String passportName;
    @SerializedName("nationality")
    String passportNationality;
    /**
     * The passport number travels under the JSON key "passportNo"; the JSON key "number" belongs
     * to passportPochn below, so the two must not be swapped.
     */
    @SerializedName("passportNo")
    String passportPassportNo;
    @SerializedName("placeBirth")
    String passportPlaceBirth;
    @SerializedName("placeIssue")
    String passportPlaceIssue;
    /**
     * Stored in Bundles under "passport_pochn" but in JSON under "number", the same JSON key
     * MultiCardIDCard uses for its id number.
     */
    @SerializedName("number")
    String passportPochn;
    @SerializedName("sex")
    String passportSex;

    /**
     * Always returns a new object, and its fields are filled only when the bundle is non-null and
     * tagged with type 7.
     */
    public static MultiCardPassport fromBundle(Bundle bundle) {
        MultiCardPassport result = new MultiCardPassport();
        // Bundle.getInt returns 0 for a missing key, so a bundle without "card_rectify_type" fails
        // this check and yields a passport whose eleven fields are all null, not an exception. A
        // bundle made by MultiCardIDCard.toBundle is one such case.
        if (bundle != null && bundle.getInt("card_rectify_type") == 7) {
            result.setPassportPassportNo(bundle.getString("passport_no"));
            result.setPassportName(bundle.getString("passport_name"));
            result.setPassportSex(bundle.getString("passport_sex"));
            result.setPassportNationality(bundle.getString("passport_nationality"));
            result.setPassportBirth(bundle.getString("passport_birth"));
            result.setPassportPlaceBirth(bundle.getString("passport_place_birth"));
            result.setPassportDateIssue(bundle.getString("passport_date_issue"));
            result.setPassportPlaceIssue(bundle.getString("passport_place_issue"));
            result.setPassportDateExpiry(bundle.getString("passport_date_expiry"));
            result.setPassportAuthority(bundle.getString("passport_authority"));
            result.setPassportPochn(bundle.getString("passport_pochn"));
        }
        return result;
    }

    @Override
    public void setCard(MultiCard multiCard) {
        // Copies all eleven fields only from another MultiCardPassport; for any other card type or
        // null the call does nothing.
        if (multiCard instanceof MultiCardPassport) {
            MultiCardPassport passport = (MultiCardPassport) multiCard;
            setPassportPassportNo(passport.getPassportPassportNo());
            setPassportName(passport.getPassportName());
            setPassportSex(passport.getPassportSex());
            setPassportNationality(passport.getPassportNationality());
            setPassportBirth(passport.getPassportBirth());
            setPassportPlaceBirth(passport.getPassportPlaceBirth());
            setPassportDateIssue(passport.getPassportDateIssue());
            setPassportPlaceIssue(passport.getPassportPlaceIssue());
            setPassportDateExpiry(passport.getPassportDateExpiry());
            setPassportAuthority(passport.getPassportAuthority());
            setPassportPochn(passport.getPassportPochn());
        }
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The type tag must be written for fromBundle to accept this bundle; without it a round
        // trip through fromBundle would drop every field.
        bundle.putInt("card_rectify_type", 7);
        // Null fields are written as null entries under their keys, and fromBundle reads them back
        // as null.
        bundle.putString("passport_no", this.passportPassportNo);
        bundle.putString("passport_name", this.passportName);
        bundle.putString("passport_sex", this.passportSex);
        bundle.putString("passport_nationality", this.passportNationality);
        bundle.putString("passport_birth", this.passportBirth);
        bundle.putString("passport_place_birth", this.passportPlaceBirth);
        bundle.putString("passport_date_issue", this.passportDateIssue);
        bundle.putString("passport_place_issue", this.passportPlaceIssue);
        bundle.putString("passport_date_expiry", this.passportDateExpiry);
        bundle.putString("passport_authority", this.passportAuthority);
        bundle.putString("passport_pochn", this.passportPochn);
        return bundle;
    }

    public String getPassportAuthority() {
        return this.passportAuthority;
    }

    public String getPassportBirth() {
        return this.passportBirth;
    }

    public String getPassportDateExpiry() {
        return this.passportDateExpiry;
    }

    public String getPassportDateIssue() {
        return this.passportDateIssue;
    }

    public String getPassportName() {
        return this.passportName;
    }

    public String getPassportNationality() {
        return this.passportNationality;
    }

    public String getPassportPassportNo() {
        return this.passportPassportNo;
    }

    public String getPassportPlaceBirth() {
        return this.passportPlaceBirth;
    }

    public String getPassportPlaceIssue() {
        return this.passportPlaceIssue;
    }

    public String getPassportPochn() {
        return this.passportPochn;
    }

    public String getPassportSex() {
        return this.passportSex;
    }

    public void setPassportAuthority(String passportAuthority) {
        this.passportAuthority = passportAuthority;
    }

    public void setPassportBirth(String passportBirth) {
        this.passportBirth = passportBirth;
    }

    public void setPassportDateExpiry(String passportDateExpiry) {
        this.passportDateExpiry = passportDateExpiry;
    }

    public void setPassportDateIssue(String passportDateIssue) {
        this.passportDateIssue = passportDateIssue;
    }

    public void setPassportName(String passportName) {
        this.passportName = passportName;
    }

    public void setPassportNationality(String passportNationality) {
        this.passportNationality = passportNationality;
    }

    public void setPassportPassportNo(String passportPassportNo) {
        this.passportPassportNo = passportPassportNo;
    }

    public void setPassportPlaceBirth(String passportPlaceBirth) {
        this.passportPlaceBirth = passportPlaceBirth;
    }

    public void setPassportPlaceIssue(String passportPlaceIssue) {
        this.passportPlaceIssue = passportPlaceIssue;
    }

    public void setPassportPochn(String passportPochn) {
        this.passportPochn = passportPochn;
    }

    public void setPassportSex(String passportSex) {
        this.passportSex = passportSex;
    }
}
