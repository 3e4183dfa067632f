/*
 * Binds a cursor of members to a list grouped into titled sections, for a list view that pins
 * section headers. changeCursor takes the per-section row counts and titles with the new cursor.
 * It turns the counts into each section's starting position and then hands the cursor to
 * CursorAdapter. Mapping a position to its section is a binary search over those starting
 * positions. The result is kept in one cached Placement that bindView and isSectionHeader both
 * read, so only the first row of a section shows its title strip. Each bound row is converted into
 * a MemberBean to fill in name, mobile and address count.
 */
package com.cyneren.wfx.module.view.adapter.member;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvador.comm.MLog;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.address.MemberBean;
import com.cyneren.wfx.comm.AddressUtil;
import com.cyneren.wfx.module.view.adapter.BaseViewHolder;
import com.cyneren.wfx.module.view.widget.pinnedHeaderlistview.PinnedHeaderListView;

import java.util.Arrays;

public class MembersAdapter extends CursorAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {
    private String[] mSections;
    private int[] mPositions;
    /**
     * One shared instance is handed back to every caller, so its fields are overwritten as soon as
     * a different position is asked for.
     */
    private Placement mPlacementCache = new Placement();
    /**
     * Every pinned header reports this single view type, so the list can reuse any header view for
     * any section.
     */
    private static int HEADER_VIEW_TYPE = 0;
    /**
     * The sum of all section counts, used as the upper bound for valid positions in
     * getSectionForPosition.
     */
    private int mCount;
    private LayoutInflater inflater;
    private Context mContext;

    public static final class Placement {
        /**
         * -1 marks the cache as empty, since no real position is negative.
         */
        private int position = -1;
        public String sectionHeader;
        public boolean firstInSection;
        public boolean lastInSection;

        public void invalidate() {
            position = -1;
        }
    }

