/*
 * Holds fourteen text fields read from a driver's license, four of them background fields, and
 * moves them between an Android Bundle, another instance of the same class, and the JSON names
 * that Gson's SerializedName sets. fromBundle and toBundle share the same lower-case
 * driver_license_ keys, so toBundle output read back by fromBundle gives equal field values.
 * setCard and fromBundle both go through the public setters, so a rule added to a setter applies
 * to both. No method validates, trims or fills a field, and any of them may be null.
 */
package com.huawei.hiai.vision.visionkit.image.multicard;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

/**
 * This class contains information about the DriverLicense.
 */
public class MultiCardDriverLicense extends MultiCard {
    /**
     * The car driver's ID number.
     */
    @SerializedName("idNumber")
    String driverIdNumber;

    /**
     * The car driver's Name.
     */
    @SerializedName("name")
    String driverName;

    /**
     * The car driver's gender.
     */
    @SerializedName("sex")
    String driverSex;

    /**
     * The car driver's nationality.
     */
    @SerializedName("nationality")
    String driverNationality;

    /**
     * The car driver's address.
     */
    @SerializedName("address")
    String driverAddress;

    /**
     * The car driver's birth.
     */
    @SerializedName("birth")
    String driverBirth;

    /**
     * The car driver's Signing date.
     */
    @SerializedName("dateIssue")
    String driverDateIssue;

    /**
     * The car driver's class.
     */
    @SerializedName("class")
    String driverClass;

    /**
     * The car driver's validity period.
     */
    @SerializedName("validFrom")
    String driverValidFrom;

    /**
     * The car driver's validity period.
     */
    @SerializedName("validFor")
    String driverValidFor;

    /**
     * The car driver's background ID number.
     */
    @SerializedName("bgIdNumber")
    String driverBgIdNumber;

    /**
     * The car driver's background name.
     */
    @SerializedName("bgName")
    String driverBgName;

    /**
     * The car driver's background filing number.
     */
    @SerializedName("bgFileNo")
    String driverBgFileNo;

    /**
     * The car driver's background record.
     */
    @SerializedName("bgRecord")
    String driverBgRecord;

    /**
     * Get an instance of DriverLicense.
     *
     * @return DriverLicense parsed from bundle.
     */
    public static MultiCardDriverLicense fromBundle(Bundle bundle) {
        // The result is created before the null check, so a null bundle yields an object with all
        // fourteen fields null rather than a null return.
        MultiCardDriverLicense carLicense = new MultiCardDriverLicense();
        if (bundle == null) {
            return carLicense;
        }
        // Each key must equal the one toBundle writes for the same field; an absent key makes
        // getString return null, so only that field stays unset. Example: a bundle holding only
        // driver_license_name and driver_license_class gives an object whose getDriverName and
        // getDriverClass return those values and whose other twelve getters return null.
        carLicense.setDriverIdNumber(bundle.getString("driver_license_id_number"));
        carLicense.setDriverName(bundle.getString("driver_license_name"));
        carLicense.setDriverSex(bundle.getString("driver_license_sex"));
        carLicense.setDriverNationality(bundle.getString("driver_license_nationality"));
        carLicense.setDriverAddress(bundle.getString("driver_license_address"));
        carLicense.setDriverBirth(bundle.getString("driver_license_birth"));
        carLicense.setDriverDateIssue(bundle.getString("driver_license_date_issue"));
        carLicense.setDriverClass(bundle.getString("driver_license_class"));
        // The valid-from and valid-for values use separate keys and separate fields; swapping
        // either key here or in toBundle would exchange the two values on a round trip.
        carLicense.setDriverValidFrom(bundle.getString("driver_license_valid_from"));
        carLicense.setDriverValidFor(bundle.getString("driver_license_valid_for"));
        carLicense.setDriverBgIdNumber(bundle.getString("driver_license_bg_id_number"));
        carLicense.setDriverBgName(bundle.getString("driver_license_bg_name"));
        carLicense.setDriverBgFileNo(bundle.getString("driver_license_bg_file_no"));
        carLicense.setDriverBgRecord(bundle.getString("driver_license_bg_record"));

        return carLicense;
    }

