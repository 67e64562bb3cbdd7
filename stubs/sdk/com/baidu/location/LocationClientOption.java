/* Stand-in for the Baidu location SDK: the settings of a LocationClient (kept, not acted on). */
package com.baidu.location;

public class LocationClientOption {
    /**
     * Only Hight_Accuracy exists here; the Baidu SDK's enum also has Battery_Saving and
     * Device_Sensors.
     */
    public enum LocationMode {
        Hight_Accuracy
    }

    boolean openGps;
    LocationMode locationMode;
    String coorType;
    int scanSpan;
    boolean needAddress;
    String addrType;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
