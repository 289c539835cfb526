/*
 * Holds one device's state and moves it between Android components as a Parcel. The state covers
 * today's and yesterday's counters, status and online codes, delay and heartbeat, and the ids and
 * entities linking it to a user and a cat. writeToParcel writes all eighteen fields in declaration
 * order, and the Parcel constructor at the bottom, called from CREATOR, reads the same eighteen in
 * the same order. Everything else is a plain getter or setter. The only declared constructor takes
 * a Parcel, so there is no implicit no-argument constructor.
 */
package com.ralvonia.catlitter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable {
    private String id;
    private String createtime;//	创建时间
    private String modifytime;//	修改时间
    /**
     * All counters and status codes are ints, so an unset value is 0, and they travel with
     * writeInt and readInt, unlike the String fields around them.
     */
    private int today;
    private int census;
    private int todayFeedSize;
    private int todayFeed;
    private int yesterdayFeedSize;
    private int yesterdayFeed;
    private String wechatId;//	用户id；
    private String catId;//	猫id
    private int type;//	设备状态
    private int onlineType;//	当前在线状态
    private int delay;
    /**
     * The heartbeat is kept as a String, so it is parcelled and returned as text, with no parsing.
     */
    private String heartbeat;
    private String name;//	设备名称；
    /**
     * Both entities are plain Strings, so they cross the Parcel as text. Unlike CatInfo with its
     * catFileEntity list, DeviceInfo parcels no nested objects.
     */
    private String wechatuserEntity;//	用户实体；
    private String catEntity;//	猫实体；

    @Override
    public int describeContents() {
        // Zero tells Android that the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format itself, because the constructor below reads
        // strictly by position. Adding a field means adding a write here and a read there at the
        // same place.
        dest.writeString(id);
        dest.writeString(createtime);
        dest.writeString(modifytime);
        // Six ints run in a row here. Swapping two of them on one side only would raise no error;
        // the two values would simply change places after unparcelling.
        dest.writeInt(today);
        dest.writeInt(census);
        dest.writeInt(todayFeedSize);
        dest.writeInt(todayFeed);
        dest.writeInt(yesterdayFeedSize);
        dest.writeInt(yesterdayFeed);
        dest.writeString(wechatId);
        dest.writeString(catId);
        dest.writeInt(type);
        dest.writeInt(onlineType);
        dest.writeInt(delay);
        dest.writeString(heartbeat);
        dest.writeString(name);
        dest.writeString(wechatuserEntity);
        dest.writeString(catEntity);

    }


    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            return new DeviceInfo(source);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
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

    public void setToday(int today) {
        this.today = today;
    }

    public int getToday() {
        return today;
    }

    public void setCensus(int census) {
        this.census = census;
    }

    public int getCensus() {
        return census;
    }

    public void setTodayFeedSize(int todayFeedSize) {
        this.todayFeedSize = todayFeedSize;
    }

    public int getTodayFeedSize() {
        return todayFeedSize;
    }

    public void setTodayFeed(int todayFeed) {
        this.todayFeed = todayFeed;
    }

    public int getTodayFeed() {
        return todayFeed;
    }

    public void setYesterdayFeedSize(int yesterdayFeedSize) {
        this.yesterdayFeedSize = yesterdayFeedSize;
    }

    public int getYesterdayFeedSize() {
        return yesterdayFeedSize;
    }

    public void setYesterdayFeed(int yesterdayFeed) {
        this.yesterdayFeed = yesterdayFeed;
    }

    public int getYesterdayFeed() {
        return yesterdayFeed;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatId() {
        return catId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setOnlineType(int onlineType) {
        this.onlineType = onlineType;
    }

    public int getOnlineType() {
        return onlineType;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getDelay() {
        return delay;
    }

    public void setHeartbeat(String heartbeat) {
        this.heartbeat = heartbeat;
    }

    public String getHeartbeat() {
        return heartbeat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setWechatuserEntity(String wechatuserEntity) {
        this.wechatuserEntity = wechatuserEntity;
    }

    public String getWechatuserEntity() {
        return wechatuserEntity;
    }

    public void setCatEntity(String catEntity) {
        this.catEntity = catEntity;
    }

    public String getCatEntity() {
        return catEntity;
    }

    /**
     * Declared last in the class, this constructor must still mirror writeToParcel exactly. A type
     * mismatch, such as reading today with readString, throws off every later field.
     */
    protected DeviceInfo(Parcel in) {
        id = in.readString();
        createtime = in.readString();
        modifytime = in.readString();
        today = in.readInt();
        census = in.readInt();
        todayFeedSize = in.readInt();
        todayFeed = in.readInt();
        yesterdayFeedSize = in.readInt();
        yesterdayFeed = in.readInt();
        wechatId = in.readString();
        catId = in.readString();
        type = in.readInt();
        onlineType = in.readInt();
        delay = in.readInt();
        heartbeat = in.readString();
        name = in.readString();
        wechatuserEntity = in.readString();
        catEntity = in.readString();
    }

}
