package com.huawei.hiai.vision.visionkit.image.multicard;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

/**
 * This class contains information about the BankCard.
 */
public class MultiCardBankCard extends MultiCard {
    /**
     * The bank card number.
     */
    @SerializedName("bankNum")
    String bankNum;

    /**
     * The bank card validity.
     */
    @SerializedName("bankValidity")
    String bankValidity;

    /**
     * Get an instance of BankCard.
     *
     * @return BankCard parsed from bundle.
     */
    public static MultiCardBankCard fromBundle(Bundle bundle) {
        // A null bundle gives a card whose number and validity are both null.
        MultiCardBankCard bankCard = new MultiCardBankCard();
        if (bundle == null) {
            return bankCard;
        }
        // Bundle.getString returns null for an absent key, so a partial bundle leaves that field
        // null instead of failing.
        bankCard.setBankNum(bundle.getString("bank_card_num"));
        bankCard.setBankValidity(bundle.getString("bank_card_validity"));
        return bankCard;
    }

    @Override
    public void setCard(MultiCard card) {
        // Copies only from another MultiCardBankCard. A null argument or another card type leaves
        // this card unchanged.
        if (card instanceof  MultiCardBankCard) {
            MultiCardBankCard temp = (MultiCardBankCard) card;
            // Both fields are overwritten, including with null, so a sparse source clears values
            // held here.
            this.setBankNum(temp.getBankNum());
            this.setBankValidity(temp.getBankValidity());
        }
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Keys must stay identical to those read in fromBundle so a card survives a
        // toBundle/fromBundle round trip.
        bundle.putString("bank_card_num", bankNum);
        bundle.putString("bank_card_validity", bankValidity);
        return bundle;
    }

    /**
     * Get bank card number.
     *
     * @return bank_card_num
     */
    public String getBankNum() {
        return bankNum;
    }

    /**
     * Get bank card validity.
     *
     * @return bank_card_validity
     */
    public String getBankValidity() {
        return bankValidity;
    }

    /**
     * Set bank card number.
     *
     * @param num bank_card_num
     */
    public void setBankNum(String num) {
        this.bankNum = num;
    }

    /**
     * Set bank card validity.
     *
     * @param validity bank_card_validity
     */
    public void setBankValidity(String validity) {
        this.bankValidity = validity;
    }
}
