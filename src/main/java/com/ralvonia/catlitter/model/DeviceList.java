package com.ralvonia.catlitter.model;

import java.util.List;

/**
 * Answer of the device lists (all of a user's devices, or the online ones).
 */
public class DeviceList {
    private int code;
    private String msg;
    /**
     * Null when the answer has no deviceEntities field.
     */
    private List<DeviceInfo> deviceEntities;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DeviceInfo> getDeviceEntities() {
        return deviceEntities;
    }
}
