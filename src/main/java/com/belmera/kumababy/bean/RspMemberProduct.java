/*
 * Holds the membership products on offer, each with an id, name, price, validity in months and
 * description.
 */
package com.belmera.kumababy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 会员套餐列表
 */
public class RspMemberProduct extends Messageheader {

    private List<MemberProduct> productList;

    public List<MemberProduct> getProductList() {
        return productList;
    }

    /**
     * 会员套餐: 金额(元)、有效期(月)
     */
    public static class MemberProduct implements Serializable {
        private String productId;
        private String productName;
        /**
         * The amount is kept as a string, so any sum or comparison needs it parsed first.
         */
        private String amount;
        private int validPeriod;
        private String productDesc;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getAmount() {
            return amount;
        }

        public int getValidPeriod() {
            return validPeriod;
        }

        public String getProductDesc() {
            return productDesc;
        }
    }
}
