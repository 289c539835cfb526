package com.ralvonia.catlitter.model;

/**
 * 大便: one toilet record (its id and the cat's weight then), as the archive chart plots it.
 */

public class DefecationInfo {
    private String id;
    private String weight;

    public String getId() {
        return id;
    }

    public String getWeight() {
        return weight;
    }
}
