package com.mobile.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.mobile.log.Logger;

import java.io.File;
import java.util.Locale;

/**
 * 
 * <p>
 * Title: ContextUtil.java
 * 
 * 工具类，封装了与Context相关的基本方法
 */
public final class ContextUtil
{
	private static final String EMPTY = "";
	private static final String TAG = "ContextUtil";

    // 定义一些MimeType的静态变量
    private static final String TYPE_APK = "application/vnd.android.package-archive";
    private static final String TYPE_APKS = "apk";
    private static final String TYPE_AUDIO = "audio";
    private static final String TYPE_IMAGE = "image";
    private static final String TYPE_VIDEO = "video";
    private static final String[] TYPE_VIDEOS = { "3gp", "mp4" };
    private static final String[] TYPE_IMAGES = { "jpg", "gif", "png", "jpeg", "bmp" };
    private static final String[] TYPE_AUDIOS = { "m4a", "mp3", "mid", "xmf", "ogg", "wav" };

    private ContextUtil()
    {
        //prevent outside instance
    }

    /** 
     * 设置全屏(铺满全屏，遮住statusbar) 
     *  
     * @param context
     */
    public static void setFullscreen(Activity context)
    {
    	context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** 
     * 取消标题栏 
     * @param context 
     */
    public static void setNoTitle(Activity context)
    {
    	context.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** 
     * 获取屏幕分辨率 
     * @param context 
     * @return DisplayMetrics 
     */
    public static DisplayMetrics getDisplayMetrics(Context context)
    {
    	DisplayMetrics displayMetric = context.getResources().getDisplayMetrics();
    	return displayMetric;
    }

    /** 
     * Activity跳转 并设置跳转动画 
     * @param from 
     * @param to 
     * @param bundle 
     * @param alterIn 
     * @param alterOut 
     */
    public static void alterActivity(Activity from, Class<?> to, Bundle bundle, int alterIn, int alterOut)
    {
		Intent intent = new Intent(from, to);
		if (bundle != null)
		{
			intent.putExtras(bundle);
		}
		from.startActivity(intent);
		// Must follow startActivity to apply these animations to this transition.
		from.overridePendingTransition(alterIn, alterOut);
    }
    
    /** 
     * Activity跳转 并设置跳转动画 
     * @param from 
     * @param to 
     */
    public static void alterActivity(Activity from, Class<?> to)
    {
    	alterActivity(from, to, 
    			null, android.R.anim.fade_in, android.R.anim.fade_out);
    }
    
    /** 
     * Activity跳转 并设置跳转动画 
     * @param from
     * @param to 
     * @param alterIn 
     * @param alterOut 
     */
    public static void alterActivity(Activity from, Class<?> to, int alterIn, int alterOut)
    {
    	alterActivity(from, to, 
    			null, alterIn, alterOut);
    }
    
    /** 
     * Activity跳转 并设置跳转动画 
     * @param from
     * @param to 
     * @param bundle
     */
    public static void alterActivity(Activity from, Class<?> to, Bundle bundle)
    {
    	alterActivity(from, to, 
    			bundle, android.R.anim.fade_in, android.R.anim.fade_out);
    }
    
    /** 
     * Activity跳转 并设置跳转动画 
     * @param from 
     * @param to 
     * @param bundle 
     * @param alterIn 
     * @param alterOut 
     */
    public static void alterActivityForResult(Activity from, Class<?> to, Bundle bundle, int RequestCode, int alterIn, int alterOut)
    {
		Intent intent = new Intent(from, to);
		if (bundle != null)
		{
			intent.putExtras(bundle);
		}
		from.startActivityForResult(intent, RequestCode);
		from.overridePendingTransition(alterIn, alterOut);
    }
    
    /** 
     * Activity跳转 并设置跳转动画，有返回值
     * @param from 
     * @param to 
     * @param alterIn 
     * @param alterOut 
     */
    public static void alterActivityForResult(Activity from, Class<?> to, int RequestCode, int alterIn, int alterOut)
    {
    	alterActivityForResult(from, to, 
    			null, RequestCode, alterIn, alterOut);
    }
    
    /** 
     * Activity跳转 并设置跳转动画，有返回值
     * @param from 
     * @param to 
     * @param bundle 
     * @param RequestCode 
     */
    public static void alterActivityForResult(Activity from, Class<?> to, Bundle bundle, int RequestCode)
    {
    	alterActivityForResult(from, to, 
    			bundle, RequestCode, android.R.anim.fade_in, android.R.anim.fade_out);
    }
    
    /** 
     * Activity跳转 并设置跳转动画，有返回值
     * @param from 
     * @param to 
     * @param RequestCode 
     */
    public static void alterActivityForResult(Activity from, Class<?> to, int RequestCode)
    {
    	alterActivityForResult(from, to, 
    			null, RequestCode, android.R.anim.fade_in, android.R.anim.fade_out);
    }
    
    /** 
     * 显示键盘 
     * @param context 
     * @param view 
     */
    public static void showKeyboard(Context context, View view)
    {
    	InputMethodManager m = (InputMethodManager) 
    			context.getSystemService(Context.INPUT_METHOD_SERVICE);
    	IBinder windowToken = view.getWindowToken();
    	// SHOW_FORCED with toggle means a second call hides the keyboard again; the view must be
    	// attached, or its window token is null.
    	m.toggleSoftInputFromWindow(windowToken, InputMethodManager.SHOW_FORCED, 
    			InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /** 
     * 隐藏键盘
     * @param context 
     * @param view 
     */
    public static void hideKeyboard(Context context, View view){
    	 InputMethodManager im = (InputMethodManager) 
    			 context.getSystemService(Context.INPUT_METHOD_SERVICE);
    	 IBinder windowToken = view.getWindowToken();
    	 im.hideSoftInputFromWindow(windowToken, 0); 
    }

    /**
     * 读取SharePreference
     * @param <T> 
     * @param context 
     * @param preName SP文件名
     * @param mode 
     * @param key 键
     * @param defaultV 默认值
     * @return 读取到的值，不存在时返回默认值
     */
    @SuppressWarnings("unchecked")
	public static <T> T getPreference(Context context, String preName, int mode, String key, T defaultV)
    {
    	SharedPreferences sharedPF = context.getSharedPreferences(preName, mode);
    	Object result;
    	// The type of defaultV picks the getter, so the stored value must have been written with
    	// the same type. A null default falls into the String branch, and any other type fails the
    	// String cast with ClassCastException.
    	if (defaultV instanceof Boolean)
    	{
    		result = sharedPF.getBoolean(key, (Boolean)defaultV);
    	}else if(defaultV instanceof Float){
    		result = sharedPF.getFloat(key, (Float)defaultV);
    	}else if(defaultV instanceof Long){
    		result = sharedPF.getLong(key, (Long)defaultV);
    	}else if(defaultV instanceof Integer){
    		result = sharedPF.getInt(key, (Integer)defaultV);
    	}else{
    		result = sharedPF.getString(key, (String)defaultV);
    	}
        return (T) result;
    }

    /** 
     * 写入SharePreference 
     * @param <T> 
     * @param context 
     * @param preName 
     * @param mode 
     * @param key 
     * @param value T 
     */
    public static <T> void setPreferences(Context context, String preName, int mode, String key, T value)
    {
    	SharedPreferences sharedPF = context.getSharedPreferences(preName, mode);
    	// Mirrors getPreference: the runtime type of value picks the setter. A Double or any
    	// non-String object fails the String cast; null is written as a null String. commit()
    	// writes synchronously on the calling thread.
    	if (value instanceof Boolean)
    	{
    		sharedPF.edit().putBoolean(key, (Boolean)value).commit();
    	}else if(value instanceof Float){
    		sharedPF.edit().putFloat(key, (Float)value).commit();
    	}else if(value instanceof Long){
    		sharedPF.edit().putLong(key, (Long)value).commit();
    	}else if(value instanceof Integer){
    		sharedPF.edit().putInt(key, (Integer)value).commit();
    	}else{
    		sharedPF.edit().putString(key, (String)value).commit();
    	}
    }

    /** 
     * 获取屏幕亮度 
     * @param context 
     * @return 
     */
    public static int getScreenBrightness(Activity context)
    {
        int nowBrightnessValue = 0;
        ContentResolver contentResolver = context.getContentResolver();
        try
        {
            // Reads the system setting, not the window override set by setScreenBrightness.
            // Returns 0 if the setting cannot be read.
            nowBrightnessValue = android.provider.Settings.System.getInt(contentResolver, 
            		android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    /** 
     * 设置屏幕亮度
     * @param context
     * @param brightness 
     */
    public static void setScreenBrightness(Activity context, int brightness)
    {
    	// Clamped to 0..255 and scaled to the window's 0..1 range, so 128 gives about 0.502. This
    	// changes only this window, not the system setting.
    	if (brightness < 0)
    	{
    		brightness = 0;
    	}
    	if (brightness > 255)
    	{
    		brightness = 255;
    	}
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.screenBrightness = Float.valueOf(brightness) / 255;
		context.getWindow().setAttributes(lp);
    }

    /** 
     * 获取SD卡大小 
     * @return 
     */
    public static long getTotalSDCardSize(Context context)
    {
        long nSDTotalSize = 0;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            File filePath = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(filePath.getPath());
            long nTotalBlocks = statfs.getBlockCount();
            long nBlocSize = statfs.getBlockSize();

            // The product is computed in long before dividing, so large cards don't overflow. The
            // result is whole MiB, truncated: 1000 blocks of 4096 bytes gives 3.
            nSDTotalSize = nTotalBlocks * nBlocSize / 1024 / 1024;
        }
        return nSDTotalSize;
    }

    /** 
     * 获取剩余sdcard空间大小 
     * @return 
     */
    public static long getRestSDCardSize(Context context)
    {
        long nSDRestSize = 0;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            File filePath = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(filePath.getPath());
            long nBlocSize = statfs.getBlockSize();
            long nFreeBlock = statfs.getFreeBlocks();

            // Counts all free blocks, including ones reserved for the system, so it can be larger
            // than getAvailableSDCardSize. The result is in MiB.
            nSDRestSize = nBlocSize * nFreeBlock / 1024 / 1024;
        }
        return nSDRestSize;
    }

    /** 
     * 获取当前可用内存大小 
     * @return 
     */
    public static long getAvailableSDCardSize(Context context)
    {
        long nSDFreeSize = 0;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            File filePath = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(filePath.getPath());
            long nBlocSize = statfs.getBlockSize();
            long nAvailaBlock = statfs.getAvailableBlocks();

            // Counts only the blocks usable by the app, in MiB; the name speaks of memory, but
            // this is external storage.
            nSDFreeSize = nAvailaBlock * nBlocSize / 1024 / 1024;
        }
        return nSDFreeSize;
    }
    
    /** 
     * 单次震动
     * @param context
     * @param milliseconds
     */
    public static void vibrate(Context context, long milliseconds)
    {
    	Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    	vib.vibrate(milliseconds);
    }
    
    /**
     * 多次震动
     * @param context
     * @param pattern
     * @param isRepeat
     */
    public static void vibrate(Context context, long[] pattern, boolean isRepeat)
    {
    	Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    	// A repeat index of 1 loops from the second pattern element, so the first delay plays only
    	// once; -1 plays the pattern once.
    	vib.vibrate(pattern, isRepeat ? 1 : -1);
    }
    
    /**
     * 获取客户端当前地理位置
     * @param context
     * @return 所选定位源的位置；等待时线程被中断则返回null
     */
	public static Location getLocation(Context context)
	{
		LocationListener locationLis = new LocationListener()
		{

			@Override
			public void onLocationChanged(Location location)
			{
			}

			@Override
			public void onProviderDisabled(String provider)
			{

			}

			@Override
			public void onProviderEnabled(String provider)
			{
			}

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras)
			{
			}
		};

		Location curLocation = null;// 用于存放当前位置以经纬度模式标示
		LocationManager locationMange = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Criteria crita = new Criteria();

		/* 设置查询条件 */
		crita.setAccuracy(Criteria.ACCURACY_MEDIUM);// 设置定位精度
		crita.setPowerRequirement(Criteria.POWER_HIGH);// 设置耗电量是高功耗
		crita.setBearingRequired(false);// 设置是否返回方位信息
		crita.setAltitudeRequired(false);// 设置是否需要返回海拔信息
		crita.setCostAllowed(true);// 设置是否允许付费服务
		crita.setSpeedRequired(false);// 设置是否返回速度信息
		String currentProvider = locationMange.getBestProvider(crita, true);

		Logger.d("Location", "currentProvider: " + currentProvider);

		// getBestProvider returns null when no enabled provider matches the criteria, so the
		// network provider is used instead.
		if (currentProvider == null)
		{
			currentProvider = LocationManager.NETWORK_PROVIDER;
		}

		curLocation = locationMange.getLastKnownLocation(currentProvider);
		if (curLocation == null)
		{
			// Updates are requested only when there is no cached fix; the listener is removed
			// once a fix is found.
			locationMange.requestLocationUpdates(currentProvider, 0, 0, locationLis);
		}
		// Polls the provider picked above and never times out: if no fix ever arrives this loop
		// blocks the calling thread until it is interrupted, so it must not run on the main thread.
		while (true)
		{
			curLocation = locationMange.getLastKnownLocation(currentProvider);
			if (curLocation != null)
			{
				Logger.d("Location", "Latitude: ", curLocation.getLatitude());
				Logger.d("Location", "Longitude: ", curLocation.getLongitude());
				break;
			} else
			{
				try
				{
					// Sleeps 3 milliseconds, not seconds, between polls; an interrupt ends the wait
					// with no location and keeps the thread's interrupted status.
					Thread.sleep(3);
				} catch (InterruptedException e)
				{
					Logger.e("Location", "InterruptedException when sleep:", e);
					Thread.currentThread().interrupt();
					break;
				}
			}
		}
		locationMange.removeUpdates(locationLis);
		return curLocation;
	}
	
	/**
	 * 根据手机的分辨率从 dp(设备无关像素) 的单位转成为 px(像素)
	 * @param dp
	 * @return
	 */
	public static int dp2px(Context context, float dp)
	{
		final DisplayMetrics metics = getDisplayMetrics(context);
		final float density = metics.density;
		// Adding 0.5 before the int cast rounds to nearest for positive values: 10dp at density
		// 1.5 gives 15.5, which becomes 15.
		return (int) (dp * density + 0.5f);
	}
	
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp(设备无关像素)
	 * @param px
	 * @return
	 */
	public static int px2dp(Context context, float px)
	{
		final DisplayMetrics metics = getDisplayMetrics(context);
		final float density = metics.density;
		// Same rounding: 15px at density 1.5 gives 10.5, which becomes 10.
		return (int) (px / density + 0.5f);
	}
	
	/**
	 * 通过截图的方式获得imageIntent
	 * @param aspectX
	 * @param aspectY
	 * @param outputX
	 * @param outputY
	 * @return
	 */
	public static Intent getImageClipIntent(int aspectX, int aspectY,
			int outputX, int outputY)
	{
		Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("return-data", true);
		return intent;
	}
	
	/**
	 * 默认方式来获得imageinten
	 * @param outputX
	 * @param outputY
	 * @return
	 */
	public static Intent getImageClipIntent(int outputX, int outputY)
	{
		// Defaults to a 1:1 crop aspect.
		return getImageClipIntent(1, 1, outputX, outputY);
	}
	
	/** 
	 * 获取文件的MimeType 
	 * @param fName 
	 * @return MimeType 
	 */
	public static String getMIMEType(String fName)
	{
		String type = "*";
		if (fName == null || EMPTY.equals(fName))
		{
			return type;
		}
		// 没有扩展名时以整个文件名作为扩展名匹配
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase(Locale.ENGLISH);
		if (loop(TYPE_AUDIOS, end))
		{
			type = TYPE_AUDIO;
		} else if (loop(TYPE_VIDEOS, end))
		{
			type = TYPE_VIDEO;
		} else if (loop(TYPE_IMAGES, end))
		{
			type = TYPE_IMAGE;
		}
		if (TYPE_APKS.equals(end))
		{
			type = TYPE_APK;
		} else
		{
			type += "/*";
		}
		return type;
	}
	
	private static boolean loop(String[] types, String end)
	{
		boolean result = false;
		for (String type : types)
		{
			if (type.equals(end))
			{
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * 向目标Handler发送消息
	 * @param code
	 * @param obj
	 * @param handlers
	 */
	public static void handleMessage(int code, Object obj, Handler ...handlers)
	{
		for (Handler handler : handlers)
		{
			// Each handler gets its own Message, since one Message cannot be queued twice; the
			// same obj is shared by all of them.
			Message msg = handler.obtainMessage();
            msg.what = code;
            msg.obj = obj;
            msg.sendToTarget();
		}
	}
	
	/**
	 * 获取手机IMEI号
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context)
	{
		TelephonyManager telephonyManager = 
				(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// May return null; the caller needs phone state permission.
		return telephonyManager.getDeviceId();
	}

	/**
	 * 获取当前客户端的softwareVersion
	 * @param context
	 * @return versionName.versionCode
	 */
	public static String getSoftwareVersion(Context context)
	{
		String version = null;
		try
		{
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			// Format is versionName.versionCode, e.g. "1.2" and 5 give "1.2.5". Returns null if
			// package info is not found.
			version = pInfo.versionName + "." + pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e)
		{
			Logger.e(TAG, "获取客户端当前版本时，未找到相关包信息，", e);
		}
		return version;
	}
	
	public static ColorStateList createSelector(Context context, int pressedColor, int defaultColor){
	    // ColorStateList takes the first matching state row, so the focused row comes before the
	    // not-pressed row; the last row is never reached, as every state matches one before it.
	    int[][] state = {
	    	//按下
	        { android.R.attr.state_pressed},
	        //选中
	        { android.R.attr.state_focused},
	        //非按下
	        { -android.R.attr.state_pressed},
	        //非选中
	        {-android.R.attr.state_focused}
	    };
	    int color1 = context.getResources().getColor(pressedColor);//按下
	    int color2 = context.getResources().getColor(defaultColor); //非按下
	    int color3 = context.getResources().getColor(pressedColor);//选中或者焦点
	    int color4 = context.getResources().getColor(defaultColor);//非选中
	    int[] color = new int[] {color1,color3,color2,color4};
	    ColorStateList colorStateList = new ColorStateList(state , color);
	    return colorStateList;
	}
}
