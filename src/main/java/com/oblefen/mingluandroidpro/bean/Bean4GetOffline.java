/*
 * Holds one offline store record as plain public fields: name, address and region names, phone,
 * image key, opening-hour strings, coordinates and status. It also carries product, seller,
 * order-type and price fields that travel with the store. It implements Serializable, so the whole
 * object, including the Bean4SiteCloseList elements in siteCloseList, can be handed between
 * components that accept serialized objects. Any field added later must also be serializable, or
 * serializing the object fails at run time. toString only builds a one-line text dump for logs and
 * changes nothing.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取线下门店的实体类
 *
 */
public class Bean4GetOffline implements Serializable {
    /**
     * Starts as an empty list, not null, so new objects can be looped over or added to at once.
     * Code that assigns the field, such as a parser, can still replace it.
     */
    public List<Bean4SiteCloseList> siteCloseList = new ArrayList<>();
    public String sname;
    public String addressdesc;
    public String provincename;
    public String cityname;
    public String countyname;
    public String sphone;
    public String imagekey;
    public String scode;
    /**
     * The creation and daily open and close times are kept as raw strings, and nothing here parses
     * or compares them.
     */
    public String createtime;
    public String opentimeday;
    public String closetimeday;

    /**
     * These are the numeric region codes for the provincename, cityname and countyname strings
     * above. Nothing in this class keeps the codes and the names in step.
     */
    public int province;
    public int city;
    public int county;
    /**
     * Coordinates default to 0.0 when unset, and that looks the same as a real zero reading.
     */
    public double longitude;
    public double latitude;
    public int stype;
    public int sid;
    public int sitestatus;

    public String selectTime;//自己网站上输出的时间

    /**
     * Prices are strings, so any arithmetic has to parse them first. An unset price is null, not
     * zero.
     */
    public String minCurPrice;
    public String oldCurPrice;//电商价

    /**
     * If this is never set it reads 0, which is neither of the two kinds listed.
     */
    public int dataType;// 1直播线下门店，2 线下体验门或产品直播品
    public int orderType;//不填写1普通， 2前端线上订单，5直播购买门店接口
    public String productId;

    public int subjectId;
    public int sellerId;
    public int storehouseId;
    /**
     * This string of storehouse ids sits beside the single int storehouseId. Its format is not
     * fixed here.
     */
    public String storehouseIds;
    public String imgKey;
    public String productName;
    public String sellerName;
    public int personoraddrss;


    @Override
    public String toString() {
        // Builds the text by plain string concatenation, so null fields show up as the word null.
        return "Bean4GetOffline{" +
                "sname='" + sname + '\'' +
                ", addressdesc='" + addressdesc + '\'' +
                ", provincename='" + provincename + '\'' +
                ", cityname='" + cityname + '\'' +
                ", countyname='" + countyname + '\'' +
                ", sphone='" + sphone + '\'' +
                ", imagekey='" + imagekey + '\'' +
                ", scode='" + scode + '\'' +
                ", createtime='" + createtime + '\'' +
                ", opentimeday='" + opentimeday + '\'' +
                ", closetimeday='" + closetimeday + '\'' +
                ", province=" + province +
                ", city=" + city +
                ", county=" + county +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", stype=" + stype +
                ", sid=" + sid +
                ", sitestatus=" + sitestatus +
                ", siteCloseList=" + siteCloseList +
                ", selectTime='" + selectTime + '\'' +
                ", minCurPrice='" + minCurPrice + '\'' +
                ", dataType=" + dataType +
                ", orderType=" + orderType +
                ", productId='" + productId + '\'' +
                ", subjectId=" + subjectId +
                ", sellerId=" + sellerId +
                ", storehouseId=" + storehouseId +
                ", storehouseIds='" + storehouseIds + '\'' +
                ", imgKey='" + imgKey + '\'' +
                ", productName='" + productName + '\'' +
                ", sellerName='" + sellerName + '\'' +
                ", personoraddrss=" + personoraddrss +
                '}';
    }
}
