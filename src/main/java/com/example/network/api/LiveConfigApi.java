package com.example.network.api;

import com.hjq.http.config.IRequestApi;

/**
 * The live configuration (LiveConfigBean), read by AuctionDao.getLiveConfig.
 */
public class LiveConfigApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/manage/liveconfig/getLiveConfig";
    }
}
