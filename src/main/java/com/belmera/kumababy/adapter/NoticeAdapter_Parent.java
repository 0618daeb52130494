/*
 * Shows notices as rows from item_anouncement, each with a title, content text and an edit time
 * turned into relative form by KuMaUtils.friendly_time. The list is read by reference on each
 * bind, and a tapped row sends its position to the optional click listener.
 */
package com.belmera.kumababy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.bean.NoticeBean;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.kumautils.KuMaUtils;

import java.util.List;

public class NoticeAdapter_Parent extends RecyclerView.Adapter<NoticeAdapter_Parent.NoticeViewHolder> {

    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    private Context context;
    /**
     * Null is allowed here; getItemCount then reports zero rows.
     */
    private List<NoticeBean.NoticeListBean> dataList;

    public NoticeAdapter_Parent(Context context, List<NoticeBean.NoticeListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_anouncement, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, final int position) {
        NoticeBean.NoticeListBean data = dataList.get(position);
        holder.title.setText(data.getNoticeTitle());
        holder.content.setText(data.getNoticeContent());
        // The edit date goes through friendly_time here, while NotificationListAdapter shows the
        // same field unformatted.
        holder.time.setText(KuMaUtils.friendly_time(data.getEditDate()));

        // The listener captures the position at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRecyclerItemClickListener != null) {
                    // Nothing happens on click until a listener has been set.
                    onRecyclerItemClickListener.onItemClickListener(view,position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The fields are package-private, which is enough for the enclosing adapter to fill them.
     */
    static class NoticeViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView content;
        TextView time;

        public NoticeViewHolder(View convertView) {
            super(convertView);
            title = convertView.findViewById(R.id.title);
            content = convertView.findViewById(R.id.content);
            time = convertView.findViewById(R.id.time);
        }
    }
}
