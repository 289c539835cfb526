// Stand-in for PictureSelector (image picker library): one picked file (no compression is done here).
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private String compressPath;
    private boolean compressed;

    public LocalMedia(String path) { this.path = path; }

    public String getPath() { return path; }

    public String getCompressPath() { return compressPath; }

    public boolean isCompressed() { return compressed; }
}
