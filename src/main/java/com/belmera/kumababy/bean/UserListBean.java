package com.belmera.kumababy.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_belmera_kumababy_bean_UserListBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Stored in Realm with userId as primary key, so two stored rows cannot share a userId. Also
 * reused as list items in LookSignBean.
 */
public class UserListBean extends RealmObject implements Serializable,
        com_belmera_kumababy_bean_UserListBeanRealmProxyInterface {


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

    private String loginName;
    private String name;
    private String relationship;
    private String userDesc;
    private String letters;
    private String babyName;
    private String headPhoto;

    public UserListBean() {
        // Only a Realm proxy subclass passes this check, and it binds the instance to its Realm
        // before use. Instances made with new skip it and stay unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters and setters go through realmGet$/realmSet$ rather than the fields, because a proxy
     * subclass overrides those to read and write the database. Direct field access would miss the
     * stored values on managed objects.
     */
    public String getReceiverUserId() {
        return realmGet$receiverUserId();
    }

    public void setReceiverUserId(String receiverUserId) {
        realmSet$receiverUserId(receiverUserId);
    }

    public String getLetters() {
        return realmGet$letters();
    }

    public void setLetters(String letters) {
        realmSet$letters(letters);
    }

    public String getBabyName() {
        return realmGet$babyName();
    }

    public void setBabyName(String babyName) {
        realmSet$babyName(babyName);
    }

    public String getHeadPhoto() {
        return realmGet$headPhoto();
    }

    public void setHeadPhoto(String headPhoto) {
        realmSet$headPhoto(headPhoto);
    }

    public String getLoginName() {
        return realmGet$loginName();
    }

    public void setLoginName(String loginName) {
        realmSet$loginName(loginName);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getRelationship() {
        return realmGet$relationship();
    }

    public void setRelationship(String relationship) {
        realmSet$relationship(relationship);
    }

    public String getUserDesc() {
        return realmGet$userDesc();
    }

    public void setUserDesc(String userDesc) {
        realmSet$userDesc(userDesc);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    /**
     * On an unmanaged instance these only touch the fields. Keep each pair in step with its field
     * when adding or renaming one.
     */
    @Override
    public String realmGet$babyName() {
        return babyName;
    }

    @Override
    public String realmGet$headPhoto() {
        return headPhoto;
    }

    @Override
    public String realmGet$letters() {
        return letters;
    }

    @Override
    public String realmGet$loginName() {
        return loginName;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$receiverUserId() {
        return receiverUserId;
    }

    @Override
    public String realmGet$relationship() {
        return relationship;
    }

    @Override
    public String realmGet$userDesc() {
        return userDesc;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$babyName(String babyName) {
        this.babyName = babyName;
    }

    @Override
    public void realmSet$headPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    @Override
    public void realmSet$letters(String letters) {
        this.letters = letters;
    }

    @Override
    public void realmSet$loginName(String loginName) {
        this.loginName = loginName;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$receiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    @Override
    public void realmSet$relationship(String relationship) {
        this.relationship = relationship;
    }

    @Override
    public void realmSet$userDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
