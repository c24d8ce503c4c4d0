/*
 * Holds the signed-in user's profile. Most fields are private Strings behind getters and setters,
 * while the user number and the IM signature are public fields that are read and written directly.
 */
package com.calverio.mall.bean;

/**
 * The signed-in user as the login and profile calls return it. UserDao keeps a copy as JSON.
 */
public class UserModel {
    private String id;
    private String token;
    private String mobile;
    private String userName;
    private String headImg;
    /**
     * Sex and birthday are plain text here; no format is checked or parsed.
     */
    private String sex;
    private String birthday;
    private String city;
    private String occupation;
    private String content;

    /**
     * The user number; read as a field by the login screens.
     */
    public String no;

    /** The user's IM signature (its IM identifier is the user id), issued by the server at login. */
    public String userSig;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getContent() {
        return content;
    }

    /**
     * Setters store values as given; none of them checks for null or empty.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
