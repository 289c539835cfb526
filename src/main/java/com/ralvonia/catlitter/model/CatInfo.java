/*
 * Carries one cat's record, with links to its device, its owner and a list of CatFile items, and
 * lets Android pass it between components as a Parcel. writeToParcel flattens the fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The remaining methods are plain accessors. The only declared constructor takes a Parcel,
 * so there is no implicit no-argument constructor.
 */
package com.ralvonia.catlitter.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CatInfo implements Parcelable {
    private String id;
    private String createtime;//	创建时间
    private String modifytime;//	修改时间
    private String name;//	猫名称
    private String sex;//	猫性别
    private String birthday;//	猫生日
    private String varieties;//	猫品种
    private String weight;//	猫体重
    private String todayFeed;
    private int today;
    private String wechatId;//	猫所属用户
    private String deviceId;//	猫所属设备
    private int type;//	状态
    private String imgurl;//	猫头像

    /**
     * These two entity fields are plain Strings, so they cross the Parcel as text rather than as
     * nested objects; only catFileEntity holds structured children.
     */
    private String deviceEntity;
    private String wechatuserEntity;
    /**
     * The list is public as well as exposed through its getter and setter, so callers can replace
     * or change it directly. It is null after unparcelling if null was written.
     */
    public List<CatFile> catFileEntity;


    /**
     * Reads values by position, because a Parcel stores no field names. Each read must match the
     * type and place of its write in writeToParcel; for example, swapping the todayFeed readString
     * with the today readInt would misalign every later field.
     */
    protected CatInfo(Parcel in) {
        id = in.readString();
        createtime = in.readString();
        modifytime = in.readString();
        name = in.readString();
        sex = in.readString();
        birthday = in.readString();
        varieties = in.readString();
        weight = in.readString();
        todayFeed = in.readString();
        today = in.readInt();
        wechatId = in.readString();
        deviceId = in.readString();
        type = in.readInt();
        imgurl = in.readString();
        deviceEntity= in.readString();
        wechatuserEntity= in.readString();
        // Rebuilds the list through CatFile's own CREATOR. A null list written by writeTypedList
        // comes back as null, not as an empty list.
        catFileEntity = in.createTypedArrayList(CatFile.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(createtime);
        dest.writeString(modifytime);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(birthday);
        dest.writeString(varieties);
        dest.writeString(weight);
        dest.writeString(todayFeed);
        dest.writeInt(today);
        dest.writeString(wechatId);
        dest.writeString(deviceId);
        dest.writeInt(type);
        dest.writeString(imgurl);
        dest.writeString(deviceEntity);
        dest.writeString(wechatuserEntity);
        // This write must stay last to mirror the read side; writeTypedList writes each CatFile
        // through its own writeToParcel.
        dest.writeTypedList(catFileEntity);
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the Parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<CatInfo> CREATOR = new Creator<CatInfo>() {
        @Override
        public CatInfo createFromParcel(Parcel in) {
            return new CatInfo(in);
        }

        @Override
        public CatInfo[] newArray(int size) {
            return new CatInfo[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }

    public String getModifytime() {
        return modifytime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setVarieties(String varieties) {
        this.varieties = varieties;
    }

    public String getVarieties() {
        return varieties;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return weight;
    }

    public void setTodayFeed(String todayFeed) {
        this.todayFeed = todayFeed;
    }

    public String getTodayFeed() {
        return todayFeed;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public int getToday() {
        return today;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    /**
     * This is the only getter with a default: a null image URL comes back as "", so callers always
     * get a non-null String, while the other String getters return null when unset.
     */
    public String getImgurl() {

        return imgurl == null ? "" : imgurl;
    }

    public void setDeviceEntity(String deviceEntity) {
        this.deviceEntity = deviceEntity;
    }

    public String getDeviceEntity() {
        return deviceEntity;
    }

    public void setWechatuserEntity(String wechatuserEntity) {
        this.wechatuserEntity = wechatuserEntity;
    }

    public String getWechatuserEntity() {
        return wechatuserEntity;
    }

    public List<CatFile> getCatFileEntity() {
        return catFileEntity;
    }

    public void setCatFileEntity(List<CatFile> catFileEntity) {
        this.catFileEntity = catFileEntity;
    }

}
