/*
 * Shows a list of material categories as pages of a ViewPager, each page a horizontal RecyclerView
 * of up to five entries. MaterialMenuConfig drives everything: its constructor computes the page
 * count, builds one MaterialMenu per page and hands the pages to the ViewPager. Each MaterialMenu
 * passes its page index and the shared config to a MaterialHorizontalAdapter. That adapter asks
 * the config how many items the page holds and maps each position back into the full list. Every
 * page and adapter references the same category list, which is read by offset rather than sliced
 * per page.
 */
package com.cyneren.wfx.module.find;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.material.HttpMaterialProduct;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.adapter.chat.ChatActionVpAdapter;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材菜单控件
 */
public class MaterialMenu extends RecyclerView {

    private Context context;
    /**
     * The full category list shared by every page; this page reads only its own range of it
     * through the adapter.
     */
    private List<HttpMaterialProduct.GoodscatListBean> materialMenuBeen;
    /**
     * Zero-based page number within the ViewPager; it selects which range of materialMenuBeen this
     * page shows.
     */
    private int pageIndex;

    private MaterialMenuConfig materialMenuConfig;

    /**
     * Called from MaterialMenuConfig's constructor only after the page count and list size are
     * set, because initView asks the config for this page's item count.
     */
    public MaterialMenu(Context context, int pageIndex, MaterialMenuConfig materialMenuConfig, List<HttpMaterialProduct.GoodscatListBean> materialMenuBeen) {
        super(context);
        this.pageIndex = pageIndex;
        this.materialMenuConfig = materialMenuConfig;
        this.materialMenuBeen = materialMenuBeen;

        initView(context);
    }

    /**
     * 素材菜单对象
     */
    private MaterialHorizontalAdapter materialHorizontalAdapter = null;

    private void initView(Context context) {
        this.context = context;

        setHasFixedSize(true);
        // The decoration receives 68 dp converted by Utils.dp2px, the per-page slot count and this
        // page's actual item count, which is below five only on a short last page.
        addItemDecoration(new SpaceItemDecoration(Utils.dp2px(context, 68), materialMenuConfig.LINE_COUNT, materialMenuConfig.getCountByPageIndex(pageIndex)));
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        //铺菜单子集资源
        if (materialHorizontalAdapter == null) {
            materialHorizontalAdapter = new MaterialHorizontalAdapter(context, pageIndex, materialMenuConfig, materialMenuBeen);
            setAdapter(materialHorizontalAdapter);
        }
    }

    /**
     * Holds the paging arithmetic shared by all pages: page_num and resource_size are set once in
     * the constructor, then read by every page's adapter.
     */
    static class MaterialMenuConfig {
        private int page_num;//页面数
        /**
         * Slots per page; it is also the stride that turns a page index and position into a list
         * index.
         */
        private int LINE_COUNT = 5;//每页条数
        private int resource_size = 0;
        private List<View> viewList;


        public MaterialMenuConfig(Context context, ViewPager viewPager, List<HttpMaterialProduct.GoodscatListBean> materialMenuBeen) {

            //计算页数
            initPageSize(materialMenuBeen);

            // Set before any page is built, because each MaterialMenu constructor reads it through
            // getCountByPageIndex.
            resource_size = materialMenuBeen.size();
            //判断资源是否存在
            if (Utils.isListNotEmpty(materialMenuBeen)) {
                viewList = new ArrayList();
                //界面填充
                ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
                // Pages fill the pager's width and take their own content height.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // One MaterialMenu per computed page, each given this config so all pages share
                // the same counts.
                for (int i = 0; i < page_num; i++) {
                    MaterialMenu materialMenu = new MaterialMenu(context, i, this, materialMenuBeen);
                    materialMenu.setLayoutParams(layoutParams);
                    viewList.add(materialMenu);
                }

                //设置适配器
                viewPager.setAdapter(new ChatActionVpAdapter(viewList));
            }
        }


