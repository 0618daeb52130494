// Stand-in for Realm (io.realm): the accessor interface Realm's annotation processor generates
// for bean.UserListBean.
package io.realm;

public interface com_belmera_kumababy_bean_UserListBeanRealmProxyInterface {
    String realmGet$userId();

    void realmSet$userId(String value);

    String realmGet$receiverUserId();

    void realmSet$receiverUserId(String value);

    String realmGet$loginName();

    void realmSet$loginName(String value);

    String realmGet$name();

    void realmSet$name(String value);

    String realmGet$relationship();

    void realmSet$relationship(String value);

    String realmGet$userDesc();

    void realmSet$userDesc(String value);

    String realmGet$letters();

    void realmSet$letters(String value);

    String realmGet$babyName();

    void realmSet$babyName(String value);

    String realmGet$headPhoto();

    void realmSet$headPhoto(String value);
}
