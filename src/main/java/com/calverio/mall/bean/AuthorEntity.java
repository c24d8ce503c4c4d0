/*
 * Holds a user's profile as public fields and is Serializable. Most fields are read and written
 * directly. Getters and setters exist only for a few, such as id, content, auth, newAuth, headImg,
 * city, subscibeNum and dingYue.
 */
package com.calverio.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息实体类
 *
 */
public class AuthorEntity implements Serializable {

	public String email;
	public String headImg;
	public String id;
	public int integral;
	public String j_PUSH_CODE;
	public String mobile;
	public String password;
	public int occSelected;
	public String occupation;
	public String sex;
	public String terminal;
	public String userName;
	public String realName;
	public String state;
	public String token;
	public int subscibeNum;
	public int mySubscibeNum;
	public int level;
	public int isAddress;
	public String city;
	public String newPassword;
	public String auth;
	public String newAuth;
	public String identity;

	public String getNewAuth() {
		return newAuth;
	}

	public void setNewAuth(String newAuth) {
		this.newAuth = newAuth;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getSubscibeNum() {
		return subscibeNum;
	}

	public void setSubscibeNum(int subscibeNum) {
		this.subscibeNum = subscibeNum;
	}

	/**
	 * The elements are ContentItem, which is itself Serializable. Serializing this entity
	 * therefore also writes these items, provided the list object is serializable.
	 */
	public List<ContentItem> listContent;
	public String content ;
	public String imQQ;
	public String imWeixin ;
	public String imWeibo ;
	public String market;
	public String createDate;
	public boolean jian;
	//是否订阅
	public boolean dingYue;
	public String uplevelPercent;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isDingYue() {
		return dingYue;
	}

	public void setDingYue(boolean dingYue) {
		this.dingYue = dingYue;
	}
}
