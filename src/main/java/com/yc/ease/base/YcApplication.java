package com.yc.ease.base;

import android.app.Application;
import android.content.Context;

import com.baidu.frontia.FrontiaApplication;
import com.mobile.common.MyCrashHandler;
import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序入口类
 * 
 */
public class YcApplication extends Application {
	/** 应用程序实例对象 **/
	public static YcApplication mInstance;

	/** 用户信息 */
	// 用户访问系统ID
	public String mAccessTocken = "";
	public String mPropertyId = "";

	/** 当前用户ID **/
	public String mOwnerUserNO = "";

	public String mCommulityNO = "HZSW";
	/** 存储全局数据 **/
	public String mSharedPre = "yc_preference";
	// 获取购物车所有商品数量
	public String mCarGoodsCount = "car_goods_count";
	public final String KEY_USER_ACCOUNT = "user_account";// 用户账号
	public final String KEY_USER_PASSWORD = "user_password";// 用户密码
	public final String KEY_COMMULITY_ID = "commulity_id";// 小区ID
	public final String KEY_AUTO_LOGIN = "auto_login";// 是否自动登录
	public final String KEY_SERVER_URL = "server_url";// 服务器地址

	public YcApplication() {
	}

	/** 加载图标地址保存的key **/
	public String mLoadIcon = "loading_icon_url_name";
	/** 屏幕大小 */
	// The static size fields in ImageOptions read width and height when that class is first
	// loaded, so it must not be touched before onCreate runs.
	public int width = 0;
	public int height = 0;

	/**
	 * Weak references let finished screens be collected; entries are never removed, so stale ones
	 * stay in the list and return null, and getLastActivity passes over them.
	 */
	private static final List<WeakReference<BaseActivity>> mActivitys = new ArrayList<WeakReference<BaseActivity>>();

	private String mServerUrl = "";

	/**
	 * Cached after the first non-empty read; an empty stored value is read from preferences again
	 * on each call.
	 */
	public String getServerUrl() {
		if (StringUtil.isNull(mServerUrl)) {
			mServerUrl = ContextUtil.getPreference(mInstance, mSharedPre, Context.MODE_PRIVATE,
					KEY_SERVER_URL, "");
		}
		return mServerUrl;
	}

	public void setServerUrl(String url) {
		mServerUrl = url;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set first: the screen size and preference lookups below, and every other class,
		// reach the app through mInstance.
		mInstance = this;
		FrontiaApplication.initFrontiaApplication(getApplicationContext());
		MyCrashHandler crash = MyCrashHandler.getInstance();
		crash.init(getApplicationContext());
		width = ContextUtil.getDisplayMetrics(mInstance.getApplicationContext()).widthPixels;
		height = ContextUtil.getDisplayMetrics(mInstance.getApplicationContext()).heightPixels;
		// 配置图片框架
		ImageLoaderConfiguration imageConfig = new ImageLoaderConfiguration.Builder(
				this)
				.threadPoolSize(4)
				.writeDebugLogs()
				.memoryCacheSize((int) Runtime.getRuntime().maxMemory() / 6)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileCount(100)
				.build();
		// 单例设置
		ImageLoader.getInstance().init(imageConfig);
	}

	/**
	 * 获取当前activity（栈中最后一个压入的）
	 * 
	 * @return
	 */
	public BaseActivity getLastActivity() {
		if (mActivitys != null && mActivitys.size() > 0) {
			// The newest screen that is neither collected nor finishing; null when there is none.
			for (int i = mActivitys.size() - 1; i >= 0; i--) {
				BaseActivity activity = mActivitys.get(i).get();
				if (activity != null && !activity.isFinishing()) {
					return activity;
				}
			}
		}
		return null;
	}

	/**
	 * 添加Activity到容器中
	 * 
	 * @param activity
	 */
	public void addActivity(BaseActivity activity) {
		mActivitys.add(new WeakReference<BaseActivity>(activity));
	}

	/**
	 * Clears the access token, then finishes every screen still alive; the list itself is left as
	 * is.
	 */
	public void exitSystem() {
		// 清除用户访问ID
		mAccessTocken = "";
		for (WeakReference<BaseActivity> weakReference : mActivitys) {
			BaseActivity activity = weakReference.get();
			if (activity != null) {
				activity.finish();
			}
		}
	}

	/** 升级Apk保存名称 */
	public final String mUpdateAPKSaveName = "YcMain.apk";

}
