/*
 * Holds the text fields of an identity card and moves them between three forms: JSON through Gson,
 * an Android Bundle through fromBundle and toBundle, and another card object through setCard. Gson
 * uses the @SerializedName keys, while every Bundle key carries an "id_card_" prefix, so each
 * field has two names that must both be kept when one is added or renamed. Every field is a
 * nullable String with no parsing or checking, and a value absent from its source stays null.
 */
package com.huawei.hiai.vision.visionkit.image.multicard;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

public class MultiCardIDCard extends MultiCard {
    @SerializedName("address")
    String idCardAddress;
    @SerializedName("birth")
    String idCardBirth;
    @SerializedName("authority")
    String idCardIdAuthority;
    /**
     * The JSON key here is "number" while the Bundle key is "id_card_id_number"; MultiCardPassport
     * uses the same JSON key "number" for a different field.
     */
    @SerializedName("number")
    String idCardIdNumber;
    @SerializedName("period")
    String idCardIdPeriod;
    @SerializedName("idCardName")
    String idCardName;
    @SerializedName("nationality")
    String idCardNationality;
    @SerializedName("sex")
    String idCardSex;

    /**
     * Always returns a new card, even for a null bundle, in which case all eight fields stay null;
     * Bundle.getString returns null for any absent key, so a partial bundle gives a partly filled
     * card rather than an error.
     */
    public static MultiCardIDCard fromBundle(Bundle bundle) {
        MultiCardIDCard result = new MultiCardIDCard();
        if (bundle != null) {
            result.setIdCardName(bundle.getString("id_card_name"));
            result.setIdCardSex(bundle.getString("id_card_sex"));
            result.setIdCardNationality(bundle.getString("id_card_nationality"));
            result.setIdCardBirth(bundle.getString("id_card_birth"));
            result.setIdCardAddress(bundle.getString("id_card_address"));
            result.setIdCardIdNumber(bundle.getString("id_card_id_number"));
            result.setIdCardIdAuthority(bundle.getString("id_card_id_authority"));
            result.setIdCardIdPeriod(bundle.getString("id_card_id_period"));
        }
        return result;
    }

    @Override
    public void setCard(MultiCard multiCard) {
        // Copies all eight fields only when the other card is also a MultiCardIDCard; any other
        // MultiCard, or null, leaves this card unchanged with no error.
        if (multiCard instanceof MultiCardIDCard) {
            MultiCardIDCard idCard = (MultiCardIDCard) multiCard;
            setIdCardName(idCard.getIdCardName());
            setIdCardSex(idCard.getIdCardSex());
            setIdCardNationality(idCard.getIdCardNationality());
            setIdCardBirth(idCard.getIdCardBirth());
            setIdCardAddress(idCard.getIdCardAddress());
            setIdCardIdNumber(idCard.getIdCardIdNumber());
            setIdCardIdAuthority(idCard.getIdCardIdAuthority());
            setIdCardIdPeriod(idCard.getIdCardIdPeriod());
        }
    }

    @Override
    public Bundle toBundle() {
        // Writes every field, null ones included, under the same keys fromBundle reads, so
        // fromBundle(card.toBundle()) yields a card with equal field values.
        Bundle bundle = new Bundle();
        bundle.putString("id_card_name", this.idCardName);
        bundle.putString("id_card_sex", this.idCardSex);
        bundle.putString("id_card_nationality", this.idCardNationality);
        bundle.putString("id_card_birth", this.idCardBirth);
        bundle.putString("id_card_address", this.idCardAddress);
        bundle.putString("id_card_id_number", this.idCardIdNumber);
        bundle.putString("id_card_id_authority", this.idCardIdAuthority);
        bundle.putString("id_card_id_period", this.idCardIdPeriod);
        return bundle;
    }

    public String getIdCardAddress() {
        return this.idCardAddress;
    }

    public String getIdCardBirth() {
        return this.idCardBirth;
    }

    public String getIdCardIdAuthority() {
        return this.idCardIdAuthority;
    }

    public String getIdCardIdNumber() {
        return this.idCardIdNumber;
    }

    public String getIdCardIdPeriod() {
        return this.idCardIdPeriod;
    }

    public String getIdCardName() {
        return this.idCardName;
    }

    public String getIdCardNationality() {
        return this.idCardNationality;
    }

    public String getIdCardSex() {
        return this.idCardSex;
    }

    public void setIdCardAddress(String idCardAddress) {
        this.idCardAddress = idCardAddress;
    }

    public void setIdCardBirth(String idCardBirth) {
        this.idCardBirth = idCardBirth;
    }

    public void setIdCardIdAuthority(String idCardIdAuthority) {
        this.idCardIdAuthority = idCardIdAuthority;
    }

    public void setIdCardIdNumber(String idCardIdNumber) {
        this.idCardIdNumber = idCardIdNumber;
    }

    public void setIdCardIdPeriod(String idCardIdPeriod) {
        this.idCardIdPeriod = idCardIdPeriod;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public void setIdCardNationality(String idCardNationality) {
        this.idCardNationality = idCardNationality;
    }

    public void setIdCardSex(String idCardSex) {
        this.idCardSex = idCardSex;
    }
}
