/*
 * Shows a full-screen popup for booking one service: the user sets a quantity, may pick a trustee,
 * chooses a slot either by person or by time, and is then sent to the order confirmation screen
 * with an OrderServiceInfo. Each tab view writes its picks into its own map, which this window
 * owns and the buy button checks. Checking the trustee box fetches the trustee list
 * asynchronously, with this window as the Handler.Callback. handleMessage turns the result into
 * rows for a choice dialog, which gets mShipperName as its target view. Every close goes through
 * dismiss(), which restores the activity title first.
 */
package com.yc.ease.popu;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.activity.LoginActivity;
import com.yc.ease.activity.ServiceOrderEnsureActivity;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.ServiceSummaryInfos;
import com.yc.ease.bussness.beans.Trusteeshiper;
import com.yc.ease.common.Constants;
import com.yc.ease.dialog.TrustshiperChoiceDialog;
import com.yc.ease.util.ActivityUtil;
import com.yc.ease.view.ServiceViewByPerson;
import com.yc.ease.view.ServiceViewByTime;
import com.yc.ease.view.beans.OrderServiceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OrderServiceWindow extends PopupWindow implements Handler.Callback
{

	/**
	 * Host activity, used for resources, toasts and navigation, and told to show its title again
	 * on dismiss.
	 */
	private BaseActivity mContext ;
	/**
	 * Must be non-null for construction to succeed, because addPropertyView reads its id without a
	 * check, unlike the header and price setup.
	 */
	private ServiceSummaryInfos mService ;
	
	private ImageView mCloseIma ;
	private TabHost mServiceDetailHost ;
	private ServiceViewByPerson mByPerson ;
	private ServiceViewByTime mByTime ;
	/**
	 * Both maps are handed by reference to mByPerson and mByTime, which fill them. The buy button
	 * reads the DATE, TIME_INDEX, TIME_VALUE and SERVER_ID keys from whichever tab is current.
	 */
	private Map<String, String> mChoiceResultByPerson ;
	private Map<String, String> mChoiceResultByTime ;
	private TextView mTotalPrice ;
	private TextView mServicePrice ;
	private TextView mSubTx ;
	private TextView mAddTx ;
	private EditText mNumberBox ;
	private Button mBuyBt ;
	private TextView mShipperName ;
	private CheckBox mTrusteeship ;
	
	
	/**
	 * Each row has the keys "shipper_name" (nick) and "shipper_key" (id). An empty list means "not
	 * loaded yet", so checking the trustee box then starts a fetch.
	 */
	private List<Map<String, String>> mShippers ; //托管员
	private TrustshiperChoiceDialog mChoiceDialog ;
	
	@SuppressWarnings("deprecation")
	public OrderServiceWindow(BaseActivity context, ServiceSummaryInfos service) 
	{
		
		super(context);
		mContext = context ;
		mService = service ;
		
		LayoutInflater lay = LayoutInflater.from(context);
		// Inflated with no parent, so the root's layout params are dropped; the popup's own size
		// comes from the setWidth and setHeight calls below.
		View view = lay.inflate(R.layout.popu_service_order, null);
		mCloseIma = (ImageView) view.findViewById(R.id.closeIma);
		mCloseIma.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				dismiss();
			}
		
		});
		
		// setServiceHeader and setServiceSettingView must run before addPropertyView. It passes
		// mServicePrice and mTotalPrice to the tab views, and those fields would still be null
		// otherwise.
		setServiceHeader(view);
		setServiceSettingView(view);
		addPropertyView(view);
		
		
		setAnimationStyle(R.style.downtoupAnim);
		
		// Focus is needed so the quantity EditText can take keyboard input inside the popup.
		setFocusable(true);
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		
		// A non-null, fully transparent background lets PopupWindow handle outside touches and the
		// back key.
		setBackgroundDrawable(new ColorDrawable(0));
		
		setContentView(view) ;
		
	}

	private void setServiceHeader(View view)
	{
		
		ImageView serviceIma = (ImageView) view.findViewById(R.id.serviceIma);
		TextView serviceName = (TextView) view.findViewById(R.id.serviceName);
		mServicePrice = (TextView) view.findViewById(R.id.servicePrice);
		
		if(mService != null)
		{
			ImageOptions.loadImageForImageView(serviceIma, mService.mIcon, ImageOptions.SIZE_SERVICE_ICON, -1);
			serviceName.setText(mService.mName);
			mServicePrice.setText(ActivityUtil.str2Span(mContext.getString(R.string.commonPrice, mService.mPrice), mContext.getResources().getColor(R.color.money_color)));
		}
	}

	private View mByServerNameTitle ;
	private View mByServerTimeTitle ;
	
	/**
	 * 添加属性设置界面
	 * @param view
	 */
	private void addPropertyView(View view)
	{
		mServiceDetailHost = (TabHost) view.findViewById(R.id.serviceTabHost);
		// A TabHost found with findViewById needs setup() before any addTab call.
		mServiceDetailHost.setup();
		
		//填充内容视图
		LayoutInflater layInflater = LayoutInflater.from(mContext);
		// Both tab pages are inflated into the tab content frame, so the byServicePerson and
		// byServiceTime ids given to setContent can be found there.
		layInflater.inflate(R.layout.service_order_tabframe, mServiceDetailHost.getTabContentView());
		
		//初始化TabWidget标题栏
		mByServerNameTitle = createTabIndicatorView(mServiceDetailHost.getTabWidget(), mContext.getString(R.string.byServerName), 0);
		mByServerTimeTitle = createTabIndicatorView(mServiceDetailHost.getTabWidget(), mContext.getString(R.string.byServerTime), 1);
		
		mServiceDetailHost.addTab(mServiceDetailHost.newTabSpec("tab1").setIndicator(mByServerNameTitle).setContent(R.id.byServicePerson));
		mServiceDetailHost.addTab(mServiceDetailHost.newTabSpec("tab2").setIndicator(mByServerTimeTitle).setContent(R.id.byServiceTime));
		
		mChoiceResultByPerson = new TreeMap<String, String>(); //支持针对性排序的Map
		mChoiceResultByTime = new TreeMap<String, String>() ;
		//按人员查找自定义布局
		mByPerson = (ServiceViewByPerson) mServiceDetailHost.findViewById(R.id.byName);
		// Every field is set before onCreate() so the view already has them when it runs. Only the
		// time view also gets the half-time flag.
		mByPerson.mServiceId = mService.mId ;
		mByPerson.mServicePrice = mServicePrice ;
		mByPerson.mChoiceResult = mChoiceResultByPerson ;
		mByPerson.mTotalPrice = mTotalPrice ;
		mByPerson.onCreate();
		
		//按时间查找自定义布局
		mByTime = (ServiceViewByTime) mServiceDetailHost.findViewById(R.id.byTime);
		mByTime.mServiceId = mService.mId ;
		mByTime.mServicePrice = mServicePrice ;
		mByTime.mChoiceResult = mChoiceResultByTime ;
		mByTime.mShowHalf = mService.mShowHalfTime ; 
		mByTime.mTotalPrice = mTotalPrice ;
		mByTime.onCreate();
		
		// The selected tab's title gets a fixed money colour and the other title goes back to a
		// selector, replacing the selectors set in createTabIndicatorView.
		mServiceDetailHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
		{
			
			@Override
			public void onTabChanged(String tabId) 
			{
				
				TextView personTxTitle = (TextView) mByServerNameTitle.findViewById(R.id.tab_title);
				TextView timeTxTiltle = (TextView) mByServerTimeTitle.findViewById(R.id.tab_title);
				
				if(tabId.equals("tab1"))
				{
					personTxTitle.setTextColor(mContext.getResources().getColor(R.color.money_color));
					timeTxTiltle.setTextColor(ActivityUtil.createSelector(mContext, R.color.money_color, R.color.black));
				}
				//按时间排序
				else
				{
					timeTxTiltle.setTextColor(mContext.getResources().getColor(R.color.money_color));
					personTxTitle.setTextColor(ActivityUtil.createSelector(mContext, R.color.money_color, R.color.black));
				}
			}
		});
		
		mServiceDetailHost.setCurrentTab(0);
	}
	
	/**
	 * 设置数量、托管员及下单购买视图
	 */
	private void setServiceSettingView(View view)
	{
		
		mTotalPrice = (TextView) view.findViewById(R.id.totalPrice);
		mSubTx = (TextView) view.findViewById(R.id.subTx);
		mAddTx = (TextView) view.findViewById(R.id.addTx);
		mNumberBox = (EditText) view.findViewById(R.id.numberBox);
		mBuyBt = (Button) view.findViewById(R.id.okBt);
		
		mTrusteeship = (CheckBox) view.findViewById(R.id.isTrusteeship);
		mShipperName = (TextView) view.findViewById(R.id.shipperNameTx);
		
		// Quantity starts at 1 and the cursor is placed at the end of the text.
		mNumberBox.setText("1");
		mNumberBox.setSelection(mNumberBox.getText().length());
		
		// The starting total is the unit price, which matches the count of 1.
		if(mService != null)
			mTotalPrice.setText(ActivityUtil.str2Span(mContext.getString(R.string.totalCostTx, mService.mPrice), mContext.getResources().getColor(R.color.money_color)));
		
		// Begins empty, so the first time the trustee box is checked a fetch is started.
		mShippers = new ArrayList<Map<String,String>>();
		//减少
		mSubTx.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				// The box takes digits only; a cleared box counts as 1.
				int count = numberBoxCount() ;
				if(count <= 1) {
					ActivityUtil.toast(mContext, "当前选择数量已经最小") ;
				}
				else {
					mNumberBox.setText(StringUtil.parseStr(count - 1)) ;
					mNumberBox.setSelection(mNumberBox.getText().length());
				}
			}
		});
		
		//添加
		mAddTx.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				int count = numberBoxCount() ;
				// No upper bound is applied; the OK button copies the count into the order.
				mNumberBox.setText(StringUtil.parseStr(count + 1)) ;
				mNumberBox.setSelection(mNumberBox.getText().length());
			}
		});
		
		mTrusteeship.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) 
			{
				
				if(isChecked) {
					//托管员列表尚未加载时先请求
					if(mShippers != null && !mShippers.isEmpty()) {
						showShipperListWindow() ;
					}
					else {
						// The result comes back through handleMessage: what 1 carries the list and
						// what 0 carries an error.
						AsynManager.startTrustShipperTask(OrderServiceWindow.this) ;
					}
				}
				else 
				{
					// Both the text and the tag are cleared, so an order placed after unchecking
					// carries an empty trustee id and name.
					mShipperName.setText("") ;
					mShipperName.setTag("") ;
				}
				
			}
		});
		
		//下单购买
		mBuyBt.setOnClickListener(new View.OnClickListener()
		{
			OrderServiceInfo serviceInfos ;
			@Override
			public void onClick(View v)
			{
				
				// A new object is made on each click, so values from an earlier rejected attempt
				// never carry over.
				serviceInfos = new OrderServiceInfo() ;
				// The count and the chosen trustee (name as text, id as tag) go into the order from
				// either tab.
				serviceInfos.mCount = numberBoxCount() ;
				serviceInfos.mServiceId = mService.mId ;
				serviceInfos.mshipperId = StringUtil.parseStr(mShipperName.getTag()) ;
				serviceInfos.mShipperName = StringUtil.parseStr(mShipperName.getText()) ;
				
				//按人员选择 ， 一般
				if(mServiceDetailHost.getCurrentTab() == 0)
				{
					// validateProperty only checks the keys that are present, so a missing date or
					// time index passes it; that is why both are checked again here.
					if(validateProperty(mChoiceResultByPerson))
					{
							
						String date = mChoiceResultByPerson.get(Constants.DATE);
						String timeIndex = mChoiceResultByPerson.get(Constants.TIME_INDEX);
						
						if(StringUtil.isNull(date))
						{
							ActivityUtil.toast(mContext, "请选择服务日期");
						}
						else if(StringUtil.isNull(timeIndex))
						{
							ActivityUtil.toast(mContext, "请选择上门服务时间");
						}
						else {
							
							serviceInfos.mDate = date ;
							// Example: a stored TIME_INDEX of "2" becomes mTimeIndex 2.
							serviceInfos.mTimeIndex =  Integer.parseInt(timeIndex);
							serviceInfos.mTimeVaue = mChoiceResultByPerson.get(Constants.TIME_VALUE) ;
							serviceInfos.mServerId = mChoiceResultByPerson.get(Constants.SERVER_ID) ;
							serviceInfos.mDicareId = mByPerson.obtainDicareID();
							
							gotoServiceEnsureActivity(serviceInfos) ;
						}
						
					}
				}
				//按时间选择
				else
				{
					// On the time tab the server is the extra required pick. The date is copied as
					// it is, even when it is null.
					if(validateProperty(mChoiceResultByTime))
					{
						
						serviceInfos.mDate = mChoiceResultByTime.get(Constants.DATE) ;
						String serverId = mChoiceResultByTime.get(Constants.SERVER_ID) ;
						
						if(StringUtil.isNull(serverId)) {
							ActivityUtil.toast(mContext, "请选择服务人员");
						}
						else 
						{
							serviceInfos.mServerId = serverId ;
							serviceInfos.mDicareId = mByTime.obtainDicareID();
							serviceInfos.mTimeIndex = Integer.parseInt(mChoiceResultByTime.get(Constants.TIME_INDEX));
							serviceInfos.mTimeVaue = mChoiceResultByTime.get(Constants.TIME_VALUE) ;
							gotoServiceEnsureActivity(serviceInfos) ;
						}
					}
				}
			}
		});
	}
	
	/**
	 * The count in the number box; a cleared box counts as 1, the least that can be booked.
	 */
	private int numberBoxCount()
	{
		// Examples: an empty box gives 1 and "3" gives 3. Any text that is not digits makes
		// parseInt throw NumberFormatException.
		String count = StringUtil.parseStr(mNumberBox.getText()) ;
		return StringUtil.isNull(count) ? 1 : Integer.parseInt(count) ;
	}
	
	/**
	 * 确认用户已选择参数
	 * @param map
	 * @return
	 */
	private boolean validateProperty(Map<String, String> map)
	{
		
		// Returns false with a toast for an empty map, or at the first null or empty value.
		// Example: {DATE:"d", SERVER_ID:""} gives false; the map is never changed.
		boolean result = false ;
		
		if(map.size() == 0) {
			ActivityUtil.toast(mContext, "请选择您需要的服务信息");
		}
		else
		{
			Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
			while(iterator.hasNext())
			{
				Map.Entry<String, String> next = iterator.next();
				String value = next.getValue();
				
				if(StringUtil.isNull(value)) {
					ActivityUtil.toast(mContext, "请确认是否选择了所有必要信息");
					return result ;  //存在未选择
				}
			}
			result = true ;
		}
		
		return result ;
	}
	
	/**
	 * 去订单确认界面
	 */
	private void gotoServiceEnsureActivity(OrderServiceInfo serviceInfos)
	{
		Bundle bundle = new Bundle() ;
		// The order travels as a Parcelable under BUNDLE_ORDER_DETAIL.
		bundle.putParcelable(Constants.BUNDLE_ORDER_DETAIL, serviceInfos);
		ContextUtil.alterActivity(mContext, ServiceOrderEnsureActivity.class, bundle);
		
		// Closing after the navigation call means a successful order never leaves the popup open
		// over the next screen.
		dismiss();
	}

	@Override
	public void dismiss() 
	{
		// Runs for every close path, including the close icon, a successful order and the
		// platform's own back or outside-touch dismissal.
		mContext.setTitleVisible();
		super.dismiss();
	}

	//消息回调
	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) 
	{
		switch(msg.what) 
		{
			case 0 :
				/**
				 * 请求失败，登录凭证失效时退出并跳转登录界面
				 */ 
				if("-1".equals(StringUtil.parseStr(msg.obj))) {
					YcApplication.mInstance.exitSystem() ;
					ContextUtil.alterActivity(mContext, LoginActivity.class) ;
					ActivityUtil.toast(mContext, mContext.getString(R.string.tocken_invalied_tips)) ;
				}
				else 
				{
					ActivityUtil.toast(mContext, msg.obj) ;
				}
				break ;
				
			case 1 :
				
				// The list is cleared in place, so a repeat fetch replaces the old rows instead of
				// adding to them.
				if(mShippers != null) {
					mShippers.clear() ;
				}
				else {
					mShippers = new ArrayList<Map<String,String>>() ;
				}
				
				// The unchecked cast needs msg.obj to be a List<Trusteeshiper> whenever what is 1.
				for (Trusteeshiper shipper : (List<Trusteeshiper>) msg.obj) {
					Map<String, String> map = new HashMap<String, String>() ;
					map.put("shipper_name", shipper.mNick) ;
					map.put("shipper_key", shipper.mId) ;
					mShippers.add(map) ;
				}
				showShipperListWindow() ;
				break ;
		}
		// Returns true for every message, including unknown what values, so each one counts as
		// handled.
		return true ;
	}
	
	/**
	 * TabHost 自定义标题View
	 * @param parent
	 * @param label
	 * @param position
	 * @return
	 */
	private View createTabIndicatorView(ViewGroup parent, CharSequence label,
			int position)
	{
	    // Passing the parent with attachToRoot false keeps the indicator's layout params without
	    // adding it to the tab widget here.
	    View tabIndicator = LayoutInflater.from(mContext).
	            inflate(R.layout.service_property_tab_indicator, parent, false);
	    
	    TextView tv = (TextView) tabIndicator.findViewById(R.id.tab_title);
	    // The first tab gets its selector colours in the opposite order from the others, so its
	    // title starts out coloured differently.
	    if(position == 0)
	    	tv.setTextColor(ActivityUtil.createSelector(mContext, R.color.black, R.color.money_color));
	    else
	    	tv.setTextColor(ActivityUtil.createSelector(mContext, R.color.money_color, R.color.black));
	    tv.setText(label);
	    return tabIndicator;
	}
	
	/**
	 * 显示托管员列表
	 */
	private void showShipperListWindow() 
	{
		// Any dialog still showing is closed first, so at most one is up. A new dialog is built
		// from the current mShippers every time.
		if(mChoiceDialog != null && mChoiceDialog.isShowing())
			mChoiceDialog.dismiss();
		mChoiceDialog = new TrustshiperChoiceDialog(mContext, mShipperName, mShippers) ;
		mChoiceDialog.show() ;
	}
}
