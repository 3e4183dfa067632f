/*
 * Shows a pull-to-load-more list of discovery projects for one tab and opens each project's action
 * on tap. initView builds the list and issues the first request. Each request asks for limit rows
 * starting at offset and appends the results to projectsListBeen, and onAfter then moves offset to
 * the list's new size. pullDownRefresh, also reached through refresh, clears the list and restarts
 * from offset 0. DiscoveryAdapter reads the same list instance the fragment fills, and reports
 * icon taps back through onItemClick, which hands the project's action to WebViewProcessHelper.
 */
package com.cyneren.wfx.module.find;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.Space;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.material.HttpMaterialDiscovery;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.MainActivity;
import com.cyneren.wfx.module.view.adapter.OnRecyclerViewItemClickListener;
import com.cyneren.wfx.module.view.adapter.RecycleViewDivider;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 发现页面
 */
public class NewDiscoveryFragment extends BaseFragment implements MainActivity.Refreshable, OnRecyclerViewItemClickListener {

    private PullToRefreshRecyclerView discoveryList = null;
    /**
     * Shared with DiscoveryAdapter and only mutated in place (cleared, appended), never replaced,
     * so the adapter always sees the current rows.
     */
    private List<HttpMaterialDiscovery.ProjectsListBean> projectsListBeen = new ArrayList<>();
    private DiscoveryAdapter discoveryAdapter;
    /**
     * Page size sent with every request.
     */
    private int limit = 20;
    /**
     * Start index of the next request, set from the list size in onAfter rather than incremented
     * by limit, so a short page still continues at the right row.
     */
    private int offset = 0;
    private String tab_id;
    private OnRefreshCompleteListener onRefreshCompleteListener;

    /**
     * Stores tab_id in the fragment arguments; initView reads it back with an empty-string
     * default.
     */
    public static NewDiscoveryFragment getInstance(String tab_id) {
        NewDiscoveryFragment newinstance = new NewDiscoveryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab_id", tab_id);
        newinstance.setArguments(bundle);
        return newinstance;
    }

