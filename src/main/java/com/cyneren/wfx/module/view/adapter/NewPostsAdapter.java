/*
 * Binds feed posts to a RecyclerView: each row shows a header, an optional ad banner, a title and
 * text, a link card, up to three thumbnails or one cover image, and a bottom bar with comment,
 * like and more-actions controls. Clicks on the row, the avatar and the card go through
 * onUrlClick. It opens http links in a web activity and passes other links to WebViewProcessHelper
 * with PostWebProcess; if neither handles the link, it opens the detail screen for a result.
 * curClickPost records the post last opened, so onActivityResult can copy counts back into it or
 * remove it. Like and unlike requests go through IndexRequestController with this adapter as the
 * callback, and a successful response updates the matching post and redraws the list. POST_TYPE,
 * set in the constructor or in setIsAdminAndFromTeam, decides whose header is shown, whether the
 * avatar is rounded and who sees the modify control.
 */
package com.cyneren.wfx.module.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.ToastUtil;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.PostBean;
import com.cyneren.wfx.bean.dynamic.Feed_Img;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.IndexRequestController;
import com.cyneren.wfx.logic.DownLoadFilesLogic;
import com.cyneren.wfx.logic.SimpleDownLoadFiles;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.dynamic.PicturesActivity;
import com.cyneren.wfx.module.view.widget.NoScrollGridView;
import com.cyneren.wfx.module.view.widget.WebViewProcess.BaseWebViewProcess;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.ShareIndexConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is also the IDataResponse callback for its own IndexRequestController, so results
 * for the requests it sends arrive in onResponseSuccess and onResponseFail.
 */
public class NewPostsAdapter extends BaseRecyclerAdapter<PostBean> implements IDataResponse {

    /**
     * Post last clicked or opened. onUrlClick and startPostDetail set it; onActivityResult and
     * PostWebProcess read it. It must therefore be set before a detail screen returns or a post
     * link is processed.
     */
    private PostBean curClickPost;
    private int tenDp;
    /**
     * Side length in pixels of one square thumbnail. The constructor computes it so that three
     * thumbnails and two gaps fill the screen width minus both side margins.
     */
    private int imageSize;
    /**
     * Popup built by the most recent ShowPopup call. Each call replaces it, and the share and save
     * handlers dismiss whatever this field holds when they run.
     */
    private PopupWindow popupwindow;
    private ShareDialog shareDialog;
    private POST_TYPE mPostType;
    private PostWebProcess baseWebViewProcess = new PostWebProcess();
    /**
     * Request code for the detail screen. onActivityResult also treats a result code equal to this
     * value as a request to delete curClickPost from the list.
     */
    public static final int REQUEST_POSTDETAIL = 0x3E8;
    private DownLoadFilesLogic downLoadFilesLogic;
    /**
     * One download callback shared by every save action. It reports success or failure once
     * downLoadFilesLogic finishes a batch.
     */
    private DownLoadSharePictures downLoadPicturesTask;

    /**
     * When not null, detail screens are started through this fragment instead of through the
     * activity context.
     */
    private Fragment fragment;

    /**
     * Read only for TEAM lists. When true, the modify control appears on every post; when false,
     * it appears only on posts whose b_id equals the stored shop id.
     */
    private boolean isAdmin;

    private int lastPosition = -1;

    /**
     * Only passes the activity and list to the base class. requestController, imageSize, the
     * download helpers and the post type stay unset, so the three-argument constructor is the one
     * that prepares the adapter for binding and requests.
     */
    public NewPostsAdapter(Activity activity, ArrayList<PostBean> mDatas) {
        super(activity, mDatas);
    }

    public NewPostsAdapter(Activity activity, POST_TYPE post_type, Fragment fragment) {
        this(activity, null);
        tenDp = activity.getResources().getDimensionPixelSize(R.dimen.defaultScreenMargin10);
        int fourDp = activity.getResources().getDimensionPixelSize(R.dimen.imageSpacing);
        // Example: a 1080-pixel screen with 30-pixel margins and 12-pixel spacing gives (1080 - 60
        // - 24) / 3 = 332 pixels per thumbnail. Integer division drops any remainder.
        imageSize = (JalvadorApplication.mWidth - tenDp * 2 - fourDp * 2) / 3;
        // Passing this adapter as the callback is what routes like and unlike results back to the
        // two response methods below.
        requestController = new IndexRequestController(this, mContext);
        mPostType = post_type;
        this.fragment = fragment;
        // The cast requires the hosting activity to be a BaseActivity; any other activity makes
        // construction throw ClassCastException.
        downLoadFilesLogic = new DownLoadFilesLogic((BaseActivity) mContext, true);
        downLoadPicturesTask = new DownLoadSharePictures();
    }

