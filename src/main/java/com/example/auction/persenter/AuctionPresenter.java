/*
 * Queries AuctionDao.getProxy for an auction and tells the view through alreadyNetworkEntrust
 * whether the response's nested data object has a non-zero maxPrice; request errors and unparsable
 * responses report false.
 */
package com.example.auction.persenter;

import com.example.auction.dao.AuctionDao;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;
import com.example.auction.view_mvp.AuctionView;

import org.json.JSONObject;

public class AuctionPresenter {

    public void checkNetworkEntrust(Object activityOrFragment,int auctionId,final AuctionView view){
        AuctionDao.getProxy(activityOrFragment, auctionId, new UIHandler() {
            @Override
            public void onError(Result result) {
                view.alreadyNetworkEntrust(false);
            }
            @Override
            public void onSuccess(Result result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.getData().toString());
                    // data is itself a JSON string that is parsed again; a missing key makes
                    // getString throw, which lands in the catch and reports false.
                    String data = jsonObject.getString("data");
                    if(data != null){
                        JSONObject object = new JSONObject(data);
                        boolean result1 = object.getInt("maxPrice") != 0;
                        if(result1){
                            view.alreadyNetworkEntrust(true);
                        }else{
                            view.alreadyNetworkEntrust(false);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    view.alreadyNetworkEntrust(false);
                }
            }
        });
    }
}