    /**
     * The stored callback is invoked in onAfter once each request finishes, so the host learns
     * when loading ended.
     */
    @Override
    public void setOnRefreshCompleteListener(OnRefreshCompleteListener onRefreshCompleteListener) {
        this.onRefreshCompleteListener = onRefreshCompleteListener;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        Bundle args = getArguments();
        if (args != null) {
            tab_id = args.getString("tab_id", "");
        }
        discoveryList = ((PullToRefreshRecyclerView) rootView.findViewById(R.id.lv_discory_recyclerview));
        discoveryAdapter = new DiscoveryAdapter(getContext(), projectsListBeen, this);
        discoveryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        discoveryList.setAdapter(discoveryAdapter);
        // Only pull-from-end is enabled, so the user triggers onPullUpToRefresh to load the next
        // page; reloading from the top goes through refresh instead.
        discoveryList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The divider is given the HORIZONTAL orientation constant, a size of 1 and the color_de
        // color.
        discoveryList.getRefreshableView().addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.color_de)));
        discoveryList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                pullDownRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                requestDiscovery();
            }
        });
        // First page load, with offset still 0.
        requestDiscovery();
    }

    @Override
    public void onItemClick(int position) {
        // The bounds check drops taps whose position no longer exists, for example a tag bound
        // before pullDownRefresh emptied the list.
        if (Utils.isListNotEmpty(projectsListBeen) && position < projectsListBeen.size()) {
            HttpMaterialDiscovery.ProjectsListBean projectsListBean = projectsListBeen.get(position);
            // getAction is checked for null, as with the menu items.
            if (projectsListBean.getAction() != null) {
                WebViewProcessHelper.processUrl(getContext(), projectsListBean.getAction().getAction_type(), projectsListBean.getAction().getAction_param());
            }
        }
    }

    /**
     * Resets paging before requesting: offset goes to 0 and the list is emptied. The adapter is
     * notified so stale rows vanish at once, and pull-from-end is restored in case an earlier
     * empty page disabled it.
     */
    private void pullDownRefresh() {
        offset = 0;
        projectsListBeen.clear();
        discoveryAdapter.notifyDataSetChanged();
        discoveryList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        requestDiscovery();
    }

    @Override
    public void refresh() {
        pullDownRefresh();
    }

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.discovery_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 素材发现列表
     */
    private void requestDiscovery() {
        // The callback updates the views directly, so it relies on discoveryList and
        // discoveryAdapter having been set up in initView.
        NetworkRepository.requestDiscovery(tab_id, limit, offset, new BaseHttpCallBack<HttpMaterialDiscovery>() {
            @Override
            public void onResponse(HttpMaterialDiscovery bean) {
                super.onResponse(bean);
                // An empty page means the end of the data, so further pulling is switched off;
                // pullDownRefresh switches it back on.
                if (!Utils.isListNotEmpty(bean.getProjects_list())) {
                    discoveryList.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    // The tab name is replaced only by a non-empty value, so an earlier name stays
                    // when a later page omits it.
                    if (!TextUtils.isEmpty(bean.getTab_name())) {
                        discoveryAdapter.setTab_name(bean.getTab_name());
                    }
                    projectsListBeen.addAll(bean.getProjects_list());
                    discoveryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Offset follows the rows actually held: after pages of 20 and then 7 rows it
                // becomes 27, and after an empty page it stays unchanged.
                offset = projectsListBeen.size();
                discoveryList.onRefreshComplete();
                if (onRefreshCompleteListener != null) {
                    onRefreshCompleteListener.onRefreshComplete();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }

    /**
     * The adapter is also the click listener for every icon. Each icon's tag carries its bound
     * position, which onClick turns back into an index for the fragment.
     */
    static class DiscoveryAdapter extends RecyclerView.Adapter<DiscoveryAdapter.MaterialDiscoveryHolder> implements View.OnClickListener {

        private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

        private List<HttpMaterialDiscovery.ProjectsListBean> materialMenuBeanList;
        /**
         * Position bound last, starting at -1 so the first bind counts as moving downward.
         */
        private int lastPosition = -1;
        private String tab_name;
        private LayoutInflater inflater;

        @Override
        public void onClick(View v) {
            // The tag is the Integer set in onBindViewHolder; toString followed by parseInt
            // recovers it.
            int positon = Integer.parseInt(v.getTag().toString());
            if (onRecyclerViewItemClickListener != null) {
                onRecyclerViewItemClickListener.onItemClick(positon);
            }
        }

        public DiscoveryAdapter(Context context, List<HttpMaterialDiscovery.ProjectsListBean> materialMenuBeanList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
            this.materialMenuBeanList = materialMenuBeanList;
            this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;

            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Read only when position 0 is bound, so a new name appears once the first row is rebound,
         * which the fragment's notifyDataSetChanged after addAll causes.
         */
        public void setTab_name(String tab_name) {
            this.tab_name = tab_name;
        }

        @Override
        public MaterialDiscoveryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_dicovery, parent, false);
            MaterialDiscoveryHolder materialDiscoveryHolder = new MaterialDiscoveryHolder(view);
            return materialDiscoveryHolder;
        }

        @Override
        public void onViewDetachedFromWindow(MaterialDiscoveryHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Stops any running entry animation so a recycled view does not carry it into its next
            // bind.
            holder.itemView.clearAnimation();
        }

        @Override
        public void onBindViewHolder(MaterialDiscoveryHolder holder, final int position) {

            HttpMaterialDiscovery.ProjectsListBean materialMenuBean = materialMenuBeanList.get(position);
            holder.icon_discovery.setImageURI(Utils.qiniuUrlProcess(materialMenuBean.getPic()));
            // The tag is refreshed on every bind, so a recycled icon reports its current position
            // when tapped.
            holder.icon_discovery.setTag(position);
            if (TextUtils.isEmpty(materialMenuBean.getTitle())) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(materialMenuBean.getTitle());
            }
            // Row 0 acts as a header: it shows the gray view, and it shows tab_name with the top
            // spacer hidden when a name is set. Other rows hide the tab name and gray view and
            // show the spacer.
            if (position == 0) {
                if (!TextUtils.isEmpty(tab_name)) {
                    holder.tv_tab_name.setVisibility(View.VISIBLE);
                    holder.tv_tab_name.setText(tab_name);
                    holder.top_space.setVisibility(View.GONE);
                } else {
                    holder.top_space.setVisibility(View.VISIBLE);
                }
                holder.gray_view.setVisibility(View.VISIBLE);
            } else {
                holder.tv_tab_name.setVisibility(View.GONE);
                holder.gray_view.setVisibility(View.GONE);
                holder.top_space.setVisibility(View.VISIBLE);
            }
            // Animation direction follows scroll direction: binding position 8 after 7 plays
            // up_from_bottom, and binding 6 after 7 plays down_from_top.
            Animation animation = AnimationUtils.loadAnimation(JalvadorApplication.getInstance(), position > lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields zero rows.
            return Utils.isListNotEmpty(materialMenuBeanList) ? materialMenuBeanList.size() : 0;
        }

        public class MaterialDiscoveryHolder extends RecyclerView.ViewHolder {
            public SimpleDraweeView icon_discovery;
            public TextView tv_tab_name, title;
            public Space top_space;
            public View gray_view;


            public MaterialDiscoveryHolder(View itemView) {
                super(itemView);
                icon_discovery = (SimpleDraweeView) itemView.findViewById(R.id.icon_discovery);
                tv_tab_name = (TextView) itemView.findViewById(R.id.tab_name);
                title = (TextView) itemView.findViewById(R.id.title);
                top_space = (Space) itemView.findViewById(R.id.top_space);
                gray_view = itemView.findViewById(R.id.gray_view);
                // Every holder shares the adapter as its listener; the position comes from the
                // tag, not from the holder.
                icon_discovery.setOnClickListener(DiscoveryAdapter.this);
            }
        }
    }
}
