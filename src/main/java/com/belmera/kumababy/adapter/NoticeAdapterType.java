/*
 * Shows session or message entries as rows from notification_item, each with a title, content
 * text, a relative time and a picture. Data comes from the list passed to the constructor and is
 * read by reference on each bind. Row clicks report the bound position to an optional
 * OnRecyclerItemClickListener.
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
import com.belmera.kumababy.bean.NoticeTypeContent;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.kumautils.ImageloderForGlide;
import com.belmera.kumababy.kumautils.KuMaUtils;

import java.util.List;

public class NoticeAdapterType extends RecyclerView.Adapter<NoticeAdapterType.NoticeViewHolder> {

    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    private Context context;

    /**
     * Not copied; changes the caller makes to this list are seen on the next bind or count.
     */
    private List<NoticeTypeContent.SessionListBean> dataList;

    public NoticeAdapterType(Context context, List<NoticeTypeContent.SessionListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_item, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, final int position) {
        NoticeTypeContent.SessionListBean data = dataList.get(position);
        holder.notificationName.setText(data.getTitle());
        holder.notificationContent.setText(data.getContent());
        // The raw lasttime value goes through KuMaUtils.friendly_time before display.
        holder.notificationTime.setText(KuMaUtils.friendly_time(data.getLasttime()));
        // Made visible on every bind, so a recycled row always shows the image view before Glide
        // loads the picture URL into it.
        holder.notification_iv.setVisibility(View.VISIBLE);
        ImageloderForGlide.with(context,data.getPicurl(),holder.notification_iv);

        // The listener captures the position given to this bind and forwards the clicked view with
        // it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRecyclerItemClickListener != null) {
                    onRecyclerItemClickListener.onItemClickListener(view,position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Caches the four child views; the picture view is found by the message_iv id.
     */
    static class NoticeViewHolder extends RecyclerView.ViewHolder {

        public ImageView notification_iv;
        public TextView notificationName;
        public TextView notificationContent;
        public TextView notificationTime;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            notification_iv = itemView.findViewById(R.id.message_iv);
            notificationName = itemView.findViewById(R.id.notification_name);
            notificationContent = itemView.findViewById(R.id.notification_content);
            notificationTime = itemView.findViewById(R.id.notification_time);
        }
    }
}
