/*
 * Holds one cat's details as a mutable bean. Each field has a plain getter and setter with no
 * checks, conversion or defaults, so an unset String field stays null and an unset int field stays
 * 0. Unlike CatInfo, it is not Parcelable and has the implicit no-argument constructor. It also
 * keeps todayFeed and wechatId as int, where CatInfo keeps them as String.
 */
package com.ralvonia.catlitter.model;

public class AddCatInfo {
    private String id;
    private String createtime;//	创建时间
    private String modifytime;//	修改时间
    private String name;//	猫名称
    private String sex;//	猫性别
    private String birthday;//	猫生日
    private String varieties;//	猫品种
    private String weight;//	猫体重
    /**
     * Both counters are ints, so a value never set reads as 0 rather than null. Because CatInfo
     * stores todayFeed as a String, copying between the two classes needs a conversion.
     */
    private int todayFeed;
    private int today;
    /**
     * This is an int here but a String in CatInfo and DeviceInfo, so an owner id that is not a
     * plain integer cannot be held by this class.
     */
    private int wechatId;//	猫所属用户
    private String deviceId;//	猫所属设备
    private int type;//	状态
    private String imgurl;//	猫头像

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgurl() {
        return imgurl;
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

    public void setToday(int today) {
        this.today = today;
    }

    public int getToday() {
        return today;
    }

    public void setTodayFeed(int todayFeed) {
        this.todayFeed = todayFeed;
    }

    public int getTodayFeed() {
        return todayFeed;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setVarieties(String varieties) {
        this.varieties = varieties;
    }

    public String getVarieties() {
        return varieties;
    }

    public void setWechatId(int wechatId) {
        this.wechatId = wechatId;
    }

    public int getWechatId() {
        return wechatId;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return weight;
    }
}
