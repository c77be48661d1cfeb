/*
 * Holds target sizes for images on the app's screens, plus small wrappers around the shared
 * ImageLoader. Each wrapper loads a URL asynchronously and puts the bitmap into a view's
 * background, an ImageView, or a compound drawable. Every wrapper caches in memory and on disc and
 * falls back to a local drawable when loading fails. The screen-based sizes read
 * YcApplication.mInstance when this class first loads, so that must happen after the application's
 * onCreate has run.
 */
package com.yc.ease.base;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.yc.ease.R;
import com.yc.ease.common.Constants;

/**
 * 图片设置类
 * 
 */
public class ImageOptions {
	/** 加载图片大小 */
	public static final ImageSize SIZE_OF_LOADING_ICON = new ImageSize(
			YcApplication.mInstance.width, YcApplication.mInstance.height);

	/** 首页广告大小 */
	public static final ImageSize SIZE_MAIN_ADVERTISE = new ImageSize(
			YcApplication.mInstance.width,
			(int) (YcApplication.mInstance.width * Constants.W_H_PERSENT));

	/** 首页服务菜单大小 */
	public static final ImageSize SIZE_SERVICE_ICON = new ImageSize(102, 98);

	/** 首页专题图标大小 */
	public static final ImageSize SIZE_SUBJECT_ICON = new ImageSize(120, 120);

	/** 首页热销图标大小 */
	public static final ImageSize SIZE_HOT_GOODS_ICON = new ImageSize(100, 100);

	/** 首页特惠图标大小 */
	public static final ImageSize SIZE_GOODS_ICON = new ImageSize(
			YcApplication.mInstance.width, ContextUtil.dp2px(
					YcApplication.mInstance.getApplicationContext(), 180));

	/** 首页专题下特惠图标大小 */
	public static final ImageSize SIZE_PREFERENTIAL_ICON = new ImageSize(
			YcApplication.mInstance.width, ContextUtil.dp2px(
					YcApplication.mInstance.getApplicationContext(), 98));

	/** 首页资讯图标大小 */
	public static final ImageSize SIZE_NEWS_ICON = new ImageSize(
			YcApplication.mInstance.width, 0);

	/** 商品 */
	public static final ImageSize SIZE_GOODS_ICON_ORDER = new ImageSize(80, 80);

	/** 服务大小 */
	public static final ImageSize SIZE_SELLER_ICON = new ImageSize(104, 54);
	/** 周边服务大小 */
	public static final ImageSize SIZE_SELLER_AROUND_ICON = new ImageSize(100,
			80);

	/** 搜索界面商品列表显示图标大小 */
	public static final ImageSize SIZE_SEARCH_GOODS_ICON = new ImageSize(120,
			120);

	/** 订单列表上显示的小图标 */
	public static final ImageSize SIZE_ORDER_GOODS_ICON = new ImageSize(80, 80);

	/** 用户登录界面查看用户头像显示的头像大图标 */
	public static final ImageSize SIZE_SERVER_HEADER_ICON = new ImageSize(150,
			150);

	/** 小区服务，个人中心显示头像大小 */
	public static final ImageSize SIZE_USER_HEADER_ICON = new ImageSize(60, 60);

	/**
	 * A fixed 96 by 96 pixel target that does not depend on the screen, like the other literal
	 * sizes here.
	 */
	public static final ImageSize SIZE_PANIC_ICON = new ImageSize(96, 96);

	/** 新闻资讯头条 */
	public static final ImageSize SIZE_TITLE_NEWS_ICON = new ImageSize(330,
			165);

	/** 新闻资讯其它 */
	public static final ImageSize SIZE_COMMON_NEWS_ICON = new ImageSize(60, 40);

	/** 充值列表图标 */
	public static final ImageSize SIZE_PAY_ITEM_ICON = new ImageSize(40, 40);

	/**
	 * The same 40 by 40 target as SIZE_PAY_ITEM_ICON, kept as a separate constant.
	 */
	public static final ImageSize SIZE_WEATHER_ICON = new ImageSize(40, 40);

	/**
	 * 设置图片是否缓存
	 * 
	 * @param bitmapCach
	 *            是否缓存到内存
	 * @param discCach
	 *            是否缓存到本地
	 * @return
	 */
	public static DisplayImageOptions initOptions(boolean bitmapCach,
			boolean discCach) {
		// Builds a new options object on each call; every loader in this class asks for both
		// caches, so a repeated URL can be served without fetching it again.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(bitmapCach).cacheOnDisc(discCach).build();
		return options;
	}

