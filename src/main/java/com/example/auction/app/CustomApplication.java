/*
 * Application subclass that stores itself and its application context in static fields for
 * app-wide access, then sets up toasts and, only when the stored consent flag is true, the push
 * channel, a notification channel, verification, the Mob SDK and the HTTP helper. onCreate must
 * run before any static getter or initali, because those read the two static fields. initali is
 * public and static, so it can be called again later in the same process. The class also offers a
 * WeChat availability check and overrides getResources to reset the configuration to defaults.
 */
package com.example.auction.app;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.security.realidentity.RPVerify;
import com.belsavel.MainApp;
import com.blankj.utilcode.util.Utils;
import com.example.auction.httpconfig.EasyHttpUtils;
import com.example.auction.utils.SPManager;
import com.hjq.toast.ToastUtils;
import com.mob.MobSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class CustomApplication extends Application {
	/**
	 * Assigned in onCreate and null before that, so getAppContext and initali both depend on
	 * onCreate having run.
	 */
	private static Context context;
	public static CustomApplication customApplication;
	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		customApplication=this;
		// Must come after both assignments above, because initali reads context and
		// customApplication.
		initali();
		Utils.init(this);
	}
	// Third-party SDKs are only initialised after the user has agreed to the privacy policy
	public static void initali() {
		ToastUtils.init(customApplication);
		if (SPManager.getIsAgreeYSAndXY(context)) {
			// Null when no running process matches this pid; equals(null) is then false, so
			// MainApp.init is skipped.
			String curProcessName = getCurProcessName(customApplication
					.getApplicationContext());
			// Only the main process, whose name equals the package name, initialises MainApp; the
			// app's other processes skip it.
			if (customApplication.getApplicationInfo().packageName
					.equals(curProcessName)) {
				MainApp.init(customApplication.getApplicationContext());
			}
			// Notification channels exist only from API 26; older versions post notifications
			// without one.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Notifications must name channel id "1" to be shown through this high-importance
				// channel with lights and vibration.
				NotificationManager manager = (NotificationManager) customApplication
						.getSystemService(NOTIFICATION_SERVICE);
				// Create the notification channel
				NotificationChannel callChannel = new NotificationChannel("1",
						"示例拍卖行", NotificationManager.IMPORTANCE_HIGH);
				callChannel.setDescription("示例拍卖行");
				callChannel.enableLights(true);
				callChannel.enableVibration(true);
				// The pattern alternates off and on durations in milliseconds, so it starts with a
				// 100 ms pause before the first 200 ms vibration.
				callChannel.setVibrationPattern(new long[]{100, 200, 300, 400,
						500, 400, 300, 200, 400});
				manager.createNotificationChannel(callChannel);
			}
			initCloudChannel(context);
			// Reports the granted privacy consent to the Mob SDK; this is reached only after the
			// consent check above has passed.
			MobSDK.submitPolicyGrantResult(true, null);
			RPVerify.init(context);
			EasyHttpUtils.init(customApplication, false);
		}

	}
	/**
	 * Registers this device with the push service using the given context.
	 */
	public static void initCloudChannel(Context applicationContext) {
		PushServiceFactory.init(applicationContext);

		final CloudPushService pushService = PushServiceFactory.getCloudPushService();

		// Registration is asynchronous, and both outcomes only reach the log, so a failure never
		// blocks startup.
		pushService.register(applicationContext, new CommonCallback() {
			@Override
			public void onSuccess(String response) {
				Log.d("aliissuccess", "init cloudchannel success" + pushService.getDeviceId());
			}
			@Override
			public void onFailed(String errorCode, String errorMessage) {
				Log.d("aliissuccess", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
			}
		});
	}
	/**
	 * Finds this process's name by matching its pid against the app's running processes.
	 */
	public static String  getCurProcessName(Context context) {

		int pid = android.os.Process.myPid();

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {

				return appProcess.processName;

			}

		}

		return null;

	}

	/**
	 * 获取APP的Context
	 */
	public static Context getAppContext() {
		return context;
	}
	/**
	 * 获取当前实例
	 */
	public static CustomApplication getInstance() {
		return customApplication;
	}


	/**
	 * 判断微信是否安装，以及版本是否支持
	 */
	public boolean isWXAppInstalledAndSupported(Context mContext) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// Shows a toast when WeChat is missing or its API is unsupported.
		if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()) {
			Toast.makeText(mContext, "目前您的微信版本过低或未安装微信，需要安装微信才能使用", Toast.LENGTH_SHORT).show();
		}
		// Returns true only when both checks pass.
		return api.isWXAppInstalled() && api.isWXAppSupportAPI();
	}


	@Override
	public Resources getResources() {
		// Each call overwrites the resources' configuration with defaults, so values such as font
		// scale are reset to 1 whatever the system settings are.
		Resources resources = super.getResources();
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return resources;
	}
}
