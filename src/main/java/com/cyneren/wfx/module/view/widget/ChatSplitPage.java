/*
 * Builds the paged chat action panel: a ViewPager of grids of action items, with a circle
 * indicator. The constructor styles the indicator and runs initConfig. initConfig works out how
 * many items fit in a row from the screen width and dimensions, allows two rows per page, loads
 * the picture and camera actions and computes the page count. initChatActionModels then creates
 * one grid per page, gives them to the pager and shows the indicator only when there is more than
 * one page. The click listener must be set before initChatActionModels, because each grid copies
 * it while being built.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalvador.comm.GetResourceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.adapter.chat.ChatActionGridAdapter;
import com.cyneren.wfx.module.view.adapter.chat.ChatActionModel;
import com.cyneren.wfx.module.view.adapter.chat.ChatActionVpAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天功能面板分页（選擇照片、拍照等）
 * 
 */
public class ChatSplitPage {
    private static final int ROW_COUNT = 2;
    private static final String TAG = "ChatSplitPage";
    private ViewPager grid_actions;
    private CirclePageIndicator chat_action_indicator;
    private List<ChatActionModel> actionModels = new ArrayList<ChatActionModel>();
    private List<View> viewList = new ArrayList<View>();
    private ChatActionVpAdapter chatActionVpAdapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Items per page, LINE_COUNT times ROW_COUNT; initConfig replaces the initial 4.
     */
    private int PAGE_LIMIT = 4;
    private int grid_view_padding;
    private int gridview_padding_top;

    private int page_size = 1;//默认为1
    private int hor_spacing;
    private int ver_spacing;
    private int grid_width;
    private int LINE_COUNT = 4;//默认为4
    /**
     * Role used at the last page-count refresh; initChatActionModels recomputes the count only
     * when the role passed in differs from this one.
     */
    private int current_role = 0;
    private String ver_code;//版本

    public ChatSplitPage(Context context, ViewPager grid_actions, CirclePageIndicator chat_action_indicator, String ver_code) {
        this.grid_actions = grid_actions;
        this.chat_action_indicator = chat_action_indicator;
        this.ver_code = ver_code;
        chat_action_indicator.setRadius(Utils.dp2pxFloat(JalvadorApplication.getInstance(), 3));
        Resources resources = context.getResources();
        chat_action_indicator.setPageColor(resources.getColor(R.color.color_afafb2));
        chat_action_indicator.setFillColor(resources.getColor(R.color.color_7a7a7c));
        chat_action_indicator.setStrokeWidth(0);
        chat_action_indicator.setCentered(true);
        chat_action_indicator.setSnap(true);
        chat_action_indicator.setVisibility(View.VISIBLE);
        initConfig(context);
    }
    
    private void initConfig(Context context) {
        actionModels.clear();
        viewList.clear();
        int screen_width = JalvadorApplication.mWidth;
        Resources resources = context.getResources();
        grid_width = (int) resources.getDimension(R.dimen.chat_action_item_width);
        grid_view_padding = (int) resources.getDimension(R.dimen.chat_action_padding);
        hor_spacing = (int) resources.getDimension(R.dimen.chat_action_hor_spacing);
        gridview_padding_top = Utils.dp2px(context, 10);
        ver_spacing = Utils.dp2px(context, 4);
        // One extra spacing is added because n items need only n-1 gaps. With a 1080 screen, 30
        // padding, 20 spacing and 200 item width, (1080-60+20)/(200+20) gives 4 columns and a
        // PAGE_LIMIT of 8.
        LINE_COUNT = (screen_width - grid_view_padding * 2 + hor_spacing) / (grid_width + hor_spacing);
        PAGE_LIMIT = LINE_COUNT * ROW_COUNT;
        // 添加默認圖標
        addDefaultActionModels();
        // 计算分页数
        initGridViewParmeter();
    }

