/*
 * Wraps a list of entries, each a DataEntity holding an is_liked int, a list_type string and
 * optional post, team and dealer records. The classes are plain holders whose setters store the
 * given values unchanged, list references included, and whose getters return them. The nested
 * PostsEntity, TeamEntity and DealerEntity are separate from the like-named classes in Index2.
 * This PostsEntity also differs from Index2's in having is_visible, in having no card or URL
 * fields, and in sizing images as double.
 */
package com.cyneren.wfx.bean.index;

import java.util.List;

/**
 * The only state is the data list, which stays null until setData is called, so a null list and an
 * empty list remain distinguishable to callers.
 */
public class tmp {

    /**
     * Stores the exact list given to setData; elements added or removed later through that list or
     * through getData are seen by both holders of the reference.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Any of posts, team and dealer may be null, and nothing here requires a particular one to be
     * set for a given list_type; is_liked reads 0 when unset, the same as an explicit 0.
     */
    public static class DataEntity {

        private int is_liked;
        private String list_type;
        private PostsEntity posts;
        private TeamEntity team;
        private DealerEntity dealer;

        public void setIs_liked(int is_liked) {
            this.is_liked = is_liked;
        }

        public void setList_type(String list_type) {
            this.list_type = list_type;
        }

        public void setPosts(PostsEntity posts) {
            this.posts = posts;
        }

        public void setTeam(TeamEntity team) {
            this.team = team;
        }

        public void setDealer(DealerEntity dealer) {
            this.dealer = dealer;
        }

        public int getIs_liked() {
            return is_liked;
        }

        public String getList_type() {
            return list_type;
        }

        public PostsEntity getPosts() {
            return posts;
        }

        public TeamEntity getTeam() {
            return team;
        }

        public DealerEntity getDealer() {
            return dealer;
        }

        /**
         * Post record with identifiers, text, int counters, int flags and times, and an image
         * list. Nothing here derives one field from another or checks ranges, so negative counts
         * or flags other than 0 and 1 are kept as given.
         */
        public static class PostsEntity {

            private String passport_id;
            private String team_id;
            private String title;
            private String content;
            private String id;
            private String b_id;
            private String ip;
            private int views;
            private int is_top;
            private int is_feed;
            private int created_at;
            private int update_at;
            private int comment_num;
            private int liked_num;
            private int is_essence;
            /**
             * Present only in this post class; like the other flag ints, it defaults to 0 and
             * accepts any int.
             */
            private int is_visible;
            /**
             * The reference is kept as passed, so edits to the list after setImages are visible
             * through getImages, and the field is null until set.
             */
            private List<ImagesEntity> images;

            public void setPassport_id(String passport_id) {
                this.passport_id = passport_id;
            }

            public void setTeam_id(String team_id) {
                this.team_id = team_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setB_id(String b_id) {
                this.b_id = b_id;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public void setViews(int views) {
                this.views = views;
            }

            public void setIs_top(int is_top) {
                this.is_top = is_top;
            }

            public void setIs_feed(int is_feed) {
                this.is_feed = is_feed;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setUpdate_at(int update_at) {
                this.update_at = update_at;
            }

            public void setComment_num(int comment_num) {
                this.comment_num = comment_num;
            }

            public void setLiked_num(int liked_num) {
                this.liked_num = liked_num;
            }

            public void setIs_essence(int is_essence) {
                this.is_essence = is_essence;
            }

            public void setIs_visible(int is_visible) {
                this.is_visible = is_visible;
            }

            public void setImages(List<ImagesEntity> images) {
                this.images = images;
            }

            public String getPassport_id() {
                return passport_id;
            }

            public String getTeam_id() {
                return team_id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getId() {
                return id;
            }

            public String getB_id() {
                return b_id;
            }

            public String getIp() {
                return ip;
            }

            public int getViews() {
                return views;
            }

            public int getIs_top() {
                return is_top;
            }

            public int getIs_feed() {
                return is_feed;
            }

            public int getCreated_at() {
                return created_at;
            }

            public int getUpdate_at() {
                return update_at;
            }

            public int getComment_num() {
                return comment_num;
            }

            public int getLiked_num() {
                return liked_num;
            }

            public int getIs_essence() {
                return is_essence;
            }

            public int getIs_visible() {
                return is_visible;
            }

            public List<ImagesEntity> getImages() {
                return images;
            }

            /**
             * Width and height are doubles, so a size given as 640 comes back as 640.0. Converting
             * to the int sizes of Index2's image classes needs an explicit cast that drops any
             * fraction, e.g. 640.7 becomes 640.
             */
            public static class ImagesEntity {

                private String url;
                private double w;
                private double h;

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setW(double w) {
                    this.w = w;
                }

                public void setH(double h) {
                    this.h = h;
                }

                public String getUrl() {
                    return url;
                }

                public double getW() {
                    return w;
                }

                public double getH() {
                    return h;
                }
            }
        }

        /**
         * Same three Strings as Index2.TeamEntity, declared in a different order, but a different
         * type, so values must be copied field by field to move between them.
         */
        public static class TeamEntity {

            private String avatar;
            private String team_id;
            private String team_name;

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setTeam_id(String team_id) {
                this.team_id = team_id;
            }

            public void setTeam_name(String team_name) {
                this.team_name = team_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getTeam_id() {
                return team_id;
            }

            public String getTeam_name() {
                return team_name;
            }
        }

        /**
         * Mirrors Index2.DealerEntity field for field; the two remain distinct types, and each
         * field is null until its setter runs.
         */
        public static class DealerEntity {

            private String nickname;
            private String dealer_id;
            private String avatar;

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setDealer_id(String dealer_id) {
                this.dealer_id = dealer_id;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getDealer_id() {
                return dealer_id;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
