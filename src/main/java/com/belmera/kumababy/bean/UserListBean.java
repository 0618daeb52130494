/*
 * Describes one user, as listed in LookSignBean's sign-in lists, and is a Realm model so users can
 * also be stored locally, one record per userId.
 */
package com.belmera.kumababy.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Being a RealmObject, a managed instance reads and writes through Realm's generated accessor
 * overrides, so keep new fields private with plain getters and setters like these.
 */
public class UserListBean extends RealmObject implements Serializable {


    /**
     * relationship : 5
     * userDesc : 4
     * letters : H
     * babyName : 7
     */
    @PrimaryKey
    private String userId;

    /**
     * 门卫角色 receiverUserId
     */
    private String receiverUserId;

    /**
     * Every field is a String, so numeric-looking sample values such as relationship 5 are kept as
     * text.
     */
    private String loginName;
    private String name;
    private String relationship;
    private String userDesc;
    private String letters;
    private String babyName;
    private String headPhoto;

    public String getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
