/*
 * Groups a list of reviews with a total count and a score string. Each review is an Evaluate
 * holding nick, head image, text, star rating, timestamp and an optional reply. The total and the
 * list are set separately, so total is not derived from the list size and the two can differ.
 */
package com.calverio.mall.bean.newshop;

import java.util.List;

public class EvaluateBean {
    /**
     * Set independently of list: a total of 25 with a list of 3 entries is a valid state here, and
     * it stays 0 until setTotal runs.
     */
    private int total;

    private List<Evaluate> list;
    private String score;

    public List<Evaluate> getList() {
        return list;
    }

    public String getScore() {
        return score;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<Evaluate> list) {
        this.list = list;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class Evaluate {
        private String content;
        private String reply;
        private int star;
        private String timestamp;
        private String userHead;
        private String userNick;

        /**
         * Declaring this constructor removes Java's default no-argument one, so callers must
         * supply all five values; reply is not among them and stays null until setReply.
         */
        public Evaluate(String userNick,String userHead,String content,int star,String timestamp){
            this.userNick=userNick;
            this.userHead=userHead;
            this.content=content;
            this.star=star;
            this.timestamp=timestamp;
        }

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

        public int getStar() {
            return star;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getUserHead() {
            return userHead;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }
    }
}
