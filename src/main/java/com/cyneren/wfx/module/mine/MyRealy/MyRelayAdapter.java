/*
 * Shows the user's forward history as list rows, one per Relay.ForwardArrEntity held by
 * ArrayListAdapter. getView reuses a ViewHolder per row and fills the time, source and
 * share-channel header. It then picks one layout helper by f_type and, for topics, by whether the
 * post has images and a card with a click URL. Every helper sets the visibility of the card, text
 * block, product link strip and image grid together and replaces the content click listener, so a
 * recycled row does not keep the previous entry's layout or tap target. Taps open product detail,
 * topic detail or the picture viewer through the hosting Activity.
 */
package com.cyneren.wfx.module.mine.MyRealy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.dynamic.Feed_Img;
import com.cyneren.wfx.bean.my.Relay;
import com.cyneren.wfx.bean.my.RelayFromData;
import com.cyneren.wfx.bean.my.RelayFromData2;
import com.cyneren.wfx.bean.my.RelayPost;
import com.cyneren.wfx.bean.my.RelayProduct;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.dynamic.PicturesActivity;
import com.cyneren.wfx.module.mine.MyRelayActivity;
import com.cyneren.wfx.module.view.adapter.ArrayListAdapter;
import com.cyneren.wfx.module.view.widget.NoScrollGridView;

import java.util.List;

/**
 * 我的转发记录
 * 使用公共的ArrayListAdapter
 */
public class MyRelayAdapter extends ArrayListAdapter<Relay.ForwardArrEntity> {
    /**
     * Hosting Activity, used to inflate rows, read dimensions, convert dp and start detail and
     * picture screens; click handlers cast it to MyRelayActivity, so taps only work when the
     * adapter is built with that Activity.
     */
    private Activity mContext;


    /**
     * Starts with the given entries; the list goes to ArrayListAdapter, which backs getItem.
     */
    public MyRelayAdapter(Activity context, List<Relay.ForwardArrEntity> list) {
        super(context, list);
        mContext = context;
    }

    /**
     * Starts with no entries; data is handed to ArrayListAdapter later.
     */
    public MyRelayAdapter(Activity context) {
        super(context);
        mContext = context;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up only when no recycled row is offered; a recycled row brings
        // its ViewHolder back from the tag, so findViewById runs once per row view, not once per
        // bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_my_relay_item, null);
            holder.tv_date_time = (TextView) convertView.findViewById(R.id.tv_date_time);
            holder.tv_relay_team = (TextView) convertView.findViewById(R.id.tv_relay_team);
            holder.tv_share_way = (TextView) convertView.findViewById(R.id.tv_share_way);
            holder.iv_share_logo = (ImageView) convertView.findViewById(R.id.iv_share_logo);
            holder.tv_share_link_text = (TextView) convertView.findViewById(R.id.tv_share_link_text);
            holder.layout_content = convertView.findViewById(R.id.include_content);
            holder.card_view = (RelativeLayout) convertView.findViewById(R.id.card_view);
            holder.iv_logo = (SimpleDraweeView) convertView.findViewById(R.id.iv_logo);
            holder.tv_card_title = (TextView) convertView.findViewById(R.id.tv_card_title);
            holder.tv_card_content = (TextView) convertView.findViewById(R.id.tv_card_content);
            holder.layout_inputdata = (LinearLayout) convertView.findViewById(R.id.layout_inputdata);
            holder.tv_input_title = (TextView) convertView.findViewById(R.id.tv_input_title);
            holder.tv_input_content = (TextView) convertView.findViewById(R.id.tv_input_content);
            holder.layout_product_goto = (LinearLayout) convertView.findViewById(R.id.layout_product_goto);
            holder.tv_card_product_title = (TextView) convertView.findViewById(R.id.tv_card_product_title);
            holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridview);
            holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Relay.ForwardArrEntity entity = (Relay.ForwardArrEntity) getItem(position);
        // created_at is in seconds and multiplying by 1000L gives milliseconds as a long, e.g. 90
        // becomes 90000; the long literal keeps large second counts from wrapping before
        // Utils.getRelayTime formats them.
        holder.tv_date_time.setText(Utils.getRelayTime(entity.getCreated_at() * 1000L));
        holder.tv_relay_team.setText(getRelayTeamText(entity));