    private void initGridViewParmeter() {
        if (Utils.isListNotEmpty(actionModels)) {
            // Ceiling division: 2 actions with a limit of 8 give 1 page, and 9 give 2. PAGE_LIMIT
            // must be above zero here, and an empty list leaves page_size unchanged.
            int pageSize = actionModels.size() / PAGE_LIMIT;
            if (actionModels.size() % PAGE_LIMIT != 0) {
                pageSize = pageSize + 1;
            }
            if (pageSize == 0) {
                pageSize = 1;
            }
            this.page_size = pageSize;
        }
    }

    private void addActionResource(int stringId, int drawableId) {
        ChatActionModel chatActionModel = new ChatActionModel(stringId, drawableId);
        actionModels.add(chatActionModel);
    }

    private void addDefaultActionModels() {
        addActionResource(R.string.chataction_picture, R.drawable.message_pic);
        addActionResource(R.string.chataction_camera, R.drawable.message_camera);
    }

    /**
     * Only the list is replaced; page_size keeps its old value until initGridViewParmeter runs
     * again, which initChatActionModels does only on a role change.
     */
    public void updateDataSource(List<ChatActionModel> chatActionModels) {
        actionModels.clear();
        actionModels.addAll(chatActionModels);
    }

    /**
     * Builds one grid per page and each adapter gets its page index. viewList is cleared first, so
     * calling this again replaces the earlier pages.
     */
    public void initChatActionModels(Context context,int role) {
        //角色变了更新下page。
        if(this.current_role != role){
            initGridViewParmeter();
            this.current_role = role;
        }


        // Every grid shares this one params object: full width, height from content.
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.width = ViewPager.LayoutParams.MATCH_PARENT;
        params.height = ViewPager.LayoutParams.WRAP_CONTENT;
        viewList.clear();
        for (int i = 0; i < page_size; i++) {
            NoScrollGridView gv = new NoScrollGridView(context);
            // Each adapter receives the whole action list together with its page index i.
            gv.setAdapter(new ChatActionGridAdapter(actionModels, this, i, ver_code));
            gv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            gv.setClickable(true);
            gv.setPadding(grid_view_padding, gridview_padding_top, grid_view_padding, grid_view_padding);
            gv.setFocusable(true);
            gv.setHorizontalSpacing(hor_spacing);
            gv.setVerticalSpacing(ver_spacing);

            ColorDrawable colorDrawable = new ColorDrawable();
            colorDrawable.setColor(GetResourceUtil.getColor(context, R.color.transparent));
            // A transparent selector hides the grid's pressed and focused highlight.
            gv.setSelector(colorDrawable);

            gv.setColumnWidth(grid_width);
            gv.setNumColumns(GridView.AUTO_FIT);
            gv.setBackgroundResource(R.color.transparent);
            gv.setOnItemClickListener(onItemClickListener);
            gv.setLayoutParams(params);
            viewList.add(gv);
        }

        chatActionVpAdapter = new ChatActionVpAdapter(viewList);
        // 添加adapter
        grid_actions.setAdapter(chatActionVpAdapter);
        // With a single page the indicator is hidden instead of being bound to the pager.
        if (chat_action_indicator != null) {
            if (page_size > 1) {
                // 多页时绑定指示器
                chat_action_indicator.setViewPager(grid_actions);
                chat_action_indicator.setVisibility(View.VISIBLE);
            } else {
                chat_action_indicator.setVisibility(View.GONE);
            }

        }
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getLINE_COUNT() {
        return LINE_COUNT;
    }

    public void setLINE_COUNT(int LINE_COUNT) {
        this.LINE_COUNT = LINE_COUNT;
    }

    public int getPAGE_LIMIT() {
        return PAGE_LIMIT;
    }

    /**
     * Changing the limit does not recompute page_size by itself.
     */
    public void setPAGE_LIMIT(int PAGE_LIMIT) {
        this.PAGE_LIMIT = PAGE_LIMIT;
    }

    public int getCurrent_role() {
        return current_role;
    }

    public void setCurrent_role(int current_role) {
        this.current_role = current_role;
    }
}
