package com.cymevio.scheck.bean;

/**
 * 分组成员: one entry of a group's "userList". Gson fills the fields.
 */
public class EnterpriseGroupUser {

    private long userId;
    private String userName;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
