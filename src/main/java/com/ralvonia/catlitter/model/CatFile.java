package com.ralvonia.catlitter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of a cat's album: its id and its URL (file). Parcelable, as CatInfo carries a list
 * of them.
 */
public class CatFile implements Parcelable {
    private String id;
    private String file;

    public CatFile() {
    }

    protected CatFile(Parcel in) {
        // Same order as writeToParcel, id then file; changing one order without the other swaps
        // the fields.
        id = in.readString();
        file = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(file);
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors.
        return 0;
    }

    public static final Creator<CatFile> CREATOR = new Creator<CatFile>() {
        @Override
        public CatFile createFromParcel(Parcel in) {
            return new CatFile(in);
        }

        @Override
        public CatFile[] newArray(int size) {
            return new CatFile[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getFile() {
        return file;
    }
}
