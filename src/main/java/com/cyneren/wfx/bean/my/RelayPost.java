/*
 * Holds a forwarded post: title, text content, a list of images and a link card. Images keep their
 * width and height as strings, so layout code has to parse them before using them as sizes. All
 * fields stay null until set.
 */
package com.cyneren.wfx.bean.my;

import java.util.List;

/**
 * 转发的话题 (forward_arr 的 f_data).
 */
public class RelayPost {

    private String title;
    private String content;
    private List<ImagesEntity> images;
    private CardEntity card;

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

    public List<ImagesEntity> getImages() {
        return images;
    }

    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }

    public CardEntity getCard() {
        return card;
    }

    public void setCard(CardEntity card) {
        this.card = card;
    }

    public static class ImagesEntity {
        private String url;
        /**
         * Width as text; w and h must be parsed before any size arithmetic.
         */
        private String w;
        private String h;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getW() {
            return w;
        }

        public void setW(String w) {
            this.w = w;
        }

        public String getH() {
            return h;
        }

        public void setH(String h) {
            this.h = h;
        }
    }

    /**
     * A link preview with its own title, description, image and click target. It is set
     * independently of the post's own title and content.
     */
    public static class CardEntity {
        private String title;
        private String desc;
        private String img;
        /**
         * Kept as a plain string; nothing here checks that it is a valid URL.
         */
        private String click_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getClick_url() {
            return click_url;
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }
    }
}
