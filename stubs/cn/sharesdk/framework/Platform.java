// Stand-in for ShareSDK (cn.sharesdk.*, served by no registry). Sharing to the social platforms can't be had here:
// a platform plays an installed client: it keeps the last parameters shared through it and reports completion.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    public ShareParams lastShareParams;

    /**
     * Always true in this stub, while ShareSDK checks whether the platform's client app is
     * installed.
     */
    public boolean isClientValid() {
        return true;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * ShareSDK hands the share to the platform and reports to the listener later, through onError
     * or onCancel as well. This stub only keeps the params and calls onComplete at once with an
     * empty map.
     */
    public void share(ShareParams params) {
        lastShareParams = params;
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        public String text;
        public String title;
        public String titleUrl;
        public String url;
        public String imagePath;
        public String imageUrl;
        public String site;
        public String siteUrl;
        public int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
