/*
 * Plain holder for a customer-service message; the all-args constructor fills every field in
 * declaration order.
 */
package com.norletia.im.core.message.system;

/**
 * 客服消息（cmd 24/25），存于 ABCCUSTOMER_MESSAGE 表
 */
public class ABCCustomerMessage {
    /**
     * A boxed Long, so unlike the other numeric fields it may be null.
     */
    public Long id;
    public long customerAppID;
    public long customerID;
    public long storeID;
    public long sellerID;
    /**
     * An int, unlike the long id fields around it.
     */
    public int timestamp;
    public String content;

    public ABCCustomerMessage() {
    }

    public ABCCustomerMessage(Long id, long customerAppID, long customerID, long storeID, long sellerID, int timestamp, String content) {
        this.id = id;
        this.customerAppID = customerAppID;
        this.customerID = customerID;
        this.storeID = storeID;
        this.sellerID = sellerID;
        this.timestamp = timestamp;
        this.content = content;
    }
}
