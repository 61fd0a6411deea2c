package com.app.basketballzhushou.modle;

/**
 * Reply of the IP look-up (http://ip-api.com/json/), the fields SplashActivity reads.
 */
public class IPModel {

    private String country;
    private String regionName;
    private String city;

    public String getCountry() {
        return country;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getCity() {
        return city;
    }
}
