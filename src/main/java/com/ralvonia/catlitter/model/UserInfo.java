/*
 * Gson fills these fields by name from the JSON answer, so a renamed field stops being filled
 * unless it keeps its JSON key. The class has only getters and no setters.
 */
package com.ralvonia.catlitter.model;

/**
 * Answer of login, register and password reset: code, msg and the signed-in user.
 */
public class UserInfo {
    private int code;
    private String msg;
    private User user;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getUser() {
        return user;
    }

    /**
     * Every field is a string, gender included, and any field absent from the answer stays null.
     */
    public static class User {
        private String id;
        private String phone;
        private String password;
        private String nickName;
        private String avatarUrl;
        private String profile;
        private String gender;
        private String openid;

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getPassword() {
            return password;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getProfile() {
            return profile;
        }

        public String getGender() {
            return gender;
        }

        public String getOpenid() {
            return openid;
        }
    }
}
