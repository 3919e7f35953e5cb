/*
 * Response shape for a system or health message list: an outer object whose list field holds
 * ListBean entries, each with title, text, image, link and send time.
 */
package com.ralvonia.diabete.model;

import java.util.List;

/**
 * 系统消息、健康消息列表
 */
public class MessageList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so entries can be created on their own without an outer MessageList
     * instance.
     */
    public static class ListBean {

        private String title;
        private String content;
        private String imgUrl;
        private String url;
        /**
         * Held as a String of milliseconds, so parse it to a long before formatting it as a date.
         */
        private String sendTime; // 发送时间(毫秒)

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }
    }
}