        setRelayPlatformInfo(entity.getPlatform(), holder.iv_share_logo, holder.tv_share_way);

        // Dispatch on f_type: the two product types get the product card, team_post gets one of
        // four topic layouts, and any other value, including null, gets the simple text layout.
        String f_type = entity.getF_type();
        if ("tmp_product".equals(f_type) || "supplier_product".equals(f_type)) { //转发商品
            holder.tv_share_link_text.setText("转发一条商品链接");
            holder.tv_detail.setText("查看商品详情");
            productDo(holder, entity);
        } else if ("team_post".equals(f_type)) {   //转发话题
            holder.tv_share_link_text.setText("转发一个话题");
            holder.tv_detail.setText("查看话题详情");
            RelayPost relaypost = entity.getRelayPost(); //话题内容
            // Runs before a layout helper so the title and content lines show or hide by the
            // post's own fields; with a null post it changes nothing.
            relayPostText(holder, relaypost);
            // A topic forward with a null post falls back to the simple text layout with its texts
            // hidden, so the row keeps neither the recycled view's layout nor its texts.
            if (relaypost != null) {
                //有图片时显示图片，card有click_url时显示链接
                if (Utils.isListNotEmpty(relaypost.getImages())) {
                    // The grid gets its columns, adapter and item listener only on this image
                    // path; the other topic layouts hide it.
                    setGridviewData(holder, entity);
                    // Images with a card click URL take the combined layout, images alone take the
                    // image grid, a card URL alone takes the card, and neither takes simple text.
                    if (relaypost.getCard() != null && relaypost.getCard().getClick_url() != null) {
                        relayPostBoth(holder, entity);
                    } else {
                        relayPostOnlyImage(holder, entity);
                    }
                } else {
                    if (relaypost.getCard() != null && relaypost.getCard().getClick_url() != null) {
                        relayPostOnlyCard(holder, entity);
                    } else {
                        relayPostSimple(holder, entity);
                    }
                }
            } else {
                holder.tv_input_title.setVisibility(View.GONE);
                holder.tv_input_content.setVisibility(View.GONE);
                relayPostSimple(holder, entity);
            }
        } else {
            relayPostSimple(holder, entity);
        }
        return convertView;
    }

    /**
     * 转发商品
     */
    private void productDo(ViewHolder holder, final Relay.ForwardArrEntity entity) {
        // Product rows show only the card; the other three sections are hidden so a recycled topic
        // row does not show its grid or text here.
        holder.card_view.setVisibility(View.VISIBLE);
        holder.layout_inputdata.setVisibility(View.GONE);
        holder.layout_product_goto.setVisibility(View.GONE);
        holder.gridView.setVisibility(View.GONE);
        // Tapping the content opens product detail for this entry's f_id.
        holder.layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.startProductDetailFromFroward((MyRelayActivity) mContext, entity.getF_id());
            }
        });
        holder.tv_share_link_text.setText("转发一条商品链接");
        RelayProduct relayproduct = entity.getRelayProduct();
        if (relayproduct != null) {
            // An empty title or price leaves that card text as it was; the price gets a yen sign
            // in front, e.g. 19.90 shows as ￥19.90.
            if (!relayproduct.getTitle().isEmpty()) {
                holder.tv_card_title.setText(relayproduct.getTitle());
            }
            if (!relayproduct.getPrice().isEmpty()) {
                holder.tv_card_content.setText("￥" + relayproduct.getPrice());
            }
            // size64 is read in pixels and truncated to int; it goes with the image URL through
            // Utils.qiniuUrlProcess before Utils.parseStr2Uri turns the result into the drawee's
            // Uri.
            int width_pic = (int) mContext.getResources().getDimension(R.dimen.size64);
            holder.iv_logo.setImageURI(Utils.parseStr2Uri(Utils.qiniuUrlProcess(relayproduct.getImg(), width_pic)));//图
        }
    }


    /**
     * 转发话题，文字
     */
    private void relayPostText(ViewHolder holder, RelayPost relaypost) {
        // Each line is shown only when its field is non-empty, so an empty title collapses the
        // title line instead of leaving a blank gap.
        if (relaypost != null) {
            if (!relaypost.getTitle().isEmpty()) {
                holder.tv_input_title.setVisibility(View.VISIBLE);
                holder.tv_input_title.setText(relaypost.getTitle());
            } else {
                holder.tv_input_title.setVisibility(View.GONE);
            }
            if (!relaypost.getContent().isEmpty()) {
                holder.tv_input_content.setVisibility(View.VISIBLE);
                holder.tv_input_content.setText(relaypost.getContent());
            } else {
                holder.tv_input_content.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 转发话题，有链接，none图
     */
    private void relayPostOnlyCard(ViewHolder holder, final Relay.ForwardArrEntity entity) {
        // Card-only layout: the link card is shown, and the text block, product strip and grid are
        // hidden.
        holder.card_view.setVisibility(View.VISIBLE);
        holder.layout_inputdata.setVisibility(View.GONE);
        holder.layout_product_goto.setVisibility(View.GONE);
        holder.gridView.setVisibility(View.GONE);
        // getView has already checked that the card is non-null with a click URL before choosing
        // this layout.
        RelayPost.CardEntity card = entity.getRelayPost().getCard();
        if (card != null) {
            if (!card.getTitle().isEmpty()) {
                holder.tv_card_title.setText(card.getTitle());
            }
            if (!card.getDesc().isEmpty()) {
                holder.tv_card_content.setText(card.getDesc());
            }
            int width_pic = (int) mContext.getResources().getDimension(R.dimen.size64);
            holder.iv_logo.setImageURI(Utils.parseStr2Uri(Utils.qiniuUrlProcess(entity.getRelayPost().getCard().getImg(), width_pic)));//图
            // The listener is replaced only inside the card check, which always passes on this
            // path.
            holder.layout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String click_url = entity.getRelayPost().getCard().getClick_url();
                    // Only goods URLs open anything: the id is the text after the last colon, so
                    // for ylwfx:goods:123 the last colon is at index 11, the substring starts at
                    // 12 and the id is 123; any other URL makes the tap do nothing.
                    int pos1 = click_url.indexOf("ylwfx:goods:"); //第一次出现的位置
                    int end = click_url.length();   //结束位置
                    if (pos1 != -1) {
                        int pos = click_url.lastIndexOf(":") + 1;
                        String str = click_url.substring(pos, end);
                        UiHelper.startProductDetailFromFroward((MyRelayActivity) mContext, str);
                    }
                }
            });
        }
    }

    /**
     * 转发话题，none链接， 有图
     */
    private void relayPostOnlyImage(ViewHolder holder, final Relay.ForwardArrEntity entity) {
        // Shows the text block and image grid; the grid was already filled by setGridviewData
        // before this call.
        holder.card_view.setVisibility(View.GONE);
        holder.layout_inputdata.setVisibility(View.VISIBLE);
        holder.layout_product_goto.setVisibility(View.GONE);
        holder.gridView.setVisibility(View.VISIBLE);
        // Opens topic detail with f_id and from_id.
        holder.layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiHelper.startIndexDetail((MyRelayActivity) mContext, entity.getF_id(), entity.getFrom_id());
            }
        });
    }

    /**
     * 转发话题，有链接，有图
     */
    private void relayPostBoth(ViewHolder holder, final Relay.ForwardArrEntity entity) {
        // Shows everything but the card: the text block, the product link strip above the grid,
        // and the images.
        holder.card_view.setVisibility(View.GONE);
        holder.layout_inputdata.setVisibility(View.VISIBLE);
        holder.layout_product_goto.setVisibility(View.VISIBLE);
        holder.gridView.setVisibility(View.VISIBLE);
        if (entity.getRelayPost().getCard().getTitle() != null) {
            // The strip title is written only when the card title is non-null, otherwise the
            // recycled row's strip text stays.
            holder.tv_card_product_title.setText(entity.getRelayPost().getCard().getTitle());
        }
        // Two tap targets: the product strip opens a product when the URL holds the goods marker,
        // while the rest of the content opens the topic.
        holder.layout_product_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String click_url = entity.getRelayPost().getCard().getClick_url();
                if (click_url.indexOf("ylwfx:goods:") != -1) {
                    // Same id rule as relayPostOnlyCard: everything after the last colon.
                    UiHelper.startProductDetailFromFroward((MyRelayActivity) mContext, click_url.substring(click_url.lastIndexOf(":") + 1));
                }
            }
        });
        holder.layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiHelper.startIndexDetail((MyRelayActivity) mContext, entity.getF_id(), entity.getFrom_id());
            }
        });
    }

    /**
     * 转发话题，简单的文字
     */
    private void relayPostSimple(ViewHolder holder, final Relay.ForwardArrEntity entity) {
        //无图，且无可点击的链接
        holder.card_view.setVisibility(View.GONE);
        // Only the text block is shown; card, product strip and grid are hidden.
        holder.layout_inputdata.setVisibility(View.VISIBLE);
        holder.layout_product_goto.setVisibility(View.GONE);
        holder.gridView.setVisibility(View.GONE);
        // Opens topic detail with f_id and from_id, for topics and for unknown f_type values
        // alike.
        holder.layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiHelper.startIndexDetail((MyRelayActivity) mContext, entity.getF_id(), entity.getFrom_id());
            }
        });
        // Title and content are written only when non-null; their visibility is not changed here
        // but by relayPostText or by getView for a null post.
        if (entity.getRelayPost() != null) {
            if (entity.getRelayPost().getTitle() != null) {
                holder.tv_input_title.setText(entity.getRelayPost().getTitle());
            }
            if (entity.getRelayPost().getContent() != null) {
                holder.tv_input_content.setText(entity.getRelayPost().getContent());
            }
        }
    }


    /**
     * 返回转发来源圈子名，否则返回供应商名
     */
    private String getRelayTeamText(Relay.ForwardArrEntity entity) {
        RelayFromData fromData = entity.getFromData();
        RelayFromData2 fromData2 = entity.getFromData2();
        // The team name is used only for from_type "team" with a team name present; otherwise the
        // supplier title, and otherwise an empty string so the team text is cleared. For example,
        // from_type "team" with a null team name falls through to the supplier title.
        if ("team".equals(entity.getFrom_type()) && fromData != null && fromData.getTeam_name() != null) {
            return fromData.getTeam_name();
        } else if (fromData2 != null && fromData2.getSupplier_title() != null) {
            return fromData2.getSupplier_title();
        }
        return "";
    }

    /**
     * 返回转发出去的渠道
     */
    private void setRelayPlatformInfo(String platform, ImageView iv_share_logo, TextView tv_share_way) {
        // Maps five channel keys to an icon drawable and a Chinese label.
        if ("wechat".equals(platform)) {
            iv_share_logo.setImageResource(R.drawable.myrelay_weixin);
            tv_share_way.setText("微信");
        } else if ("wechat_moments".equals(platform)) {
            iv_share_logo.setImageResource(R.drawable.myrelay_weixin_friend);
            tv_share_way.setText("微信朋友圈");
        } else if ("qq".equals(platform)) {
            iv_share_logo.setImageResource(R.drawable.myrelay_qq);
            tv_share_way.setText("QQ");
        } else if ("qzone".equals(platform)) {
            iv_share_logo.setImageResource(R.drawable.myrelay_q_zone);
            tv_share_way.setText("QQ空间");
        } else if ("weibo".equals(platform)) {
            iv_share_logo.setImageResource(R.drawable.myrelay_weibo);
            tv_share_way.setText("新浪微博");
        } else if ("wfx_ios".equals(platform)) {
        } else if ("wfx_android".equals(platform)) {
        }
    }

    /**
     * 图片布局
     */
    private void setGridviewData(ViewHolder holder, Relay.ForwardArrEntity entity) {
        // The image list is captured by the click listener and read only when an image is tapped.
        final List<RelayPost.ImagesEntity> images = entity.getRelayPost().getImages();
        setGridviewNumColumns(holder.gridView, images);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Builds a viewer entry for every image, not only the tapped one, and passes the
                // tapped position as the start index.
                Feed_Img[] imgs = new Feed_Img[images.size()];
                for (int j = 0; j < imgs.length; j++) {
                    imgs[j] = new Feed_Img();
                    // Width and height go through Double.valueOf and are truncated to int, then
                    // stored as strings, e.g. 640.5 becomes "640".
                    double w = Double.valueOf(images.get(j).getW());
                    double h = Double.valueOf(images.get(j).getH());
                    imgs[j].w = "" + (int) w;
                    imgs[j].h = "" + (int) h;
                    imgs[j].url = "" + images.get(j).getUrl();
                }
                PicturesActivity.launch(mContext, imgs, position);
            }
        });
        // A new grid adapter is built on each bind from the post's images.
        holder.gridView.setAdapter(new MyRealyGridViewAdapter(mContext, entity.getRelayPost().getImages()));
    }

    /**
     * 根据图片张数来决定列数
     */
    private void setGridviewNumColumns(GridView gridview, List<RelayPost.ImagesEntity> images) {
        // One unit is 100dp converted to pixels; right padding narrows the grid: 1 image gives 1
        // column and 200dp padding, 2 give 2 columns and 100dp, 4 give a 2×2 grid with 100dp, and
        // 3 or 5 and more give 3 columns with no padding.
        int width_single = Utils.dp2px(mContext, 100);
        int size = images.size();
        // An empty list matches no branch and leaves columns and padding as before; getView only
        // calls this with a non-empty image list.
        if (size == 1) {
            gridview.setPadding(0, 0, width_single * 2, 0);
            gridview.setNumColumns(1);
        } else if (size == 2) {
            gridview.setPadding(0, 0, width_single, 0);
            gridview.setNumColumns(2);
        } else if (size >= 3) {
            if (size == 4) {
                gridview.setPadding(0, 0, width_single, 0);
                gridview.setNumColumns(2);
            } else {
                gridview.setPadding(0, 0, 0, 0);
                gridview.setNumColumns(3);
            }
        }
    }

    /**
     * Holds one row's child views; it is stored as the row view's tag and reused whenever the list
     * recycles that view.
     */
    class ViewHolder {
        TextView tv_date_time;
        ImageView iv_share_logo;
        TextView tv_share_way;
        TextView tv_share_link_text;
        TextView tv_relay_team;

        //卡片内容
        SimpleDraweeView iv_logo;
        TextView tv_card_title;
        TextView tv_card_content;

        //纯文本
        LinearLayout layout_inputdata;
        TextView tv_input_title;
        TextView tv_input_content;

        //gridview上面的商品链接
        LinearLayout layout_product_goto;
        TextView tv_card_product_title;

        //图片
        NoScrollGridView gridView;
        TextView tv_detail;
        /**
         * The clickable content area; every layout helper replaces its listener so the tap target
         * matches the entry now bound.
         */
        View layout_content;
        /**
         * Link card with logo, title and content, used by product rows and card-only topics.
         */
        RelativeLayout card_view;
    }

}
