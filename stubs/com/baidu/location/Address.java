// Stand-in for the Baidu location SDK's address (not served by a registry): a plain holder that
// the app fills from android.location.Geocoder.
package com.baidu.location;

public class Address {
    public String province;
    public String city;
    public String cityCode;
    public String district;
    public String adcode;
}
