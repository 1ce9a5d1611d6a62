/*
 * Gson maps the firmware_file_name and firmware_bin_data keys onto two strings; the no-argument
 * constructor allows an empty object that setters fill.
 */
package com.drararix.pti.device.platform.hs.pojo;

import com.google.gson.annotations.SerializedName;

public class HSFirmwareInfo {
    @SerializedName("firmware_file_name")
    private String firmwareFileName;

    /**
     * Kept as a String, so converting its contents into bytes is left to the callers.
     */
    @SerializedName("firmware_bin_data")
    private String firmwareBinData;

    public HSFirmwareInfo() {
    }


    public String getFirmwareFileName() {
        return firmwareFileName;
    }

    public void setFirmwareFileName(String firmwareFileName) {
        this.firmwareFileName = firmwareFileName;
    }

    public String getFirmwareBinData() {
        return firmwareBinData;
    }

    public void setFirmwareBinData(String firmwareBinData) {
        this.firmwareBinData = firmwareBinData;
    }
}
