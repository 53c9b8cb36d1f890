package com.cymevio.scheck.database;

/**
 * The logged-in user, filled by Gson from the Login reply's data object, so the data fields are
 * named as the JSON keys. The key id is not one of them: the server's "Id" does not match it, and
 * insert assigns a new row id.
 */
public class User {
    private Long id;
    private String UserName;
    private Long EnterpriseId;
    private String EnterpriseName;
    private String Token;

    public User() {
    }

    public User(Long id, String UserName, Long EnterpriseId, String EnterpriseName, String Token) {
        this.id = id;
        this.UserName = UserName;
        this.EnterpriseId = EnterpriseId;
        this.EnterpriseName = EnterpriseName;
        this.Token = Token;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return this.UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public Long getEnterpriseId() {
        return this.EnterpriseId;
    }

    public void setEnterpriseId(Long EnterpriseId) {
        this.EnterpriseId = EnterpriseId;
    }

    public String getEnterpriseName() {
        return this.EnterpriseName;
    }

    public void setEnterpriseName(String EnterpriseName) {
        this.EnterpriseName = EnterpriseName;
    }

    public String getToken() {
        return this.Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }
}
