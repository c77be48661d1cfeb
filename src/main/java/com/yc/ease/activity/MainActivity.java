/*
 * Builds the home screen and reacts to the results of the loads it starts. onCreate sizes the
 * header blocks against a 1280-pixel reference height and starts the async loads for adverts,
 * notices, four services, the scratch-card count and the loading icon. It also starts push with a
 * key read from metadata. handleMessage switches on StateCodes values to fill the service tiles,
 * store the loading-icon URL, feed adverts to the flipper, show or hide the card-count badge, and
 * open the scratch-card screen or a dialog. onClick routes taps by view id; a service tile's id is
 * read from the tag that setServiceProperties writes. Back presses close the drawer or need a
 * second press to exit.
 */
package com.yc.ease.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.BaseDialog;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.Advertise;
import com.yc.ease.bussness.beans.ServiceSummaryInfos;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.util.ActivityUtil;
import com.yc.ease.util.BaiduSDKUtils;
import com.yc.ease.view.MySlidingDrawers;
import com.yc.ease.view.NavigateViewFilpper;
import com.yc.ease.view.WelcomeTextView;

import java.util.List;

/**
 * 应用主页
 * 
 * @package_name com.yc.ease.activity
 * @file_name MainActivity.java
 */
public class MainActivity extends BaseActivity implements Handler.Callback {

	/**
	 * 退出系统时两次点击（返回）的时间
	 */
	private long 			   mStratPressBackTime 		= 0;

	/**
	 * 显示广告的view
	 */
	private NavigateViewFilpper mFlipper;
	/**
	 * 服务
	 */
	private View				mService1;
	private View				mService2;
	private View				mService3;
	private View				mService4;
	/**
	 * 滚动欢迎词
	 */
	private WelcomeTextView		mWelcomeTx;
	
