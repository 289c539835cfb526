package com.ralvonia.catlitter.model;

import java.util.List;

/**
 * Answer of CatWeightById: a device's weight records for the asked period, oldest first. The
 * charts plot id (x) against weight (y), both numeric strings.
 */
public class WeightList {
    private int code;
    private String msg;
    /**
     * Named deviceEntities as the answer sends it; Gson maps by field name, so renaming it loses
     * the list.
     */
    private List<Weight> deviceEntities;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Weight> getDeviceEntities() {
        return deviceEntities;
    }

    public static class Weight {
        private String id;
        private String weight;

        public String getId() {
            return id;
        }

        public String getWeight() {
            return weight;
        }
    }
}
