/*
 * Holds the shopping-cart contents: goods grouped in MallAllGoods, a first-order flag and a send
 * tips text. flat turns the groups into one list of MallGood, keeping the order of groups and of
 * goods within each group.
 */
package com.jk.mall.model;

import java.util.LinkedList;
import java.util.List;

public class MallShopCarModel {

	private List<MallAllGoods> allGoodsLists;
	private boolean isFirstOrder;
	private String sendTips;

	
	
	public boolean isFirstOrder() {
		return isFirstOrder;
	}

	public void setFirstOrder(boolean isFirstOrder) {
		this.isFirstOrder = isFirstOrder;
	}

	public String getSendTips() {
		return sendTips;
	}

	public void setSendTips(String sendTips) {
		this.sendTips = sendTips;
	}

	public List<MallAllGoods> getAllGoodsLists() {
		return allGoodsLists;
	}

	public void setAllGoodsLists(List<MallAllGoods> allGoodsLists) {
		this.allGoodsLists = allGoodsLists;
	}

	/**
	 * allGoodsLists 为二重List，flat方法可以将之打散为一重List
	 */
	public List<MallGood> flat() {
		// Builds a new list on each call, so changes to the result do not alter the groups.
		List<MallGood> lists = new LinkedList<MallGood>();
		// allGoodsLists must be set before calling, because a for-each loop over null throws
		// NullPointerException.
		for (MallAllGoods mallAllGoods : allGoodsLists) {
			// Null groups are skipped: groups [A with 2 goods, null, B with 1] give 3 goods, A's
			// first.
			if (mallAllGoods==null) {
				continue;
			}
			// Each non-null group must return a non-null list here, or the loop throws
			// NullPointerException.
			for (MallGood mallGood : mallAllGoods.getBusinessGoodsList()) {
				lists.add(mallGood);
			}
		}
		return lists;
	}

}
