/*
 * Icon URL, city name and weather text for the user's area.
 */
package com.yc.ease.view.beans;

public class UserArea {
	public String mIcon;
	public String mCity;
	public String mWeather;
}
