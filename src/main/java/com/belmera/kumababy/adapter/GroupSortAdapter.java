/*
 * Lists contact groups using SortAdapter's row layout and ViewHolder, with the letter header
 * hidden and the group name and a circular head image shown. Row clicks pass the holder's current
 * adapter position to an optional listener.
 */
package com.belmera.kumababy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmera.kumababy.R;
import com.belmera.kumababy.bean.ContactGroupBean;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.kumautils.ImageloderForGlide;

import java.util.List;

/**
 * 通讯录里的群组列表
 */
public class GroupSortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
    private final Context context;
    private final List<ContactGroupBean.GroupListBean> mData;
    private OnRecyclerItemClickListener onItemClickListener;

    public GroupSortAdapter(Context context, List<ContactGroupBean.GroupListBean> data) {
        this.context = context;
        this.mData = data;
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SortAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(final SortAdapter.ViewHolder holder, int position) {
        ContactGroupBean.GroupListBean group = mData.get(position);
        // Groups have no letter sections, so the shared layout's header is always hidden.
        holder.letter.setVisibility(View.GONE);
        holder.name.setText(group.getGroupName());
        ImageloderForGlide.withCircle(context, group.getGroupHead(), holder.head);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Read at click time, so the value follows the row's current place;
                    // RecyclerView gives -1 (NO_POSITION) while a layout change is pending.
                    onItemClickListener.onItemClickListener(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is read directly here, so it must not be null.
        return mData.size();
    }
}
