/*
 * Parses the booking options of a service chosen by date: available dates from "date", shared
 * properties from "ps" and the "dicares" entries, each handed to its bean's constructor. All three
 * lists are created, possibly empty, whenever the input is non-null.
 */
package com.yc.ease.bussness.beans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceDetailByDate {
	public List<ServicePreOrderDate> mServicePreOrderDate;
	public List<Property> mProperties;
	public List<Dicares> mDicares;
	
	public ServiceDetailByDate() {
		super();
	}

	public ServiceDetailByDate(JSONObject jsonObject) {
		if(jsonObject != null) {
			mServicePreOrderDate = new ArrayList<ServicePreOrderDate>();
			// Each ServicePreOrderDate keeps only the date and a raw times string, and its time
			// map starts empty.
			JSONArray dates = jsonObject.optJSONArray("date");
			if(dates != null && dates.length() > 0) {
				for(int i=0;i<dates.length();i++) {
					ServicePreOrderDate date = new ServicePreOrderDate(dates.optJSONObject(i));
					mServicePreOrderDate.add(date);
				}
			}
			mProperties = new ArrayList<Property>();
			JSONArray properties = jsonObject.optJSONArray("ps");
			if(properties != null && properties.length() > 0) {
				for(int i=0;i<properties.length();i++) {
					Property property = new Property(properties.optJSONObject(i));
					mProperties.add(property);
				}
			}
			mDicares = new ArrayList<Dicares>();
			JSONArray dicares = jsonObject.optJSONArray("dicares");
			if(dicares != null) {
				for (int i = 0; i < dicares.length(); i++) {
					Dicares dicare = new Dicares(dicares.optJSONObject(i));
					mDicares.add(dicare);
				}
			}
		}
	}
}
