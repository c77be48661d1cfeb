/*
 * Builds a service-booking picker that first loads the service details asynchronously, then lays
 * out, from top to bottom, a tab of service persons, one tab per property and a button that
 * queries available dates. All choices land in the shared mChoiceResult map: the person under
 * Constants.SERVER_ID, each property keyed by its list index, and the date and time under
 * Constants.DATE, TIME_INDEX and TIME_VALUE. Both asynchronous tasks report back through
 * handleMessage, which this view receives as a Handler.Callback. Choosing a person or property
 * recomputes price and hours from the matching Dicares entry and discards dates and times already
 * shown, and choosing a date rebuilds the time tab. onCreate must run after the caller has
 * assigned mServiceId, mChoiceResult, mShowHalf and both price views.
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
import com.yc.ease.bussness.beans.ServiceDetailByPerson;
import com.yc.ease.bussness.beans.ServicePersonInfo;
import com.yc.ease.bussness.beans.ServicePreOrderDate;
import com.yc.ease.common.CommonTabLayoutRange;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.dialog.ServicePersonInfoDialog;
import com.yc.ease.request.ServiceOrderAvailableDateReq;
import com.yc.ease.util.ActivityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 服务的选择界面,只显示属性,服务人员 选择后,查询时间
 * 
 */
public class ServiceViewByPerson extends LinearLayout implements Handler.Callback {

    /** 查询时间选择按钮 */
    private RelativeLayout mServerChoiceRL;

    /** 上门/到店 */
    public int mShowHalf;

    /** 服务的详情 */
    private ServiceDetailByPerson mServiceDetails;

    /** 选择结果 */
    public Map<String, String> mChoiceResult;

    /** 商品ID */
    public String mServiceId;

    /** 服务的总价 */
    public TextView mTotalPrice;

    /** 服务的原价 */
    public TextView mServicePrice;

    /** 时间选项 */
    private View mTimeView = null;

    /** 日期选项 */
    private View mDateView = null;

    /** 服务所需服务时数 */
    private int mServerCostTimes = 0;

    /**
     * Used for inflation, strings and toasts, and cast to BaseActivity when the login expires, so
     * the view must be hosted by a BaseActivity for that path.
     */
    private Context mContext;

    /**
     * 生成一个新的实例
     * 
     * @param context
     */
    public ServiceViewByPerson(Context context) {
        super(context);
        // Only the context is stored; mServiceId, mChoiceResult, mShowHalf, mTotalPrice and
        // mServicePrice stay unset until the caller assigns them, and the click handlers read them
        // without checks.
        this.mContext = context;
    }

    /**
     * 生成一个新的实例
     * 
     * @param context
     * @param attrs
     */
    public ServiceViewByPerson(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Like the one-argument constructor, this only stores the context, so onCreate still has
        // to be called explicitly after the public fields are set.
        this.mContext = context;
    }

    /**
     * 组件创建后的回调方法<br>
     * 获取服务的详情数据
     * 
     */
    public void onCreate() {
        // The loading view is inflated without a parent and given MATCH_PARENT params so it fills
        // this layout while the details load; handleMessage later finds its loadingView,
        // progressBar, failedIma and tipsView children by id.
        View load = inflate(mContext, R.layout.loading_view, null);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        load.setLayoutParams(llParams);
        this.addView(load);
        findViewById(R.id.loadingView).setBackgroundColor(getResources().getColor(R.color.transparent));
        // Passing this view as the callback routes the task's result into handleMessage.
        AsynManager.startServiceDetailByPersonTask(this, mServiceId);
    }

