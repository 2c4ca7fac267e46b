/*
 * Parses RecommandModel records with Gson, either as a single object or as a list. The source is
 * either the whole string or the value under one key of a JSON object. Each field's JSON key is
 * set by @SerializedName, so join_amount and join_direct fill joinAmount and joinDirect.
 */
package com.pelbenor.youyou.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐账户
 * */
public class RecommandModel {
    @SerializedName("type")
    private String type;
    @SerializedName("target")
    private int target;
    @SerializedName("name")
    private String name;
    @SerializedName("join_amount")
    private String joinAmount;
    @SerializedName("join_direct")
    private int joinDirect;
    @SerializedName("icon")
    private String icon;
    @SerializedName("remark")
    private String remark;
    @SerializedName("status")
    private int status;
    @SerializedName("createtime")
    private String createtime;

    public static RecommandModel objectFromData(String str) {

        return new Gson().fromJson(str, RecommandModel.class);
    }

    /**
     * Reads str as a JSONObject and re-parses the value under key; getString turns a nested object
     * into its JSON text. So {"data":{"name":"x"}} with key "data" yields a model named "x". A
     * missing key, or a str that is not a JSON object, ends in JSONException and a null result.
     */
    public static RecommandModel objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), RecommandModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<RecommandModel> arrayRecommandModelFromData(String str) {

        // The TypeToken subclass keeps the ArrayList<RecommandModel> element type at runtime, so
        // Gson builds RecommandModel items rather than maps.
        Type listType = new TypeToken<ArrayList<RecommandModel>>() {}.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Same key lookup as the single-object form, but a JSONException gives an empty list instead
     * of null.
     */
    public static List<RecommandModel> arrayRecommandModelFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<RecommandModel>>() {}.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJoinAmount() {
        return joinAmount;
    }

    public void setJoinAmount(String joinAmount) {
        this.joinAmount = joinAmount;
    }

    public int getJoinDirect() {
        return joinDirect;
    }

    public void setJoinDirect(int joinDirect) {
        this.joinDirect = joinDirect;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

}
