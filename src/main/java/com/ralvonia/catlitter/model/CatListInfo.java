package com.ralvonia.catlitter.model;

import java.util.List;

/**
 * Answer of the cat list: the user's cats (catEntities), each with its album files.
 */
public class CatListInfo {
    private int code;
    private String msg;
    /**
     * Null when the answer has no catEntities field.
     */
    private List<CatInfo> catEntities;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CatInfo> getCatEntities() {
        return catEntities;
    }
}
