/*
 * Same shape as the by-date bean, but lists service staff from "sp" instead of dates, along with
 * the "ps" properties and "dicares" entries. Each staff member and property is logged through its
 * toString as it is added.
 */
package com.yc.ease.bussness.beans;

import com.mobile.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceDetailByPerson {
	public List<ServicePersonInfo> mServicePersonInfos;
	public List<Property> mProperties;
	public List<Dicares> mDicares;
	
	public ServiceDetailByPerson() {
		super();
	}

	public ServiceDetailByPerson(JSONObject jsonObject) {
		if(jsonObject != null) {
			mServicePersonInfos = new ArrayList<ServicePersonInfo>();
			// An absent or empty "sp" leaves the list empty but not null.
			JSONArray persons = jsonObject.optJSONArray("sp");
			if(persons != null && persons.length() > 0) {
				for(int i=0;i<persons.length();i++) {
					ServicePersonInfo info = new ServicePersonInfo(persons.optJSONObject(i));
					Logger.d(getClass(), "服务人员详情：" + info.toString());
					mServicePersonInfos.add(info);
				}
			}
			mProperties = new ArrayList<Property>();
			JSONArray properties = jsonObject.optJSONArray("ps");
			if(properties != null && properties.length() > 0) {
				for(int i=0;i<properties.length();i++) {
					// Property.toString is safe here even for a null entry, whose mProperties
					// stays null and is shown as a count of 0.
					Property property = new Property(properties.optJSONObject(i));
					Logger.e(getClass(), "服务通用属性：" + property.toString());
					mProperties.add(property);
				}
			}
			mDicares = new ArrayList<Dicares>();
			JSONArray dicares = jsonObject.optJSONArray("dicares");
			// An empty array simply skips the loop, so only the null check is needed here.
			if(dicares != null) {
				for (int i = 0; i < dicares.length(); i++) {
					Dicares dicare = new Dicares(dicares.optJSONObject(i));
					mDicares.add(dicare);
				}
			}
		}
	}
}
