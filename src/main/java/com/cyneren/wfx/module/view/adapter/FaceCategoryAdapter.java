/*
 * Pages the input bar's face picker. refresh stores the list of face directory paths. getItem
 * builds a new FacePageFragment for each page, puts the directory (or null for page 0) in its
 * arguments and hands over the current OnOperationListener. Each fragment shows either the
 * DataSource emoji or the visible files in its directory in a GridView. Taps become calls to
 * selectedEmoji, selectedFace or selectedBackSpace.
 */
package com.cyneren.wfx.module.view.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyneren.wfx.bean.emojicon.Emojicon;
import com.cyneren.wfx.bean.emojicon.Faceicon;
import com.cyneren.wfx.comm.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 输入框的表情分页: 第 0 页为 emoji, 其后每个自定义表情目录 (refresh 传入的路径) 一页
 */
public class FaceCategoryAdapter extends FragmentStatePagerAdapter {
    /**
     * Starts empty, so before refresh the pager still shows the single emoji page.
     */
    private List<String> datas = new ArrayList<>();
    private OnOperationListener listener;

    /**
     * @param layoutType InputBar.LAYOUT_TYPE_*; 本 Adapter 只用于表情布局
     */
    public FaceCategoryAdapter(FragmentManager fm, int layoutType) {
        super(fm);
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public void refresh(List<String> datas) {
        // The given list is stored as it is and must not be null, because getCount calls size on
        // it.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra page is counted for the emoji page at 0. For example, two directories give
        // three pages, and position 2 maps to datas.get(1).
        return datas.size() + 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Directory tabs are titled with the last path segment; for example, a path ending in
        // /faces/cats gives "cats".
        return position == 0 ? "表情" : new File(datas.get(position - 1)).getName();
    }

    @Override
    public Fragment getItem(int position) {
        FacePageFragment fragment = new FacePageFragment();
        Bundle args = new Bundle();
        args.putString("face_path", position == 0 ? null : datas.get(position - 1));
        fragment.setArguments(args);
        // The listener is passed in a field, not in the Bundle; the click handler below checks it
        // for null before use.
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so refresh
        // shows fresh fragments instead of keeping ones made for the old paths.
        return POSITION_NONE;
    }

    /**
     * 一页表情: 没有 face_path 时为 emoji (最后一格为删除), 否则为该目录下的图片
     */
    public static class FacePageFragment extends Fragment {
        OnOperationListener listener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final String facePath = getArguments().getString("face_path");
            final List<Object> items = new ArrayList<>();
            // A null path means the emoji page, filled from DataSource in its order.
            if (facePath == null) {
                items.addAll(DataSource.getEmojicons());
            } else {
                // listFiles returns null when the path is not a readable directory, which leaves
                // the page empty instead of throwing.
                File[] files = new File(facePath).listFiles();
                if (files != null) {
                    for (File file : files) {
                        // Only regular files that are not hidden are kept, so subfolders and files
                        // such as .nomedia never appear as faces.
                        if (file.isFile() && !file.isHidden()) {
                            items.add(file);
                        }
                    }
                }
            }
            final boolean isEmoji = facePath == null;
            // The cell size is scaled by screen density and truncated to int. At density 3.0,
            // emoji cells are 96 px and custom face cells 192 px.
            final int size = (int) (getResources().getDisplayMetrics().density * (isEmoji ? 32 : 64));
            GridView grid = new GridView(getActivity());
            grid.setNumColumns(isEmoji ? 7 : 4);
            grid.setAdapter(new ArrayListAdapter<Object>(getActivity(), items) {
                @Override
                public int getCount() {
                    // Emoji pages get one cell past the list for the delete key. For example, 20
                    // emoji give 21 cells, and cell 20 is delete. File pages add no cell.
                    return isEmoji ? mList.size() + 1 : mList.size();
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Every cell in this grid is an ImageView, so a recycled convertView can be
                    // cast and reused directly.
                    ImageView iv = convertView != null ? (ImageView) convertView : new ImageView(mContext);
                    iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    // This test must come first, because mList.get would throw at this index; on
                    // emoji pages it matches only the extra delete cell.
                    if (position == mList.size()) {
                        iv.setImageResource(android.R.drawable.ic_input_delete);
                    } else if (isEmoji) {
                        iv.setImageResource(((Emojicon) mList.get(position)).getRes());
                    } else {
                        iv.setImageURI(Uri.fromFile((File) mList.get(position)));
                    }
                    return iv;
                }
            });
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener == null) {
                        return;
                    }
                    // items is the same list the grid adapter holds as mList, so items.size() here
                    // matches the delete cell index used in getView.
                    if (position == items.size()) {
                        listener.selectedBackSpace(null);
                    } else if (isEmoji) {
                        listener.selectedEmoji((Emojicon) items.get(position));
                    } else {
                        Faceicon faceicon = new Faceicon();
                        // A custom face is passed on as a Faceicon that carries only the file's
                        // absolute path.
                        faceicon.setPath(((File) items.get(position)).getAbsolutePath());
                        listener.selectedFace(faceicon);
                    }
                }
            });
            return grid;
        }
    }
}