        /**
         * 根据页码获取页面菜单条目数量
         */
        private int getCountByPageIndex(int pageIndex) {
            // An empty source gives zero items on every page.
            if (resource_size == 0) {
                return 0;
            }
            // Every page but the last is full. For 12 items page_num is 3, so pages 0 and 1 return
            // 5 and page 2 returns 12 - 5 * 2 = 2.
            if (pageIndex + 1 < page_num) {
                return LINE_COUNT;
            } else {
                //最后一页取剩余条数
                return resource_size - LINE_COUNT * (page_num - 1);
            }
        }

        /**
         * 初始化页数
         *
         * @param materialMenuBeen
         */
        private void initPageSize(List<HttpMaterialProduct.GoodscatListBean> materialMenuBeen) {
            // A null or empty list gives no pages, so the constructor builds none.
            if (!Utils.isListNotEmpty(materialMenuBeen)) {
                page_num = 0;
            } else {
                //计算页数
                page_num = materialMenuBeen.size() / LINE_COUNT;
                // Ceiling division: 12 items give 12 / 5 = 2, and the remainder of 2 adds a third
                // page; 10 items give exactly 2 pages.
                if (materialMenuBeen.size() % LINE_COUNT != 0) {
                    page_num++;
                }
                if (page_num == 0) {
                    page_num = 1;
                }
            }
        }
    }

    /**
     * Binds one page's range of the shared list by offset, taking the item count from the config.
     */
    static class MaterialHorizontalAdapter extends RecyclerView.Adapter<MaterialHorizontalAdapter.MaterialHorizontalHolder> {


        private Context context;
        private MaterialMenuConfig materialMenuConfig;
        //菜单列表
        private List<HttpMaterialProduct.GoodscatListBean> materialMenuBeanList;
        //页码
        private int pageIndex;
        private int pic_width;
        private LayoutInflater inflater;

        /**
         * @param pageIndex         页码
         * @param materialMenuBeans 菜单列表
         */
        public MaterialHorizontalAdapter(Context context, int pageIndex, MaterialMenuConfig materialMenuConfig, List<HttpMaterialProduct.GoodscatListBean> materialMenuBeans) {
            this.materialMenuBeanList = materialMenuBeans;
            this.context = context;
            this.materialMenuConfig = materialMenuConfig;
            this.pageIndex = pageIndex;
            // Requested image width of 41 dp, passed to Utils.qiniuUrlProcess with each icon URL.
            pic_width = Utils.dp2px(context, 41);

            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public MaterialHorizontalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_material_menu, parent, false);
            MaterialHorizontalHolder materialHorizontalHolder = new MaterialHorizontalHolder(view);
            return materialHorizontalHolder;
        }

        @Override
        public void onBindViewHolder(MaterialHorizontalHolder holder, int position) {
            //根据位置和页码计算菜单索引
            int materialMenuIndex = materialMenuConfig.LINE_COUNT * pageIndex + position;
            // The index is LINE_COUNT * pageIndex + position, so page 2, position 1 reads element
            // 11.
            final HttpMaterialProduct.GoodscatListBean materialMenuBean = materialMenuBeanList.get(materialMenuIndex);
            holder.tv_material_title.setText(materialMenuBean.getTitle());
            holder.iv_material_icon.setImageURI(Utils.qiniuUrlProcess(materialMenuBean.getPic(), pic_width));


            // A new listener per bind captures this item's bean; an item with no action does
            // nothing when tapped.
            holder.item_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HttpMaterialProduct.GoodscatListBean.ActionBean actionBean = materialMenuBean.getAction();
                    if (actionBean != null) {
                        WebViewProcessHelper.processUrl(context, actionBean.getAction_type(), actionBean.getAction_param());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Delegates to the config, so the last page shows only the leftover items and indexes
            // past the list end are never bound.
            return materialMenuConfig.getCountByPageIndex(pageIndex);
        }

        public class MaterialHorizontalHolder extends ViewHolder {
            private SimpleDraweeView iv_material_icon;
            private TextView tv_material_title;
            private View item_view;

            public MaterialHorizontalHolder(View itemView) {
                super(itemView);
                iv_material_icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_material_icon);
                tv_material_title = (TextView) itemView.findViewById(R.id.tv_material_title);
                item_view = itemView.findViewById(R.id.item_view);


            }
        }
    }

}
