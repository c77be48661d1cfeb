/*
 * Holds one top-level product category, its id and name, and its sub-categories parsed from the
 * "subs" array into Subject objects in array order.
 */
package com.yc.ease.bussness.beans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 大类型商品
 * 
 * 
 */
public class GoodsSubjects {

	/**
	 * 大类型id
	 */
	public String mId;
	/**
	 * 大类名称
	 */
	public String mName;
	/**
	 * 小类别
	 */
	public List<Subject> mSubjects;

	public GoodsSubjects(JSONObject json) {
		if (json != null) {
			mId = json.optString("id");
			mName = json.optString("name");
			// Empty rather than null when "subs" is absent.
			mSubjects = new ArrayList<Subject>();
			JSONArray subjectArray = json.optJSONArray("subs");
			if (subjectArray != null) {
				for (int i = 0; i < subjectArray.length(); i++) {
					Subject subject = new Subject(subjectArray.optJSONObject(i));
					mSubjects.add(subject);
				}
			}
		}
	}
}
