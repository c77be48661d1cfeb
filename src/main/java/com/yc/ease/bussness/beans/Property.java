/*
 * A named property with its child values, each "cs" element parsed into a ChildProperty. Both
 * service detail beans build these from their "ps" arrays.
 */
package com.yc.ease.bussness.beans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Property {
	public String mId;
	public String mName;
	public List<ChildProperty> mProperties;

	public Property(JSONObject jsonObject) {
		if (jsonObject != null) {
			mId = jsonObject.optString("id");
			mName = jsonObject.optString("n");
			mProperties = new ArrayList<ChildProperty>();
			JSONArray childs = jsonObject.optJSONArray("cs");
			if (childs != null && childs.length() > 0) {
				for (int i = 0; i < childs.length(); i++) {
					ChildProperty property = new ChildProperty(childs.optJSONObject(i));
					mProperties.add(property);
				}
			}
		}
	}

	public Property() {
		super();
	}

	@Override
	public String toString() {
		// The count reads 0 both when there are no values and when mProperties was never built;
		// three children give "属性值数量：3".
		return "属性ID：" + mId + " 属性名称：" + mName + " 属性值数量：" + (mProperties == null ? 0 : mProperties.size());
	}
}
