package com.calverio.mall.interf;

/**
 * 网络状态响应监听类
 *
 */

public interface NetChangeObserver {
	/**
	 * 网络连接连接时调用
	 */
	public void onNetConnected();

	/**
	 * 当前没有网络连接
	 */
	public void onNetDisConnect();
}
