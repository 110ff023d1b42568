/*
 * Singleton that holds the logged-in user loaded through LocalKeeperNew, a change flag and a login
 * listener, alongside a static alias/tag flag that is independent of the instance. getUserEntity
 * reads storage on every call, so the value it returns follows what was last saved rather than
 * what setUserEntity set. releaseInstance drops the singleton, so the next getInstance loads the
 * user from storage again.
 */
package com.example.auction.app;

import com.example.auction.entity.LoginUserInfo;

/**
 * 
 * @ClassName: LoginManager
 * @Description: UserInfor管理类
 * 
 */
public class LoginManager {
	private static boolean isClearAliasAndTags=false;
	public static boolean isClearAliasAndTags() {
		return isClearAliasAndTags;
	}

	public static void setClearAliasAndTags(boolean isClearAliasAndTags) {
		LoginManager.isClearAliasAndTags = isClearAliasAndTags;
	}
	private LoginUserInfo userEntity = null;
	private String token;
	private boolean ischange;
	private static LoginManager mInstance;
	public LoginUserInfo getUserEntity() {
		// When nothing is stored, a new empty LoginUserInfo is cached and returned, so this method
		// never returns null.
		LoginUserInfo loginUserInfo = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
		if (loginUserInfo == null) {
			loginUserInfo = new LoginUserInfo();
			userEntity = loginUserInfo;
			return loginUserInfo;
		} else {
			this.userEntity = loginUserInfo;
		}
		return userEntity;
	}

	public void setUserEntity(LoginUserInfo userEntity) {
		this.userEntity = userEntity;
	}

	public void setOnLoginListener(LoginListener lgonListener) {
		this.lgonListener = lgonListener;
	}

	/**
	 * 登录状态通知监听接口
	 */
	public interface LoginListener {
		public void onLogin(String token);
	}

	LoginListener lgonListener;
	private LoginManager() {
		this.init();
	}

	private void init() {
		userEntity = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
	}
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized LoginManager getInstance() {
		if (mInstance == null)
			mInstance = new LoginManager();
		return mInstance;
	}
	public static void releaseInstance() {
		mInstance = null;
	}
	public boolean isChange() {
		return ischange;
	}
	public void setChang(boolean change){
		this.ischange = change;
	}
   public static String getUserId(){
	   try {
		   // Any exception along this chain, such as a null user_info, makes the method return an
		   // empty string.
		   String user_id = String.valueOf(LoginManager.getInstance().getUserEntity().getUser_info().getId());
		   return user_id;
	   } catch (Exception e) {
		   e.printStackTrace();
	   }
	   return "";
   }
}
