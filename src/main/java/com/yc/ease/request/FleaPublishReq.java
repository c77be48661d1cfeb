package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;
import com.yc.ease.bussness.beans.Flea;

import org.json.JSONException;

/**
 * 发布二手物品
 * 测试用例：
{ 
    "fi":{
        "id":"",
        "user":"7d55fdf78d",
        "name":"二手物品1",
        "username":"",
        "ctime":"2016-02-19 13:30:00",
        "fprice":2,
        "tel":"",
        "favi":"xxx图标.png",
        "status":1,
        "tprice":2,
        "bprice":2,
        "notfly":true,
        "flp":0,
        "sid":"123456",
        "qq":"123456",
        "wc":"gjh",
        "pause":true,
        "ialist":[{"small":"xxxsmalllt.png","big":"xxxbigt.png","real":"xxxreal.png"},
                  {"small":"xxxsmallt.png","big":"xxxbigt.png","real":"xxxrealt.png"}],
        "area":1,
        "parea":1,
        "fdes":"描述4",
        "fcontect":"/hi/ihsi",
        "expand":8
    }
}
 *
 */  
public class FleaPublishReq extends AbsRequst {

    public Flea mFlea;

    /**
     * "fi" is sent as the text of mFlea.toString(), not as a nested object, so the server must
     * read the text form. The sample shows its fields. When mFlea is null, "fi" is left out.
     */
    @Override
    protected String packetMsgBody() throws JSONException {
        if(null != mFlea){
        	mRequestJson.put("fi", mFlea.toString());
        }
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/flea_publish";
    }
}
