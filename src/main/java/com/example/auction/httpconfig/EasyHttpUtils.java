/*
 * Configures the shared HTTP client at startup. It installs the server, the response handler, a
 * retry count and an interceptor that adds headers to each request. It also keeps the context in a
 * static field for RequestHandler's connectivity check, so init must run before any request fails.
 */
package com.example.auction.httpconfig;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.example.auction.app.LoginManager;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.request.HttpRequest;

import java.util.Map;

import okhttp3.OkHttpClient;

public class EasyHttpUtils {
    /**
     * Read by RequestHandler.requestFail through getContext; it stays null until init runs.
     */
    public static Context mContext;


    /**
     * 初始化网络请求框架
     */
    public static void init(Context context, boolean isDebug) {
        // The context is stored first so that it is already available when the first failure is
        // mapped.
        mContext = context;
        EasyConfig.with(new OkHttpClient.Builder()
                .build())
                // 设置是否开启日志
                .setLogEnabled(isDebug)
                // 设置服务器配置
                .setServer(new RequestServer())
                // 设置请求处理策略
                .setHandler(new RequestHandler())
                // 设置请求重试次数
                .setRetryCount(3)
                // 设置请求参数拦截器
                .setInterceptor(new IRequestInterceptor() {
                    @Override
                    public void interceptArguments(@NonNull HttpRequest<?> httpRequest, @NonNull HttpParams httpParams,
                                                   @NonNull HttpHeaders httpHeaders) {

                        try {
                            Map<String, String> params = CommonParm.getCommonHeaderParms();
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                httpHeaders.put(entry.getKey(), entry.getValue());
                            }
                            // Auth headers are added only when a user id exists. If the user
                            // entity is missing here, the call throws, and the empty catch below
                            // also skips the tenant header that follows.
                            String userId = LoginManager.getUserId();
                            if(!TextUtils.isEmpty(userId)){
                                httpHeaders.put("Authorization","Bearer "+ LoginManager.getInstance().getUserEntity().getAccess_token());
                                httpHeaders.put("userId",userId);
                            }


                            // A fixed tenant value, sent only when nothing above this line has
                            // thrown.
                            httpHeaders.put("TENANT-ID","2");

                        }catch (Exception e){

                        }

                    }
                })
                .into();
    }

    public static Context getContext(){
        return mContext;
    }

}
