/*
 * Shared base for the app's screens: each one registers itself with YcApplication on creation,
 * hides its title, and gets handlers for a sliding menu drawer with the id R.id.slidingdrawer. The
 * menu handler moves between top-level screens and finishes the current one unless it is
 * MainActivity. The back key closes an open drawer before it leaves the screen.
 */
package com.yc.ease.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mobile.utils.ContextUtil;
import com.yc.ease.R;
import com.yc.ease.activity.GoodsCarActivity;
import com.yc.ease.activity.GoodsOrderListActivity;
import com.yc.ease.activity.MainActivity;
import com.yc.ease.activity.MyCenterActivity;
import com.yc.ease.activity.MyPayActivity;
import com.yc.ease.activity.SettingsActivity;
import com.yc.ease.view.MySlidingDrawers;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContextUtil.setNoTitle(this);
		// Adds a weak reference to the application's list, which getLastActivity and exitSystem
		// later walk; YcApplication.mInstance is set in the application's onCreate, which runs
		// before any activity is created.
		YcApplication.mInstance.addActivity(this);
	}

	public void onCloseMenu(final View view) {
		MySlidingDrawers mSlidingDrawer = (MySlidingDrawers) findViewById(R.id.slidingdrawer);
		// Each call replaces the drawer's open listener, so the passed view is shown again the
		// next time the drawer opens; the view is hidden straight away only when the drawer is
		// already closed.
		mSlidingDrawer
				.setOnDrawerOpenListener(new MySlidingDrawers.OnDrawerOpenListener() {

					@Override
					public void onDrawerOpened() {
						view.setVisibility(View.VISIBLE);
					}
				});
		if (mSlidingDrawer.isOpened()) {
			mSlidingDrawer.animateClose();
		} else {
			view.setVisibility(View.GONE);
		}
	}

	public void onBack(View view) {
		onBackPressed();
	}

	/** 设置标题栏可见 */
	public void setTitleVisible() {
		View view = findViewById(R.id.header);
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/** 菜单选择事件 */
	public void menuOnClick(View view) {
		// Requires the layout to include R.id.slidingdrawer, because every menu case calls
		// animateClose on it.
		MySlidingDrawers slidingDrawer = (MySlidingDrawers) findViewById(R.id.slidingdrawer);
		switch (view.getId()) {
		case R.id.menuHomePage:// 首页
			slidingDrawer.animateClose();
			if (!(this instanceof MainActivity)) {
				ContextUtil.alterActivity(this, MainActivity.class);
				finish();
			}
			break;
		case R.id.menuCartsPage:// 购物车
			slidingDrawer.animateClose();
			if (!(this instanceof GoodsCarActivity)) {
				ContextUtil.alterActivity(this, GoodsCarActivity.class);
				// MainActivity is never finished by this menu, so it stays alive under the new
				// screen; for example, choosing Cart from GoodsOrderListActivity finishes that
				// screen, but choosing it from MainActivity keeps MainActivity.
				if (!(this instanceof MainActivity)) {
					finish();
				}
			}
			break;
		case R.id.menuOrderCenterPage:// 订单
			slidingDrawer.animateClose();
			if (!(this instanceof GoodsOrderListActivity)) {
				ContextUtil.alterActivity(this, GoodsOrderListActivity.class);
				if (!(this instanceof MainActivity)) {
					finish();
				}
			}
			break;
		case R.id.menuMySettingsPage:// 个人中心
			slidingDrawer.animateClose();
			if (!(this instanceof MyCenterActivity)) {
				ContextUtil.alterActivity(this, MyCenterActivity.class);
				if (!(this instanceof MainActivity)) {
					finish();
				}
			}
			break;
		case R.id.menuMyPayPage:// 我的充值
			slidingDrawer.animateClose();
			if (!(this instanceof MyPayActivity)) {
				ContextUtil.alterActivity(this, MyPayActivity.class);
				if (!(this instanceof MainActivity)) {
					finish();
				}
			}
			break;
		case R.id.menuSettingPage:// 设置
			slidingDrawer.animateClose();
			if (!(this instanceof SettingsActivity)) {
				ContextUtil.alterActivity(this, SettingsActivity.class);
				if (!(this instanceof MainActivity)) {
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		MySlidingDrawers slidingDrawer = (MySlidingDrawers) findViewById(R.id.slidingdrawer);
		// The null check lets screens whose layout has no drawer fall through to the normal back
		// behaviour.
		if (slidingDrawer != null && slidingDrawer.isOpened()) // 先关闭menu
		{
			slidingDrawer.animateClose();
		} else {
			super.onBackPressed();
		}
	}

}