	// BAIDU
	private static final String MEDIA_API_KEY = "api_key";
	//BADIU END
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//services
		mService1 = findViewById(R.id.service1);
		mService2 = findViewById(R.id.service2);
		mService3 = findViewById(R.id.service3);
		mService4 = findViewById(R.id.service4);
		// Positioning the advertisement display window
		mFlipper = (NavigateViewFilpper) findViewById(R.id.imageFlipper);
		mFlipper.setLayoutParams(ActivityUtil.getFilpperLayoutParam(1));
		// welcome
		mWelcomeTx = (WelcomeTextView) findViewById(R.id.welcomeTx);
		// Heights scale with the screen height, multiplied before dividing so integer division
		// loses little: a 1920-pixel screen gives 90 * 1920 / 1280 = 135 px, and an 800-pixel
		// screen gives 72000 / 1280 = 56 px.
		mWelcomeTx.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(YcApplication.mInstance.height * 90 / 1280)));
		//sales
		findViewById(R.id.mainSales).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(YcApplication.mInstance.height * 160 / 1280)));
		// mainNaviativeView
		findViewById(R.id.mainNaviativeView)
				.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (YcApplication.mInstance.height * 400 / 1280)));
		// messages
		LinearLayout.LayoutParams mMessageParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (YcApplication.mInstance.height * 80 / 1280));
		// The messages row also gets a 5 dp top margin, converted to pixels for this screen.
		mMessageParams.topMargin = ContextUtil.dp2px(this, 5.0F);
		findViewById(R.id.messages)
				.setLayoutParams(mMessageParams);
		// running task
		// advertisements
		AsynManager.startAdvertiseTask(this, -1, -1);
		//get notice list
		AsynManager.startNoticeTask(this, 0, 1);
		// gettings services
		ActivityUtil.getServiceList(this, "", 4);
		//Count of scrapcards
		AsynManager.startScratchCardCountTask(this);
		//Loading ICONS
		AsynManager.startLoadingIconTask(this);
		//BAIDU PUSH
        String apiKey = BaiduSDKUtils.getMetaValue(this, MEDIA_API_KEY);
        // push
        PushManager.startWork(getApplicationContext(), 0, apiKey);
        //BAIDU PUSH ENDS
	}
	
	@Override
	protected void onResume() {
		// Clearing the first-press time means a back press made before the screen was left cannot
		// pair with the next one and exit at once.
		mStratPressBackTime = 0;
		if(null != mFlipper) {
			mFlipper.setViewUnClicked();
		}
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// An open drawer takes the back press first; only when it is closed or absent does the
		// double-press exit logic run.
		MySlidingDrawers slidingDrawer = (MySlidingDrawers) findViewById(R.id.slidingdrawer);
		if (null != slidingDrawer && slidingDrawer.isOpened()) {
			slidingDrawer.animateClose();
		} else {
			long currentTime = System.currentTimeMillis();
			// Trace: a first press at 10000 ms stores 10000. A press at 11200 ms is 1200 ms later,
			// under 1500, so the app exits. A press at 12000 ms is 2000 ms later, so it shows the
			// toast again and restarts the window from 12000.
			if (0 == mStratPressBackTime) {
				mStratPressBackTime = currentTime;
				ActivityUtil.toast(this, "再按一次退出系统");
			} else {
				if (1500 > (currentTime - mStratPressBackTime)) {
					//退出系统
					AsynManager.startExitSystemTask();
					super.onBackPressed();
					YcApplication.mInstance.exitSystem();
				} else {
					ActivityUtil.toast(this, "再按一次退出系统");
					mStratPressBackTime = currentTime;
				}
			}
		}
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.service1:
			// The id comes from the tag that setServiceProperties stores when the service list
			// arrives.
			String service1ID = StringUtil.parseStr(view.getTag());
			goServiceDetails(service1ID);
			break;
		case R.id.service2:
			String service2ID = StringUtil.parseStr(view.getTag());
			goServiceDetails(service2ID);
			break;
		case R.id.service3:
			String service3ID = StringUtil.parseStr(view.getTag());
			goServiceDetails(service3ID);
			break;
		case R.id.service4:
			String service4ID = StringUtil.parseStr(view.getTag());
			goServiceDetails(service4ID);
			break;
		case R.id.more_service:
			ContextUtil.alterActivity(this, MoreServiceActivity.class);
			break;
		case R.id.preferential:
			// 优惠折扣
			ContextUtil.alterActivity(this, PreferentialActivity.class);
			break;
		case R.id.socity_space:
			// 圈子空间
			ActivityUtil.toast(this, "敬请期待");
			break;
		case R.id.flea:
			// 跳蚤市场
			ActivityUtil.toast(this, "敬请期待");
			break;
		case R.id.panic_buying:
			//特卖
			ContextUtil.alterActivity(this, PanicActivity.class);
			break;
		case R.id.hot_news:
			//新闻头条
			Bundle hotNewsBundle = new Bundle();
			// NewsActivity receives type 2 here, while the entertainment case below sends 1.
			hotNewsBundle.putInt(Constants.BUNDLE_NEWS_TYPE, 2);
			ContextUtil.alterActivity(this, NewsActivity.class, hotNewsBundle);
			break;
		case R.id.entertainment:
			//娱乐新闻
			Bundle entertainmentBundle = new Bundle();
			entertainmentBundle.putInt(Constants.BUNDLE_NEWS_TYPE, 1);
			ContextUtil.alterActivity(this, NewsActivity.class, entertainmentBundle);
			break;
		case R.id.scratch_card:
			//刮刮卡
			view.setEnabled(false);
			AsynManager.startScratchCardEnterTask(this);
			break;
		case R.id.goods:
			//商品
			ContextUtil.alterActivity(this, GoodsMainActivity.class);
			break;
		case R.id.arounds:
			//周边商家
			ContextUtil.alterActivity(this, AroundShopsActivity.class);
			break;
		default:
			break;
		}
	}
	/**
	 * 去服务明细
	 * @param serviceId
	 */
	private void goServiceDetails(String serviceId) {
		Bundle bundle = new Bundle();
		bundle.putString(Constants.BUNDLE_SERVICE_ID, serviceId);
		ContextUtil.alterActivity(this, ServiceDetailActivity.class, bundle);
	}

	@Override
	public boolean handleMessage(Message msg) {
		//set the post information to the content's last position
		ActivityUtil.scrollToBottom(findViewById(R.id.scrollView), findViewById(R.id.innerView));

		switch (msg.what) {
		case StateCodes.ERROR_CODE:
			// A payload of "-1" is treated separately: the app exits, LoginActivity opens and the
			// tocken_invalied_tips text is shown. Any other payload is just toasted.
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
			} else {
				ActivityUtil.toast(this, msg.obj);
			}
			break;
		case StateCodes.SUCCESS:
			List<ServiceSummaryInfos> list = (List<ServiceSummaryInfos>) msg.obj;
			// The list index picks the tile, so only the first four entries are shown. A shorter
			// list leaves the remaining tiles as they were.
			for (int i = 0; i < list.size(); i++) {
				ServiceSummaryInfos service = list.get(i);
				switch (i) {
				case 0:
					setServiceProperties(mService1,
							service.mId,
							service.mIcon,
							service.mName);
					break;
				case 1:
					setServiceProperties(mService2,
							service.mId,
							service.mIcon,
							service.mName);
					break;
				case 2:
					setServiceProperties(mService3,
							service.mId,
							service.mIcon,
							service.mName);
					break;
				case 3:
					setServiceProperties(mService4,
							service.mId,
							service.mIcon,
							service.mName);
				default:
					break;
				}
			}
			break;
		case StateCodes.LOADING_ICON_SUCCESS:
			// Loading ICON
			String loadingIconUrl = StringUtil.parseStr(msg.obj);
			// An empty URL writes nothing, so an earlier stored value is kept.
			if(!StringUtil.isNull(loadingIconUrl)) {
				//set the loadicon into preferences
				ContextUtil.setPreferences(this, 
						YcApplication.mInstance.mSharedPre,
						Context.MODE_PRIVATE,
						YcApplication.mInstance.mLoadIcon,
						loadingIconUrl);
			}
			break;
		case StateCodes.GET_ADERTISE_ICONS_SUCCESS: {
			List<Advertise> advertises = (List<Advertise>) msg.obj;
			mFlipper.handleMessageForAdvertise(advertises);
			break;
		}
		case StateCodes.GET_ADERTISE_ICONS_FAILED:
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
			} else {
				ActivityUtil.toast(this, msg.obj);
			}
			break;
		case StateCodes.GET_SCRATCH_CARD_COUNT_SUCCESS:
			//刮刮卡数
			int cardCount = Integer.parseInt(StringUtil.parseStr(msg.obj));
			if(0 == cardCount) {
				findViewById(R.id.cardCount).setVisibility(View.GONE);
			} else {
				findViewById(R.id.cardCount).setVisibility(View.VISIBLE);
			}
			break;
		case StateCodes.GET_SCRATCH_CARD_COUNT_FAILED:
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
			} else {
				// Failures other than "-1" hide the badge instead of showing an error.
				findViewById(R.id.cardCount).setVisibility(View.GONE);
			}
			break;
		case StateCodes.CAN_SCRATCH:
			findViewById(R.id.scratch_card).setEnabled(true);
			// The request code lets onActivityResult recognise the return from this screen and
			// reload the card count.
			ContextUtil.alterActivityForResult(this, ScratchCardActivity.class, Constants.REQUESTCODE_CARD);
			break;
		case StateCodes.CANT_SCRATCH:
			//提交奖卡信息
			findViewById(R.id.scratch_card).setEnabled(true);
			BaseDialog dialog = new BaseDialog(this, "刮奖提示", StringUtil.parseStr(msg.obj)) {
				@Override
				public boolean hasOkBt() {return true;}
				
				@Override
				public boolean hasCancelBt() {return false;}
				
				@Override
				public void okListener() {
					// After submitting, the press goes through this activity's onBackPressed, so
					// it follows the drawer and double-press rules above.
					AsynManager.startScratchCardSubmitTask(MainActivity.this);
					onBackPressed();
				}
				@Override
				public void cancelListener() {}
			};
			dialog.show();
			break;
		default:
			break;
		}
		return true;
	}
	
	/**
	 * 设置服务属性
	 * @param view      
	 * @param serviceId
	 * @param imaUrl
	 * @param serviceName
	 */
	private void setServiceProperties(View view, String serviceId,
			String imaUrl, String serviceName) {
		// The tag holds the service id that onClick later reads for the detail screen.
		view.setTag(serviceId);
		ImageView imageView = (ImageView)view.findViewById(R.id.serviceIma);
		TextView name = (TextView)view.findViewById(R.id.serviceName);
		name.setText(serviceName);
		ImageOptions.loadImageForImageView(imageView, imaUrl, ImageOptions.SIZE_SERVICE_ICON, -1);
	} 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The count reloads only when the result code equals the request code and both are
		// REQUESTCODE_CARD.
		if(resultCode == requestCode && requestCode == Constants.REQUESTCODE_CARD) {
			AsynManager.startScratchCardCountTask(this);
		}
	}
}
