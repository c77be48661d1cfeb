/*
 * Builds the shopping home screen: a ListView whose adapter shows product categories, topped by
 * two header views, an advertisement flipper and a strip of three hot-selling slots. onCreate adds
 * both headers before setAdapter and then starts AsynManager.startGoodsMainTask. A SUCCESS message
 * fills the hot slots, hands the adverts to the flipper and rebuilds mData, the list the adapter
 * was created with. Taps on the search field or the speech icon open the search screen. Taps on a
 * hot slot open GoodsDetailActivity with the product id stored in that slot's tag.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.adapter.GoodsMainAdapter;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.GoodsInfos;
import com.yc.ease.bussness.beans.GoodsMain;
import com.yc.ease.bussness.beans.GoodsSubjects;
import com.yc.ease.bussness.beans.Subject;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.util.ActivityUtil;
import com.yc.ease.view.NavigateViewFilpper;
import com.yc.ease.view.beans.GoodsType;
import com.yc.ease.view.beans.GoodsTypes;

import java.util.ArrayList;
import java.util.List;

public class GoodsMainActivity extends BaseActivity implements Handler.Callback {
	private EditText mSearchEt;
	private ImageView mSpeechIma;
	private ListView mGoodsSummary;
	private NavigateViewFilpper mNavigateViewFlipper;
	private GoodsMainAdapter mAdapter;
	private List<GoodsTypes> mData;
	// 热门销售商品
	private View mGoodsLL1;
	private View mGoodsLL2;
	private View mGoodsLL3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_main);
		// 设置商品主类型信息
		mGoodsSummary = (ListView) findViewById(R.id.goodsSummary);
		mSearchEt = (EditText) findViewById(R.id.searchEt);
		mSpeechIma = (ImageView) findViewById(R.id.speechIma);
		setSearchView();

		addNavigationView();
		addHotSellView();

		// The adapter is created with this list; handleMessage clears and refills it, then calls
		// notifyDataSetChanged so the adapter redraws.
		mData = new ArrayList<GoodsTypes>();

		mAdapter = new GoodsMainAdapter(this, mData);
		mGoodsSummary.setAdapter(mAdapter);
		// 获取异步数据
		AsynManager.startGoodsMainTask(this);

	}

	private void setSearchView() {
		// Making the field non-focusable keeps the keyboard from opening, so a tap reaches the
		// click listener and opens the search screen.
		mSearchEt.setFocusable(false);
		mSearchEt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ContextUtil.alterActivity(GoodsMainActivity.this,
						GoodsSearchActivity.class);
			}
		});

		mSpeechIma.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 语音输入
				ContextUtil.alterActivity(GoodsMainActivity.this,
						GoodsSearchActivity.class);
			}
		});
	}

	private void addNavigationView() {
		mNavigateViewFlipper = new NavigateViewFilpper(this);
		// 设置宽高比 1:1.8
		int height = (int) (YcApplication.mInstance.width * Constants.W_H_PERSENT);
		// Header views of a ListView take AbsListView.LayoutParams; the height is the screen width
		// scaled by Constants.W_H_PERSENT.
		mNavigateViewFlipper.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height));
		// 添加到mGoodsSummary中
		mGoodsSummary.addHeaderView(mNavigateViewFlipper);
	}

	private void addHotSellView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View hotSellView = inflater.inflate(R.layout.hot_sell_view, null);

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, getHotSaleHeight());
		hotSellView.setLayoutParams(params);

		// title
		((TextView) hotSellView.findViewById(R.id.subjectTitle))
				.setText(R.string.hotSell);
		mGoodsLL1 = hotSellView.findViewById(R.id.hotGoodsLL1);
		mGoodsLL2 = hotSellView.findViewById(R.id.hotGoodsLL2);
		mGoodsLL3 = hotSellView.findViewById(R.id.hotGoodsLL3);

		mGoodsLL1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到商品详情
				goHotSellGoodsDetail(mGoodsLL1);
			}
		});
		mGoodsLL2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到商品详情
				goHotSellGoodsDetail(mGoodsLL2);
			}
		});
		mGoodsLL3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到商品详情
				goHotSellGoodsDetail(mGoodsLL3);
			}
		});

		mGoodsSummary.addHeaderView(hotSellView);
	}

	/**
	 * Sizes the hot-sell strip as one third of the screen width for the square-ish images, plus
	 * 80dp for the two text lines and spacing. For example, a width of 1080 px gives 360 px plus
	 * 80dp converted to pixels.
	 */
	private int getHotSaleHeight() {
		int height = 0;
		int width = YcApplication.mInstance.width;
		height += width / 3;// 图片
		// 还含有两行文字
		// 上下间隔
		height += ContextUtil.dp2px(this, 80);
		return height;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case StateCodes.ERROR_CODE:
			// "-1" signals an invalid login token: it logs out and jumps to login instead of
			// offering a retry.
			if ("-1".equals(StringUtil.parseStr(msg.obj))) {
				// tocken失效 清楚登陆信息
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
				return true;
			}

			// Shows the failure overlay; tapping the failure image restarts the home task and
			// switches the overlay back to its loading state.
			findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
			findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
			findViewById(R.id.failedIma).setVisibility(View.VISIBLE);
			final TextView tipsView = (TextView) findViewById(R.id.tipsView);
			tipsView.setText(R.string.loadingFailedTips);

			findViewById(R.id.failedIma).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 再次启动异步任务，获取商品主页数据
							AsynManager.startGoodsMainTask(GoodsMainActivity.this);
							findViewById(R.id.progressBar).setVisibility(
									View.VISIBLE);
							findViewById(R.id.failedIma).setVisibility(
									View.INVISIBLE);
							tipsView.setText(R.string.loadingTips);
						}
					});
			break;

		case StateCodes.SUCCESS:
			GoodsMain goodsMain = (GoodsMain) msg.obj;
			// 首先处理热门商品
			List<GoodsInfos> commoditys = goodsMain.mHotGoods;
			// Only the first three hot products fill the three fixed slots and any extra products
			// are ignored; with fewer than three, the slots left over keep whatever they already
			// show.
			for (int i = 0; i < commoditys.size(); i++) {
				switch (i) {
				case 0:
					// 加载第一个
					displayHotSellGoods(mGoodsLL1, commoditys.get(i));
					break;
				case 1:
					// 加载第2个
					displayHotSellGoods(mGoodsLL2, commoditys.get(i));
					break;
				case 2:
					// 加载第3个
					displayHotSellGoods(mGoodsLL3, commoditys.get(i));
					break;
				default:
					break;
				}
			}

			// 处理广告
			mNavigateViewFlipper.handleMessageForAdvertise(goodsMain.mAdvertises);

			// Clearing first means a reload replaces the categories rather than appending
			// duplicates.
			mData.clear();

			List<GoodsSubjects> subjects = goodsMain.mGoodsSujects;
			for (GoodsSubjects subject : subjects) {
				GoodsTypes typesSubject = new GoodsTypes();
				typesSubject.mId = subject.mId;
				typesSubject.mTitle = subject.mName;
				typesSubject.mTypes = new ArrayList<GoodsType>();

				List<Subject> gSub = subject.mSubjects;
				for (int i = 0; i < gSub.size(); i++) {
					Subject child = gSub.get(i);
					GoodsType type = new GoodsType();
					type.mId = child.mId;
					type.mName = child.mName;
					type.mUrl = child.mIcon;

					typesSubject.mTypes.add(type);
				}
				// 过滤掉没有subject的
				if (typesSubject.mTypes.size() != 0) {
					mData.add(typesSubject);
				}
			}

			mAdapter.notifyDataSetChanged();
			findViewById(R.id.loadingView).setVisibility(View.GONE);
			break;
		default:
			break;
		}
		return true;

	}

	/**
	 * Fills one hot slot and stores the product id in the slot's tag, where goHotSellGoodsDetail
	 * reads it when the slot is tapped.
	 */
	private void displayHotSellGoods(View mGoodsLL, GoodsInfos goodsInfo) {
		ImageView ima = (ImageView) mGoodsLL.findViewById(R.id.hotGoodsIma);
		ImageOptions.loadImageForImageView(ima, goodsInfo.mContentIcon,
				ImageOptions.SIZE_HOT_GOODS_ICON, -1);
		mGoodsLL.setTag(goodsInfo.mId);

		TextView hotSellGoodsName = (TextView) mGoodsLL
				.findViewById(R.id.hotGoods);
		TextView hotSellGoodsPrice = (TextView) mGoodsLL
				.findViewById(R.id.price);

		hotSellGoodsName.setText(goodsInfo.mName);
		String discountPrice = goodsInfo.mDiscountPrice;
		// The discount price is shown when present; otherwise the regular price is used, both
		// formatted with the same commonPrice string.
		if (!StringUtil.isNull(discountPrice)) {
			hotSellGoodsPrice.setText(getString(R.string.commonPrice,
					discountPrice));
		} else {
			hotSellGoodsPrice.setText(getString(R.string.commonPrice,
					goodsInfo.mPrice));
		}
	}

	private void goHotSellGoodsDetail(View mGoodsLL) {
		// 跳转到商品详情
		Bundle bundle = new Bundle();
		bundle.putString(Constants.BUNDLE_GOODS_ID, StringUtil.parseStr(mGoodsLL.getTag()));
		ContextUtil.alterActivity(this, GoodsDetailActivity.class, bundle);
	}

	@Override
	protected void onResume() {
		// Resets the flipper's click state each time the screen returns, before the base onResume
		// runs.
		if (mNavigateViewFlipper != null) {
			mNavigateViewFlipper.setViewUnClicked();
		}
		super.onResume();
	}
}
