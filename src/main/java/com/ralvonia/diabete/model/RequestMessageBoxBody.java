/*
 * Builds request bodies that pair a message type code with the last timestamp known for that type;
 * makeUpList produces one body per type from the current Session.
 */
package com.ralvonia.diabete.model;

import com.ralvonia.diabete.network.Session;

import java.util.ArrayList;
import java.util.List;

public class RequestMessageBoxBody
{
    private String lastTime;
    private int msgType;

    public RequestMessageBoxBody() {}

    public RequestMessageBoxBody(String lastTime, int messageType) {
        this.lastTime = lastTime;
        msgType = messageType;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Returns four bodies in fixed type order 1 to 4, carrying the friend, system, health and
     * article timestamps read from Session at call time; the initial capacity of 4 matches these
     * adds.
     */
    public static List<RequestMessageBoxBody> makeUpList() {
        List<RequestMessageBoxBody> list = new ArrayList<RequestMessageBoxBody>(4);
        list.add(new RequestMessageBoxBody(Session.getSession().getFriendMessageTimestamp(), 1));
        list.add(new RequestMessageBoxBody(Session.getSession().getSystemMessageTimestamp(), 2));
        list.add(new RequestMessageBoxBody(Session.getSession().getHealthMessageTimestamp(), 3));
        list.add(new RequestMessageBoxBody(Session.getSession().getArticleMessageTimestamp(), 4));
        return list;
    }
}
