/*
 * Holds the fourteen text fields read from a car license as one kind of MultiCard, and moves them
 * between an Android Bundle, another instance of the same class, and the JSON names that Gson's
 * SerializedName gives each field. fromBundle and toBundle use the same fourteen car_license_
 * keys, so a Bundle made by toBundle reads back through fromBundle to equal field values. The JSON
 * names are separate from those keys, and neither Bundle method uses them. setCard copies every
 * field through the public setters, as fromBundle also does, so a rule added to a setter applies
 * on both paths. No method checks or fills a field, so any of them may be null.
 */
package com.huawei.hiai.vision.visionkit.image.multicard;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

/**
 * This class contains information about the MultiCardCarLicense.
 */
public class MultiCardCarLicense extends MultiCard {
    /**
     * The car plate number.
     */
    @SerializedName("plateNo")
    String carPlateNo;

    /**
     * The vehicle type.
     */
    @SerializedName("vehicleType")
    String carVehicleType;

    /**
     * The car owner's name.
     */
    @SerializedName("name")
    String carName;

    /**
     * The car address.
     */
    @SerializedName("address")
    String carAddress;

    /**
     * The car use character.
     */
    @SerializedName("useCharacter")
    String carUseCharacter;

    /**
     * The car model.
     */
    @SerializedName("model")
    String carModel;

    /**
     * The car Vin.
     */
    @SerializedName("vin")
    String carVin;

    /**
     * The car Engine No.
     */
    @SerializedName("engineNo")
    String carEngineNo;

    /**
     * The car Register date.
     */
    @SerializedName("registerDate")
    String carRegisterDate;

    /**
     * The car issue date.
     */
    @SerializedName("IssueDate")
    String carIssueDate;

    /**
     * Information about vehicle's background plate number.
     */
    @SerializedName("bgPlateNo")
    String carBgPlateNo;

    /**
     * Information about vehicle's background size.
     */
    @SerializedName("bgSize")
    String carBgSize;

    /**
     * Information about vehicle's background Remark.
     */
    @SerializedName("bgRemark")
    String carBgRemark;

    /**
     * Information about vehicle's background Record.
     */
    @SerializedName("bgRecord")
    String carBgRecord;

    /**
     * Get an instance of CarLicense.
     *
     * @return CarLicense parsed from bundle.
     */
    public static MultiCardCarLicense fromBundle(Bundle bundle) {
        // The instance is created before the null check, so the caller never gets null back; with
        // a null bundle every field stays null.
        MultiCardCarLicense carLicense = new MultiCardCarLicense();
        if (bundle == null) {
            return carLicense;
        }
        // Each key must match, letter case included, the key that toBundle writes for the same
        // field. Bundle.getString yields null for an absent key, so only the missing fields stay
        // null. Example: a bundle holding only car_license_Vin gives an object where getCarVin
        // returns that value and the other thirteen getters return null.
        carLicense.setCarPlateNo(bundle.getString("car_license_plate_no"));
        carLicense.setCarVehicleType(bundle.getString("car_license_Vehicle_Type"));
        carLicense.setCarName(bundle.getString("car_license_Name"));
        carLicense.setCarAddress(bundle.getString("car_license_Address"));
        carLicense.setCarUseCharacter(bundle.getString("car_license_Use_Character"));
        carLicense.setCarModel(bundle.getString("car_license_Model"));
        carLicense.setCarVin(bundle.getString("car_license_Vin"));
        carLicense.setCarEngineNo(bundle.getString("car_license_EngineNo"));
        carLicense.setCarRegisterDate(bundle.getString("car_license_RegisterDate"));
        carLicense.setCarIssueDate(bundle.getString("car_license_IssueDate"));
        carLicense.setCarBgPlateNo(bundle.getString("car_license_bgPlateNo"));
        carLicense.setCarBgSize(bundle.getString("car_license_bgSize"));
        carLicense.setCarBgRemark(bundle.getString("car_license_bgRemark"));
        carLicense.setCarBgRecord(bundle.getString("car_license_bgRecord"));

        return carLicense;
    }

