/*
 * Page of saved control-sugar articles: total counts all saved items and list holds the entries
 * returned. Each entry carries two distinct ids plus title, comment count and release time.
 */
package com.ralvonia.diabete.model;

import java.util.List;

/**
 * 收藏的控糖知识
 */
public class ControlSugarKnowledgeCollection {

    /**
     * total counts all saved items, so it can be larger than the size of list.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * id names the saved entry while knowledgeId names the article, so the two must not be
         * swapped when acting on an item.
         */
        private int id; // 收藏id
        private int knowledgeId; // 文章id
        private String title;
        /**
         * An int, so it reads 0 when never set.
         */
        private int commentAmount; // 评论数
        /**
         * Held as text, unlike the millisecond longs in other models.
         */
        private String releaseTime; // 发布时间

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public int getCommentAmount() {
            return commentAmount;
        }

        public void setCommentAmount(int commentAmount) {
            this.commentAmount = commentAmount;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }
    }
}
