/*
 * Shows contacts sorted by initial letter. A row shows its letter header only when it is the first
 * row with that initial, which a linear scan of the current list finds. updateList swaps in a
 * filtered list and refreshes it, and getItem and click positions refer to that current list.
 * Lists are kept by reference, not copied.
 */
package com.belmera.kumababy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.bean.UserListBean;
import com.belmera.kumababy.kumautils.ImageloderForGlide;

import java.util.List;

/**
 * 按首字母排好序的联系人列表, 每个字母的第一个联系人上方显示该字母
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
    private final Context context;
    private List<UserListBean> mData;
    private OnItemClickListener onItemClickListener;

    /**
     * 列表按引用保存, 调用方改动后 notifyDataSetChanged
     */
    public SortAdapter(Context context, List<UserListBean> data) {
        this.context = context;
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        UserListBean user = mData.get(position);
        // With initials A, A, B, the scan for 'A' returns 0, so rows 0 and 2 show headers and row
        // 1 hides its header. getLetters must be non-empty, or charAt(0) throws. Each bind rescans
        // from the top.
        holder.letter.setVisibility(position == getPositionForSection(user.getLetters().charAt(0)) ? View.VISIBLE : View.GONE);
        // The full letters string is set even when the header is hidden.
        holder.letter.setText(user.getLetters());
        holder.name.setText(user.getName());
        ImageloderForGlide.withCircle(context, user.getHeadPhoto(), holder.head);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // This is the position at click time, so it matches getItem on the list shown
                    // at that moment.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 当前显示的列表(过滤后)中的联系人
     */
    public UserListBean getItem(int position) {
        return mData.get(position);
    }

    /**
     * 换成过滤后的列表
     */
    public void updateList(List<UserListBean> list) {
        this.mData = list;
        // The whole list is redrawn; no item-level change events are sent.
        notifyDataSetChanged();
    }

    /**
     * 首字母为 section 的第一个联系人的位置, 没有时为 -1
     */
    public int getPositionForSection(int section) {
        // The first character widens to int for the comparison with section. An initial that no
        // contact has returns -1.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView letter;
        ImageView head;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            letter = itemView.findViewById(R.id.contact_item_letter);
            head = itemView.findViewById(R.id.contact_item_head);
            name = itemView.findViewById(R.id.contact_item_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
