/*
 * Searches for stores in a city and county, giving the user's position as latitude and longitude
 * and paging by currentPage and numPerPage.
 */
package com.oblefen.mingluandroidpro.bean.params;

/**
 * 按区县查询门店
 */
public class Params4GetOfflineByCounty extends BaseParams {
    /**
     * A String userid of its own, separate from the inherited int userId; both are sent.
     */
    public String userid;
    public int stype;
    public int city;
    public int county;
    /**
     * Doubles default to 0.0, so if they are unset the request reports a position of 0,0.
     */
    public double latitude;
    public double longitude;
    public int currentPage;
    public int numPerPage;

    @Override
    public String toString() {
        return "Params4GetOfflineByCounty{" +
                "userid='" + userid + '\'' +
                ", stype=" + stype +
                ", city=" + city +
                ", county=" + county +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", currentPage=" + currentPage +
                ", numPerPage=" + numPerPage +
                "} " + super.toString();
    }
}