    /**
     * 异步任务的消息回调<br>
     * {@inheritDoc}
     * 
     * @see android.os.Handler.Callback#handleMessage(android.os.Message)
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Every branch returns true, so the message counts as handled even for codes not listed
        // here.
        switch (msg.what) {
        case StateCodes.SUCCESS:
            Object result = msg.obj;
            // Removing all children drops the loading view; the person tab, property tabs and
            // choice button are then added in that order, which fixes their vertical order.
            removeAllViews();
            if (mChoiceResult != null) {
                // Clearing keeps picks from an earlier load from matching the new details; the map
                // itself is kept, since every tab range is built with this same reference.
                mChoiceResult.clear();
            }
            // The object is cast without a check, so a SUCCESS message must carry a
            // ServiceDetailByPerson.
            mServiceDetails = (ServiceDetailByPerson) result;
            rangeServicePersonView(mServiceDetails.mServicePersonInfos);
            rangeCommonPropertys(mServiceDetails.mProperties);
            rangeChoiceView();
            break;
        case StateCodes.ERROR_CODE:
            String errorCode = StringUtil.parseStr(msg.obj);
            // The error code "-1" ends the session: exitSystem is called, the host activity is
            // switched to LoginActivity and the token tip is shown, and the retry view below is
            // skipped.
            if ("-1".equals(errorCode)) {
                YcApplication.mInstance.exitSystem();
                ContextUtil.alterActivity((BaseActivity) mContext, LoginActivity.class);
                ActivityUtil.toast(mContext, mContext.getString(R.string.tocken_invalied_tips));
                return true;
            }
            // For other errors the loading view stays and turns into a retry prompt: the spinner
            // is hidden, the failure image shown and the tip text made black.
            findViewById(R.id.loadingView).setBackgroundColor(getResources().getColor(R.color.transparent));
            findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
            findViewById(R.id.failedIma).setVisibility(View.VISIBLE);
            TextView tips = (TextView) findViewById(R.id.tipsView);
            tips.setTextColor(getResources().getColor(R.color.black));
            tips.setText(R.string.loadingFailedTips);
            tips.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap on the tip clears the view and calls onCreate again, which re-inflates
                    // the loading view and restarts the detail task.
                    ServiceViewByPerson.this.removeAllViews();
                    onCreate();
                }
            });
            break;
        case StateCodes.SERIVCE_QUERY_SUCCESS:
            // An empty or null list is valid here; rangeServiceDate shows a no-dates message for
            // it. The dates and times of an earlier load make way for it.
            if (mTimeView != null) {
                mServerChoiceRL.removeView(mTimeView);
            }
            if (mDateView != null) {
                mServerChoiceRL.removeView(mDateView);
            }
            // Unchecked cast; the date query's result must be a list of ServicePreOrderDate or
            // null.
            List<ServicePreOrderDate> servicePreOrderDate = (List<ServicePreOrderDate>) msg.obj;
            rangeServiceDate(servicePreOrderDate);
            break;
        case StateCodes.SERIVCE_QUERY_FAILED:
            String dateErrorCode = StringUtil.parseStr(msg.obj);
            if ("-1".equals(dateErrorCode)) {
                YcApplication.mInstance.exitSystem();
                ContextUtil.alterActivity((BaseActivity) mContext, LoginActivity.class);
                ActivityUtil.toast(mContext, mContext.getString(R.string.tocken_invalied_tips));
                return true;
            }
            // Other failures only show msg.obj as a toast and leave the current choices and views
            // as they are.
            ActivityUtil.toast(mContext, msg.obj);
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * 渲染选择按钮
     * 
     */
    private void rangeChoiceView() {
        // Inflated without a parent; mServerChoiceRL inside it becomes the container for later
        // date and time views, so it stays null until a successful load has run this.
        View serverChoiceView = inflate(mContext, R.layout.server_choice_view, null);
        mServerChoiceRL = (RelativeLayout) serverChoiceView.findViewById(R.id.serverChoiceRL);
        Button getInfoBt = (Button) serverChoiceView.findViewById(R.id.getInfoBt);
        getInfoBt.setTextColor(getResources().getColor(R.color.white));
        getInfoBt.setText(R.string.clickLoadPersonTime);
        getInfoBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no person chosen the query is blocked with a toast.
                String serverId = mChoiceResult.get(Constants.SERVER_ID);
                if (StringUtil.isNull(serverId)) {
                    ActivityUtil.toast(mContext, "请至少选择一个服务人员");
                    return;
                }
                List<Property> properties = mServiceDetails.mProperties;
                // Each property must have a value under its index string; with two properties the
                // keys "0" and "1" are both checked, and the first empty one names its property in
                // the toast.
                for (int i = 0; i < properties.size(); i++) {
                    Property property = properties.get(i);
                    String propertyValue = mChoiceResult.get(StringUtil.parseStr(i));
                    if (StringUtil.isNull(propertyValue)) {
                        ActivityUtil.toast(mContext, "请选择属性" + property.mName + "选项");
                        return;
                    }
                }
                ServiceOrderAvailableDateReq req = new ServiceOrderAvailableDateReq();

                req.mServiceId = mServiceId;
                req.mShowHalf = mShowHalf;
                req.mServerId = mChoiceResult.get(Constants.SERVER_ID);
                // mServerCostTimes holds the hours of the last Dicares entry matched by
                // setDicareResult and stays 0 if none has matched.
                req.mServerCostTimes = mServerCostTimes;
                // May be null when no entry fits the chosen person and properties; the request is
                // still sent.
                req.mDicareId = obtainDicareID();
                // Its outcome is handled in handleMessage under the SERIVCE_QUERY codes.
                AsynManager.startServiceOrderAvailableDateTask(ServiceViewByPerson.this, req);
            }
        });
        ServiceViewByPerson.this.addView(serverChoiceView);
    }

    /**
     * 根据选择的属性,获取dicare id值
     * 
     * @return dicare id,未匹配时为null
     */
    public String obtainDicareID() {
        // Every key other than the four reserved ones is parsed as an int, so property keys must
        // be decimal indices; any other key would throw NumberFormatException. The TreeMap orders
        // the values by that index.
        Map<Integer, String> mCommonPropery = new TreeMap<Integer, String>();
        for (Map.Entry<String, String> entry : mChoiceResult.entrySet()) {
            String mKey = entry.getKey();
            if (mKey.equals(Constants.SERVER_ID) || mKey.equals(Constants.DATE) || mKey.equals(Constants.TIME_INDEX) || mKey.equals(Constants.TIME_VALUE)) {
                continue;
            }
            else {
                mCommonPropery.put(Integer.parseInt(entry.getKey()), entry.getValue());
            }
        }
        List<Dicares> dicares = mServiceDetails.mDicares;

        List<String> list = new ArrayList<String>();
        // The values go into a plain list; containsAll ignores order, so the index order only
        // affects iteration.
        for (Map.Entry<Integer, String> entry : mCommonPropery.entrySet()) {
            list.add(entry.getValue());
        }
        // The first entry whose mPId6 equals the chosen person and whose parameters include every
        // chosen value wins; with choices a and b, an entry with parameters a, b, c for that
        // person matches, one with a, c does not. SERVER_ID must be set, since equals is called on
        // its value.
        for (Dicares dicare : dicares) {
            if (mChoiceResult.get(Constants.SERVER_ID).equals(dicare.mPId6)) {
                List<String> dicareParams = dicare.getDicareParams();
                if (dicareParams.containsAll(list)) {
                    return dicare.mId;
                }
            }
        }
        return null;
    }

    /**
     * 渲染属性,逐个添加到当前布局
     * 
     * @param mProperties
     *            属性
     */
    private void rangeCommonPropertys(List<Property> mProperties) {
        // One tab per property, keyed by its index as a string; rangeChoiceView and obtainDicareID
        // look up the same keys, so the order of mProperties must match between them.
        for (int i = 0; i < mProperties.size(); i++) {
            CommonTabLayoutRange<ChildProperty> layoutRange = new CommonTabLayoutRange<ChildProperty>(mContext, String.valueOf(i), mChoiceResult) {

                @Override
                public View createRowClumn(final ChildProperty t, final LinearLayout layout) {
                    Button button = new Button(mContext);
                    LinearLayout.LayoutParams params = getRowPrams();
                    button.setLayoutParams(params);
                    button.setText(t.mName);
                    button.setBackgroundResource(R.drawable.property_bt);
                    button.setTextSize(14);
                    // The tag carries the property id under the same tag key the person cards use
                    // for their ids.
                    button.setTag(R.id.goods_property_tag_id, t.mId);
                    button.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Changing a property makes the previously loaded dates and times
                            // stale, so their views and the date and time picked from them are
                            // removed before the new choice is stored.
                            if (mTimeView != null) {
                                mServerChoiceRL.removeView(mTimeView);
                            }
                            if (mDateView != null) {
                                mServerChoiceRL.removeView(mDateView);
                            }
                            mChoiceResult.remove(Constants.DATE);
                            mChoiceResult.remove(Constants.TIME_INDEX);
                            mChoiceResult.put(mKey, t.mId);
                            resetClickState(layout, t.mId);
                            // Price and hours are recomputed for the new combination right after
                            // the choice is stored.
                            setDicareResult();
                        }
                    });
                    return button;
                }

            };
            // Each tab is added directly to this layout, after the person tab and before the
            // choice button.
            addView(layoutRange.createPropertyLayout(mProperties.get(i).mProperties, mProperties.get(i).mName, 2));
        }
    }

    /**
     * 渲染服务人员界面
     * 
     * @param servicePersonInfo
     *            服务人员
     */
    private void rangeServicePersonView(List<ServicePersonInfo> servicePersonInfo) {
        CommonTabLayoutRange<ServicePersonInfo> serverPersonInfoTab = new CommonTabLayoutRange<ServicePersonInfo>(mContext, Constants.SERVER_ID, mChoiceResult) {

            @Override
            public View createRowClumn(final ServicePersonInfo t, final LinearLayout proTabLayout) {
                View serverPersonInfoView = inflate(mContext, R.layout.server_person_info_view, null);
                RelativeLayout serverPersonRL = (RelativeLayout) serverPersonInfoView.findViewById(R.id.serverPersonRL);

                // Sized so three cards fit a row: with a width of 1080 px and 10 dp coming out as
                // 30 px, each card is 360 - 30 = 330 px wide and 330 + 60 = 390 px tall, and the
                // 15 px left and right margins bring it back to 360.
                int mWidth = (YcApplication.mInstance.width / 3) - ContextUtil.dp2px(mContext, 10f);
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(mWidth, mWidth + ContextUtil.dp2px(mContext, 20f));
                layoutParams.leftMargin = ContextUtil.dp2px(mContext, 5f);
                layoutParams.rightMargin = ContextUtil.dp2px(mContext, 5f);
                layoutParams.topMargin = ContextUtil.dp2px(mContext, 5f);
                serverPersonRL.setLayoutParams(layoutParams);
                // The tag holds the person id so the click handler can tell which card is the
                // chosen one.
                serverPersonRL.setTag(R.id.goods_property_tag_id, t.mId);

                ImageView serverHeader = (ImageView) serverPersonInfoView.findViewById(R.id.personIma);
                serverHeader.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams iamHeaderLayout = new RelativeLayout.LayoutParams(mWidth, mWidth);
                serverHeader.setLayoutParams(iamHeaderLayout);
                // The avatar is requested at the card's square size, matching the FIT_XY image
                // view.
                ImageOptions.loadImageForImageView(serverHeader, t.mIcon, new ImageSize(mWidth, mWidth), -1);
                TextView serverName = (TextView) serverPersonInfoView.findViewById(R.id.serverName);
                serverName.setText(t.mName);
                ActivityUtil.setStar(serverPersonInfoView.findViewById(R.id.starLL), t.mStar);
                serverPersonRL.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Like a property change, a new person invalidates the shown dates and
                        // times and the picks made from them.
                        if (mTimeView != null) {
                            mServerChoiceRL.removeView(mTimeView);
                        }
                        if (mDateView != null) {
                            mServerChoiceRL.removeView(mDateView);
                        }
                        mChoiceResult.remove(Constants.DATE);
                        mChoiceResult.remove(Constants.TIME_INDEX);
                        mChoiceResult.put(Constants.SERVER_ID, t.mId);
                        // Walks every row and card of the tab: cards whose tag equals the tapped
                        // id get the check mark and pressed background, all others are reset. The
                        // casts require every row to be a LinearLayout holding RelativeLayout
                        // cards.
                        int tabLayoutChildCount = proTabLayout.getChildCount();
                        for (int i = 0; i < tabLayoutChildCount; i++) {
                            LinearLayout tRow = (LinearLayout) proTabLayout.getChildAt(i);
                            for (int j = 0; j < tRow.getChildCount(); j++) {
                                RelativeLayout bt = (RelativeLayout) tRow.getChildAt(j);
                                String proValue = StringUtil.parseStr(bt.getTag(R.id.goods_property_tag_id));
                                ImageView selectIma = (ImageView) bt.findViewById(R.id.selectIma);
                                if (t.mId.equals(proValue)) {
                                    selectIma.setVisibility(View.VISIBLE);
                                    bt.setBackgroundResource(R.drawable.property_pressbox);
                                }
                                else {
                                    selectIma.setVisibility(View.GONE);
                                    bt.setBackgroundResource(R.drawable.property_bt);
                                }
                            }
                        }
                        // Price is recomputed before the detail dialog opens, so it already
                        // reflects the new person.
                        setDicareResult();
                        new ServicePersonInfoDialog(mContext, t).show();
                    }
                });
                return serverPersonInfoView;
            }
        };
        addView(serverPersonInfoTab.createPropertyLayout(servicePersonInfo, mContext.getString(R.string.serverName), 1));
    }

    /**
     * 渲染日期,以"date"做为日期选择的key值.
     * 
     * @param mServicePreOrderDate
     *            日期
     */
    private void rangeServiceDate(List<ServicePreOrderDate> mServicePreOrderDate) {
        // A null or empty list shows a red notice under the query button in place of the date tab;
        // mDateView then holds that TextView, so the next removal in handleMessage or a click
        // handler clears it.
        if ((mServicePreOrderDate == null) || (mServicePreOrderDate.size() <= 0)) {
            mDateView = new TextView(mContext);
            RelativeLayout.LayoutParams layparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layparams.addRule(RelativeLayout.BELOW, R.id.getInfoBt);
            mDateView.setBackgroundResource(R.color.order_property);
            ((TextView) mDateView).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            ((TextView) mDateView).setTextColor(getResources().getColor(R.color.red));
            ((TextView) mDateView).setText("当前选择服务人员无可用日期及时间!");
            mDateView.setLayoutParams(layparams);
            mServerChoiceRL.addView(mDateView);
        }
        else {

            String month = "";
            String day = "";
            String week = "";
            // Only the first date drives the tab header; Calendar.MONTH is zero-based, so month
            // index 2 is shown as 3.
            final String firstDate = mServicePreOrderDate.get(0).mDate;
            final SimpleDateFormat sdf = new SimpleDateFormat(Constants.FORMAT_COMMON_DATE, Locale.getDefault());
            try {
                Date dt = sdf.parse(firstDate);
                Calendar calendary = Calendar.getInstance();
                calendary.setTime(dt);
                month = StringUtil.parseStr(calendary.get(Calendar.MONTH) + 1);
                day = StringUtil.parseStr(calendary.get(Calendar.DAY_OF_MONTH));
                week = ActivityUtil.convertWeekDay(calendary.get(Calendar.DAY_OF_WEEK));
            }
            catch (ParseException e) {
                // On a parse failure month, day and week stay empty strings and the header is
                // built with them.
                Logger.w(getClass(), "创建日期界面时，日期类型转换异常", e);
            }
            CommonTabLayoutRange<ServicePreOrderDate> time = new CommonTabLayoutRange<ServicePreOrderDate>(mContext, Constants.DATE, mChoiceResult) {

                @Override
                public View createRowClumn(final ServicePreOrderDate t, final LinearLayout layout) {
                    Button dateView = new Button(mContext);
                    dateView.setLayoutParams(getRowPrams());
                    // The raw date string is the tag, and the same string is stored under
                    // Constants.DATE on click.
                    dateView.setTag(R.id.goods_property_tag_id, t.mDate);
                    try {
                        Date serviceDate = sdf.parse(t.mDate);
                        Calendar calendary = Calendar.getInstance();
                        calendary.setTime(serviceDate);
                        final String day = StringUtil.parseStr(calendary.get(Calendar.DAY_OF_MONTH));
                        String week = ActivityUtil.convertWeekDay(calendary.get(Calendar.DAY_OF_WEEK));
                        dateView.setBackgroundResource(R.drawable.property_bt);
                        dateView.setTextSize(14);
                        // Each button shows its day of month and weekday through the
                        // serviceDateStr format.
                        dateView.setText(mContext.getString(R.string.serviceDateStr, day, week));
                        dateView.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Picking a date replaces only the time view and drops the time
                                // picked on it; the date list stays so another date can be chosen.
                                mChoiceResult.remove(Constants.TIME_INDEX);
                                mChoiceResult.put(Constants.DATE, t.mDate);
                                resetClickState(layout, t.mDate);
                                if (mTimeView != null) {
                                    mServerChoiceRL.removeView(mTimeView);
                                }
                                mTimeView = resetTimeView(t.mAvaliableTimes);
                                RelativeLayout.LayoutParams timeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                // Positioning below service_date_rl_id depends on mDateView having
                                // been given that id when the date tab was built.
                                timeLayoutParams.addRule(RelativeLayout.BELOW, R.id.service_date_rl_id);
                                mServerChoiceRL.addView(mTimeView, timeLayoutParams);
                            }
                        });
                    }
                    catch (ParseException e) {
                        // A date that fails to parse still yields a button, but without text,
                        // background or click listener.
                        Logger.w(getClass(), "创建日期具体列时，日期类型转换异常", e);
                    }
                    return dateView;
                }
            };
            // The header shows the first date's month, day and weekday through the serverTime
            // format.
            mDateView = time.createPropertyLayout(mServicePreOrderDate, mContext.getString(R.string.serverTime, month, day, week), 2);
            // The id lets the time view be positioned below the date tab.
            mDateView.setId(R.id.service_date_rl_id);
            RelativeLayout.LayoutParams layparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layparams.addRule(RelativeLayout.BELOW, R.id.getInfoBt);
            mServerChoiceRL.addView(mDateView, layparams);
        }
    }

    /**
     * 根据管家 上班时间生成控件
     * 
     * @param times
     *            上班时间
     * @return 未选中view
     */
    private View resetTimeView(Map<Integer, String> times) {
        // Entries are copied in the map's iteration order, which becomes the order of the time
        // buttons; the map must not be null.
        List<Map.Entry<Integer, String>> mTimes = new ArrayList<Map.Entry<Integer, String>>();
        for (Map.Entry<Integer, String> time : times.entrySet()) {
            mTimes.add(time);
        }
        View mTimeView;
        // An empty map yields a red notice instead of time buttons.
        if ((mTimes == null) || (mTimes.size() <= 0)) {

            mTimeView = new TextView(mContext);
            ((TextView) mTimeView).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            mTimeView.setBackgroundResource(R.color.order_property);
            ((TextView) mTimeView).setTextColor(getResources().getColor(R.color.red));
            ((TextView) mTimeView).setText("服务人员在当前日期下没有可用时间!");
        }
        else {
            CommonTabLayoutRange<Map.Entry<Integer, String>> timeLayout = new CommonTabLayoutRange<Map.Entry<Integer, String>>(mContext, Constants.TIME_INDEX, mChoiceResult) {

                @Override
                public View createRowClumn(final Map.Entry<Integer, String> t, final LinearLayout layout) {
                    Button button = new Button(mContext);
                    button.setLayoutParams(getRowPrams());
                    button.setText(t.getValue());
                    button.setTag(R.id.goods_property_tag_id, t.getKey());
                    button.setBackgroundResource(R.drawable.property_bt);
                    button.setTextSize(14);
                    button.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The slot key is stored as a string and its label under TIME_VALUE,
                            // so both the index and the visible text are available from
                            // mChoiceResult.
                            mChoiceResult.put(mKey, StringUtil.parseStr(t.getKey()));
                            mChoiceResult.put(Constants.TIME_VALUE, t.getValue());
                            resetClickState(layout, StringUtil.parseStr(t.getKey()));
                        }
                    });
                    LinearLayout.LayoutParams params = getRowPrams();
                    button.setLayoutParams(params);
                    return button;
                }
            };
            mTimeView = timeLayout.createPropertyLayout(mTimes, "上门服务时间 ", 2);
        }
        // Neither branch attaches the view; the date click handler positions and adds it.
        return mTimeView;
    }

    /**
     * 根据选择的其它属性确定价格
     * 
     */
    private void setDicareResult() {
        // getChoicedServer returns null when no person is chosen or the id is unknown, and then
        // price and hours are left untouched.
        String serverId = mChoiceResult.get(Constants.SERVER_ID);
        ServicePersonInfo servicePersonInfo = getChoicedServer(serverId);
        if (servicePersonInfo != null) {
            // An empty list is contained in every parameter list, so with no property chosen the
            // first entry for the person matches.
            List<String> choicedList = getChoicedCommonPropertys();
            List<Dicares> dicares = mServiceDetails.mDicares;
            for (Dicares dicare : dicares) {
                List<String> dicareParams = dicare.getDicareParams();
                // Example: chosen values a and b with person s1 match an entry with parameters a,
                // b and mPId6 s1; its mPrice fills both price views and its mCount becomes
                // mServerCostTimes.
                if (dicareParams.containsAll(choicedList) && serverId.equals(dicare.mPId6)) {
                    // Prices are shown only once at least one property is chosen (or the service
                    // has none), but the required service hours are always taken from the first match.
                    if (!choicedList.isEmpty() || mServiceDetails.mProperties.isEmpty()) {
                        mServicePrice.setText(dicare.mPrice);
                        mTotalPrice.setText(ActivityUtil.str2Span(mContext.getString(R.string.totalCostTx, dicare.mPrice), mContext.getResources().getColor(R.color.money_color)));
                    }
                    mServerCostTimes = dicare.mCount;
                    return;
                }
            }
        }
    }

    /**
     * 已经选择的服务属性,property ID的集合
     * 
     * @return
     */
    private List<String> getChoicedCommonPropertys() {

        List<String> mChoicedProperty = new ArrayList<String>();
        for (Map.Entry<String, String> entry : mChoiceResult.entrySet()) {
            String mKey = entry.getKey();
            // Values come from every non-reserved key and empty strings are skipped; the list
            // follows the map's iteration order, not property order.
            if (!"".equals(entry.getValue()) && !Constants.SERVER_ID.equals(mKey) && !Constants.DATE.equals(mKey) && !Constants.TIME_INDEX.equals(mKey) && !Constants.TIME_VALUE.equals(mKey)) {
                mChoicedProperty.add(entry.getValue());
            }
        }
        return mChoicedProperty;
    }

    /**
     * 已经选择的服务人员
     * 
     * @param serverId
     *            管家ID
     * @return
     */
    private ServicePersonInfo getChoicedServer(String serverId) {
        List<ServicePersonInfo> pInfos = mServiceDetails.mServicePersonInfos;
        if ((pInfos != null) && (pInfos.size() > 0)) {
            for (ServicePersonInfo pInfo : pInfos) {
                // Returns the first person with that id; a null serverId matches none, and a null
                // or empty person list also gives null.
                if (pInfo.mId.equals(serverId)) {
                    return pInfo;
                }
            }
        }
        return null;
    }
}