    public MembersAdapter(Context context, Cursor cursor) {
        // false turns off auto-requery, so the data changes only through changeCursor.
        super(context, cursor, false);
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The view is inflated without a parent, so layout params on the root of item_member are
        // not applied.
        View convertView = inflater.inflate(R.layout.item_member, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.sort_key_layout = (ViewGroup) convertView.findViewById(R.id.sort_key_layout);
        viewHolder.sort_key = (TextView) convertView.findViewById(R.id.sort_key);
        viewHolder.nameLayout = (RelativeLayout) convertView.findViewById(R.id.name_layout);
        viewHolder.iconCustomer = (ImageView)convertView.findViewById(R.id.icon_customer);
        viewHolder.tvCustomerName = (TextView)convertView.findViewById(R.id.tv_customer_name);
        viewHolder.tvCustomerMobile = (TextView)convertView.findViewById(R.id.tv_customer_mobile);
        viewHolder.tvCustomerNumber = (TextView) convertView.findViewById(R.id.tv_customer_number);
        convertView.setTag(viewHolder);
        return convertView;
    }

    /**
     * Start positions are running sums of the counts. For example, counts {2,3,1} with headers
     * {"A","","C"} give mPositions {0,2,5}, mSections {"A","#","C"} and mCount 6. The headers
     * array is edited in place, and it must be at least as long as mCounts.
     */
    public void changeCursor(Cursor mCursor, int[] mCounts, String[] mHeaders) {
        this.mSections =  mHeaders;
        mPositions = new int[mCounts.length];
        int count = 0;
        int n = mCounts.length;
        for (int i = 0; i < n; i++) {
            if (TextUtils.isEmpty( mSections[i]))  mSections[i] ="#";
            mPositions[i] = count;
            count += mCounts[i];
        }
        mCount = count;
        // The cached placement was worked out against the old start positions, so it is dropped
        // before the new data is shown.
        mPlacementCache.invalidate();

        // CursorAdapter.changeCursor closes the previous cursor and notifies the list.
        super.changeCursor(mCursor);
    }
    /**
     * CursorAdapter.getItem returns the cursor moved to that row, or null when there is no cursor.
     * The row is then converted into a MemberBean.
     */
    public MemberBean getItem(int position){
        Object item = super.getItem(position);
        MemberBean memberBean = null;
        if(item == null)
            memberBean=null;
        else{


        Cursor cursor = (Cursor)item;
        memberBean = MemberBean.CursorToBean(cursor);
        }
        return memberBean;
    }

    @Override
    public void bindView(View convertView, Context context, Cursor cursor) {
        ViewHolder viewholder = (ViewHolder) convertView.getTag();
        // getItem moves the cursor again to the same position it is already on, so the cursor
        // passed in stays on this row.
        int position = cursor.getPosition();

        MemberBean memberBean = getItem(position);
        viewholder.tvCustomerName.setText(AddressUtil.getName(mContext,memberBean));
        viewholder.tvCustomerMobile.setText(memberBean.getMobile());
        viewholder.tvCustomerNumber.setText(AddressUtil.getAddressCount(mContext,memberBean));

        bindSectionHeader(viewholder, position);
    }

    protected void bindSectionHeader(ViewHolder holder, int position) {
        Placement placement = getItemPlacementInSection(position);
        String section = placement.sectionHeader;
        // An empty header means this row is not the first of its section. GONE removes the title
        // strip so it takes no space.
        if (TextUtils.isEmpty(section)) {
            holder.sort_key_layout.setVisibility(View.GONE);
        } else {
            holder.sort_key.setText(section);
            holder.sort_key_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With mPositions {0,2,5}, position 2 finds section 1, whose start is 2, so the row is first
     * and gets header "#". Position 3 gets a negative binary-search result, which
     * getPositionForSection maps to -1, so it has no header.
     */
    public Placement getItemPlacementInSection(int position) {
        if (mPlacementCache.position == position) {
            return mPlacementCache;
        }
        mPlacementCache.position = position;

        int section = getSectionForPosition(position);
        // The extra start check matters because a negative search result other than -1 still
        // reaches getPositionForSection, which rejects it with -1.
        if (section != -1 &&  getPositionForSection(section) == position) {
            mPlacementCache.firstInSection = true;
            mPlacementCache.sectionHeader =  mSections[section];
        } else {
            mPlacementCache.firstInSection = false;
            mPlacementCache.sectionHeader = null;
        }

        // To get the last item in section, look at the beginning of next
        // section
        mPlacementCache.lastInSection =
                (getPositionForSection(section + 1) - 1 == position);
        return mPlacementCache;
    }

    /**
     * Returns -1 before the first changeCursor call and for any section index out of range.
     */
    public int getPositionForSection(int section) {
        if ( mSections == null ||  mPositions == null) {
            return -1;
        }

        if (section < 0 || section >=  mSections.length) {
            return -1;
        }

        return  mPositions[section];
    }

    /**
     * Runs a linear scan over the titles and returns the start of the first match, or -1 if there
     * is none. It needs changeCursor to have run first. Empty titles can only be found as "#".
     */
    public int getPositionForTitle(String str){
        int i = 0;
        for (; i < mSections.length ; i++) {
            if(mSections[i].equals(str)){
                int eee = getPositionForSection(i);
                MLog.e("test","getPositionForTitle"+eee);
                return eee;
            }
        }
        return -1;
    }

    /**
     * Given a position, returns the index of the section starting there,
     * a negative value otherwise
     */
    public int getSectionForPosition(int position) {
        if ( mSections == null ||  mPositions == null) {
            return -1;
        }

        if (position < 0 || position >= mCount) {
            return -1;
        }

        // Arrays.binarySearch returns the matching index or a negative insertion point. The sums
        // are in order when no count is negative. A zero count gives two sections the same start,
        // and either one may be returned.
        int index = Arrays.binarySearch( mPositions, position);

        return index;
    }



    @Override
    public boolean isSectionHeader(int position) {
        Placement placement = getItemPlacementInSection(position);
        return !TextUtils.isEmpty(placement.sectionHeader);
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // A passed-in view is reused as is, and only its visibility and sort key text are changed
        // below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_member, null);
        }
        View rl_item = convertView.findViewById(R.id.rl_item);
        // Hides the member part of the layout so that only the sort key strip shows as the pinned
        // header.
        rl_item.setVisibility(View.GONE);
        // For an out-of-range section the view is returned without new text, so it shows whatever
        // title it last had.
        if( section<0 ||  section>= mSections.length) {
            return convertView;
        }
        TextView tv = (TextView) convertView.findViewById(R.id.sort_key);
        tv.setText( mSections[section]);
        return convertView;
    }

    @Override
    public int getSectionHeaderViewType(int position) {
        return HEADER_VIEW_TYPE;
    }

    class ViewHolder extends BaseViewHolder {
        ViewGroup sort_key_layout;
        TextView sort_key;
        RelativeLayout nameLayout;
        ImageView iconCustomer;
        TextView tvCustomerName;
        TextView tvCustomerMobile;
        TextView tvCustomerNumber;
    }
}
