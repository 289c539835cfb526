/*
 * Gson fills these fields by name from the banner answer; the class has only getters, so it is
 * read-only once parsed.
 */
package com.ralvonia.catlitter.model;

import java.util.List;

/**
 * Answer of bannerAll: the home banner images (bannerEntities[].imgurl).
 */
public class BannerInfo {
    private int code;
    private String msg;
    private List<Banner> bannerEntities;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Banner> getBannerEntities() {
        return bannerEntities;
    }

    /**
     * Each entry carries only an image URL.
     */
    public static class Banner {
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }
}
