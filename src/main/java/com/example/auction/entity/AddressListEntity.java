/*
 * Holds a response of code, msg and a list of delivery addresses, each a DataBean; the fields have
 * getters only.
 */
package com.example.auction.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressListEntity {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, so one address can be put into an Intent or Bundle as a whole.
     */
    public static class DataBean implements Serializable {
        private int addressId;
        private String receiver;
        private String phone;
        private String receiveAddress;
        private String regionName;
        //0 大陆，1 港澳台，2 海外
        private int countryType;
        //"1" 默认地址
        private String isDefault;

        public int getAddressId() {
            return addressId;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getPhone() {
            return phone;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public String getRegionName() {
            return regionName;
        }

        /**
         * The values 0, 1 and 2 run in the same order as the three rows CountryPopWindow's comment
         * lists.
         */
        public int getCountryType() {
            return countryType;
        }

        /**
         * A string, so compare it with equals("1"); any other value, null included, is not the
         * default.
         */
        public String getIsDefault() {
            return isDefault;
        }
    }
}
