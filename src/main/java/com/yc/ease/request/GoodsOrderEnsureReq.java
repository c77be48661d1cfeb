/*
 * Builds the second-confirmation body for "/yc/order_ensure". Each OrderGoodsInfos becomes an
 * object {gid, did, count} in the array "ogs", sent alongside "cid".
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;
import com.yc.ease.view.beans.OrderGoodsInfos;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二次确认订单
 * 测试用例：
{
   "ogs":[
        {
            "gid":"53420919e0ba8828b10da179",
            "did":"ABDCEWD",                发票id
            "count":3				购买数量
         }
   ],
   "cid":"440101"
}

 *
 */  
public class GoodsOrderEnsureReq extends AbsRequst {
    public String mCommulityId;
    public List<OrderGoodsInfos> mGoodsEnsure;

    @Override
    protected String packetMsgBody() throws JSONException {
        JSONArray ja2 = new JSONArray();
        JSONObject jo = null;
        int index = 0;
        // mGoodsEnsure must be non-null or the loop throws, and an empty list sends "ogs":[]. A
        // new JSONObject is created for each item so that entries do not overwrite one another,
        // and index fills slots 0, 1, 2 in list order.
        for(OrderGoodsInfos orderGoodsInfos : mGoodsEnsure){
        	jo = new JSONObject();
        	jo.put("gid", orderGoodsInfos.mGoodsId);
        	jo.put("did", orderGoodsInfos.mDicareId);
        	jo.put("count", orderGoodsInfos.mCount);
    		ja2.put(index++, jo);
        }
        mRequestJson.put("ogs", ja2);
        mRequestJson.put("cid", mCommulityId);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/order_ensure";
    }
}
