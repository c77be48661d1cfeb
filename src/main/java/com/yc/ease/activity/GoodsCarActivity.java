/*
 * Shows the shopping cart as a pageable, pull-to-refresh list and lets the user select rows, see
 * their total, delete them or send them to order confirmation. Loading, deleting and count changes
 * are started through AsynManager with this activity. The outcomes come back through
 * handleMessage, which switches on StateCodes values. The list mData is shared with
 * GoodsCarAdapter, and each handler changes it in place and then notifies the adapter. mStartIndex
 * is reset to 0 before each first-page request, which tells the success handler to replace the
 * list rather than append to it.
 */
package com.yc.ease.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.utils.ContextUtil;
import com.mobile.utils.StringUtil;
import com.mobile.widget.PullToRefreshView;
import com.yc.ease.R;
import com.yc.ease.adapter.GoodsCarAdapter;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.BaseActivity;
import com.yc.ease.base.YcApplication;
import com.yc.ease.bussness.beans.GoodsCar;
import com.yc.ease.bussness.beans.GoodsCarsInfo;
import com.yc.ease.common.Constants;
import com.yc.ease.common.StateCodes;
import com.yc.ease.response.GoodsCarDelRes;
import com.yc.ease.response.GoodsCarModifyRes;
import com.yc.ease.util.ActivityUtil;
import com.yc.ease.view.beans.OrderGoodsInfos;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * handleMessage, not the views, applies all network outcomes. It returns true for every message,
 * including unknown what codes.
 */
public class GoodsCarActivity extends BaseActivity implements Handler.Callback
{
    private ListView mBucketList;
    
    /**
     * This is the same list instance given to the adapter in onCreate, so it is only cleared,
     * appended to or trimmed, never reassigned, or the adapter would keep showing the old list.
     */
    private List<GoodsCar> mData;
    
    /**
     * Offset sent with the next cart request. It goes back to 0 on resume and on pull-to-refresh,
     * and it grows by the number of GoodsCarsInfo entries each successful page returns.
     */
    public int mStartIndex;
    
    /**
     * Page size sent with each request; a page this large sets mShowMoreView.
     */
    public final int mCount = 5;
    
    /**
     * Set when the last page was full. With mCount 5, a page of 5 entries sets it, while a page of
     * 3 clears it.
     */
    public boolean mShowMoreView = false;
    
    /**
     * Set while the "more" row's page request is out; cleared when a list result arrives.
     */
    public boolean mLoading = false;
    
    private PullToRefreshView mRefreshView;
    
    private GoodsCarAdapter mAdapter;
    
    public TextView mTotalCost;
    
    private TextView mTilteTx;
    
