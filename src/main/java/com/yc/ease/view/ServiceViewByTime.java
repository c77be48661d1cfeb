/*
 * Builds a service-booking picker that, once onCreate is called, shows a loading view and asks
 * AsynManager for the service's bookable dates. Results come back through handleMessage, keyed by
 * msg.what. On success the children are rebuilt in a fixed order: date tabs, the first date's time
 * tabs, one tab block per common property, then a choice panel with a load button. Every selection
 * writes into the shared mChoiceResult map and drops any chosen person. The load button checks the
 * map and requests available persons, and picking one fills mServicePrice and mTotalPrice from the
 * matching Dicares entry.
 */
package com.yc.ease.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mobile.log.Logger;
import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.yc.ease.R;
import com.yc.ease.activity.LoginActivity;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.ImageOptions;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.ChildProperty;
import com.yc.ease.bussness.beans.Dicares;
import com.yc.ease.bussness.beans.Property;
import com.yc.ease.bussness.beans.ServiceDetailByDate;
import com.yc.ease.bussness.beans.ServicePersonInfo;
import com.yc.ease.bussness.beans.ServicePreOrderDate;
import com.yc.ease.common.CommonTabLayoutRange;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.dialog.ServicePersonInfoDialog;
import com.yc.ease.request.ServiceOrderAvailablePersonReq;
import com.yc.ease.util.ActivityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class ServiceViewByTime extends LinearLayout implements Handler.Callback {
	/**
	 * Shared selection map, filled by the caller-supplied instance: DATE, TIME_INDEX and
	 * TIME_VALUE, SERVER_ID, and one entry per common property keyed by its list index as a
	 * string. Click handlers use it without a null check, so it must be set before the user
	 * interacts.
	 */
	public Map<String, String> mChoiceResult;
	private Context mContext;
	private List<ServicePersonInfo> mPersoninfos;
	private RelativeLayout mServerChoiceRL;
	private ServiceDetailByDate mServiceDetails;
	public String mServiceId;
	public TextView mServicePrice;
	/**
	 * Passed unchanged to the date-detail task in onCreate; this class never reads it otherwise.
	 */
	public int mShowHalf;
	public TextView mTotalPrice;
	/**
	 * Written from the matched Dicares entry's mCount in setDicareResult; nothing here reads it
	 * back.
	 */
	private int mServerCostTimes = 0;
	/**
	 * The person panel currently inside mServerChoiceRL, kept so a new result or any selection
	 * change can remove it.
	 */
	private View mPersonView = null;

	public ServiceViewByTime(Context context) {
		super(context);
		this.mContext = context;
	}

	public ServiceViewByTime(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public void onCreate() {
		// The loading view fills this layout until handleMessage removes it on success; this
		// object is passed as the callback, so the task's reply arrives in handleMessage.
		View loadingViwe = inflate(this.mContext, R.layout.loading_view, null);
		LayoutParams childParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		loadingViwe.setLayoutParams(childParams);
		addView(loadingViwe);
		View loadingRL = findViewById(R.id.loadingView);
		loadingRL.setBackgroundColor(getResources().getColor(R.color.transparent));
		AsynManager.startServiceDetailByDateTask(this, this.mServiceId,
				this.mShowHalf);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns true for every message code, including unknown ones.
		switch (msg.what) {
		case StateCodes.ERROR_CODE:
		{
			String errorCode = StringUtil.parseStr(msg.obj);
			// An error code of "-1" takes the logout path: leave the system, switch to
			// LoginActivity and toast, skipping the failure screen.
			if("-1".equals(errorCode))
			{
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity((BaseActivity) this.mContext, LoginActivity.class);
				ActivityUtil.toast(mContext, this.mContext.getString(R.string.tocken_invalied_tips));
				break;
			}
			findViewById(R.id.loadingView).setBackgroundColor(getResources().getColor(R.color.transparent));
			findViewById(R.id.progressBar).setVisibility(INVISIBLE);
			findViewById(R.id.failedIma).setVisibility(VISIBLE);
			TextView mTips = (TextView) findViewById(R.id.tipsView);
			mTips.setTextColor(getResources().getColor(R.color.black));
			mTips.setText(R.string.loadingFailedTips);
			// Tapping the tips text retries: removeAllViews clears the failed loading view, and
			// onCreate re-adds it and starts the task again.
			mTips.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ServiceViewByTime.this.removeAllViews();
					ServiceViewByTime.this.onCreate();
				}
			});
		}
			break;
		case StateCodes.SUCCESS:
			// Dropping the loading view and clearing old selections means a retry never keeps
			// choices that refer to an earlier result.
			removeAllViews();
			if(mChoiceResult != null)
				mChoiceResult.clear();
			this.mServiceDetails = (ServiceDetailByDate) msg.obj;
			// Child order matters here: dates at index 0 and times at index 1, because a date
			// click replaces the view at index 1.
			rangeServiceDate(this.mServiceDetails.mServicePreOrderDate);
			// The first listed date's slots show until a date is clicked, which swaps in that
			// date's slots (child 1). With no dates there are no slots to show.
			if(!this.mServiceDetails.mServicePreOrderDate.isEmpty())
				addView(resetTimeView(this.mServiceDetails.mServicePreOrderDate
						.get(0).mAvaliableTimes));
			rangeCommonPropertys(this.mServiceDetails.mProperties);
			rangeChoiceView();
			break;
		case StateCodes.SERIVCE_QUERY_FAILED:
		{
			String errorCode = StringUtil.parseStr(msg.obj);
			if("-1".equals(errorCode))
			{
				YcApplication.mInstance.exitSystem();
				ContextUtil.alterActivity((BaseActivity) this.mContext, LoginActivity.class);
				ActivityUtil.toast(mContext, this.mContext.getString(R.string.tocken_invalied_tips));
			}else
			{
				ActivityUtil.toast(this.mContext, msg.obj);
			}
		}
			break;

		case StateCodes.SERIVCE_QUERY_SUCCESS:
			// The person-query task delivers the list as msg.obj; an empty or null list still
			// yields a panel showing the no-person text.
			this.mPersoninfos = (List<ServicePersonInfo>) msg.obj;

			if (this.mPersonView != null) {
				this.mServerChoiceRL.removeView(mPersonView);
			}
			this.mPersonView = rangeServicePersonView(this.mPersoninfos);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The panel sits below the load button inside the RelativeLayout assigned in
			// rangeChoiceView.
			lp.addRule(RelativeLayout.BELOW, R.id.getInfoBt);
			this.mServerChoiceRL.addView(mPersonView,lp);
			break;

		default:
			break;
		}
		return true;
	}

	
	 //读取可选择的日期
	private void rangeServiceDate(List<ServicePreOrderDate> mServicePreOrderDate) {
		// With a null or empty list nothing is added, so the time block (when added) becomes child
		// 0 instead of 1.
		if(mServicePreOrderDate != null && mServicePreOrderDate.size() > 0)
		{
			String mMonth = "";
			String mDay = "";
			String mWeek = "";
			String dateStr = mServicePreOrderDate.get(0).mDate;
			final SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.FORMAT_COMMON_DATE,Locale.getDefault());
			try {
				Date date = dateFormat.parse(dateStr);
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				// Calendar.MONTH is zero-based, so a March date gives 2, shown as "3".
				mMonth = StringUtil.parseStr(c.get(Calendar.MONTH)+1);
				mDay = StringUtil.parseStr(c.get(Calendar.DAY_OF_MONTH));
				mWeek = ActivityUtil.convertWeekDay(c.get(Calendar.DAY_OF_WEEK));
			} catch (ParseException e) {
				// On a parse failure the header still builds, with empty month, day and week
				// strings.
				Logger.w(this.getClass(), "创建日期界面时，日期类型转换异常", e);
			}
			
			CommonTabLayoutRange<ServicePreOrderDate>  proTabLayout = new CommonTabLayoutRange<ServicePreOrderDate>(mContext,Constants.DATE,mChoiceResult){

				@Override
				public View createRowClumn(final ServicePreOrderDate t,final LinearLayout layout) {
					Button dateView = new Button(mContext);
					LinearLayout.LayoutParams lp = getRowPrams();
					dateView.setLayoutParams(lp);
					String dateStr = t.mDate;
					// If one date fails to parse, its button is still returned but has no text,
					// background or click listener.
					try {
						Date date = dateFormat.parse(dateStr);
						Calendar c = Calendar.getInstance();
						c.setTime(date);
						String mDay = StringUtil.parseStr(c.get(Calendar.DAY_OF_MONTH));
						String mWeek = ActivityUtil.convertWeekDay(c.get(Calendar.DAY_OF_WEEK));
						dateView.setBackgroundResource(R.drawable.property_bt);
						dateView.setTextSize(14f);
						dateView.setText(mContext.getString(R.string.serviceDateStr,mDay,mWeek));
						// The raw date string is the tag, so resetClickState can compare it with
						// the value stored under DATE.
						dateView.setTag(R.id.goods_property_tag_id, t.mDate);
						dateView.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View v) {
								// Changing the date, time or a property invalidates the person
								// list that was shown, so the panel and the person picked from it
								// are removed until the user loads again.
								if(null != mPersonView)
								mServerChoiceRL.removeView(mPersonView);
								mChoiceResult.remove(Constants.SERVER_ID);
								mChoiceResult.put(Constants.DATE, t.mDate);
								resetClickState(layout,t.mDate);
								// 换成所点日期的时间；时间块在日期块之后，下标 1
								ServiceViewByTime.this.removeViewAt(1);
								ServiceViewByTime.this.addView(resetTimeView(t.mAvaliableTimes), 1);
							}
						});
					} catch (ParseException e) {
						Logger.w(this.getClass(), "创建日期具体列时，日期类型转换异常", e);
					}
					return dateView;
				}
			};
			View dateLayout = proTabLayout.createPropertyLayout(mServicePreOrderDate,mContext.getString(R.string.serverTime, mMonth,mDay,mWeek),2);
			addView(dateLayout);
		}
	}
	
	/**
	 * Time buttons follow the iteration order of the map the bean supplies; each entry pairs an
	 * integer key with its display label.
	 */
	private View resetTimeView(Map<Integer, String> timeMap) {
		List<Entry<Integer, String>> mTimes = new ArrayList<Map.Entry<Integer,String>>();
		for(Entry<Integer, String> time:timeMap.entrySet())
		{
			mTimes.add(time);
		}
		CommonTabLayoutRange<Entry<Integer, String>>  proTabLayout = new CommonTabLayoutRange<Entry<Integer, String>>(mContext,Constants.TIME_INDEX,mChoiceResult){

			@Override
			public View createRowClumn(final Entry<Integer, String> t, final LinearLayout layout) {
				Button itemView = new Button(mContext);
				LinearLayout.LayoutParams lp = getRowPrams();
				itemView.setLayoutParams(lp);
				itemView.setText(t.getValue());
				// The tag holds the Integer key, while the click compares its string form through
				// StringUtil.parseStr.
				itemView.setTag(R.id.goods_property_tag_id, t.getKey());
				itemView.setBackgroundResource(R.drawable.property_bt);
				itemView.setTextSize(14f);
				itemView.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						if(null != mPersonView)
							mServerChoiceRL.removeView(mPersonView);
						mChoiceResult.remove(Constants.SERVER_ID);
						// Both the index and its label are stored; the load button sends the value
						// under TIME_INDEX as the request time.
						mChoiceResult.put(mKey, StringUtil.parseStr(t.getKey()));
						mChoiceResult.put(Constants.TIME_VALUE, t.getValue());
						resetClickState(layout,StringUtil.parseStr(t.getKey()));
					}
				});
				return itemView;
			}
		};
		View propertyLayout = proTabLayout.createPropertyLayout(mTimes,"上门服务时间 ",2);
		return propertyLayout;
	}
	
	/**
	 * Each property's tab block uses its list index as the map key, for example "0" and "1" for
	 * two properties; the load button and obtainDicareID parse these keys back to integers.
	 */
	private void rangeCommonPropertys(final List<Property> properties) {
		for (int index = 0; index < properties.size(); index++) {
				CommonTabLayoutRange<ChildProperty>  proTabLayout = new CommonTabLayoutRange<ChildProperty>(mContext,StringUtil.parseStr(index),mChoiceResult){

				@Override
				public View createRowClumn(final ChildProperty t,final LinearLayout layout) {
					Button itemView = new Button(mContext);
					LinearLayout.LayoutParams lp = getRowPrams();
					itemView.setLayoutParams(lp);
					itemView.setText(t.mName);
					// The child id is what gets stored and later matched against each Dicares
					// entry's params.
					itemView.setTag(R.id.goods_property_tag_id, t.mId);
					itemView.setBackgroundResource(R.drawable.property_bt);
					itemView.setTextSize(14f);
					itemView.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							if(null != mPersonView)
								mServerChoiceRL.removeView(mPersonView);
							mChoiceResult.remove(Constants.SERVER_ID);
							mChoiceResult.put(mKey, t.mId);
							resetClickState(layout,t.mId);
						}
					});
					return itemView;
				}
			};
			View propertyLayout = proTabLayout.createPropertyLayout(properties.get(index).mProperties,properties.get(index).mName,2);
			addView(propertyLayout);
		}
	}

	private void rangeChoiceView() {
		View mChoiceView = inflate(this.mContext, R.layout.server_choice_view, null);
		// Assigned here before any person request can be made, since the load button created below
		// is the only trigger for that request.
		this.mServerChoiceRL = ((RelativeLayout) mChoiceView.findViewById(R.id.serverChoiceRL));
		
		Button getInfoBt = (Button) mChoiceView.findViewById(R.id.getInfoBt);
		getInfoBt.setText(R.string.clickLoadTimePerson);
		getInfoBt.setTextColor(getResources().getColor(R.color.white));
		getInfoBt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Checks run in order (date, time, then each property by index), and the first
				// missing one toasts and stops the request.
				if(StringUtil.isNull(mChoiceResult.get(Constants.DATE)))
				{
					ActivityUtil.toast(ServiceViewByTime.this.mContext,"请选择服务日期" );
				}else if(StringUtil.isNull(ServiceViewByTime.this.mChoiceResult.get(Constants.TIME_INDEX)))
				{
					ActivityUtil.toast(ServiceViewByTime.this.mContext,"请选择服务时间 " );
				}else
				{
					List<Property> properties = mServiceDetails.mProperties;
					for (int i = 0; i < properties.size(); i++) {
						if(StringUtil.isNull(mChoiceResult.get(StringUtil.parseStr(i))))
						{
							ActivityUtil.toast(ServiceViewByTime.this.mContext,"请选择属性" + properties.get(i).mName + "选项" );
							return;
						}
					}
					ServiceOrderAvailablePersonReq req = new ServiceOrderAvailablePersonReq();
					req.mServiceId = mServiceId;
					req.mDate = mChoiceResult.get(Constants.DATE);
					req.mTime = mChoiceResult.get(Constants.TIME_INDEX);
					// A TreeMap on parsed integers puts chosen ids in property order; string keys
					// "2" and "10" would sort "10" first, integers put 2 first.
					Map<Integer,String> commonProperty = new TreeMap<Integer,String>();
					for(Entry<String, String> entry:mChoiceResult.entrySet())
					{
						String keyStr = entry.getKey();
						// Any key outside the four fixed ones is treated as a property index, so
						// it must parse as an integer or parseInt throws.
						if(keyStr.equals(Constants.SERVER_ID) || keyStr.equals(Constants.DATE) || keyStr.equals(Constants.TIME_INDEX) || keyStr.equals(Constants.TIME_VALUE))
							continue;
						commonProperty.put(Integer.parseInt(entry.getKey()), entry.getValue());
					}
					req.mChoicedDicare = obtainDicares(commonProperty);
					AsynManager.startServiceOrderAvailablePersonTask(ServiceViewByTime.this, req);
				}
			}

		});
		addView(mChoiceView);
	}
	
	//获取选中的属性列表
	private List<String> obtainDicares(Map<Integer, String> commonProperty) {
		List<String> choicedResult = new ArrayList<String>();
		Iterator<Entry<Integer, String>> iterator = commonProperty.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Entry<Integer, String> entry = iterator.next();
			String value = entry.getValue();
			choicedResult.add(value);
		}
		return choicedResult;
	}
	
	/**
	 * Returns the id of the first Dicares entry whose mPId6 equals the chosen SERVER_ID and whose
	 * params contain every chosen property id, or null when none matches. A person must be chosen,
	 * since SERVER_ID's value is dereferenced directly.
	 */
	public String obtainDicareID()
	{
		Map<Integer,String> commonProperty = new TreeMap<Integer,String>();
		for(Entry<String, String> entry:mChoiceResult.entrySet())
		{
			String keyStr = entry.getKey();
			if(keyStr.equals(Constants.SERVER_ID) || keyStr.equals(Constants.DATE) || keyStr.equals(Constants.TIME_INDEX) || keyStr.equals(Constants.TIME_VALUE))
				continue;
			commonProperty.put(Integer.parseInt(entry.getKey()), entry.getValue());
		}
		List<Dicares> dicares = this.mServiceDetails.mDicares;
		List<String> choicedResult = new ArrayList<String>();
		Iterator<Entry<Integer, String>> iterator = commonProperty.entrySet().iterator();
		while (iterator.hasNext())
		{
			Entry<Integer, String> entry = iterator.next();
			String value = entry.getValue();
			choicedResult.add(value);
		}
		for (Dicares dicare : dicares)
		{
			String mPId6 = dicare.mPId6;
			List<String> params = dicare.getDicareParams();
			// containsAll ignores order and extra params, so an entry with ids [a, b, c] matches
			// the choice [a, b].
			if (this.mChoiceResult.get(Constants.SERVER_ID).equals(mPId6)&& params.containsAll(choicedResult)) 
			{
				return dicare.mId;
			}
		}
		return null;
	}
	private View rangeServicePersonView(final List<ServicePersonInfo> personInfo) 
	{
		View serverChcoieScrollView;
		// A null or empty list yields a centred red message instead of person tiles.
		if(personInfo != null && personInfo.size() > 0)
		{
			CommonTabLayoutRange<ServicePersonInfo> persontabLayout = new CommonTabLayoutRange<ServicePersonInfo>(mContext,Constants.SERVER_ID,mChoiceResult){
	
				@Override
				public View createRowClumn(final ServicePersonInfo t,final LinearLayout proTabLayout) {
					View personView = inflate(ServiceViewByTime.this.mContext,R.layout.server_person_info_view, null);
					RelativeLayout serverPersonRL = (RelativeLayout)personView.findViewById(R.id.serverPersonRL);
					// Each tile is a third of the screen width minus 10dp, plus 20dp of height for
					// the name and stars. On a 1080-pixel screen where 10dp is 30 px, that is 330
					// wide and 390 tall.
					int mWidth = YcApplication.mInstance.width/3 - ContextUtil.dp2px(ServiceViewByTime.this.mContext,10.0F);
					TableRow.LayoutParams lp = new TableRow.LayoutParams(mWidth,mWidth + ContextUtil.dp2px(ServiceViewByTime.this.mContext,20.0F));
					lp.leftMargin = ContextUtil.dp2px(ServiceViewByTime.this.mContext,5.0F);
					lp.rightMargin = ContextUtil.dp2px(ServiceViewByTime.this.mContext,5.0F);
					lp.topMargin = ContextUtil.dp2px(ServiceViewByTime.this.mContext,5.0F);
					serverPersonRL.setLayoutParams(lp);
					// The person id as tag lets the click loop below mark which tile is selected.
					serverPersonRL.setTag(R.id.goods_property_tag_id, t.mId);
					
					ImageView serverHeader = (ImageView)personView.findViewById(R.id.personIma);
					RelativeLayout.LayoutParams personLp = new RelativeLayout.LayoutParams(mWidth,mWidth);
					serverHeader.setLayoutParams(personLp);
					ImageOptions.loadImageForImageView(serverHeader,t.mIcon, new ImageSize(mWidth,mWidth), -1);
					TextView serverName = (TextView)personView.findViewById(R.id.serverName);
					serverName.setText(t.mName);
					ActivityUtil.setStar(personView.findViewById(R.id.starLL), t.mStar);
					
					serverPersonRL.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View arg0) {
							mChoiceResult.put(Constants.SERVER_ID, t.mId);
							// Every row child is assumed to be a LinearLayout holding
							// RelativeLayout tiles with a selectIma image, as built above.
							int tabLayoutChildCount = proTabLayout.getChildCount();
							for (int i = 0; i < tabLayoutChildCount; i++) {
								LinearLayout tRow = (LinearLayout) proTabLayout.getChildAt(i);
								for (int j = 0; j < tRow.getChildCount(); j++) {
									RelativeLayout bt = (RelativeLayout) tRow.getChildAt(j);
									ImageView	selectIma = (ImageView)bt.findViewById(R.id.selectIma);
									String proValue = StringUtil.parseStr(bt.getTag(R.id.goods_property_tag_id));
									if (t.mId.equals(proValue)) 
									{
										selectIma.setVisibility(View.VISIBLE);
										bt.setBackgroundResource(R.drawable.property_pressbox);
									}else {
										selectIma.setVisibility(View.GONE);
										bt.setBackgroundResource(R.drawable.property_bt);
									}
								}
							}
							// The detail dialog shows first, then the price fields update for the
							// new person.
							ServicePersonInfoDialog dialog = new ServicePersonInfoDialog(ServiceViewByTime.this.mContext,t);
							dialog.show();
							setDicareResult();
						}
						
					});
				
					return personView;
				}
			};
			serverChcoieScrollView = persontabLayout.createPropertyLayout(personInfo,"",1);
		}else
		{
			TextView view = new TextView(mContext);
			view.setGravity(Gravity.CENTER);
			view.setTextColor(getResources().getColor(R.color.red));
			view.setBackgroundResource(R.color.order_property);
			view.setText("当前选择日期及时间无可用服务人员!");
			serverChcoieScrollView = view;
		}
		return serverChcoieScrollView;

	}

	/**
	 * Looks up the chosen person in the last query's list and returns early if absent. Otherwise
	 * it takes the first Dicares entry for that person whose params contain all chosen property
	 * ids.
	 */
	private void setDicareResult() {
		String serverId = this.mChoiceResult.get(Constants.SERVER_ID);
		ServicePersonInfo personInfo = getChoicedServer(serverId);
		if (personInfo == null) return;
		List<String> choicedList = getChoicedCommonPropertys();
		List<Dicares> dicares = this.mServiceDetails.mDicares;
		Iterator<Dicares> localIterator = dicares.iterator();
		while (true) {
			if (!localIterator.hasNext())
				return;
			Dicares dicare = localIterator.next();
			List<String> params = dicare.getDicareParams();
			// An entry is skipped unless its params cover every chosen id and its mPId6 equals the
			// chosen person id.
			if ((!params.containsAll(choicedList))
					|| (!serverId.equals(dicare.mPId6)))
				continue;
			// With no property chosen, containsAll would match any entry of this person, so an
			// empty choice sets a price only for a service that has no properties.
			if (choicedList.isEmpty() && !this.mServiceDetails.mProperties.isEmpty())
				continue;
			this.mServerCostTimes = dicare.mCount;
			// The unit price shows as plain text, and the total as a span coloured with
			// money_color.
			this.mServicePrice.setText(dicare.mPrice);
			this.mTotalPrice.setText(ActivityUtil.str2Span(this.mContext
					.getString(R.string.totalCostTx,
							dicare.mPrice), this.mContext
					.getResources().getColor(R.color.money_color)));
			return;
		}
	}

	
	/**
	 * Unlike obtainDicareID, this skips empty values and keeps the map's own order. That order
	 * does not affect the containsAll check that uses the result.
	 */
	private List<String> getChoicedCommonPropertys()
	{
		List<String> choicedIds = new ArrayList<String>();
		for(Entry<String, String> entry:mChoiceResult.entrySet())
		{
			String key = entry.getKey();
			if("".equals(entry.getValue()) || key.equals(Constants.SERVER_ID) || key.equals(Constants.DATE) || key.equals(Constants.TIME_INDEX) || key.equals(Constants.TIME_VALUE))
				continue;
			choicedIds.add(entry.getValue());
		}
		return choicedIds;
	}
	
	private ServicePersonInfo getChoicedServer(String serverId) {
		// Returns null when no person list has arrived yet, when it is empty, or when no id
		// matches.
		if ((this.mPersoninfos == null) || (this.mPersoninfos.size() <= 0)) {
			return null;
		}
		for (ServicePersonInfo pInfo : this.mPersoninfos) {
			if (pInfo.mId.equals(serverId))
				return pInfo;
		}
		return null;
	}

}
