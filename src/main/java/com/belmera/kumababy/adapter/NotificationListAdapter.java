/*
 * Shows notices from the same bean type as NoticeAdapter_Parent, but in notification_item rows
 * with the edit date shown as raw text. Title and content are set to black on every bind. An
 * isAllRead flag can be set and read by callers through its accessors, and row clicks report the
 * position to an optional listener.
 */
package com.belmera.kumababy.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.bean.NoticeBean;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder> {

    private List<NoticeBean.NoticeListBean> noticeList;
    private Context context;

    private OnRecyclerItemClickListener onRecyclerItemClickListener;
    /**
     * Starts false until a caller sets it through setAllRead.
     */
    private boolean isAllRead=false;

    public NotificationListAdapter(Context context,List<NoticeBean.NoticeListBean> noticeList) {
        this.context = context;
        // Kept by reference; a null list gives zero rows.
        this.noticeList=noticeList;
    }

    public boolean isAllRead() {
        return isAllRead;
    }

    public void setAllRead(boolean allRead) {
        isAllRead = allRead;
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_item, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder holder, final int position) {
        NoticeBean.NoticeListBean noticeListBean = noticeList.get(position);
        holder.notificationName.setText(noticeListBean.getNoticeTitle());
        holder.notificationContent.setText(noticeListBean.getNoticeContent());
        // The edit date is shown exactly as stored, with no relative-time formatting.
        holder.notificationTime.setText(noticeListBean.getEditDate());
        // The colour is set on every bind so a recycled row never keeps a colour set elsewhere.
        holder.notificationName.setTextColor(ContextCompat.getColor(context,R.color.black));
        holder.notificationContent.setTextColor(ContextCompat.getColor(context,R.color.black));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRecyclerItemClickListener != null) {
                    // holder.itemView is the same view the listener was attached to, so this
                    // passes the clicked row view and the position captured at bind.
                    onRecyclerItemClickListener.onItemClickListener(holder.itemView,position);
                }

            }
        });
    }
    @Override
    public int getItemCount() {
        // Guards against a null list.
        return noticeList == null ? 0 : noticeList.size();
    }

   /**
    * Holds references to the row's image and three text views, found once when the row is
    * inflated.
    */
   public static class NotificationViewHolder extends RecyclerView.ViewHolder {

        public ImageView notification_iv;
        public TextView notificationName;
        public TextView notificationContent;
        public TextView notificationTime;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            notification_iv = itemView.findViewById(R.id.message_iv);
            notificationName = itemView.findViewById(R.id.notification_name);
            notificationContent = itemView.findViewById(R.id.notification_content);
            notificationTime = itemView.findViewById(R.id.notification_time);
        }
    }
}
