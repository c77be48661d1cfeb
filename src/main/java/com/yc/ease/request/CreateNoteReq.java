/*
 * Creates a note through "/yc/info/note_new". The content list is flattened into "key:value"
 * strings inside the JSON array "c".
 */
package com.yc.ease.request;

import com.evnodor.base.AbsRequst;
import com.mobile.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 测试用例：
{
    "t":"笔记标题1",
    "c":["type2:笔记内容1","type2:笔记内容2"]
}
 *
 */  
public class CreateNoteReq extends AbsRequst {
	/**笔记标题*/
    public String mTitle;
    /**笔记内容，每项只取第一个键值对*/
    public List<Map<String, String>> mContent;

    @Override
    protected String packetMsgBody() throws JSONException {
        mRequestJson.put("t", mTitle);
        JSONArray ja ;
        List<String> temp = new ArrayList<String>();
        // mContent must be non-null and every map in it non-empty, or this loop throws. Only the
        // entry its iterator returns first is used, so {type2=text} becomes "type2:text" and any
        // further entries are ignored.
        for(Map<String, String> map : mContent){
        	Map.Entry<String, String> entry = map.entrySet().iterator().next();
        	String str = entry.getKey() + ":" + entry.getValue();
        	temp.add(str);
        }
        
		ja = new JSONArray(temp);
        mRequestJson.put("c", ja);
        return StringUtil.parseStr(mRequestJson);
    }

    @Override  
    public String getUri() {
        return "/yc/info/note_new";
    }
}
