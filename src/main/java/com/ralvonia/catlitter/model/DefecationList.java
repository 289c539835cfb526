package com.ralvonia.catlitter.model;

import java.util.List;

/**
 * Answer of CatDefecationById: a device's toilet records for the asked period.
 */
public class DefecationList {
    private int code;
    private String msg;
    /**
     * Null when the answer has no defecationEntities field.
     */
    private List<DefecationInfo> defecationEntities;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DefecationInfo> getDefecationEntities() {
        return defecationEntities;
    }
}