    /**
     * Acts only when card is a MultiCardDriverLicense. A null card or any other MultiCard subtype
     * fails the instanceof test and leaves every field of this object as it was.
     */
    @Override
    public void setCard(MultiCard card) {
        if (card instanceof MultiCardDriverLicense) {
            MultiCardDriverLicense temp = (MultiCardDriverLicense) card;
            // Fields are copied one by one through the setters, replacing every value here even
            // when the source value is null.
            this.setDriverIdNumber(temp.getDriverIdNumber());
            this.setDriverName(temp.getDriverName());
            this.setDriverSex(temp.getDriverSex());
            this.setDriverNationality(temp.getDriverNationality());
            this.setDriverAddress(temp.getDriverAddress());
            this.setDriverBirth(temp.getDriverBirth());
            this.setDriverDateIssue(temp.getDriverDateIssue());
            this.setDriverClass(temp.getDriverClass());
            this.setDriverValidFrom(temp.getDriverValidFrom());
            this.setDriverValidFor(temp.getDriverValidFor());
            this.setDriverBgIdNumber(temp.getDriverBgIdNumber());
            this.setDriverBgName(temp.getDriverBgName());
            this.setDriverBgFileNo(temp.getDriverBgFileNo());
            this.setDriverBgRecord(temp.getDriverBgRecord());
        }
    }

    /**
     * Flatten to bundle.
     *
     * @return Bundle
     */
    @Override
    public Bundle toBundle() {
        // Returns a new Bundle on every call, holding the field values at that moment; later
        // setter calls do not change a Bundle already returned.
        Bundle bundle = new Bundle();
        // Every field is written, null ones included, so the result always carries all fourteen
        // keys and fromBundle reads nulls back as null.
        bundle.putString("driver_license_id_number", driverIdNumber);
        bundle.putString("driver_license_name", driverName);
        bundle.putString("driver_license_sex", driverSex);
        bundle.putString("driver_license_nationality", driverNationality);
        bundle.putString("driver_license_address", driverAddress);
        bundle.putString("driver_license_birth", driverBirth);
        bundle.putString("driver_license_date_issue", driverDateIssue);
        bundle.putString("driver_license_class", driverClass);
        bundle.putString("driver_license_valid_from", driverValidFrom);
        bundle.putString("driver_license_valid_for", driverValidFor);
        // The four background fields use their own bg_ keys and are kept apart from
        // driver_license_id_number and driver_license_name; no method compares or merges them.
        bundle.putString("driver_license_bg_id_number", driverBgIdNumber);
        bundle.putString("driver_license_bg_name", driverBgName);
        bundle.putString("driver_license_bg_file_no", driverBgFileNo);
        bundle.putString("driver_license_bg_record", driverBgRecord);
        return bundle;
    }

    /**
     * Getters return the stored value directly with no default, so each can return null.
     */
    public String getDriverAddress() {
        return driverAddress;
    }

    public String getDriverBgFileNo() {
        return driverBgFileNo;
    }

    public String getDriverBgIdNumber() {
        return driverBgIdNumber;
    }

    public String getDriverBgName() {
        return driverBgName;
    }

    public String getDriverBgRecord() {
        return driverBgRecord;
    }

    public String getDriverBirth() {
        return driverBirth;
    }

    public String getDriverClass() {
        return driverClass;
    }

    public String getDriverDateIssue() {
        return driverDateIssue;
    }

    public String getDriverIdNumber() {
        return driverIdNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverNationality() {
        return driverNationality;
    }

    public String getDriverSex() {
        return driverSex;
    }

    public String getDriverValidFor() {
        return driverValidFor;
    }

    public String getDriverValidFrom() {
        return driverValidFrom;
    }

    /**
     * Setters accept any value, null or empty included, with no checks.
     */
    public void setDriverAddress(String driverAddress) {
        this.driverAddress = driverAddress;
    }

    public void setDriverBgFileNo(String driverBgFileNo) {
        this.driverBgFileNo = driverBgFileNo;
    }

    public void setDriverBgIdNumber(String driverBgIdNumber) {
        this.driverBgIdNumber = driverBgIdNumber;
    }

    public void setDriverBgName(String driverBgName) {
        this.driverBgName = driverBgName;
    }

    public void setDriverBgRecord(String driverBgRecord) {
        this.driverBgRecord = driverBgRecord;
    }

    public void setDriverBirth(String driverBirth) {
        this.driverBirth = driverBirth;
    }

    public void setDriverClass(String driverClass) {
        this.driverClass = driverClass;
    }

    public void setDriverDateIssue(String driverDateIssue) {
        this.driverDateIssue = driverDateIssue;
    }

    public void setDriverIdNumber(String driverIdNumber) {
        this.driverIdNumber = driverIdNumber;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverNationality(String driverNationality) {
        this.driverNationality = driverNationality;
    }

    public void setDriverSex(String driverSex) {
        this.driverSex = driverSex;
    }

    public void setDriverValidFor(String driverValidFor) {
        this.driverValidFor = driverValidFor;
    }

    public void setDriverValidFrom(String driverValidFrom) {
        // A new field needs a setter call in fromBundle and setCard and a putString in toBundle
        // under the same key, or it is left out on those paths.
        this.driverValidFrom = driverValidFrom;
    }
}
