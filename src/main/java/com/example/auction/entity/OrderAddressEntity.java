/*
 * Holds the default shipping address reply: a code, a message and a data block with the address
 * id, receiver, phone, region, street address and a country type.
 */
package com.example.auction.entity;

/**
 * 默认收货地址
 */
public class OrderAddressEntity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int addressId;
        private String receiver;
        private String phone;
        private String regionName;
        private String receiveAddress;
        //0 大陆
        private int countryType;

        public int getAddressId() {
            return addressId;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getPhone() {
            return phone;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        /**
         * 0 marks the mainland, as the field note says. Because 0 is also the int default, a reply
         * without this field reads as mainland too.
         */
        public int getCountryType() {
            return countryType;
        }
    }
}