    /**
     * Receives the post's Posts object when the modify control is tapped. While it is null, those
     * taps do nothing.
     */
    private OnTeamPostModifyListener onTeamPostModifyListener;


    public void setOnTeamPostModifyListener(OnTeamPostModifyListener onTeamPostModifyListener) {
        this.onTeamPostModifyListener = onTeamPostModifyListener;
    }

    public interface OnTeamPostModifyListener {
        void onTeamPostModify(PostBean.Posts posts);
    }

    private IndexRequestController requestController;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_posts, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder baseViewHolder, int RealPosition, PostBean data) {
        final PostBean post = mList.get(RealPosition);
        final String type = post.list_type;
        final ViewHolder holder = (ViewHolder) baseViewHolder;
        setupHeaderView(holder, post);
        // 广告
        setAdvertisementView(holder, post);
        //标题,内容
        setTitleContent(holder, post);
        // 有卡片
        setCardView(holder, post);
        // GridView
        setGridView(holder, post);
        // 底部显示
        setBottomView(holder, post);

        // The divider above a row is hidden only for the first row.
        if (RealPosition != 0) {
            holder.line_top.setVisibility(View.VISIBLE);
        } else {
            holder.line_top.setVisibility(View.GONE);
        }

        // The row click handler is installed again on every bind. It casts the supplied data to
        // PostBean and opens that post's link. For any list_type other than posts, it also reports
        // a click when the post id is not empty.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                final PostBean postBean = (PostBean) data;
                onUrlClick(postBean.posts.click_url, postBean.posts.click_url1, postBean, false);
                if (!postBean.list_type.equals("posts")) {
                    if (!TextUtils.isEmpty(postBean.posts.id)) {
                        requestNetData_click("click", postBean.posts.id);
                    }
                }

            }
        });

        // Only is_essence equal to 1 shows the badge; any other value hides it.
        if (post.posts.is_essence == 1) {
            holder.ivEssence.setVisibility(View.VISIBLE);
        } else {
            holder.ivEssence.setVisibility(View.GONE);
        }
        // The tap hands over the post captured at this bind, so a reused holder always reports the
        // post it currently shows.
        holder.modifyPostTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTeamPostModifyListener != null) {
                    onTeamPostModifyListener.onTeamPostModify(post.posts);
                }
            }
        });
        // The normal layout is restored first, so a reused holder that last showed an ad or team
        // recommendation gets its bottom bar back.
        holder.postsBottomLayout.setVisibility(View.VISIBLE);
        holder.bottomSpace.setVisibility(View.GONE);
        // Ad rows and team recommendation rows replace the bottom bar with a spacer; every other
        // list_type keeps the bar. list_type must not be null, because a String switch calls
        // hashCode on it.
        switch (type) {
            case "rec_ad":
                // 广告
                holder.postsBottomLayout.setVisibility(View.GONE);
                holder.bottomSpace.setVisibility(View.VISIBLE);
                break;
            case "rec_team":
                // 圈子加入推荐
                holder.postsBottomLayout.setVisibility(View.GONE);
                holder.bottomSpace.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Only TEAM rows apply circular rounding to the avatar; the other two branches are empty.
        if (mPostType == POST_TYPE.SUPPLIER_TEAM) {
            //供货文章
        } else if (mPostType == POST_TYPE.TEAM) {
            // 圈子文章
            holder.postAvatarImage.getHierarchy().setRoundingParams(new RoundingParams()
                    .setRoundAsCircle(true));
        } else {
            // 有料圈文章
        }
    }

    /**
     * Changes both the admin flag and the post type, then redraws every row, because the header
     * source, avatar rounding and modify visibility all depend on these two values.
     */
    public void setIsAdminAndFromTeam(boolean isAdmin, POST_TYPE fromTeam) {
        this.isAdmin = isAdmin;
        this.mPostType = fromTeam;
        notifyDataSetChanged();
    }

    private void setAdvertisementView(ViewHolder holder, PostBean post) {
        // The ad banner appears only when rec_info is present. Its icon URL is processed for a
        // size of 16dp converted to pixels.
        if (post.rec_info != null) {
            holder.layout_ad.setVisibility(View.VISIBLE);
            holder.tv_ad_title.setText(post.rec_info.title);
            holder.iv_ad_logo.setImageURI(Uri.parse(Utils.qiniuUrlProcess(post.rec_info.icon,
                    Utils.dp2px(mContext, 16))));
        } else {
            holder.layout_ad.setVisibility(View.GONE);
        }
    }

    private void setupHeaderView(ViewHolder holder, PostBean post) {
        // The group is the default header source. TEAM lists and the two supplier list_types
        // switch to the publisher instead. When the chosen source is null, the whole header is
        // hidden.
        PostBean.PersonInfo personInfo = post.group; // 默认为圈子帖子
        if (mPostType == POST_TYPE.TEAM || "supplier_posts".equals(post.list_type) ||
                "rec_supplier_posts".equals(post.list_type)) {
            personInfo = post.publisher; // 用户帖子
        }
        if (personInfo != null) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.postAvatarImage.setImageURI(Uri.parse(Utils.qiniuUrlProcess(personInfo.avatar)));
            holder.postNameTv.setText(personInfo.name);
            holder.postTimeTv.setText(post.fetchDateFormatted());
            holder.postReadNumTv.setText(post.posts.views_str);
            // Copied into a final local so the anonymous listener can capture it. Tapping the
            // avatar follows that person's own link, with the old and new URL rules of onUrlClick.
            final PostBean.PersonInfo finalPersonInfo = personInfo;
            holder.postAvatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUrlClick(finalPersonInfo.click_url, finalPersonInfo.click_url1, post, false);
                }
            });
        } else {
            holder.headerView.setVisibility(View.GONE);

        }
    }

    /**
     * Title and content are each hidden when empty or null and shown otherwise, independently of
     * each other, so a post can show either one, both or neither.
     */
    private void setTitleContent(ViewHolder holder, PostBean post) {
        setContent(holder, post);
        if (TextUtils.isEmpty(post.posts.title)) {
            holder.postTitleTv.setVisibility(View.GONE);
        } else {
            holder.postTitleTv.setVisibility(View.VISIBLE);
            holder.postTitleTv.setText(post.posts.title);
        }
    }

    private void setContent(ViewHolder holder, PostBean post) {
        if (TextUtils.isEmpty(post.posts.content)) {
            holder.postContentTv.setVisibility(View.GONE);
        } else {
            holder.postContentTv.setVisibility(View.VISIBLE);
            holder.postContentTv.setText(post.posts.content);
        }
    }

    /**
     * Chooses between two card styles. With images, only a one-line text link appears above the
     * photos. Without images, the full card appears with its image, title, optional subtitle and
     * description. With no card, both are hidden. Both styles open the card's link through
     * onUrlClick.
     */
    private void setCardView(ViewHolder holder, PostBean post) {
        if (post.posts.card != null) {
            if (Utils.isListNotEmpty(post.posts.images)) {
                // 有卡片和图片
                holder.postCardLayout.setVisibility(View.GONE);
                holder.cardTvHasPhoto.setVisibility(View.VISIBLE);
                holder.cardTvHasPhoto.setText(post.posts.card.title);
                holder.cardTvHasPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onUrlClick(post.posts.card.click_url, post.posts.card.click_url1, post,
                                false);
                    }
                });
            } else {
                // 有卡片没有照片
                holder.cardTvHasPhoto.setVisibility(View.GONE);
                holder.postCardLayout.setVisibility(View.VISIBLE);
                holder.postCardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onUrlClick(post.posts.card.click_url, post.posts.card.click_url1, post,
                                false);
                    }
                });
                holder.cardViewImage.setImageURI(Uri.parse(Utils
                        .qiniuUrlProcess(post.posts.card.img)));
                // Type "other" gives the title the larger dark style on one line and the
                // description the smaller, lighter style. Any other type swaps the two styles and
                // allows a two-line title. card.type must not be null.
                if (post.posts.card.type.equals("other")) {
                    holder.cardViewTitle.setTextSize(14);
                    holder.cardViewTitle.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    holder.cardViewTitle.setMaxLines(1);
                    holder.cardViewContent.setTextSize(13);
                    holder.cardViewContent.setTextColor(mContext.getResources().getColor(R.color.color_777));
                } else {
                    holder.cardViewTitle.setTextSize(13);
                    holder.cardViewTitle.setTextColor(mContext.getResources().getColor(R.color.color_777));
                    holder.cardViewTitle.setMaxLines(2);
                    holder.cardViewContent.setTextSize(14);
                    holder.cardViewContent.setTextColor(mContext.getResources().getColor(R.color.color_333));
                }
                holder.cardViewTitle.setText(post.posts.card.title);
                String subtitle = post.posts.card.subtitle;
                // The subtitle view is hidden when the subtitle is empty or null, so a reused
                // holder never shows a previous card's subtitle.
                if (TextUtils.isEmpty(subtitle)) {
                    holder.tv_subtitle.setVisibility(View.GONE);
                } else {
                    holder.tv_subtitle.setText(subtitle);
                    holder.tv_subtitle.setVisibility(View.VISIBLE);
                }
                holder.cardViewContent.setText(post.posts.card.desc);
            }
        } else {
            holder.postCardLayout.setVisibility(View.GONE);
            holder.cardTvHasPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Lays out the photo area. A front cover takes priority and shows alone at full width;
     * otherwise up to three square thumbnails show, with a count label when there are more than
     * three. The area is hidden when there are no images and no cover.
     */
    private void setGridView(ViewHolder holder, PostBean post) {
        // 没有图片也没有封面
        if (!Utils.isListNotEmpty(post.posts.images) && post.posts.front_cover == null) {
            holder.photosLayout.setVisibility(View.GONE);
            return;
        }
        // 有封面和图片先设置为可见
        holder.photosLayout.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.postPhotosGridView
                .getLayoutParams();
        int itemCount;
        List<PostBean.PostImage> imagesToShow = new ArrayList<>();
        holder.imageNumTv.setVisibility(View.GONE);
        boolean isFrontCover = false;
        // The default width is the screen width minus both margins. It stays that way for a cover
        // and for three or more images.
        params.width = (JalvadorApplication.mWidth - tenDp * 2);
        if (post.posts.front_cover != null) {
            itemCount = 1;
            holder.postPhotosGridView.setNumColumns(itemCount);
            imagesToShow.add(post.posts.front_cover);
            isFrontCover = true;
        } else {
            int size = post.posts.images.size();
            // Example: 2 images give 2 columns and a width of 2 * imageSize. 7 images give 3
            // columns at full width, and the label shows 7 followed by the 图 suffix.
            if (size <= 3) {
                itemCount = size;
            } else {
                itemCount = 3;
            }
            holder.postPhotosGridView.setNumColumns(itemCount);
            if (itemCount < 3) {
                params.width = imageSize * itemCount;
            }
            if (size > 3) {
                holder.imageNumTv.setVisibility(View.VISIBLE);
                holder.imageNumTv.setText(size + "图");
            }
            // A list longer than nine loses its last entry on this bind. The removal changes the
            // post's own image list, so the label above used the size from before the removal, and
            // each later bind removes one more until nine remain.
            if (post.posts.images.size() > 9) {
                post.posts.images.remove(post.posts.images.size() - 1);
            }
            // Only the first three images are handed to the grid adapter, even when the list holds
            // more.
            for (int i = 0; i < post.posts.images.size() && i < 3; i++) {
                imagesToShow.add(post.posts.images.get(i));
            }
        }
        holder.postPhotosGridView.setLayoutParams(params);

        // A new ImagesAdapter is created for each bind and carries this post's cover flag.
        holder.postPhotosGridView.setAdapter(new ImagesAdapter((Activity) mContext, imagesToShow,
                isFrontCover));
        holder.postPhotosGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps use the post's full image list, not just the three that are shown. A post
                // with only a cover opens the detail screen instead of the picture viewer.
                final List<PostBean.PostImage> realImages = post.posts.images;
                if (!Utils.isListNotEmpty(realImages) && post.posts.front_cover != null) {
                    // 如果是封面点击进入详情页
                    startPostDetail(post.posts.id, post, false);
                } else {
                    // Builds one viewer entry per image from finalW, finalH and the URL.
                    // ImagesAdapter sets finalW and finalH only for the images it displays.
                    final Feed_Img[] imgs = new Feed_Img[realImages.size()];
                    PostBean.PostImage img;
                    for (int i = 0, count = realImages.size(); i < count; i++) {
                        img = realImages.get(i);
                        Feed_Img image = new Feed_Img();
                        image.w = String.valueOf(img.finalW);
                        image.h = String.valueOf(img.finalH);
                        image.url = img.url;
                        // 本地需要显示图片的区域信息
                        View item = parent.getChildAt(i);
                        if (item != null) {
                            Rect itemRect = new Rect();
                            item.getGlobalVisibleRect(itemRect);
                            image.bounds = itemRect;
                        }
                        imgs[i] = image;
                    }
                    // Opens the viewer at the tapped position and passes the tapped cell view
                    // along.
                    PicturesActivity.launch(mContext, imgs, position, view);
                }
            }
        });
    }

    /**
     * Shows the comment count and the formatted like count, sets the like box from is_liked, and
     * wires the more, comment and like buttons.
     */
    private void setBottomView(final ViewHolder holder, final PostBean post) {
        // Re-enabled on every bind. A like tap disables it, and the success path re-enables it
        // when notifyDataSetChanged binds the row again.
        holder.tv_zan_numLayout.setEnabled(true);
        int comment_num = post.posts.comment_num;
        holder.tv_comment_num.setText(String.valueOf(comment_num));
        holder.tv_zan_num.setText(Utils.get10ThousandsStr(post.posts.liked_num));
        // Only is_liked equal to 1 counts as liked; any other value, including 2 after an unlike,
        // leaves the box unchecked.
        holder.tv_zan_num.setChecked(post.is_liked == 1);

        holder.tv_popLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ShowPopup(holder, post);
            }
        });
        holder.tv_comment_numLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPostDetail(post);
            }
        });

        holder.tv_zan_numLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabling first blocks repeat taps while a request is pending. The current
                // is_liked decides whether an unlike or a like request is sent.
                holder.tv_zan_numLayout.setEnabled(false);
                if (post.is_liked == 1) {
                    requestNetData_unagree(post.posts.id);
                } else {
                    requestNetData_agree(post.posts.id);
                }
            }
        });

        // Modify control visibility: TEAM lists show it to admins on every post and to other users
        // only on posts whose b_id equals their shop id. Every other list type hides it.
        if (mPostType == POST_TYPE.TEAM) {
            // 圈子
            if (!isAdmin) {
                // getShopId must return a non-null value here, because equals is called on it.
                String shopId = PreferenceUtil.getInstance().getShopId();
                if (shopId.equals(post.posts.b_id)) {
                    holder.modifyPostTv.setVisibility(View.VISIBLE);
                } else {
                    holder.modifyPostTv.setVisibility(View.GONE);
                }
            } else {
                holder.modifyPostTv.setVisibility(View.VISIBLE);
            }
        } else {
            // 有料圈
            if (mPostType == POST_TYPE.SUPPLIER_TEAM) {
                // 供完列表 不能修改删除
                holder.modifyPostTv.setVisibility(View.GONE);
            } else {
                holder.modifyPostTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Prefers the new URL and falls back to the old one when the new one is empty or null. The
     * chosen URL must not be null, because startsWith is called on it. curClickPost is set first
     * so PostWebProcess and onActivityResult see this post.
     */
    private void onUrlClick(String click_url_old, String click_url_new, PostBean post, boolean isComment) {
        curClickPost = post;
        String click_url = TextUtils.isEmpty(click_url_new) ? click_url_old : click_url_new;
        if (click_url.startsWith("http")) {
            // 处理网页地址
            UiHelper.startYLBaseWebViewActivity(mContext, click_url);
        } else {
            boolean processed = WebViewProcessHelper.processInnerUrl(null, (Activity) mContext, click_url, baseWebViewProcess);
            // If WebViewProcessHelper returns false, the link was not handled, and the detail
            // screen for this post opens with the given isComment flag.
            if (!processed) { // 其他的默认跳转详情页面
                startPostDetail(post.posts.id, post, isComment);
            }
        }
    }

    /**
     * Does nothing when id is empty or null. Otherwise it uses the fragment overload when a
     * fragment was given, and the activity context otherwise; that context must be an Activity.
     */
    private void startPostDetail(String id, PostBean postBean, boolean isComment) {
        if (!TextUtils.isEmpty(id)) {
            curClickPost = postBean;
            if (fragment == null) {
                UiHelper.startIndexDetailActivityForResult((Activity) mContext, id, isComment, postBean, REQUEST_POSTDETAIL);
            } else {
                UiHelper.startIndexDetailActivityForResult(fragment, id, isComment, postBean, REQUEST_POSTDETAIL);
            }

        }

    }

    /**
     * The host must forward its results here. RESULT_OK with data copies counts from the key_post
     * extra into curClickPost. A result code equal to REQUEST_POSTDETAIL removes curClickPost,
     * whatever the request code was. Other results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_POSTDETAIL && data != null) {
                PostBean post = (PostBean) data.getSerializableExtra("key_post");
                if (curClickPost != null) {
                    replacePost(post);
                }
            }
        } else if (resultCode == REQUEST_POSTDETAIL) {
            // 删除帖子
            mList.remove(curClickPost);
            notifyDataSetChanged();
        }
    }

    /**
     * Copies only the comment count, like count and like state onto the existing object, so its
     * position in the list and its other fields stay as they were.
     */
    private void replacePost(PostBean newPost) {
        // 只刷新评论个数、点赞个数和点赞状态
        curClickPost.posts.comment_num = newPost.posts.comment_num;
        curClickPost.posts.liked_num = newPost.posts.liked_num;
        curClickPost.is_liked = newPost.is_liked;
        notifyDataSetChanged();
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        switch (connectionId) {
            case 5001:
                onLikeOrUnLike(1, response); // 点赞
                break;
            case 5007:
                onLikeOrUnLike(2, response); // 取消点赞
                break;
            default:
                break;
        }
        LoadingDialogController.getInstance().dismissProgressDialog();

    }

    /**
     * isLiked is 1 for a like and 2 for an unlike. The first post whose id equals the response's
     * id field gets its count moved by one and is_liked set to that value. A missing id or
     * malformed JSON throws JSONException, which is only logged, and the list is then not redrawn.
     */
    private void onLikeOrUnLike(int isLiked, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            for (PostBean postBean : mList) {
                // The parsed value is compared with the String id, so a match needs the response
                // id to be a JSON string.
                if (obj.get("id").equals(postBean.posts.id)) {
                    if (isLiked == 1) {
                        postBean.posts.liked_num++;
                    } else {
                        postBean.posts.liked_num--;
                    }
                    postBean.is_liked = isLiked;
                    break;
                }
            }
            notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        switch (connectionId) {
            case 5001:
                ToastUtil.showMessage(mContext, "点赞失败");
                break;
            case 5007:
                ToastUtil.showMessage(mContext, "取消点赞失败");
                break;
            default:
                break;
        }

        LoadingDialogController.getInstance().dismissProgressDialog();
    }

    /**
     * Builds a new popup on each call and anchors it at tv_pop. The platform check decides how
     * wide the content is and whether share appears. Save copies the text and downloads the
     * images; share opens a ShareDialog with the group id, or an empty string when there is no
     * group.
     */
    private void ShowPopup(final ViewHolder viewholder, final PostBean post) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_index_popupwindow, null);
        View layoutContent = view.findViewById(R.id.layoutPopContent);
        TextView tv_share = (TextView) view.findViewById(R.id.tv_share);
        TextView tv_savePicAndWords = (TextView) view.findViewById(R.id.tv_savePicAndWords);
        // 设置分享按钮在有料 或者海丝微分销 是否显示
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutContent.getLayoutParams();
        // 有料
        if (JalvaDorConstant.isYLPlatform()) {
            params.width = Utils.dp2px(mContext, 200);
            tv_share.setVisibility(View.VISIBLE);
        } else {
            // 微分销
            params.width = Utils.dp2px(mContext, 140);
            tv_share.setVisibility(View.GONE);
        }
        layoutContent.setLayoutParams(params);
        popupwindow = new PopupWindow(mContext);
        popupwindow.setContentView(view);
        // A background drawable, together with focusable and outside-touchable, lets a tap outside
        // the popup dismiss it.
        popupwindow.setBackgroundDrawable(new ColorDrawable(0));
        popupwindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupwindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        tv_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareDialog = new ShareDialog(mContext,
                        new ShareIndexConfig(post.posts, post.group != null ? post.group.id : ""));
                shareDialog.show();
                popupwindow.dismiss();
            }
        });
        tv_savePicAndWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSavePictures(post);
                popupwindow.dismiss();
            }
        });
        float width;
        float height;
        int offX;
        int offY;
        if (JalvaDorConstant.isYLPlatform()) {
            width = mContext.getResources().getDimension(R.dimen.index_popupwindow_width);
        } else {
            width = mContext.getResources().getDimension(R.dimen.popupWindowSmallWidth);
        }
        height = mContext.getResources().getDimension(R.dimen.index_popupwindow_height);
        // A negative x offset equal to the popup width places the popup so that it ends at the
        // anchor's left edge.
        offX = -(int) width;
        offY = viewholder.tv_pop.getHeight()
                + (int) mContext.getResources().getDimension(R.dimen.index_item_bottom);
        // Moves the popup up by half of the anchor height plus bottom spacing and half of its own
        // height, then back down by 5dp. Example: anchor 60, spacing 20 and popup height 100 give
        // -(40 + 50) = -90, plus 5dp in pixels.
        offY = -(offY / 2 + (int) height / 2)
                + com.cyneren.wfx.comm.commomUtil.Utils.dip2px(mContext, 5.0F);
        popupwindow.setAnimationStyle(R.style.index_popupwindow);
        popupwindow.showAsDropDown(viewholder.tv_pop, offX, offY);
    }

    /**
     * Passes onDestroy only to the most recently created ShareDialog, because shareDialog holds
     * only that one.
     */
    public void onDestroy() {
        if (shareDialog != null) {
            shareDialog.onDestroy();
        }
    }

    /**
     * Grid adapter for the thumbnails. Sizes are set when a cell view is first created and are
     * stored back on each PostImage as finalW and finalH, which the URL processing and the picture
     * viewer then reuse.
     */
    private class ImagesAdapter extends ArrayListAdapter<PostBean.PostImage> {

        /**
         * 如果是封面图片 则单独处理
         */
        private boolean isFrontCover;

        public ImagesAdapter(Activity context) {
            super(context);
        }

        ImagesAdapter(Activity context, List<PostBean.PostImage> list, boolean isFrontCover) {
            super(context, list);
            this.isFrontCover = isFrontCover;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PostBean.PostImage postImage = mList.get(position);
            ImageViewHolder holder;
            // Sizes are applied only when a new cell view is inflated; a recycled view keeps its
            // earlier layout params and reads the holder from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_single_image, null);
                holder = new ImageViewHolder();
                holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.postImage);
                RelativeLayout.LayoutParams params;
                if (isFrontCover) {
                    // A cover spans the content width and keeps its aspect ratio. Example: width
                    // 1020 with w 800 and h 600 gives 1020 / 800 * 600 = 765. w and h must parse
                    // as integers, or Integer.valueOf throws NumberFormatException.
                    int width = JalvadorApplication.mWidth - tenDp * 2;
                    int height = (int) ((float) width / Integer.valueOf(postImage.w) *
                            Integer.valueOf(postImage.h));
                    params = new RelativeLayout.LayoutParams(width, height);
                    postImage.finalH = height;
                    postImage.finalW = width;
                } else {
                    setImageFinalSize(postImage);
                    params = new RelativeLayout.LayoutParams(postImage.finalW, postImage.finalH);
                }
                holder.imageView.setLayoutParams(params);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }
            // The background is reset on every bind, and the image URL is processed for the final
            // size stored on the PostImage.
            holder.imageView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            holder.imageView.setImageURI(Uri.parse(Utils.qiniuUrlProcess(postImage.url,
                    postImage.finalW, postImage.finalH)));
            return convertView;
        }

        private void setImageFinalSize(PostBean.PostImage postImage) {
            // Non-cover thumbnails are square, with both sides equal to imageSize.
            postImage.finalH = postImage.finalW = imageSize;
        }

        class ImageViewHolder {
            SimpleDraweeView imageView;
        }
    }
    /**
     * With images, collects every image URL, not only the three shown, starts the download and
     * copies the content text; DownLoadSharePictures then reports the result. Without images, it
     * copies the text and shows the success dialog at once.
     */
    private void onSavePictures(PostBean postBean){
        if(postBean != null && Utils.isListNotEmpty(postBean.posts.images)){
            List<String> urls = new ArrayList<String>();
            for (PostBean.PostImage image : postBean.posts.images){
                urls.add(image.url);
            }
            downLoadFilesLogic.downLoadFiles(urls, downLoadPicturesTask);
            Utils.copyContent(mContext, postBean.posts.content);
        }else{
            Utils.copyContent(mContext, postBean.posts.content);
            showSuccessDialog();
        }
    }
    /**
     * Runs the base handling first. An empty or null file list then shows a failure toast;
     * otherwise the success dialog appears.
     */
    public class DownLoadSharePictures extends SimpleDownLoadFiles{
        @Override
        public void downLoadFileFinished(List<File> downLoadFiles) {
            super.downLoadFileFinished(downLoadFiles);
            if(!Utils.isListNotEmpty(downLoadFiles)){
                ToastUtil.showMessage(mContext, "文件下载失败");
            }else{
                showSuccessDialog();
            }
        }
    }

    private void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("图文保存");
        builder.setMessage("图片已保存至相册,文字已复制");
        builder.setPositiveButton("确定", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens the detail screen with isComment set to true; the comment button uses this.
     */
    private void startPostDetail(PostBean post) {
        String id = post.posts.id;
        startPostDetail(id, post, true);
    }

    /**
     * Looks up every row view once, when the holder is created, so binding reuses these fields
     * instead of calling findViewById again. tv_subtitle is bound to the cardViewSubtitle view.
     */
    class ViewHolder extends Holder {
        View itemView;
        LinearLayout contentLayout;
        TextView postTitleTv;
        TextView postContentTv;
        NoScrollGridView postPhotosGridView;
        ImageView ivEssence;
        SimpleDraweeView postAvatarImage;
        TextView postNameTv;
        TextView postTimeTv;
        SimpleDraweeView cardViewImage;
        TextView cardViewTitle;
        TextView cardViewContent;
        TextView tv_comment_num;
        CheckBox tv_zan_num;
        TextView tv_pop;

        View tv_comment_numLayout;
        View tv_zan_numLayout;
        View tv_popLayout;

        TextView tv_subtitle;
        View postCardLayout;
        TextView cardTvHasPhoto;
        View modifyPostTv;
        View layout_ad;

        SimpleDraweeView iv_ad_logo;
        TextView tv_ad_title;
        View headerView;
        View postsBottomLayout;
        View line_top;

        TextView postReadNumTv;
        TextView imageNumTv;
        View photosLayout;
        View bottomSpace;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            contentLayout = (LinearLayout) itemView
                    .findViewById(R.id.contentLayout);
            postTitleTv = (TextView) itemView.findViewById(R.id.postTitleTv);
            postContentTv = (TextView) itemView
                    .findViewById(R.id.postContentTv);
            postPhotosGridView = (NoScrollGridView) itemView
                    .findViewById(R.id.postPhotosGridView);
            ivEssence = (ImageView) itemView
                    .findViewById(R.id.iv_essence);
            postAvatarImage = (SimpleDraweeView) itemView
                    .findViewById(R.id.postAvatarImage);
            postNameTv = (TextView) itemView.findViewById(R.id.postNameTv);
            postTimeTv = (TextView) itemView.findViewById(R.id.postTimeTv);
            cardViewImage = (SimpleDraweeView) itemView
                    .findViewById(R.id.cardViewImage);
            cardViewTitle = (TextView) itemView
                    .findViewById(R.id.cardViewTitle);
            cardViewContent = (TextView) itemView
                    .findViewById(R.id.cardViewContent);
            tv_comment_num = (TextView) itemView
                    .findViewById(R.id.tv_comment_num);
            tv_zan_num = (CheckBox) itemView.findViewById(R.id.tv_zan_num);
            tv_pop = (TextView) itemView.findViewById(R.id.tv_pop);
            tv_comment_numLayout = itemView.findViewById(R.id.tv_comment_numLayout);
            tv_zan_numLayout = itemView.findViewById(R.id.tv_zan_numLayout);
            tv_popLayout = itemView.findViewById(R.id.tv_popLayout);
            tv_subtitle = (TextView) itemView.findViewById(R.id.cardViewSubtitle);
            postCardLayout = itemView
                    .findViewById(R.id.postCardLayout);
            cardTvHasPhoto = (TextView) itemView.findViewById(R.id.cardTvHasPhoto);
            modifyPostTv = itemView.findViewById(R.id.modifyPostTv);
            layout_ad = itemView.findViewById(R.id.layout_ad);
            iv_ad_logo = (SimpleDraweeView) itemView.findViewById(R.id.iv_ad_logo);
            tv_ad_title = (TextView) itemView.findViewById(R.id.tv_ad_title);
            headerView = itemView.findViewById(R.id.headerView);
            postsBottomLayout = itemView.findViewById(R.id.postsBottomLayout);
            line_top = itemView.findViewById(R.id.line_top);
            postReadNumTv = (TextView) itemView.findViewById(R.id.postReadNumTv);
            imageNumTv = (TextView) itemView.findViewById(R.id.imageNumTv);
            photosLayout = itemView.findViewById(R.id.photosLayout);
            bottomSpace = itemView.findViewById(R.id.bottomSpace);
        }
    }

    /**
     * Decides the header source, avatar rounding and modify visibility. The first constant has no
     * branch of its own and takes the default paths.
     */
    public enum POST_TYPE {
        YOULIAO,//  有料圈
        TEAM,//圈子文章
        SUPPLIER_TEAM // 供货文章
    }

    /**
     * Builds the parameter map from the stored passport id, the shop id and the post id; TreeMap
     * keeps the keys in the order b_id, id, passport_id. The action string goes to the controller
     * alongside the map.
     */
    private void requestNetData_click(String action, String id) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("passport_id", PreferenceUtil.getInstance().getPassport_id());
        datamaps.put("b_id", PreferenceUtil.getInstance().getShopId());
        datamaps.put("id", id);
        requestController.requestNetData_click(datamaps, id, action);

    }

    /**
     * Same parameters as the click report, sent as an unlike request; the result comes back under
     * connection id 5007.
     */
    private void requestNetData_unagree(String id) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("passport_id", PreferenceUtil.getInstance().getPassport_id());
        datamaps.put("b_id", PreferenceUtil.getInstance().getShopId());
        datamaps.put("id", id);
        requestController.requestNetData_unlike(datamaps, id);
    }

    /**
     * Same parameters, sent as a like request; the result comes back under connection id 5001.
     */
    private void requestNetData_agree(String id) {
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("passport_id", PreferenceUtil.getInstance().getPassport_id());
        datamaps.put("b_id", PreferenceUtil.getInstance().getShopId());
        datamaps.put("id", id);
        requestController.requestNetData_like(datamaps, id);

    }

    /**
     * Handles post links recognised by WebViewProcessHelper. It reads posts_id from the URL and
     * falls back to the parameter that getSingleParam returns for index 2. It then opens the
     * detail screen for curClickPost, which onUrlClick set just before; an empty id makes
     * startPostDetail do nothing.
     */
    private class PostWebProcess extends BaseWebViewProcess {
        @Override
        public void onPosts(Activity activity, String url) {
            String post_id = getParamByKey("posts_id", url);
            if (TextUtils.isEmpty(post_id)) {
                post_id = BaseWebViewProcess.getSingleParam(url, 2);
            }
            startPostDetail(post_id, curClickPost, false);
        }
    }

}
