/*
 * Data holder for replies on articles: each ListBean names the article, the replier and the person
 * replied to, and carries both texts. There is no logic beyond getters and setters.
 */
package com.ralvonia.diabete.model;

import java.util.List;

/**
 * 文章互动消息（别人的回复）
 */
public class ArticleInteractionMessage {

    /**
     * Stays null when never set, so callers check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One reply; each field is 0 or null when no value was set.
     */
    public static class ListBean {

        private int knowledgeId; // 文章id
        private String title; // 文章标题
        /**
         * Stored exactly as set; nothing here checks its form.
         */
        private String avatar;
        private String userOriginName; // 回复人
        private String userTargetName; // 被回复人
        private String content; // 回复内容
        private String targetContent; // 被回复内容
        /**
         * Kept as a string though it holds milliseconds, so it must be parsed as a long before any
         * date use; an empty or non-numeric value fails that parse.
         */
        private String createTime; // 时间(毫秒)

        public int getKnowledgeId() {
            return knowledgeId;
        }

        public void setKnowledgeId(int knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUserOriginName() {
            return userOriginName;
        }

        public void setUserOriginName(String userOriginName) {
            this.userOriginName = userOriginName;
        }

        public String getUserTargetName() {
            return userTargetName;
        }

        public void setUserTargetName(String userTargetName) {
            this.userTargetName = userTargetName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTargetContent() {
            return targetContent;
        }

        public void setTargetContent(String targetContent) {
            this.targetContent = targetContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
