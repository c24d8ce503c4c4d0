package com.calverio.mall.bean.shop;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable theme record with an id, name, use flag, description, creation date and child
 * entries. toString prints every field, and childrenList appears through each child's own
 * toString.
 */
public class ShopTheme implements Serializable{
	
	public String fnId;

    public String fnName;

    public int fnIsUse;

    public String fnDesc;

    public String fnCreateDate;
    public List<ShopThemeChild> childrenList;

	@Override
	public String toString() {
		return "ShopTheme [fnId=" + fnId + ", fnName=" + fnName + ", fnIsUse=" + fnIsUse + ", fnDesc=" + fnDesc
				+ ", fnCreateDate=" + fnCreateDate + ", childrenList=" + childrenList + "]";
	}
    
    
}
