/*
 * Five public strings, three content parts plus fnId and fnUserID. The class is Serializable so it
 * can travel inside AuthorEntity's listContent.
 */
package com.calverio.mall.bean;

import java.io.Serializable;

public class ContentItem implements Serializable{
	public String fnId;
	public String fnUserID;
	public String contentFirst;
	public String contentSecond;
	public String contentThird;
	@Override
	public String toString() {
		return "ContentItem [contentFirst=" + contentFirst + ", contentSecond="
				+ contentSecond + ", contentThird=" + contentThird + ", fnId="
				+ fnId + ", fnUserID=" + fnUserID + "]";
	}

}