    /**
     * Copies all fourteen fields when card is a MultiCardCarLicense. For any other MultiCard
     * subtype, or for null, the instanceof test fails and this object is left unchanged with no
     * error.
     */
    @Override
    public void setCard(MultiCard card) {
        if (card instanceof  MultiCardCarLicense) {
            MultiCardCarLicense temp = (MultiCardCarLicense) card;
            this.setCarPlateNo(temp.getCarPlateNo());
            this.setCarVehicleType(temp.getCarVehicleType());
            this.setCarName(temp.getCarName());
            this.setCarAddress(temp.getCarAddress());
            this.setCarUseCharacter(temp.getCarUseCharacter());
            this.setCarModel(temp.getCarModel());
            this.setCarVin(temp.getCarVin());
            this.setCarEngineNo(temp.getCarEngineNo());
            this.setCarRegisterDate(temp.getCarRegisterDate());
            this.setCarIssueDate(temp.getCarIssueDate());
            this.setCarBgPlateNo(temp.getCarBgPlateNo());
            this.setCarBgSize(temp.getCarBgSize());
            this.setCarBgRemark(temp.getCarBgRemark());
            this.setCarBgRecord(temp.getCarBgRecord());
        }
    }

    /**
     * Flatten to bundle.
     *
     * @return Bundle
     */
    @Override
    public Bundle toBundle() {
        // A fresh Bundle is built on each call, so later setter calls do not change a Bundle
        // already returned.
        Bundle bundle = new Bundle();
        // Null fields are still stored under their keys, so the result always carries all fourteen
        // keys, and fromBundle reads those nulls back as null.
        bundle.putString("car_license_plate_no", carPlateNo);
        // Keys such as this one mix upper and lower case and are matched exactly; changing a
        // spelling here without the same change in fromBundle breaks the round trip for that
        // field.
        bundle.putString("car_license_Vehicle_Type", carVehicleType);
        bundle.putString("car_license_Name", carName);
        bundle.putString("car_license_Address", carAddress);
        bundle.putString("car_license_Use_Character", carUseCharacter);
        bundle.putString("car_license_Model", carModel);
        bundle.putString("car_license_Vin", carVin);
        bundle.putString("car_license_EngineNo", carEngineNo);
        bundle.putString("car_license_RegisterDate", carRegisterDate);
        bundle.putString("car_license_IssueDate", carIssueDate);
        bundle.putString("car_license_bgPlateNo", carBgPlateNo);
        bundle.putString("car_license_bgSize", carBgSize);
        bundle.putString("car_license_bgRemark", carBgRemark);
        bundle.putString("car_license_bgRecord", carBgRecord);
        return bundle;
    }

    /**
     * Getters return the stored value with no default, so each may return null when the field was
     * never set or came from a null or missing Bundle value.
     */
    public String getCarAddress() {
        return carAddress;
    }

    public String getCarBgPlateNo() {
        return carBgPlateNo;
    }

    public String getCarBgRecord() {
        return carBgRecord;
    }

    public String getCarBgRemark() {
        return carBgRemark;
    }

    public String getCarBgSize() {
        return carBgSize;
    }

    public String getCarEngineNo() {
        return carEngineNo;
    }

    public String getCarIssueDate() {
        return carIssueDate;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarPlateNo() {
        return carPlateNo;
    }

    public String getCarRegisterDate() {
        return carRegisterDate;
    }

    public String getCarUseCharacter() {
        return carUseCharacter;
    }

    public String getCarVehicleType() {
        return carVehicleType;
    }

    public String getCarVin() {
        return carVin;
    }

    /**
     * Setters store the value as given, null or empty included; fromBundle and setCard both fill
     * fields through them.
     */
    public void setCarAddress(String carAddress) {
        this.carAddress = carAddress;
    }

    public void setCarBgPlateNo(String carBgPlateNo) {
        this.carBgPlateNo = carBgPlateNo;
    }

    public void setCarBgRecord(String carBgRecord) {
        this.carBgRecord = carBgRecord;
    }

    public void setCarBgRemark(String carBgRemark) {
        this.carBgRemark = carBgRemark;
    }

    public void setCarBgSize(String carBgSize) {
        this.carBgSize = carBgSize;
    }

    public void setCarEngineNo(String carEngineNo) {
        this.carEngineNo = carEngineNo;
    }

    public void setCarIssueDate(String carIssueDate) {
        this.carIssueDate = carIssueDate;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCarPlateNo(String carPlateNo) {
        this.carPlateNo = carPlateNo;
    }

    public void setCarRegisterDate(String carRegisterDate) {
        this.carRegisterDate = carRegisterDate;
    }

    public void setCarUseCharacter(String carUseCharacter) {
        this.carUseCharacter = carUseCharacter;
    }

    public void setCarVehicleType(String carVehicleType) {
        this.carVehicleType = carVehicleType;
    }

    /**
     * A new field needs a matching setter call in fromBundle and setCard and a putString in
     * toBundle, or it is left out on those paths.
     */
    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }
}
