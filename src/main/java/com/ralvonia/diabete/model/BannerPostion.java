package com.ralvonia.diabete.model;

/**
 *	Banner广告位 位置
 */
public enum BannerPostion {
	//首页
	HOME(1),
	//商城
	MALL(2),
	//食谱
	FOOD(3),
	//咨询
	ASK(4);

	private int value;
	
	private BannerPostion(int value) {
		this.value = value;
	}
	
	/**
	 * Maps a stored position number back to a constant; 0 and any unlisted number give null, so
	 * callers must check.
	 */
	public static BannerPostion valueOf(int what){
		switch (what) {
		case 1:
			return HOME;
		case 2:
			return MALL;
		case 3:
			return FOOD;
		case 4:
			return ASK;
		case 0:
			return null;
		}
		return null;
	}
	
	public int getValue()
	{
		return this.value;
	}
	
	
}
