/*
 * Gson-mapped user profile returned by the lite sign-in path.
 * LoginResultManager.gopenUserInfoToCommonLoginInfo copies its name, picture, national codes, age
 * flag and user id into a CommonLoginInfo. The SerializedName annotations bind mixed-case JSON
 * keys such as openID and userID to the camel-case fields, so renaming a field without keeping its
 * annotation changes which key Gson reads.
 */
package com.huawei.agconnect.main.login;

import com.google.gson.annotations.SerializedName;

public class GOpenUserInfo {
    /**
     * Read from the JSON key openID, not openId, because Gson matches key names case-sensitively.
     */
    @SerializedName("openID")
    public String openId;

    public String email;

    public String mobileNumber;

    /**
     * Bound to headPictureURL and copied into CommonLoginInfo.headPicUrl when non-null.
     */
    @SerializedName("headPictureURL")
    public String headPictureUrl;

    @SerializedName("loginID")
    public String loginId;

    public String displayName;

    public int accountBrand;

    /**
     * Bound to carrierID; like the other int fields, it stays 0 when the key is absent.
     */
    @SerializedName("carrierID")
    public int carrierId;

    public int gender;

    @SerializedName("siteID")
    public int siteId;

    /**
     * Bound to userID and copied to CommonLoginInfo.userId only when non-null.
     */
    @SerializedName("userID")
    public String userId;

    /**
     * Becomes CommonLoginInfo.countryCode, which later drives domain sync and the stored site id
     * after login.
     */
    public String nationalCode;

    /**
     * Becomes CommonLoginInfo.srvCountryCode when non-null.
     */
    public String srvNationalCode;

    public int displayNameFlag;

    /**
     * Being an int, this is 0 when the JSON lacks the key. 0 is the adult value
     * HW_ACCOUNT_AGE_RANGE_MAJOR, so the login is not blocked; only 1 or 2 block it.
     */
    public int ageGroupFlag;

    public String birthDate;

    public int getAccountBrand() {
        return accountBrand;
    }

    public int getAgeGroupFlag() {
        return ageGroupFlag;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public int getCarrierId() {
        return carrierId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getDisplayNameFlag() {
        return displayNameFlag;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadPictureUrl() {
        return headPictureUrl;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }


    public String getNationalCode() {
        return nationalCode;
    }

    public String getOpenId() {
        return openId;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getSrvNationalCode() {
        return srvNationalCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountBrand(int accountBrand) {
        this.accountBrand = accountBrand;
    }

    public void setAgeGroupFlag(int ageGroupFlag) {
        this.ageGroupFlag = ageGroupFlag;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCarrierId(int carrierId) {
        this.carrierId = carrierId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplayNameFlag(int displayNameFlag) {
        this.displayNameFlag = displayNameFlag;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadPictureUrl(String headPictureUrl) {
        this.headPictureUrl = headPictureUrl;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setSrvNationalCode(String srvNationalCode) {
        this.srvNationalCode = srvNationalCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
