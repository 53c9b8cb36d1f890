/*
 * Holds one user group and its member list, parsed from JSON by objectFromData, together with
 * display state kept on the same object: the ChooseUserAdapter showing the members and the check
 * and open flags. Gson fills only fields whose names match JSON keys. adapter, check and open
 * therefore start as null and false unless the JSON carries keys of those names, and they are
 * normally set afterwards through their setters.
 */
package com.cymevio.scheck.bean;

import com.cymevio.scheck.adapter.ChooseUserAdapter;
import com.google.gson.Gson;

import java.util.List;

/**
 * 人员分组
 */

public class EnterpriseUserGroup {

    private String $id;
    private long groupId;
    private int enterpriseId;
    private String groupName;
    private boolean groupState;
    /**
     * Stays null when the JSON has no userList key, and getUserList returns this same list object,
     * so callers should null-check before iterating.
     */
    private List<EnterpriseGroupUser> userList;

    /**
     * Holds a reference to the adapter built for this group, so the group object and its list view
     * share state; it is null until setAdapter is called.
     */
    private ChooseUserAdapter adapter;

    private boolean check;
    private boolean open;

    /**
     * Creates a new Gson per call and maps str onto this class. A null str yields null, and
     * malformed JSON throws JsonSyntaxException, which is not caught here.
     */
    public static EnterpriseUserGroup objectFromData(String str) {

        return new Gson().fromJson(str, EnterpriseUserGroup.class);
    }

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isGroupState() {
        return groupState;
    }

    public void setGroupState(boolean groupState) {
        this.groupState = groupState;
    }

    public List<EnterpriseGroupUser> getUserList() {
        return userList;
    }

    public void setUserList(List<EnterpriseGroupUser> userList) {
        this.userList = userList;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public ChooseUserAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ChooseUserAdapter adapter) {
        this.adapter = adapter;
    }
}
