/*
 * Binds a list of feed posts to rows and handles every tap inside a row. getView reuses a
 * ViewHolder per row and fills the header, ad strip, text, link card, photo grid and action bar in
 * turn. Taps go through onUrlClick, which opens a web page, hands the link to PostWebProcess, or
 * starts the detail screen for a result. curClickPost records the tapped post so that
 * PostWebProcess and onActivityResult update the right entry. Like, unlike and click reports go
 * through IndexRequestController, and the IDataResponse callbacks update mList and refresh the
 * rows. The host must forward onActivityResult and call onDestroy.
 */
package com.cyneren.wfx.module.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
 * Feed Item ViewAdapter
 */
public class PostsAdapter extends ArrayListAdapter<PostBean> implements IDataResponse{

    /**
     * Built with the context cast to BaseActivity, so the adapter can only be created from a
     * BaseActivity; any other Activity throws ClassCastException in the constructor.
     */
    private DownLoadFilesLogic downLoadFilesLogic;
    /**
     * Decides avatar source, avatar shape and edit-menu visibility; setIsAdminAndFromTeam can
     * change it after construction.
     */
    private POST_TYPE mPostType;

    /**
     * List modes the adapter is created in, separate from each item's own list_type string, which
     * getView and setupHeaderView also check.
     */
    public enum POST_TYPE{
        YOULIAO, TEAM, SUPPLIER_TEAM
    }

    /**
     * When non-null, the detail screen is started from this fragment so the result reaches the
     * fragment; otherwise it is started from the activity.
     */
    private Fragment fragment;
    /**
     * tenDp is the side margin in pixels; imageSize is the side of one square grid thumbnail,
     * computed once in the constructor.
     */
    private int tenDp,imageSize;

    /**
     * Request code for the detail screen, checked in onActivityResult; the same number is also
     * treated there as a result code meaning the post was deleted.
     */
    public static final int REQUEST_POSTDETAIL = 1000;

    /**
     * Sends like, unlike and click requests with this adapter as the response listener, so results
     * come back through onResponseSuccess and onResponseFail.
     */
    private IndexRequestController requestController;

    /**
     * Kept only so onDestroy can release the last share dialog; each share tap replaces it.
     */
    private ShareDialog shareDialog;
    /**
     * One callback object shared by every save-pictures download started from this adapter.
     */
    private DownLoadSharePictures downLoadPicturesTask;
    private OnTeamPostModifyListener onTeamPostModifyListener;
    /**
     * Only read for TEAM lists, where an admin sees the edit menu on every post.
     */
    private boolean isAdmin;
    /**
     * Holds the most recently shown menu so the click handlers built in ShowPopup can dismiss it.
     */
    private PopupWindow popupwindow;

    /**
     * Called when the edit menu of a row is tapped, with the tapped post's content object.
     */
    public interface OnTeamPostModifyListener{
        void onTeamPostModify(PostBean.Posts post);
    }

    public void setOnTeamPostModifyListener(OnTeamPostModifyListener onTeamPostModifyListener) {
        this.onTeamPostModifyListener = onTeamPostModifyListener;
    }

    /**
     * Same as the three-argument constructor with no fragment, so detail results go to the
     * activity.
     */
    public PostsAdapter(Activity context, POST_TYPE isYouLiaoOrTeam) {
        this(context,isYouLiaoOrTeam,null);
    }

    public PostsAdapter(Activity context, POST_TYPE isYouLiaoOrTeam, Fragment fragment) {
        super(context);
        // Read before imageSize because the thumbnail width subtracts this margin on both sides.
        tenDp = context.getResources().getDimensionPixelSize(R.dimen.defaultScreenMargin10);
        int screenComputeSize = context.getResources().getDimensionPixelSize(R.dimen.imageSpacing);
        // Three thumbnails fit between the two screen margins and two gaps. Example: screen 1080
        // px, margin 30 px, gap 10 px gives (1080 - 60 - 20) / 3 = 333 px per thumbnail.
        imageSize = (JalvadorApplication.mWidth - tenDp*2 - screenComputeSize*2) / 3;
        // Uses mContext from the superclass, which super(context) has already set.
        requestController = new IndexRequestController(this, mContext);
        mPostType = isYouLiaoOrTeam;
        this.fragment = fragment;
        downLoadFilesLogic = new DownLoadFilesLogic((BaseActivity) context,true);
        downLoadPicturesTask = new DownLoadSharePictures();
    }

    /**
     * Handles in-app links that onUrlClick cannot open as web pages; it reads curClickPost, so
     * curClickPost must be set before the link is processed.
     */
    private PostWebProcess baseWebViewProcess = new PostWebProcess();
    /**
     * Last post the user opened or tapped a link in; onActivityResult and PostWebProcess act on it
     * rather than on a row position.
     */
    private PostBean curClickPost;

