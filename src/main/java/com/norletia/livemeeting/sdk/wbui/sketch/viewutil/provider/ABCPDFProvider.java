/*
 * Declares the callback for loading the image of one PDF page by index.
 */
package com.norletia.livemeeting.sdk.wbui.sketch.viewutil.provider;

public interface ABCPDFProvider {

	/**
	 * 加载第pageIndex的图片
	 */
	void loadPage(int pageIndex);
}
