/*
 * Three public strings, ftime, time and context, making up one entry of KuaidiInfo's data list.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class KuaidiInfoDate implements Serializable{
	
	public String ftime;
	public String time;
	public String context;
	
}
