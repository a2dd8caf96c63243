/*
 * Plain holder of address parts and coordinates; unset strings stay null and unset coordinates
 * stay 0.0.
 */
package com.kwai.kanas.location;

/**
 * The user's location as the host's agent reports it.
 */
public class Location {
    public String mAddress;
    public String mCountry;
    public String mProvince;
    public String mCity;
    public String mCounty;
    public String mStreet;
    public double mLatitude;
    public double mLongitude;
}