    private CheckBox mSelectAllCB;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_bucket);
        
        mTilteTx = (TextView)findViewById(R.id.titleTx);
        mTilteTx.setText(R.string.goods_bucket_title);
        
        mSelectAllCB = (CheckBox)findViewById(R.id.selectAllCB);
        
        mTotalCost = (TextView)findViewById(R.id.totalCost);
        mTotalCost.setText(Constants.ZERO_MONEY);
        
        mRefreshView = (PullToRefreshView)findViewById(R.id.refrushView);
        mBucketList = (ListView)findViewById(R.id.bucketList);
        mData = new ArrayList<GoodsCar>();
        mAdapter = new GoodsCarAdapter(this, mData);
        
        // This listener computes the total itself instead of calling caculateTotalPrice, because
        // it must price every row before the selection flags are set further down.
        mSelectAllCB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean checked = mSelectAllCB.isChecked();
                
                double totalCost = 0;
                if (checked)
                {
                    for (GoodsCar bucket : mData)
                    {
                        // A price of 0 means no discount. For example, 2 at price "10" with
                        // discount "0" adds 20, and 1 with discount "8" adds 8, for 28. A price
                        // string that is not a number throws NumberFormatException here.
                        double disCount = Double.parseDouble(bucket.mDiscountPrice);
                        if (disCount == 0)
                        {
                            // 如果折扣不存在则取正常价格
                            double price = Double.parseDouble(bucket.mPrice);
                            totalCost += bucket.mCount * price;
                            continue;
                        }
                        totalCost += bucket.mCount * disCount;
                    }
                    mTotalCost.setText(StringUtil.parseStr(totalCost));
                }
                else
                {
                    mTotalCost.setText(Constants.ZERO_MONEY);
                }
                
                // The flags change after the total is shown, then one notify redraws every row's
                // checkbox.
                for (GoodsCar bucket : mData)
                    bucket.mSelected = checked;
                mAdapter.notifyDataSetChanged();
            }
        });
        
        // The adapter calls this after the user changes a row. An empty list leaves isCheckAll
        // true, so select-all shows as checked. setChecked does not trigger the click listener
        // above, so the totals are not computed twice.
        mAdapter.setMyDatasetChangedListener(new GoodsCarAdapter.MyDatasetChangedListener()
        {
            @Override
            public void onChange(boolean isUserOnlyCheckBox)
            {
                // 如果所有的数据都已经选中则全选按钮自动选中
                boolean isCheckAll = true;
                for (GoodsCar bucket : mData)
                {
                    if (!bucket.mSelected)
                    {
                        isCheckAll = false;
                        break;
                    }
                }
                
                mSelectAllCB.setChecked(isCheckAll);
                
                // caculate total cost
                caculateTotalPrice();
            }
        });
        
        // Restarting at offset 0 makes the success handler clear mData before adding the fresh
        // page.
        mRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener()
        {
            
            @Override
            public void onRefresh()
            {
                
                mStartIndex = 0;
                AsynManager.startGoodsCarsTask(GoodsCarActivity.this, "", mStartIndex, mCount);
            }
        });
        
        mBucketList.setAdapter(mAdapter);
    }
    
    @Override
    protected void onResume()
    {
        // The first page is reloaded every time the activity resumes, including the first start
        // after onCreate, so the list reflects changes made on other screens.
        mStartIndex = 0;
        AsynManager.startGoodsCarsTask(GoodsCarActivity.this, "", mStartIndex, mCount);
        super.onResume();
    }
    
    @Override
    public boolean handleMessage(Message msg)
    {
        // Every failure case checks for the payload "-1" first. That payload ends the session,
        // opens LoginActivity and shows the invalid-token toast instead of the error text.
        switch (msg.what)
        {
            // 加载购物车失败
            case StateCodes.ERROR_CODE:
            {
                mLoading = false;
                if ("-1".equals(StringUtil.parseStr(msg.obj)))
                {
                    YcApplication.mInstance.exitSystem();
                    ContextUtil.alterActivity(this, LoginActivity.class);
                    ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
                    break;
                }
                
                // Load failure hides the spinner and shows the error text in the empty-state view,
                // then stops the refresh animation with the current time as the label.
                findViewById(R.id.loadingView).setVisibility(View.GONE);
                findViewById(R.id.noGoodsV).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.noGoodsV)).setText(StringUtil.parseStr(msg.obj));
                
                SimpleDateFormat df = new SimpleDateFormat(Constants.FORMAT_DATE_FOR_SHOW, Locale.getDefault());
                mRefreshView.onRefreshComplete(df.format(new Date()));
                break;
            }
            // 加载购物车成功
            case StateCodes.SUCCESS:
            {
                mLoading = false;
                List<GoodsCarsInfo> carInfo = (List<GoodsCarsInfo>)msg.obj;
                // Offset 0 marks a first-page or refresh result, so the old rows are dropped;
                // later offsets append.
                if (mStartIndex == 0)
                    mData.clear();
                
                mShowMoreView = carInfo.size() >= mCount;
                // One GoodsCarsInfo can expand into several GoodsCar rows through
                // getAdapterViewData, so the offset counts entries, not rows.
                mStartIndex += carInfo.size();
                
                for (GoodsCarsInfo car : carInfo)
                {
                    mData.addAll(car.getAdapterViewData());
                }
                
                // 保存购物车中商品的数目
                ContextUtil.setPreferences(getApplicationContext(),
                        YcApplication.mInstance.mSharedPre,
                        Context.MODE_PRIVATE,
                        YcApplication.mInstance.mCarGoodsCount,
                        mData.size());
                
                mAdapter.notifyDataSetChanged();
                
                // The empty message appears only when no rows exist and the offset is still 0,
                // meaning the response held zero entries.
                findViewById(R.id.loadingView).setVisibility(View.GONE);
                
                // 购物车为空时显示提示
                if (mData.size() == 0 && mStartIndex == 0)
                {
                    findViewById(R.id.noGoodsV).setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.noGoodsV)).setText(R.string.noCartGoods);
                }
                else
                {
                    findViewById(R.id.noGoodsV).setVisibility(View.GONE);
                }
                
                SimpleDateFormat df = new SimpleDateFormat(Constants.FORMAT_DATE_FOR_SHOW, Locale.getDefault());
                mRefreshView.onRefreshComplete(df.format(new Date()));
                break;
            }
            // 删除购物车失败
            case StateCodes.DELETE_GOODS_CAR_FAILED:
            {
                if ("-1".equals(StringUtil.parseStr(msg.obj)))
                {
                    YcApplication.mInstance.exitSystem();
                    ContextUtil.alterActivity(this, LoginActivity.class);
                    ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
                    break;
                }
                ActivityUtil.toast(this, msg.obj);
                break;
            }
            // 删除购物车成功
            case StateCodes.DELETE_GOODS_CAR_SUCEESS:
            {
                GoodsCarDelRes bucketRes = (GoodsCarDelRes)msg.obj;
                List<String> ids = bucketRes.mCarIds;
                // 移除已删除的购物车项
                for (int index = 0; index < mData.size();)
                {
                    // The index advances only when nothing was removed, because remove shifts the
                    // next row into the current slot. With ids {b} and rows a, b, c, index 1
                    // removes b and then checks c at index 1.
                    if (ids.contains(mData.get(index).mCarId))
                    {
                        mData.remove(index);
                    }
                    else
                        index++;
                }
                
                // 保存购物车中商品的数目
                ContextUtil.setPreferences(getApplicationContext(),
                        YcApplication.mInstance.mSharedPre,
                        Context.MODE_PRIVATE,
                        YcApplication.mInstance.mCarGoodsCount,
                        mData.size());
                mAdapter.notifyDataSetChanged();
                
                // Deleted rows were selected, so the total is recomputed from the remaining
                // selection.
                caculateTotalPrice();
                ActivityUtil.toast(this, "删除购物车成功");
                
                if (mData.size() == 0)
                {
                    findViewById(R.id.noGoodsV).setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.noGoodsV)).setText(R.string.noCartGoods);
                }
                else
                    findViewById(R.id.noGoodsV).setVisibility(View.GONE);
                break;
            }
            // 修改购物车成功
            case StateCodes.MODIFY_CART_COUNT_SUCCESS:
            {
                GoodsCarModifyRes modifyRes = (GoodsCarModifyRes)msg.obj;
                
                // The count from the response replaces the row's count before the total is
                // recomputed, so a changed quantity shows in the sum.
                chanageDataSource(modifyRes.mCarId, modifyRes.mCount);
                
                caculateTotalPrice();
                
                ActivityUtil.toast(this, "操作成功");
                break;
            }
            // 修改购物车失败
            case StateCodes.MODIFY_CART_COUNT_FAILED:
            {
                if ("-1".equals(StringUtil.parseStr(msg.obj)))
                {
                    YcApplication.mInstance.exitSystem();
                    ContextUtil.alterActivity(this, LoginActivity.class);
                    
                    ActivityUtil.toast(this, getString(R.string.tocken_invalied_tips));
                    break;
                }
                ActivityUtil.toast(this, msg.obj);
                break;
            }
        }
        return true;
    }
    
    public void submitBucket(View view)
    {
        // These ids serve only to check that something is selected. The order items are built from
        // mData, in list order.
        ArrayList<String> choiceCarts = getSelectedCartIds();
        if (choiceCarts.size() != 0)
        {
            ArrayList<OrderGoodsInfos> ensures = new ArrayList<OrderGoodsInfos>();
            for (GoodsCar car : mData)
            {
                if (car.mSelected)
                {
                    OrderGoodsInfos ensure = new OrderGoodsInfos();
                    ensure.mGoodsId = car.mGoodsId;
                    ensure.mCount = car.mCount;
                    ensure.mDicareId = car.mChoiceDicarId;
                    
                    ensure.mCartId = car.mCarId;
                    ensures.add(ensure);
                }
            }
            
            Bundle bundle = new Bundle();
            // 1表示购物车
            bundle.putInt(Constants.BUNDLE_ORDER_COME_TYPE, 1);
            // OrderGoodsInfos must be Parcelable to travel in the bundle. Each item carries the
            // cart id along with goods id, count and choice id.
            bundle.putParcelableArrayList(Constants.BUNDLE_ORDER_DETAIL, ensures);
            ContextUtil.alterActivity(this, GoodsOrderEnsureActivity.class, bundle);
        }
        else
        {
            ActivityUtil.toast(this, "请至少选择一个商品");
        }
    }
    
    public void deleteBucket(View view)
    {
        ArrayList<String> bucketIds = getSelectedCartIds();
        if (bucketIds.size() == 0)
        {
            ActivityUtil.toast(this, "请至少选择一个商品");
        }
        else
        {
            // Rows stay in the list until the delete result returns their ids to
            // DELETE_GOODS_CAR_SUCEESS.
            AsynManager.startDeleteBucketTask(this, bucketIds);
        }
    }
    
    /**
     * Returns the ids of selected rows in list order. With nothing selected it returns an empty
     * list, which both callers treat as nothing to do.
     */
    private ArrayList<String> getSelectedCartIds()
    {
        ArrayList<String> cartIds = new ArrayList<String>();
        for (GoodsCar cart : mData)
        {
            if (cart.mSelected)
            {
                cartIds.add(cart.mCarId);
            }
        }
        return cartIds;
    }
    
    /**
     * Every row whose id matches gets the new count, with one notify per match. An unknown id
     * changes nothing. A row with a null id throws NullPointerException.
     */
    public void chanageDataSource(String carId, int count)
    {
        for (GoodsCar bucket : mData)
        {
            if (bucket.mCarId.equals(carId))
            {
                bucket.mCount = count;
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    
    /**
     * Sums selected rows, using the discount price and falling back to the normal price when the
     * discount parses to 0. For example, 3 at discount "0" and price "12.5" gives 37.5, shown to
     * two decimal places.
     */
    private void caculateTotalPrice()
    {
        double totalPrice = 0;
        for (GoodsCar car : mData)
        {
            if (car.mSelected)
            {
                // 计算优先使用折扣后的总价格
                String disCountPrice = car.mDiscountPrice;
                double price = Double.parseDouble(disCountPrice);
                if (price == 0)
                    price = Double.parseDouble(car.mPrice);
                
                int count = car.mCount;
                totalPrice += price * count;
            }
        }
        mTotalCost.setText(ActivityUtil.cutDoubleNumber(totalPrice, 2));
    }
}
