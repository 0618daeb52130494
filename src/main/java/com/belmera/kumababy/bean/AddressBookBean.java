/*
 * Holds the contact list of one response. Each entry pairs a display name with a phone number kept
 * as a string, and nothing here sets the values.
 */
package com.belmera.kumababy.bean;

import java.util.List;

/**
 * Description: 园所通讯录
 */
public class AddressBookBean extends Messageheader {

    private List<AddressBookListBean> addressBookList;

    public List<AddressBookListBean> getAddressBookList() {
        return addressBookList;
    }

    public static class AddressBookListBean {
        private String name;
        private String phonenumber;

        public String getName() {
            return name;
        }

        public String getPhonenumber() {
            return phonenumber;
        }
    }
}
