/*
 * Shows one service in detail: onCreate reads the service id from the intent and starts
 * AsynManager.startServiceSummaryTask, and handleMessage acts on the outcome according to
 * msg.what. On SUCCESS it stores the returned ServiceSummaryInfos, fills the image flipper, name,
 * price, call button, summary and detail list, then hides the loading view. On ERROR_CODE it
 * either logs the user out or turns the loading view into a tap-to-retry panel. The stored summary
 * and the phone number kept in the call button's tag are later read by onClick, which dials or
 * opens an OrderServiceWindow for booking.
 */
package com.yc.ease.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.CommonDetailInfo;
import com.yc.ease.bussness.beans.ServiceSummaryInfos;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.popu.OrderServiceWindow;
import com.yc.ease.util.ActivityUtil;
import com.yc.ease.view.NavigateViewFilpper;

import java.util.List;

public class ServiceDetailActivity extends BaseActivity implements Handler.Callback{
	
	private NavigateViewFilpper mFlipper;
	private TextView mServiceName;
	private TextView mServicePrice;
	
	/**
	 * Null until a SUCCESS message arrives; onClick hands it to the booking window.
	 */
	private ServiceSummaryInfos mService;
	/**
	 * Kept so a tap on the failure image can restart the same summary request.
	 */
	private String mServiceId;
	/**
	 * Held so a second tap on the book button can dismiss the window already showing before a new
	 * one opens.
	 */
	private OrderServiceWindow mOrderServiceWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_detail);
		((TextView)findViewById(R.id.titleTx)).setText(R.string.service_detail);
		mFlipper = (NavigateViewFilpper)findViewById(R.id.imageFlipper);
		mFlipper.setLayoutParams(ActivityUtil.getFilpperLayoutParam(1));
		mServiceName = (TextView)findViewById(R.id.serviceName);
		mServicePrice = (TextView)findViewById(R.id.servicePrice);
		Bundle bundle = getIntent().getExtras();
		mServiceId = bundle.getString(Constants.BUNDLE_SERVICE_ID);
		AsynManager.startServiceSummaryTask(this, mServiceId);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what)
		{
		case StateCodes.ERROR_CODE:
			// "-1" means the login token is no longer valid
			if("-1".equals(StringUtil.parseStr(msg.obj)))
			{
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity(this, LoginActivity.class);
				ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
			}
			else{
				// The loading view stays up, but its spinner is swapped for a failure image and
				// text; tapping the image restarts the request and brings the spinner back, and
				// the next message decides what follows.
				findViewById(R.id.loadingView).setVisibility(View.VISIBLE);
				findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
				findViewById(R.id.failedIma).setVisibility(View.VISIBLE);
				final TextView tipsView = (TextView)findViewById(R.id.tipsView);
				tipsView.setText(R.string.loadingFailedTips);
				findViewById(R.id.failedIma).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AsynManager.startServiceSummaryTask(ServiceDetailActivity.this, mServiceId);
						findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
						findViewById(R.id.failedIma).setVisibility(View.INVISIBLE);
						tipsView.setText(R.string.loadingTips);
					}
				});
			}
			break;
		case StateCodes.SUCCESS:
			mService = (ServiceSummaryInfos)msg.obj;
			mFlipper.handleMessageForDetail(mService.mTopIcons);
			mServiceName.setText(mService.mName);
			
			// The servicePrice format string takes the price and the area, and str2Span then
			// colours the result with money_color.
			mServicePrice.setText(ActivityUtil.str2Span(getString(R.string.servicePrice,mService.mPrice,mService.mArea),
					getResources().getColor(R.color.money_color)));
			
			// With a phone number, the call button gets the number as its tag and the normal icon.
			// Without one it gets no tag here and the grey icon, so onClick shows a toast instead
			// of dialling.
			if(!StringUtil.isNull(mService.mPhone))
			{
				findViewById(R.id.phoneBt).setTag(mService.mPhone);
				((Button)findViewById(R.id.phoneBt)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.call),
						null, null, null);
			}else{
				((Button)findViewById(R.id.phoneBt)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.gray_call),
						null, null, null);
			}
			
			((TextView)findViewById(R.id.serviceSummary)).setText(mService.mSummary);
			
			setServiceDetails(mService.mDetails);
			
			// The loading view is hidden last, so the content appears only after every field is
			// filled.
			findViewById(R.id.loadingView).setVisibility(View.GONE);
			break;
		}
		return true;
	}

	/**
	 * Appends one view per detail entry, in list order. Type 1 becomes a full-width text view
	 * holding the content, type 2 becomes an image view loaded from the content, and any other
	 * type is skipped. The image height is YcApplication.mInstance.width minus 20 pixels, with
	 * 10dp side margins; a width of 1080 gives a height of 1060. The placeholder drawable shows
	 * until ImageOptions replaces it.
	 */
	private void setServiceDetails(List<CommonDetailInfo> mDetails) {
		LinearLayout detailLL = (LinearLayout)findViewById(R.id.serviceDetailLL);
		detailLL.setBackgroundColor(getResources().getColor(R.color.transparent));
		for(CommonDetailInfo details : mDetails)
		{
			if(details.mType == 1)
			{
				TextView textView = new TextView(this);
				textView.setBackgroundColor(getResources().getColor(R.color.transparent));
				LinearLayout.LayoutParams contentParams = new android.widget.LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
				textView.setLayoutParams(contentParams);
				textView.setText(details.mContent);
				detailLL.addView(textView);
			}else if(details.mType == 2)
			{
				ImageView imageView = new ImageView(this);
				imageView.setBackgroundColor(getResources().getColor(R.color.transparent));
				LinearLayout.LayoutParams contentParams = new android.widget.LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 
						YcApplication.mInstance.width-20);
				contentParams.leftMargin = ContextUtil.dp2px(this, 10);
				contentParams.rightMargin = ContextUtil.dp2px(this, 10);
				imageView.setLayoutParams(contentParams);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(R.drawable.progress_src);
				ImageOptions.loadImageForImageView(imageView, details.mContent, ImageOptions.SIZE_GOODS_ICON, 1);
				detailLL.addView(imageView);
			}
		}
	}

	/**
	 * Handles taps on the call and book buttons by view id; other ids do nothing.
	 */
	public void onClick(View view) {
		switch(view.getId())
		{
		case R.id.phoneBt:
			// The number comes from the tag that handleMessage set, so before a successful load,
			// or when there is no phone, a toast is shown instead.
			String phoneNum = StringUtil.parseStr(view.getTag());
			if(StringUtil.isNull(phoneNum))
				ActivityUtil.toast(this, "卖家无预留电话号码");
			else
				ActivityUtil.call(this, phoneNum);
			break;
		case R.id.preServiceBt:
			// An open booking window is dismissed first so only one shows at a time. The new one
			// is centred in the window, and the header is hidden while it is up.
			if(mOrderServiceWindow != null && mOrderServiceWindow.isShowing())
				mOrderServiceWindow.dismiss();
			mOrderServiceWindow = new OrderServiceWindow(this,mService);
			mOrderServiceWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			findViewById(R.id.header).setVisibility(View.INVISIBLE);
			break;
		}
	}
	
	
}
