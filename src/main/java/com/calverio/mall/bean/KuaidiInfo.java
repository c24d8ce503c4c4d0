/*
 * Public-field Serializable record with many string fields, a single int, expressType, and a list
 * of KuaidiInfoDate entries in data.
 */
package com.calverio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class KuaidiInfo implements Serializable{
	public String state;
	public String com;
	public String condition;
	public String nu;
	/**
	 * The KuaidiInfoDate elements are Serializable too, so they are written along with this
	 * record.
	 */
	public List<KuaidiInfoDate> data;
	public String expressRemark;
	public String status;
	public String expressOrigin;
	public String ischeck;
	public String message;
	public String expressUserMobile;
	public String expressUserName;
	public String expressStatus;
	public int expressType;
}
