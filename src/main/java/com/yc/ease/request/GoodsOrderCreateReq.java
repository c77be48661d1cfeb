/*
 * Assembles the order-creation body for "/yc/goods_order_create". It holds the order type, the
 * cart ids as the array "cids", the receiver info as the object "ui", the time "st", one object
 * per seller in the array "od", and "cid" from mPropertyId. UserInfo and OrderSeller supply their
 * own JSON through toJsonObject.
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;
import com.yc.ease.bussness.beans.OrderSeller;
import com.yc.ease.bussness.beans.UserInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
   "type":1,
    "cids":["5342f0bce0ba886223841dd3"],
    "ui":{				用户收货信息
        "id":"",
        "uname":"",         
        "value":"5100",        
        "tel":"",     
        "address":""
   },
   "st":"17:20",
   "od":[			楼盘商品
      {
        "name":"卖卖卖楼盘1",
        "id":"533abb22d07d3e6430744f01",
        "amont":200
      },
      {
        "name":"卖卖卖楼盘1",
        "id":"533abb22d07d3e6430744f01",	
        "price":200,
        "list":[
                   {
                        "gid":"53420919e0ba8828b10da179",
                        "count":3,
                        "cid":"5335f3f90266ba0e3e91f3f2",
                      } 
              ]
      }
    ],
    "cid":"537acc8ab801001bde2aa6fe"
    
 * od:商品具体内容集合
 */  
public class GoodsOrderCreateReq extends AbsRequst {
	public int mType;
    public List<String> mCartIds;
    /**
     * Must be non-null before packetMsgBody runs, because toJsonObject is called on it without a
     * check.
     */
    public UserInfo mUserInfo;
    public List<OrderSeller> mSerllerInfos;
    /**
     * Sent under "cid" at the top level of the body, next to the cart-id array "cids".
     */
    public String mPropertyId;//CID
    /**
     * Sent as "st", a time-of-day string such as "17:20" in the sample.
     */
    public String mReceiveTime;

    @Override
    protected String packetMsgBody() throws JSONException {
    	mRequestJson.put("type", mType);
        JSONArray ja = new JSONArray(mCartIds);
        mRequestJson.put("cids", ja);
        mRequestJson.put("ui", mUserInfo.toJsonObject());
        mRequestJson.put("st", mReceiveTime);
        // When mSerllerInfos is null, "od" is still sent, as an empty array. Otherwise two sellers
        // fill slots 0 and 1 in list order.
        JSONArray ja2 = new JSONArray();
        if(null != mSerllerInfos){
        	int index = 0;
            for(OrderSeller orderSeller : mSerllerInfos){
            	ja2.put(index++, orderSeller.toJsonObject());
            }
        } 
        mRequestJson.put("od", ja2);
        mRequestJson.put("cid", mPropertyId);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/goods_order_create";
    }
}