    /**
     * Every section binder sets visibility on both branches, because a recycled row still shows
     * whatever the previous post left visible.
     */
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.layout_posts,null);
            viewHolder = new ViewHolder();

            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.contentLayout);

            viewHolder.postTitleTv = (TextView) convertView.findViewById(R.id.postTitleTv);
            viewHolder.postContentTv = (TextView) convertView.findViewById(R.id.postContentTv);
            viewHolder.postPhotosGridView = (NoScrollGridView) convertView.findViewById(R.id.postPhotosGridView);
            viewHolder.ivEssence = (ImageView) convertView.findViewById(R.id.iv_essence);

            viewHolder.postAvatarImage = (SimpleDraweeView) convertView.findViewById(R.id.postAvatarImage);
            viewHolder.postNameTv = (TextView) convertView.findViewById(R.id.postNameTv);
            viewHolder.postTimeTv = (TextView) convertView.findViewById(R.id.postTimeTv);

            viewHolder.cardViewImage = (SimpleDraweeView) convertView.findViewById(R.id.cardViewImage);
            viewHolder.cardViewTitle = (TextView) convertView.findViewById(R.id.cardViewTitle);
            viewHolder.cardViewContent = (TextView) convertView.findViewById(R.id.cardViewContent);
            viewHolder.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);
            viewHolder.tv_zan_num = (CheckBox) convertView.findViewById(R.id.tv_zan_num);
            viewHolder.tv_pop = (TextView) convertView.findViewById(R.id.tv_pop);
            viewHolder.tv_comment_numLayout = convertView.findViewById(R.id.tv_comment_numLayout);
            viewHolder.tv_zan_numLayout = convertView.findViewById(R.id.tv_zan_numLayout);
            viewHolder.tv_popLayout = convertView.findViewById(R.id.tv_popLayout);

            viewHolder.tv_subtitle = (TextView) convertView.findViewById(R.id.cardViewSubtitle);
            viewHolder.postCardLayout = convertView.findViewById(R.id.postCardLayout);

            viewHolder.cardTvHasPhoto = (TextView) convertView.findViewById(R.id.cardTvHasPhoto);
            viewHolder.modifyPostTv = convertView.findViewById(R.id.modifyPostTv);

            viewHolder.layout_ad = convertView.findViewById(R.id.layout_ad);
            viewHolder.iv_ad_logo = (SimpleDraweeView) convertView.findViewById(R.id.iv_ad_logo);
            viewHolder.tv_ad_title = (TextView) convertView.findViewById(R.id.tv_ad_title);
            viewHolder.headerView =  convertView.findViewById(R.id.headerView);
            viewHolder.postsBottomLayout =  convertView.findViewById(R.id.postsBottomLayout);
            viewHolder.line_top =  convertView.findViewById(R.id.line_top);

            viewHolder.postReadNumTv = (TextView) convertView.findViewById(R.id.postReadNumTv);
            viewHolder.imageNumTv = (TextView) convertView.findViewById(R.id.imageNumTv);
            viewHolder.photosLayout = convertView.findViewById(R.id.photosLayout);
            //广告，与推荐的帖子（推荐帖子没有头像）
            viewHolder.bottomSpace = convertView.findViewById(R.id.bottomSpace);
            // The holder is stored on the row view so a recycled row skips all the findViewById
            // lookups above.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PostBean post = mList.get(pos);//帖子实体类

        // Item kind from the server, such as "posts", "rec_team" or "rec_ad"; it drives the switch
        // below and the header source.
        final String type = post.list_type;
        setupHeaderView(viewHolder,post);

        setAdvertisementView(viewHolder, post);

        setTitleContent(viewHolder,post);

        setCardView(viewHolder,post);

        setGridView(viewHolder, post);

        setBottomView(viewHolder, post);
        // Hides the top divider only on the first row so the list does not start with a line.
        if(pos!=0){
            viewHolder.line_top.setVisibility(View.VISIBLE);
        }else{
            viewHolder.line_top.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap follows the same link rules as avatar and card taps; for any list_type
                // other than "posts" with a post id, a click report is also sent.
                onUrlClick(post.posts.click_url,post.posts.click_url1, post,false);
                if(!post.list_type.equals("posts") && !TextUtils.isEmpty(post.posts.id))
                    requestNetData_click("click", post.posts.id);
            }
        });
        // Marks posts whose is_essence is 1 with the badge; any other value hides it.
        if (post.posts.is_essence == 1) viewHolder.ivEssence.setVisibility(View.VISIBLE);
        else                            viewHolder.ivEssence.setVisibility(View.GONE);
        /**
         * 收到编辑帖子消息
         */
        viewHolder.modifyPostTv.setOnClickListener(new View.OnClickListener() {
            // Only shows the menu action; whether the button is visible at all is decided in
            // setBottomView.
            @Override
            public void onClick(View v) {
                if(onTeamPostModifyListener!=null){
                    onTeamPostModifyListener.onTeamPostModify(post.posts);
                }
            }
        });
        // Resets to the normal layout first, so a recycled row that last showed a "rec_team" or
        // "rec_ad" item gets its action bar back.
        viewHolder.postsBottomLayout.setVisibility(View.VISIBLE);
        viewHolder.bottomSpace.setVisibility(View.GONE);
        // Only "rec_team" and "rec_ad" change the layout: they swap the action bar for a plain
        // spacer. The other cases leave the defaults set above.
        switch (type){
            case "rec_team":
                viewHolder.postsBottomLayout.setVisibility(View.GONE);
                viewHolder.bottomSpace.setVisibility(View.VISIBLE);
                break;
            case "supplier_posts":
                break;
            case "rec_supplier_posts":
                break;
            case "rec_ad":
                viewHolder.postsBottomLayout.setVisibility(View.GONE);
                viewHolder.bottomSpace.setVisibility(View.VISIBLE);
                break;
            case "rec_posts":
                break;
            default:
                break;
        }

        // Only TEAM lists switch the avatar to a circle; the setting stays on the view's hierarchy
        // when the row is recycled.
        if(mPostType==POST_TYPE.SUPPLIER_TEAM){
        }else if(mPostType==POST_TYPE.TEAM){
            viewHolder.postAvatarImage.getHierarchy().setRoundingParams(new RoundingParams().setRoundAsCircle(true));
        }
        return convertView;
    }

    /**
     * Changes the list mode and admin flag after construction and rebinds all rows so edit menus
     * and avatars follow.
     */
    public void setIsAdminAndFromTeam(boolean isAdmin,POST_TYPE isFromTeam){
        this.isAdmin = isAdmin;
        this.mPostType = isFromTeam;
        notifyDataSetChanged();
    }


    /**
     * 设置Advertisement View
     * @param viewHolder
     * @param post
     */
    private void setAdvertisementView(ViewHolder viewHolder, PostBean post){
        // The ad strip is present only when the item carries rec_info; its icon URL is sized to 16
        // dp in pixels through Utils.qiniuUrlProcess.
        if(post.rec_info!=null){
            viewHolder.layout_ad.setVisibility(View.VISIBLE);
            viewHolder.tv_ad_title.setText(post.rec_info.title);
            viewHolder.iv_ad_logo.setImageURI(Uri.parse(Utils.qiniuUrlProcess(post.rec_info.icon,Utils.dp2px(mContext,16))));
        }else{
            viewHolder.layout_ad.setVisibility(View.GONE);
        }
    }

    /**
     * 设置Header View
     * @param viewHolder
     * @param post
     */
    private void setupHeaderView(ViewHolder viewHolder, final PostBean post){
        // Defaults to the group as the header identity; TEAM lists and supplier list types show
        // the publisher instead. When the chosen object is null the whole header is hidden.
        PostBean.PersonInfo personInfo = post.group;
        if(mPostType == POST_TYPE.TEAM || "supplier_posts".equals(post.list_type) ||
                "rec_supplier_posts".equals(post.list_type)){
            personInfo = post.publisher;
        }else{
        }

        if(personInfo!=null){
            viewHolder.headerView.setVisibility(View.VISIBLE);
            viewHolder.postAvatarImage.setImageURI(Uri.parse(Utils.qiniuUrlProcess(personInfo.avatar)));
            viewHolder.postNameTv.setText(personInfo.name);
            viewHolder.postTimeTv.setText(post.fetchDateFormatted());
            viewHolder.postReadNumTv.setText(post.posts.views_str);
            // The listener reads a final copy because personInfo is reassigned above and cannot be
            // captured directly.
            final PostBean.PersonInfo finalPersonInfo = personInfo;
            viewHolder.postAvatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUrlClick(finalPersonInfo.click_url, finalPersonInfo.click_url1, post,false);
                }
            });
        }else{
            viewHolder.headerView.setVisibility(View.GONE);
        }

    }

    /**
     * 设置标题和内容
     * @param viewHolder
     * @param post
     */
    private void setTitleContent(ViewHolder viewHolder,PostBean post){
        // Title and body are hidden when empty, so a post with only images shows no blank text
        // lines.
        setContent(viewHolder, post);
        String title = post.posts.title;
        if(TextUtils.isEmpty(title)){
            viewHolder.postTitleTv.setVisibility(View.GONE);
        }else{
            viewHolder.postTitleTv.setVisibility(View.VISIBLE);
            viewHolder.postTitleTv.setText(title);
        }

    }
    /**
     * 设置内容
     * @param viewHolder
     * @param post
     */
    private void setContent(ViewHolder viewHolder,PostBean post){
        // TextUtils.isEmpty treats null and "" the same, so either hides the body view.
        String content = post.posts.content;
        if(TextUtils.isEmpty(content)){
            viewHolder.postContentTv.setVisibility(View.GONE);
        }else{
            viewHolder.postContentTv.setVisibility(View.VISIBLE);
            viewHolder.postContentTv.setText(content);
        }
    }

    /**
     * 设置Card View
     * @param viewHolder
     * @param post
     */
    private void setCardView(ViewHolder viewHolder,final PostBean post){
        // A card shows in one of two forms. With images present it shrinks to one text link above
        // the photos; without images the full card with picture, title, subtitle and description
        // is shown. Both forms open the card's link.
        if(post.posts.card!=null){
            if(Utils.isListNotEmpty(post.posts.images)){
                viewHolder.postCardLayout.setVisibility(View.GONE);
                viewHolder.cardTvHasPhoto.setVisibility(View.VISIBLE);
                viewHolder.cardTvHasPhoto.setText(post.posts.card.title);
                viewHolder.cardTvHasPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onUrlClick(post.posts.card.click_url, post.posts.card.click_url1, post,false);
                    }
                });
            }else{
                viewHolder.cardTvHasPhoto.setVisibility(View.GONE);
                viewHolder.postCardLayout.setVisibility(View.VISIBLE);
                viewHolder.postCardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onUrlClick(post.posts.card.click_url,post.posts.card.click_url1, post,false);
                    }
                });

                viewHolder.cardViewImage.setImageURI(Uri.parse(Utils.qiniuUrlProcess(post.posts.card.img)));
                // For card type "other" the title is the main line (14sp, darker, one line) and
                // the description is secondary; for other types the roles swap (title 13sp,
                // lighter, up to two lines; description 14sp, darker).
                if(post.posts.card.type.equals("other")){
                    viewHolder.cardViewTitle.setTextSize(14);
                    viewHolder.cardViewTitle.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    viewHolder.cardViewTitle.setMaxLines(1);
                    viewHolder.cardViewContent.setTextSize(13);
                    viewHolder.cardViewContent.setTextColor(mContext.getResources().getColor(R.color.color_777));
                }else {
                    viewHolder.cardViewTitle.setTextSize(13);
                    viewHolder.cardViewTitle.setTextColor(mContext.getResources().getColor(R.color.color_777));
                    viewHolder.cardViewTitle.setMaxLines(2);
                    viewHolder.cardViewContent.setTextSize(14);
                    viewHolder.cardViewContent.setTextColor(mContext.getResources().getColor(R.color.color_333));
                }
                viewHolder.cardViewTitle.setText(post.posts.card.title);
                String subtitle = post.posts.card.subtitle;
                if(TextUtils.isEmpty(subtitle)){
                    viewHolder.tv_subtitle.setVisibility(View.GONE);
                }else{
                    viewHolder.tv_subtitle.setText(subtitle);
                    viewHolder.tv_subtitle.setVisibility(View.VISIBLE);
                }
                viewHolder.cardViewContent.setText(post.posts.card.desc);
            }
        }else{
            viewHolder.postCardLayout.setVisibility(View.GONE);
            viewHolder.cardTvHasPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Grid View
     * @param viewHolder
     * @param post
     */
    private void setGridView(final ViewHolder viewHolder,final PostBean post){

        // The photo area shows when the post has images or a front cover; a cover takes precedence
        // and is shown alone in a single column.
        if(Utils.isListNotEmpty(post.posts.images)||post.posts.front_cover!=null){
            viewHolder.photosLayout.setVisibility(View.VISIBLE);
            // The cast assumes the grid sits in a FrameLayout; the same params object is edited
            // and then set back below.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.postPhotosGridView.getLayoutParams();
            List<PostBean.PostImage> tmpImageList = new ArrayList<>();

            //隐藏图片数
            viewHolder.imageNumTv.setVisibility(View.GONE);

            //整个gridView的宽度
            params.width = JalvadorApplication.mWidth -tenDp*2;
            // Tells ImagesAdapter to size the one image to full width with its own aspect ratio
            // instead of a square thumbnail.
            boolean isCover=false;
            if(post.posts.front_cover!=null){
                viewHolder.postPhotosGridView.setNumColumns(1);
                tmpImageList.add(post.posts.front_cover);
                isCover=true;
            }else {
                //图片数量
                int gridSize = post.posts.images.size();
                // At most three columns and three thumbnails are shown whatever the image count.
                // Example: 2 images give 2 columns and a grid width of 2 × imageSize, so the grid
                // is not stretched to full width.
                gridSize = gridSize <= 3 ? gridSize : 3;
                viewHolder.postPhotosGridView.setNumColumns(gridSize);

                //如果列数小于3，那么要设置gridView的宽度只占实际宽度的大小
                if (gridSize < 3)
                    params.width = imageSize * gridSize;

                // For more than three images a badge shows the total, e.g. 7 images show "7图",
                // since only the first three are visible.
                if (post.posts.images.size() > 3) {
                    viewHolder.imageNumTv.setVisibility(View.VISIBLE);
                    viewHolder.imageNumTv.setText(post.posts.images.size() + "图");
                }


                // Removes one item from the end of the post's own image list, not from a copy,
                // whenever more than nine are present when the row is bound.
                if (post.posts.images.size() > 9)
                    post.posts.images.remove(post.posts.images.size() - 1);
                for (int i = 0; i < post.posts.images.size() && i < 3; i++) {
                    tmpImageList.add(post.posts.images.get(i));
                }
            }
            viewHolder.postPhotosGridView.setLayoutParams(params);
            // A new adapter is made on every bind, so the grid always shows the current post's
            // thumbnails.
            viewHolder.postPhotosGridView.setAdapter(new ImagesAdapter(mContext,tmpImageList,isCover));

            // A post with images opens the picture viewer at the tapped index with every image of
            // the post; a post with a cover and no images opens the detail screen instead.
            viewHolder.postPhotosGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    List<PostBean.PostImage> realImages = post.posts.images;
                    // Each image gets the screen rectangle of its thumbnail for the viewer's
                    // opening animation. Only visible grid children exist, so images past the
                    // shown ones get no bounds.
                    if(Utils.isListNotEmpty(realImages)||post.posts.front_cover==null){
                        Feed_Img[] feed_images = new Feed_Img[realImages.size()];
                        int total = realImages.size();
                        for (int index = 0; index < total; index++) {
                            PostBean.PostImage postImage = realImages.get(index);
                            Feed_Img feed_img = new Feed_Img();
                            // finalW and finalH are filled by ImagesAdapter when the thumbnail
                            // view is created; the viewer receives them as strings.
                            feed_img.w = String.valueOf((postImage.finalW));
                            feed_img.h = String.valueOf((postImage.finalH));
                            feed_img.url = postImage.url;

                            View picView = adapterView.getChildAt(index);
                            if(picView!=null){
                                Rect bounds = new Rect();
                                picView.getGlobalVisibleRect(bounds);
                                feed_img.bounds = bounds;
                            }
                            feed_images[index] = feed_img;
                        }
                        PicturesActivity.launch(mContext,feed_images,i,view);
                    }else{
                        startPostDetail(post.posts.id, post,false);
                    }

                }
            });
        }else{
            //没有图片则隐藏Layout
            viewHolder.photosLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置底部数据
     * @param viewHolder
     * @param post
     */
    private void setBottomView(final ViewHolder viewHolder, final PostBean post){
        // Re-enables the like button on every bind; a tap disables it until the row is bound
        // again, which a successful like response triggers through notifyDataSetChanged.
        viewHolder.tv_zan_numLayout.setEnabled(true);
        int temp = post.posts.comment_num;
        viewHolder.tv_comment_num.setText(String.valueOf(temp));
        // The like count goes through Utils.get10ThousandsStr for display, while the comment count
        // is shown as a plain number.
        viewHolder.tv_zan_num.setText(Utils.get10ThousandsStr(post.posts.liked_num));
        // Only is_liked == 1 counts as liked, so the 2 stored after an unlike shows the box
        // unchecked.
        viewHolder.tv_zan_num.setChecked(post.is_liked == 1);

        viewHolder.tv_popLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPopup(viewHolder,post);
            }
        });
        viewHolder.tv_comment_numLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen in comment mode.
                startPostDetail(post);
            }
        });
        viewHolder.tv_zan_numLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tv_zan_numLayout.setEnabled(false);
                // The request chosen depends on the current is_liked. The value changes only when
                // the response arrives, in onLikeOrUnLike.
                if (post.is_liked == 1) {
                    requestNetData_unagree(post.posts.id);
                } else {
                    requestNetData_agree(post.posts.id);
                }
            }
        });
        // In TEAM lists an admin can edit every post and others only posts whose b_id equals the
        // stored shop id; in the other modes the edit button is always hidden.
        if(mPostType == POST_TYPE.TEAM){
            if(!isAdmin){
                if(PreferenceUtil.getInstance().getShopId().equals(post.posts.b_id)){
                    viewHolder.modifyPostTv.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.modifyPostTv.setVisibility(View.GONE);
                }
            }else{
                viewHolder.modifyPostTv.setVisibility(View.VISIBLE);
            }
        }else if(mPostType == POST_TYPE.SUPPLIER_TEAM){
            viewHolder.modifyPostTv.setVisibility(View.GONE);
        }else{
            viewHolder.modifyPostTv.setVisibility(View.GONE);
        }
    }

    /**
     * The new URL is preferred and the old one used only when the new one is empty. Links starting
     * with "http" (https as well) open in the web view. Anything else goes to the in-app link
     * handler, and if that does not accept it the post's detail screen opens.
     */
    private void onUrlClick(String click_url_old,String click_url_new, PostBean post,boolean isComment){
        // Set before the link is processed because PostWebProcess.onPosts reads it to pass the
        // post along.
        this.curClickPost = post;
        String click_url = click_url_new;
        if(TextUtils.isEmpty(click_url)){
            click_url = click_url_old;
        }

        if(click_url.startsWith("http")){
            UiHelper.startYLBaseWebViewActivity(mContext,click_url);
        }else{
            if(!WebViewProcessHelper.processInnerUrl(null, mContext, click_url, baseWebViewProcess)){
                startPostDetail(post.posts.id, post,isComment);
            }
        }
    }

    /**
     * An empty id does nothing and leaves curClickPost unchanged.
     */
    private void startPostDetail(String id,PostBean postBean,boolean isComment){
        if(!TextUtils.isEmpty(id)){
            curClickPost =  postBean;
            if(fragment==null){
                // Started for a result so that returned counts or a deletion come back through
                // onActivityResult.
                UiHelper.startIndexDetailActivityForResult(mContext, id,isComment, postBean, REQUEST_POSTDETAIL);
            }else{
                UiHelper.startIndexDetailActivityForResult(fragment, id,isComment, postBean, REQUEST_POSTDETAIL);
            }
        }
    }

    /**
     * Must be called by the host's onActivityResult. A result of OK with the detail request code
     * copies returned counts into curClickPost; a result code of 1000 removes curClickPost from
     * the list, whatever the request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==Activity.RESULT_OK){
            if(requestCode==REQUEST_POSTDETAIL){
                if(data!=null){
                    PostBean post = (PostBean) data.getSerializableExtra("key_post");
                    if(curClickPost !=null){
                        // The returned post is used only to copy counts into curClickPost, which
                        // the list still holds, so the row updates without searching mList.
                        replacePost(post);
                    }
                }
            }
        }else if(resultCode == 1000){
                //帖子已删除
                mList.remove(curClickPost);
                // Removal is by object identity, so it only changes the list if the tapped post is
                // still in mList.
                notifyDataSetChanged();
        }
    }

    /**
     * Only comment count, like count and liked flag are copied; other fields of the listed post
     * keep their values.
     */
    private void replacePost(PostBean newPost) {
        curClickPost.posts.comment_num = newPost.posts.comment_num;
        curClickPost.posts.liked_num = newPost.posts.liked_num;
        curClickPost.is_liked = newPost.is_liked;
        notifyDataSetChanged();
    }

    /**
     * Id 5001 is handled as a like and 5007 as an unlike; other ids change nothing but still close
     * the progress dialog.
     */
    @Override
    public void onResponseSuccess(int requestId, String response) {
        switch (requestId){
            case 5001:
                onLikeOrUnLike(1, response);
                break;
            case 5007:
                onLikeOrUnLike(2, response);
                break;
            default:
                break;
        }
        LoadingDialogController.getInstance().dismissProgressDialog();
    }

    /**
     * The response's "id" is compared with each post id through Object.equals, so it only matches
     * when the JSON value is a string equal to the post id. Only the first match is updated:
     * liked_num goes up by one for isLiked 1, down by one otherwise, and is_liked becomes isLiked.
     */
    private void onLikeOrUnLike(int isLiked, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            for(PostBean postBean:mList){
                if(obj.get("id").equals(postBean.posts.id)){
                    if(isLiked==1){
                        postBean.posts.liked_num++;
                    }else{
                        postBean.posts.liked_num--;
                    }
                    postBean.is_liked = isLiked;
                    break;
                }
            }
            // Refreshing every row also re-enables the like button disabled on tap.
            notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a failure toast for like (5001) or unlike (5007); no post state changes and no refresh
     * happens.
     */
    @Override
    public void onResponseFail(String code,int requestId, String msg) {
        switch (requestId){
            case 5001:
                ToastUtil.showMessage(mContext,"点赞失败");
                break;
            case 5007:
                ToastUtil.showMessage(mContext,"取消点赞失败");
                break;
            default:
                break;
        }
        LoadingDialogController.getInstance().dismissProgressDialog();
    }


    /**
     * One per row view, stored as its tag, holding every child view getView fills.
     */
    private class ViewHolder {
        LinearLayout contentLayout;

        TextView postTitleTv;
        TextView postContentTv;
        NoScrollGridView postPhotosGridView;
        ImageView ivEssence;

        //顶部栏
        SimpleDraweeView postAvatarImage;
        TextView postNameTv;
        TextView postTimeTv;
        //微信风格卡片
        SimpleDraweeView cardViewImage;
        TextView cardViewTitle;
        TextView tv_subtitle;
        TextView cardViewContent;
        View postCardLayout;
        TextView cardTvHasPhoto;
        //底部操作栏
        TextView tv_comment_num;//评论数
        CheckBox tv_zan_num;//点赞数
        TextView tv_pop; //弹出提示。
        View tv_comment_numLayout;//评论数
        View tv_zan_numLayout;//点赞数
        View tv_popLayout; //弹出提示。
        /**
         * 帖子编辑菜单（修改和删除）
         */
        View modifyPostTv;
        View layout_ad;
        SimpleDraweeView iv_ad_logo;
        TextView tv_ad_title;
        View headerView;
        View postsBottomLayout;
        //广告，与推荐的帖子（推荐帖子没有头像）
        View bottomSpace;
        View line_top;

        TextView postReadNumTv;  //浏览次数

        TextView imageNumTv;
        View photosLayout;//图片layout
    }

    /**
     * Fills the photo grid of one post with at most three thumbnails or one cover image.
     */
    private class ImagesAdapter extends ArrayListAdapter<PostBean.PostImage> {

        /**
         * True when the list holds only the front cover, which is sized to full width rather than
         * as a square.
         */
        private boolean isFrontCover;

        public ImagesAdapter(Activity context) {
            super(context);
        }

        public ImagesAdapter(Activity context,List<PostBean.PostImage> list,boolean isCover) {
            super(context,list);
            isFrontCover = isCover;
        }

        /**
         * Size is computed only when a new cell view is created, and it is written back into the
         * PostImage as finalW/finalH. The grid click handler later reads these values for the
         * viewer.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PostBean.PostImage postImage = mList.get(position);
            ImageViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_single_image, null);
                viewHolder = new ImageViewHolder();

                viewHolder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.postImage);

                RelativeLayout.LayoutParams params;
                if(isFrontCover){
                    int width = JalvadorApplication.mWidth -tenDp*2;
                    // Keeps the cover's aspect ratio at full width. Example: width 1020, w "800",
                    // h "600" gives 1020 / 800 × 600 = 765. w and h must parse as integers, and a
                    // w of 0 gives a division by zero before the int cast.
                    int height = (int) ((width / (float)Integer.valueOf(postImage.w)) * Integer.valueOf(postImage.h));
                    params = new RelativeLayout.LayoutParams(width,height);
                    postImage.finalH = height;
                    postImage.finalW = width;
                }else{
                    setImageFinalSize(postImage);
                    params = new RelativeLayout.LayoutParams(postImage.finalW,postImage.finalH);
                }
                viewHolder.imageView.setLayoutParams(params);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ImageViewHolder) convertView.getTag();
            }
            // Clears any background the cell had before the new image is requested.
            viewHolder.imageView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            // The image URL is requested at the cell's final pixel size through
            // Utils.qiniuUrlProcess.
            viewHolder.imageView.setImageURI(Uri.parse(Utils.qiniuUrlProcess(postImage.url, postImage.finalW, postImage.finalH)));
            return convertView;
        }

        class ImageViewHolder {
            SimpleDraweeView imageView;
        }

        /**
         * Thumbnails are square at the size computed in the adapter's constructor.
         */
        private void setImageFinalSize(PostBean.PostImage postImage) {
            postImage.finalW = postImage.finalH = imageSize;
        }
    }

    /**
     * Receives in-app post links from WebViewProcessHelper.processInnerUrl in onUrlClick.
     */
    private class PostWebProcess extends BaseWebViewProcess{
        @Override
        public void onPosts(Activity activity, String url) {
            // The post id comes from the "posts_id" parameter; if that is empty, the value
            // getSingleParam returns for index 2 is used. If the id is still empty,
            // startPostDetail does nothing.
            String post_id = getParamByKey("posts_id",url);
            if(TextUtils.isEmpty(post_id)){
                post_id = getSingleParam(url,2);
            }
            startPostDetail(post_id,curClickPost,false);
        }
    }

    //分享对话框显示
    private void ShowPopup(ViewHolder viewHolder, final PostBean post) {
        // Builds a new menu on each tap and replaces popupwindow.
        View view = mInflater.inflate(R.layout.layout_index_popupwindow, null);
        View layoutPopContent = view.findViewById(R.id.layoutPopContent);
        TextView tv_share = (TextView) view.findViewById(R.id.tv_share);
        TextView tv_savePicAndWords = (TextView) view.findViewById(R.id.tv_savePicAndWords);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutPopContent.getLayoutParams();
        // On the platform that isYLPlatform reports, the menu is 200 dp wide with a share entry;
        // otherwise it is 140 dp with only the save entry.
        if(JalvaDorConstant.isYLPlatform()){
            params.width = Utils.dp2px(mContext, 200);
            tv_share.setVisibility(View.VISIBLE);
        }else{
            params.width = Utils.dp2px(mContext, 140);
            tv_share.setVisibility(View.GONE);
        }
        layoutPopContent.setLayoutParams(params);

        popupwindow = new PopupWindow(mContext);
        popupwindow.setContentView(view);
        // A transparent background drawable, together with focusable and outside-touchable, lets a
        // touch outside the menu close it.
        popupwindow.setBackgroundDrawable(new ColorDrawable(0));
        popupwindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the post with its group id, or an empty string when the post has no
                // group.
                shareDialog = new ShareDialog(mContext, new ShareIndexConfig(post.posts,post.group!=null ? post.group.id:""));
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

        // The menu is placed relative to tv_pop: shifted left by its own width and raised around
        // the anchor's middle.
        float offset_x,tv_height;
        int offset_y;
        if(JalvaDorConstant.isYLPlatform()){
            offset_x = mContext.getResources().getDimension(R.dimen.index_popupwindow_width);
        }else{
            offset_x = mContext.getResources().getDimension(R.dimen.popupWindowSmallWidth);
        }
        tv_height = mContext.getResources().getDimension(R.dimen.index_popupwindow_height);

        // Truncates the width to whole pixels for showAsDropDown.
        offset_x = (int) offset_x;
        offset_y = viewHolder.tv_pop.getHeight()+(int) mContext.getResources().getDimension(R.dimen.index_item_bottom);
        // Example: anchor 40 px tall, bottom dimension 60 px, menu 80 px tall, 5 dp = 15 px gives
        // (40 + 60) / 2 + 80 / 2 - 15 = 75, so the menu is raised 75 px from below the anchor.
        offset_y = offset_y / 2 + (int) tv_height /2 - com.cyneren.wfx.comm.commomUtil.Utils.dip2px(mContext,5);

        popupwindow.setAnimationStyle(R.style.index_popupwindow);
        popupwindow.showAsDropDown(viewHolder.tv_pop, -(int) offset_x, -offset_y);
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        // Releases only the last share dialog; earlier dialogs and the menu are not touched.
        if(shareDialog!=null){
            shareDialog.onDestroy();
        }
    }
    /**
     * 保存图文下载
     * @param post
     */
    private void onSavePictures(PostBean post) {
        // With images, every image URL is downloaded and the text is copied at once, and the
        // success dialog waits for the download callback. Without images, the text is copied and
        // the dialog is shown straight away.
        if (post != null && Utils.isListNotEmpty(post.posts.images)) {
            List<String> lstUrls = new ArrayList<>();
            for (PostBean.PostImage postImage : post.posts.images) {
                lstUrls.add(postImage.url);
            }
            downLoadFilesLogic.downLoadFiles(lstUrls, downLoadPicturesTask);
            Utils.copyContent(mContext,post.posts.content);
        } else {
            Utils.copyContent(mContext,post.posts.content);
            showSuccessDialog();
        }
    }

    /**
     * 图片下载完毕并复制文字之后提示
     */
    private void showSuccessDialog() {
        // Shown after saving: immediately for a text-only post, or from DownLoadSharePictures when
        // the download returns files.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("图文保存");
        builder.setMessage("图片已保存至相册,文字已复制");
        builder.setPositiveButton("确定",null);
        builder.create().show();
    }

    /**
     * 图片下载完成的回调
     */
    public class DownLoadSharePictures extends SimpleDownLoadFiles {
        /**
         * A null or empty file list is reported as a failed download; any files at all count as
         * success.
         */
        @Override
        public void downLoadFileFinished(List<File> fileList) {
            super.downLoadFileFinished(fileList);
            if (!Utils.isListNotEmpty(fileList)) {
                ToastUtil.showMessage(mContext, "文件下载失败");
            } else {
                showSuccessDialog();
            }
        }
    }
    /**
     * Detail opened from the comment count, so the screen starts in comment mode.
     */
    private void startPostDetail(final PostBean post) {
        final String id = post.posts.id;
        startPostDetail(id, post, true);
    }

    /**
     * 点击动作,获取详情
     */
    private void requestNetData_click(String req_type, String posts_id) {
        // TreeMap keeps the keys in alphabetical order (b_id, id, passport_id). Passport and shop
        // ids are read from preferences on each call.
        Map<String, Object> maps = new TreeMap<String, Object>();
        maps.put("passport_id", PreferenceUtil.getInstance().getPassport_id());
        maps.put("b_id", PreferenceUtil.getInstance().getShopId());
        maps.put("id", posts_id);
        requestController.requestNetData_click(maps, posts_id, req_type);
    }
    /**
     * 点赞、取消点赞
     * @param postId
     */
    private void requestNetData_unagree(String postId) {
        // Unlike request with the same three parameters as the like request; the result arrives in
        // onResponseSuccess or onResponseFail.
        Map<String, Object> maps = new TreeMap<String, Object>();
        maps.put("passport_id", PreferenceUtil.getInstance().getPassport_id());
        maps.put("b_id", PreferenceUtil.getInstance().getShopId());
        maps.put("id", postId);
        requestController.requestNetData_unlike(maps, postId);
    }

    /**
     * Like request; the button was disabled on tap and is enabled again when the row is next
     * bound.
     */
    private void requestNetData_agree(String postId) {
        Map<String, Object> maps = new TreeMap<String, Object>();
        maps.put("passport_id", PreferenceUtil.getInstance().getPassport_id());
        maps.put("b_id", PreferenceUtil.getInstance().getShopId());
        maps.put("id", postId);
        requestController.requestNetData_like(maps, postId);
    }


}
