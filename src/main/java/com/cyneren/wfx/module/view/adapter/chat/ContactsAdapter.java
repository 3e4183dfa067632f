/*
 * Backs a swipeable contact list in which each row shows a name, an avatar and an unread count,
 * and non-group rows can have an alphabet section header. Sections are keyed by the first
 * character of each contact's sort letters, and lookups are linear scans over the list.
 * getIndicatorForPosition supplies the quick-scroll letter from the pinyin-style spelling of the
 * display name. Delete taps and taps on the row surface are passed to optional listeners, which
 * receive the row position.
 */
package com.cyneren.wfx.module.view.adapter.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.friend.ContactBean;
import com.cyneren.wfx.comm.CharacterParser;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.view.adapter.BaseViewHolder;
import com.cyneren.wfx.module.view.widget.quickscroll.Scrollable;
import com.cyneren.wfx.module.view.widget.swipe.SwipeLayout;
import com.cyneren.wfx.module.view.widget.swipe.adapters.YLBaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsAdapter extends YLBaseSwipeAdapter<ContactBean> implements SectionIndexer, Scrollable {

    /**
     * Indicator used in place of a letter when a name's first character parses as a non-negative
     * integer.
     */
    public static final String PARAM_NUMERIC_HEADER = "#";
    private List<ContactBean> chatUserInfos = new ArrayList<>();
    /**
     * When false, both the divider line and the section headers are hidden.
     */
    private boolean showHeader = true;
    private OnDeleteClickListener mDeleteListener;
    private OnContentClickListener mContentListener;

    /**
     * The same list is kept in chatUserInfos, and the section lookups below index into it
     * directly.
     */
    public ContactsAdapter(List<ContactBean> datas, Context context) {
        super(datas,context);
        chatUserInfos = datas;
    }

    @Override
    protected int getItemRes() {
        return R.layout.item_constancts;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipeLayout;
    }

    @Override
    protected BaseViewHolder createViewHolder() {
        return new ViewHolder();
    }

    private boolean isSelectionEnd(int position) {
        int sectionIndex = getSectionForPosition(position);
        boolean isSelectionEff = false;
        for (int i = 0; i < getCount(); i++) {
            String sortStr = chatUserInfos.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                int checkIndex = checkNextEqualsSelection(i, sectionIndex);
                isSelectionEff = (position == checkIndex);
                break;
            }
        }
        return isSelectionEff;
    }

    /**
     * Returns index + 1 if the next row starts with the same upper-cased character, and -1 if it
     * does not. It returns index itself when index is the last row. For example, sort letters
     * "A","A","B" at index 0 with 'A' give 1.
     */
    private int checkNextEqualsSelection(int index, int selectionIndex) {
        int nextSelectindex = index;
        if (index != getCount() - 1) {
            int nextIndex = index + 1;
            String sortStr = chatUserInfos.get(nextIndex).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == selectionIndex) {
                nextSelectindex = nextIndex;
            } else {
                nextSelectindex = -1;
            }
        }

        return nextSelectindex;
    }

    @Override
    public Object[] getSections() {
        // No section objects are exposed. Only the position and section lookups are implemented.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top and returns the first row whose upper-cased sort letter equals
        // sectionIndex, or -1 if none matches. For example, 'B' (66) matches the first row
        // starting with "b" or "B".
        for (int i = 0; i < getCount(); i++) {
            String sortStr = chatUserInfos.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getPositionForCharset(int charset) {
        return getPositionForSection(charset);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first character as an int, without upper-casing it. This value is what
        // setItemValue passes back to getPositionForSection.
        return chatUserInfos.get(position).getSortLetters().charAt(0);
    }

    @Override
    protected void bindViewById(View convertView, BaseViewHolder baseViewHolder) {
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        viewHolder.icon_user = (SimpleDraweeView) convertView.findViewById(R.id.icon_user);
        viewHolder.tv_chat_name = (TextView) convertView.findViewById(R.id.tv_chat_name);
        viewHolder.sort_key_layout = (ViewGroup) convertView.findViewById(R.id.sort_key_layout);
        viewHolder.sort_key = (TextView) convertView.findViewById(R.id.sort_key);
        viewHolder.item_line = convertView.findViewById(R.id.item_line);
        viewHolder.tv_point = (TextView)convertView.findViewById(R.id.tv_point);
        viewHolder.swipeLayout = (SwipeLayout)convertView.findViewById(R.id.swipeLayout);
        viewHolder.tv_delete = (TextView)convertView.findViewById(R.id.tv_delete);
    }

    /**
     * Any exception during lookup or name resolution is swallowed, and null is returned.
     */
    protected String getItemName(int position) {
        String displayName = null;
        try {
            ContactBean chatUserInfo = getItem(position);
            displayName = chatUserInfo.getFriendName(mContext);
        } catch (Exception e) {

        }
        return displayName;
    }

    @Override
    public String getIndicatorForPosition(int childPosition, int groupPosition) {
        String displayName = getItemName(childPosition);
        // Rows with a null or empty name get no indicator (null).
        return TextUtils.isEmpty(displayName) ? null : getFirstLetter(displayName);
    }

    protected String getFirstLetter(String displayName){
        String currentHeader = "";
        if (displayName != null && displayName.length() > 0) {
            // The display name is converted by CharacterParser.getSelling, and its first character
            // is upper-cased with the English locale.
            currentHeader = CharacterParser.getInstance().getSelling(displayName).substring(0, 1).toUpperCase(Locale.ENGLISH);
        }
        // For example, a name converting to "7..." yields "7", which parses as an integer ≥ 0 and
        // becomes "#".
        if (Utils.getInteger(currentHeader, -1) >= 0) {
            currentHeader = PARAM_NUMERIC_HEADER;
        }
        return currentHeader;
    }

    @Override
    public int getScrollPosition(int childposition, int groupposition) {
        return childposition;
    }

    @Override
    protected void setItemValue(final int position, BaseViewHolder baseViewHolder) {
        final ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        // Listeners and visibility are set again on every bind, because holders are recycled
        // across positions.
        ContactBean chatUserInfo = getItem(position);
        viewHolder.tv_chat_name.setText(chatUserInfo.getFriendName(mContext));
        if (!showHeader) {
            viewHolder.item_line.setVisibility(View.GONE);
        } else {
            viewHolder.item_line.setVisibility(View.VISIBLE);
        }
        if(chatUserInfo.getUnreadCount() > 0){
            viewHolder.tv_point.setText(String.valueOf(chatUserInfo.getUnreadCount()));
            viewHolder.tv_point.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv_point.setVisibility(View.GONE);
        }

        // The avatar URL is passed through Utils.qiniuUrlProcess with 75 before being parsed into
        // a Uri.
        viewHolder.icon_user.setImageURI(Utils.parseStr2Uri(Utils.qiniuUrlProcess(chatUserInfo.getTo_userinfo().getAvatar(),75)));
        int section = getSectionForPosition(position);

        // The header appears only on the first row of its section, and only for non-group contacts
        // while showHeader is true. It shows that contact's full sort letters.
        if (position == getPositionForSection(section)&&!chatUserInfo.isGroup()&&showHeader) {
            viewHolder.sort_key_layout.setVisibility(View.VISIBLE);
            viewHolder.sort_key.setText(chatUserInfo.getSortLetters());
        } else {
            viewHolder.sort_key_layout.setVisibility(View.GONE);
        }

        // Swiping to reveal delete is allowed only for friends that are not official accounts.
        if( !chatUserInfo.isFriend() || chatUserInfo.isOfficialAccount()){
            viewHolder.swipeLayout.setSwipeEnabled(false);
        }else{
            viewHolder.swipeLayout.setSwipeEnabled(true);
        }
        //set delete event
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDeleteListener != null){
                    mDeleteListener.onDeleteClick(position);
                }
                viewHolder.swipeLayout.close();
            }
        });

        // The click is attached to the swipe layout's surface view, so taps on the visible content
        // are reported with the bound position.
        viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mContentListener != null){
                    mContentListener.OnContentClick(position);
                }
            }
        });
    }

    public ContactsAdapter setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        return this;
    }

    class ViewHolder extends BaseViewHolder {
        SimpleDraweeView icon_user;
        TextView tv_chat_name;
        TextView sort_key;
        TextView tv_point;
        ViewGroup sort_key_layout;
        View item_line;
        SwipeLayout swipeLayout;
        TextView tv_delete;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener){
        mDeleteListener = deleteListener;
    }

    public void setOnContentClickListener(OnContentClickListener contentListener){
        mContentListener = contentListener;
    }

    public interface OnDeleteClickListener{
        void onDeleteClick(int position);
    }

    public interface OnContentClickListener{
        void OnContentClick(int position);
    }
}
