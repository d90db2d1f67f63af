/*
 * Plain holder of one prayer request's fields; DatabaseHelper.getPrayerRequestList returns lists
 * of it for PrayerRequestListFragment.
 */
package com.dortera.theholybible_malayalam.PrayerRequest;

/**
 * A row of the prayer_request table. CreatedDate is yyyyMMddHHmmss text.
 */
public class PrayerRequest {
    /**
     * Database key, passed as an int to DatabaseHelper.deletePrayerRequest.
     */
    private int id;
    private String request;
    private String createdDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
