/*
 * Holds a flat set of string settings parsed from a JSON object and turns them back into JSON with
 * Gson. Every field is a String keyed by its @SerializedName, so callers compare or parse values
 * such as flags or numbers themselves. fromJson builds an instance, the public fields or accessors
 * read and change it, and toJson writes it out again. No state is shared between instances, and
 * each call builds its own Gson.
 */
package com.norsavia.dpc.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Public fields and accessors reach the same storage, so a change through either shows up in
 * toJson; some fields, such as aMvnoType or aPassword, have no accessor and are used as plain
 * fields only.
 */
public class QrcodeSettings {

    /**
     * Keys starting with w_ form one group and keys starting with a_ another; a key absent from
     * the input leaves its field null.
     */
    @Expose
    @SerializedName("w_sec")
    public String wSec;

    @Expose
    @SerializedName("w_ssid")
    public String wSsid;

    @Expose
    @SerializedName("w_pass")
    public String wPass;

    @Expose
    @SerializedName("w_enable")
    public String wEnable;

    @Expose
    @SerializedName("w_hidden")
    public String wHidden;

    @Expose
    @SerializedName("a_entryName")
    public String aEntryName;

    @Expose
    @SerializedName("a_apnName")
    public String aApnName;

    @Expose
    @SerializedName("a_apnTypeBitmask")
    public String aApnTypeBitmask;

    @Expose
    @SerializedName("a_mvnoType")
    public String aMvnoType;

    @Expose
    @SerializedName("a_operatorNumeric")
    public String aOperatorNumeric;

    @Expose
    @SerializedName("a_carrierId")
    public String aCarrierId;

    @Expose
    @SerializedName("a_carrierEnabled")
    public String aCarrierEnabled;

    @Expose
    @SerializedName("a_authType")
    public String aAuthType;

    @Expose
    @SerializedName("a_protocol")
    public String aProtocol;

    @Expose
    @SerializedName("a_roamingProtocol")
    public String aRoamingProtocol;

    @Expose
    @SerializedName("a_mtuV4")
    public String aMtuV4;

    @Expose
    @SerializedName("a_mtuV6")
    public String aMtuV6;

    @Expose
    @SerializedName("a_mmsProxy")
    public String aMmsProxy;

    @Expose
    @SerializedName("a_mmsPort")
    public String aMmsPort;

    @Expose
    @SerializedName("a_mmsc")
    public String aMmsc;

    @Expose
    @SerializedName("a_port")
    public String aPort;

    @Expose
    @SerializedName("a_user")
    public String aUser;

    @Expose
    @SerializedName("a_password")
    public String aPassword;

    @Expose
    @SerializedName("a_proxy")
    public String aProxy;

    @Expose
    @SerializedName("a_enable")
    public String aEnable;

    /**
     * The unprefixed keys from here down to mode are read the same way; a JSON number given for
     * any String field is kept as its text.
     */
    @Expose
    @SerializedName("key")
    public String key;

    @Expose
    @SerializedName("ssid")
    public String ssid;

    @Expose
    @SerializedName("https")
    public String https;

    @Expose
    @SerializedName("grpc")
    public String grpc;

    @Expose
    @SerializedName("certUrl")
    public String certUrl;

    @Expose
    @SerializedName("apkUrl")
    public String apkUrl;

    @Expose
    @SerializedName("certSign")
    public String certSign;

    @Expose
    @SerializedName("mode")
    public String mode;



    public static QrcodeSettings fromJson(String json){
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, QrcodeSettings.class);
    }

    /**
     * Fields that are still null are left out of the output because the builder does not enable
     * serializeNulls, so a round trip through fromJson keeps absent keys absent.
     */
    public String toJson(){
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    /**
     * Getters return the stored text as is, which may be null when the key was missing.
     */
    public String getwSec() {
        return wSec;
    }

    public String getMode() {
        return mode;
    }

    public String getCertUrl() {
        return certUrl;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getCertSign() {
        return certSign;
    }

    public String getwSsid() {
        return wSsid;
    }

    public String getwPass() {
        return wPass;
    }

    public String getwEnable() {
        return wEnable;
    }

    public String getwHidden() {
        return wHidden;
    }

    public String getaEntryName() {
        return aEntryName;
    }

    public String getaApnName() {
        return aApnName;
    }

    public String getaApnTypeBitmask() {
        return aApnTypeBitmask;
    }

    public String getaCarrierId() {
        return aCarrierId;
    }

    public String getaCarrierEnabled() {
        return aCarrierEnabled;
    }

    public String getaEnable() {
        return aEnable;
    }

    public String getSsid(){
        return ssid;
    }

    /**
     * Setters only assign the field; nothing is checked or trimmed, and toJson picks up the new
     * value on its next call.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setCertSign(String certSign) {
        this.certSign = certSign;
    }

    public void setwSec(String wSec) {
        this.wSec = wSec;
    }

    public void setCertUrl(String certUrl) {
        this.certUrl = certUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setwSsid(String wSsid) {
        this.wSsid = wSsid;
    }

    public void setwPass(String wPass) {
        this.wPass = wPass;
    }

    public void setwEnable(String wEnable) {
        this.wEnable = wEnable;
    }

    public void setwHidden(String wHidden) {
        this.wHidden = wHidden;
    }

    public void setaEntryName(String aEntryName) {
        this.aEntryName = aEntryName;
    }

    public void setaApnName(String aApnName) {
        this.aApnName = aApnName;
    }

    public void setaApnTypeBitmask(String aApnTypeBitmask) {
        this.aApnTypeBitmask = aApnTypeBitmask;
    }

    public void setaCarrierId(String aCarrierId) {
        this.aCarrierId = aCarrierId;
    }

    public void setaCarrierEnabled(String aCarrierEnabled) {
        this.aCarrierEnabled = aCarrierEnabled;
    }

    public void setaEnable(String aEnable) {
        this.aEnable = aEnable;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Returns the value read from the "key" entry, or null if the input had none.
     */
    public String getKey() {
        return key;
    }

    public String getHttps(){
        return https;
    }

    public String getGrpc(){
        return grpc;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setGrpc(String grpc) {
        this.grpc = grpc;
    }

    public void setHttps(String https) {
        this.https = https;
    }
}
