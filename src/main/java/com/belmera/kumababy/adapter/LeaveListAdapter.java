/*
 * Shows leave-request records as RecyclerView rows inflated from leave_item, one row per element
 * of the list given to the constructor. Each bind puts the requesting user's head photo, drawn as
 * a circle by ImageloderForGlide, beside the baby name, the date range, the duration and type, and
 * the reason. A click listener can be stored through the setter.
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
import com.belmera.kumababy.bean.LeaveBean;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.kumautils.ImageloderForGlide;

import java.util.List;

public class LeaveListAdapter extends RecyclerView.Adapter<LeaveListAdapter.LeaveViewHolder> {

    private Context context;
    /**
     * Held by reference as passed in, so rows reflect whatever the caller's list holds when
     * RecyclerView next binds; null is allowed and yields zero rows.
     */
    private List<LeaveBean.AskforleaveListBean> askforleaveList;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public LeaveListAdapter(Context context, List<LeaveBean.AskforleaveListBean> askforleaveList) {
        this.context = context;
        this.askforleaveList = askforleaveList;
    }

    @Override
    public LeaveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.leave_item, parent, false);
        return new LeaveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LeaveViewHolder holder, int position) {
        // Both the photo and the name are read through getUser(), so every record in the list
        // needs a non-null user.
        LeaveBean.AskforleaveListBean dataBean = askforleaveList.get(position);
        ImageloderForGlide.withCircle(context,dataBean.getUser().getHeadPhoto(),holder.leaveIcon);
        holder.leaveName.setText(dataBean.getUser().getBabyName());
        // The start and end dates are joined with a fixed separator character between them, e.g.
        // start "A" and end "B" give "A" + separator + "B".
        holder.leaveTime.setText(dataBean.getStartDate()+"至"+dataBean.getEndDate());
        // Duration and leave type share one text view, each after its own label, with two spaces
        // between the two parts.
        holder.leaveType.setText("请假时长:"+dataBean.getDuration()+"  请假类型:"+dataBean.getLeaveTypeName());
        holder.leaveReason.setText("请假原因:"+dataBean.getReason());

    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing, so the adapter can be attached
        // before data arrives.
        return askforleaveList == null ? 0 : askforleaveList.size();
    }


    /**
     * Looks up the five child views once per inflated row so that later binds only set content.
     */
    public static class LeaveViewHolder extends RecyclerView.ViewHolder {

        public TextView leaveName;
        public TextView leaveType;
        public TextView leaveTime;
        public TextView leaveReason;
        public ImageView leaveIcon;

        public LeaveViewHolder(View itemView) {
            super(itemView);
            leaveName = itemView.findViewById(R.id.leave_name);
            leaveType =  itemView.findViewById(R.id.leave_type);
            leaveTime =  itemView.findViewById(R.id.leave_time);
            leaveReason = itemView.findViewById(R.id.leave_reason);
            leaveIcon = itemView.findViewById(R.id.leave_icon);
        }


    }
}