	/**
	 * 加载图片到公用view
	 * 
	 * @param commonView
	 * @param url
	 *            图片的路径
	 * @param targetSize
	 *            图片放大或缩小的大小
	 * @param defaultImage
	 *            默认显示图片
	 */
	public static void loadImageForView(final View commonView, String url,
			ImageSize targetSize, final int defaultImage) {
		// ImageLoader is the singleton configured in YcApplication.onCreate; this call returns at
		// once, and the view changes only later, when one of the two callbacks fires.
		ImageLoader.getInstance().loadImage(url, targetSize,
				ImageOptions.initOptions(true, true),
				new SimpleImageLoadingListener() {
					// setBackground exists only from API 16; setBackgroundDrawable works on every level.
					@SuppressWarnings("deprecation")
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						// As a background, the drawable is stretched to the view's current bounds,
						// so the bitmap's proportions are not kept.
						commonView.setBackgroundDrawable(new BitmapDrawable(
								loadedImage));
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						// defaultImage must be a drawable resource id; it replaces whatever
						// background the view had before.
						commonView.setBackgroundResource(defaultImage);
					}
				});
	}

	/**
	 * 加载图片到ImageView
	 * 
	 * @param imageView
	 * @param url
	 *            图片的路径
	 * @param targetSize
	 *            图片放大或缩小的大小
	 * @param viewType
	 *            视图的类型 -1表示不改变宽度，1表示是LinearLayout类型，其它表示是RelativeLayout类型
	 */
	public static void loadImageForImageView(final ImageView imageView,
			String url, ImageSize targetSize, final int viewType) {
		ImageLoader.getInstance().loadImage(url, targetSize,
				ImageOptions.initOptions(true, true),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						// A viewType of -1 leaves the current layout params and scale type as they
						// are. Any other value resizes the view to the full screen width, with a
						// height that keeps the bitmap's aspect ratio. The params class must match
						// the ImageView's parent: use 1 for a LinearLayout parent and any other
						// value for a RelativeLayout parent.
						if (viewType != -1) {
							if (viewType == 1) {
								// The height uses int arithmetic and multiplies before dividing to
								// keep precision: a 600 by 300 bitmap on a 1080-pixel-wide screen
								// gives 300 * 1080 / 600 = 540.
								imageView
										.setLayoutParams(new LinearLayout.LayoutParams(
												YcApplication.mInstance.width,
												loadedImage.getHeight()
														* YcApplication.mInstance.width
														/ loadedImage.getWidth()));
							} else {
								imageView
										.setLayoutParams(new RelativeLayout.LayoutParams(
												YcApplication.mInstance.width,
												loadedImage.getHeight()
														* YcApplication.mInstance.width
														/ loadedImage.getWidth()));
							}
							// FIT_XY stretches the bitmap to the new bounds, which already have
							// the bitmap's proportions, so the image fills the width without
							// visible distortion.
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						}
						imageView.setImageBitmap(loadedImage);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						// The fallback ignores viewType and leaves the layout params as they were.
						imageView.setImageResource(R.drawable.logo_main);
					}
				});
	}

	/**
	 * 加载图片到button
	 * 
	 * @param button
	 * @param url
	 *            图片的路径
	 * @param targetSize
	 *            图片放大或缩小的大小
	 */
	public static void loadImageForButton(final Button button, String url,
			ImageSize targetSize) {
		// The loaded bitmap becomes the button's top drawable at the bitmap's own size, and the
		// other three sides are cleared.
		ImageLoader.getInstance().loadImage(url, targetSize,
				ImageOptions.initOptions(true, true),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						Drawable drawable = new BitmapDrawable(loadedImage);
						button.setCompoundDrawablesWithIntrinsicBounds(null,
								drawable, null, null);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						// In the int overload, 0 means no drawable on that side, so only logo_main
						// remains, on top.
						button.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.logo_main, 0, 0);
					}
				});
	}

	/**
	 * 加载图片到TexView图标上方
	 * 
	 * @param textView
	 * @param url
	 *            图片的路径
	 * @param targetSize
	 *            图片放大或缩小的大小
	 */
	public static void loadImageForTexViewTop(final TextView textView,
			String url, ImageSize targetSize) {
		// Works like the button loader but for a TextView: the image, or logo_main on failure,
		// sits above the text, and the other sides are cleared.
		ImageLoader.getInstance().loadImage(url, targetSize,
				ImageOptions.initOptions(true, true),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						Drawable drawable = new BitmapDrawable(loadedImage);
						textView.setCompoundDrawablesWithIntrinsicBounds(null,
								drawable, null, null);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						textView.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.logo_main, 0, 0);
					}
				});
	}

	/**
	 * 加载图片到TexView图标左边
	 * 
	 * @param textView
	 * @param url
	 *            图片的路径
	 * @param targetSize
	 *            图片放大或缩小的大小
	 */
	public static void loadImageForTexViewLeft(final TextView textView,
			String url, ImageSize targetSize) {
		// The left-side version: the image, or its fallback, goes before the text, and the top,
		// right and bottom drawables are cleared.
		ImageLoader.getInstance().loadImage(url, targetSize,
				ImageOptions.initOptions(true, true),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						Drawable drawable = new BitmapDrawable(loadedImage);
						textView.setCompoundDrawablesWithIntrinsicBounds(
								drawable, null, null, null);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						textView.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.logo_main, 0, 0, 0);
					}
				});
	}

	/**
	 * 获得 ImageSize 对象
	 * 
	 * @param width
	 * @param height
	 * @return
	 */
	public static ImageSize getImageSize(int width, int height) {
		// A plain factory for sizes not covered by the constants above; nothing is cached or
		// checked here, so zero or negative values are passed straight to ImageLoader.
		return new ImageSize(width, height);
	}

}
