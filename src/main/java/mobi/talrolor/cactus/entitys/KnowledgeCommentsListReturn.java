/*
 * Models the comment list in two levels: each Comments entry carries its own replies in list, and
 * every other value in both classes is kept as a String.
 */
package mobi.talrolor.cactus.entitys;

import java.util.List;

import mobi.lorvitro.library.base.BaseReturn;

/**
 * Comments of a knowledge item with their replies. click "0": not liked by me.
 */
public class KnowledgeCommentsListReturn extends BaseReturn {

    /**
     * data is null until set, so callers check it before reading the comments.
     */
    private List<Comments> data;

    public List<Comments> getData() {
        return data;
    }

    public void setData(List<Comments> data) {
        this.data = data;
    }

    /**
     * One top-level comment with its author's name and avatar, its like state and its replies.
     */
    public static class Comments {
        private String comment_id;
        private String comment_user_name;
        private String comment_user_avatar;
        private String comment_content;
        /**
         * createTime is kept as the text received; no date parsing happens here.
         */
        private String createTime;
        /**
         * click is a flag kept as text, so compare it with equals rather than as a number.
         */
        private String click;
        /**
         * click_num is a count held as a String: to add one to "12" it must be parsed to 12 and
         * written back as "13".
         */
        private String click_num;
        /**
         * Replies are null until set, so check before iterating.
         */
        private List<Reply> list;

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getComment_user_name() {
            return comment_user_name;
        }

        public void setComment_user_name(String comment_user_name) {
            this.comment_user_name = comment_user_name;
        }

        public String getComment_user_avatar() {
            return comment_user_avatar;
        }

        public void setComment_user_avatar(String comment_user_avatar) {
            this.comment_user_avatar = comment_user_avatar;
        }

        public String getComment_content() {
            return comment_content;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public String getClick_num() {
            return click_num;
        }

        public void setClick_num(String click_num) {
            this.click_num = click_num;
        }

        public List<Reply> getList() {
            return list;
        }

        public void setList(List<Reply> list) {
            this.list = list;
        }
    }

    /**
     * One reply under a comment; user_user_name and reply_user_name are two separate names carried
     * side by side.
     */
    public static class Reply {
        /**
         * user_id is a String, like every field of Reply.
         */
        private String user_id;
        private String comment_id;
        private String user_user_name;
        private String reply_user_name;
        private String reply_content;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getUser_user_name() {
            return user_user_name;
        }

        public void setUser_user_name(String user_user_name) {
            this.user_user_name = user_user_name;
        }

        public String getReply_user_name() {
            return reply_user_name;
        }

        public void setReply_user_name(String reply_user_name) {
            this.reply_user_name = reply_user_name;
        }

        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }
    }
}
