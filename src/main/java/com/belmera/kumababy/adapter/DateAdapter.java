/*
 * Shows a row of date cells, each with a weekday name and a day, and highlights every DateBean
 * whose chosen flag is set. The adapter never changes selection itself: a tap only reports the
 * view and position to OnRecyclerItemClickListener. The caller must update the beans and notify
 * for the highlight to move.
 */
package com.belmera.kumababy.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.bean.DateBean;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.kumautils.KuMaUtils;

import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder>{

    private Context context;
    /**
     * Beans are held by reference, so the caller's changes to chosen flags show after a notify.
     */
    private List<DateBean> dateList;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public DateAdapter(Context context, List<DateBean> dateList) {
        this.context = context;
        this.dateList = dateList;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.date_item,parent,false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, final int position) {
        DateBean dataBean=dateList.get(position);
        holder.weekName.setText(dataBean.getWeek());
        holder.dayOfWeek.setText(dataBean.getDay());
        // Chosen cells get the filled background with white text, and others the white background
        // with gray text; both branches set all three, so a recycled cell loses its old style.
        if(dataBean.isIfChoosed()){
            holder.itemView.setBackgroundResource(R.drawable.date_bc_shape);
            holder.dayOfWeek.setTextColor(ContextCompat.getColor(context,R.color.white));
            holder.weekName.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else{
            holder.itemView.setBackgroundResource(R.drawable.date_bc_shape_white);
            holder.dayOfWeek.setTextColor(ContextCompat.getColor(context,R.color.gray));
            holder.weekName.setTextColor(ContextCompat.getColor(context,R.color.gray));
        }
        // Only the last cell gets a 10 dp right margin. Every other cell is reset to 0, because a
        // recycled view may carry the margin from when it was last.
        if(position==dateList.size()-1){
            RecyclerView.LayoutParams parms1= (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            parms1.rightMargin= KuMaUtils.dp2px(context,10);
            holder.itemView.setLayoutParams(parms1);
        }else{
            RecyclerView.LayoutParams parms1= (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            parms1.rightMargin= KuMaUtils.dp2px(context,0);
            holder.itemView.setLayoutParams(parms1);
        }

        // The position is captured at bind time and passed unchanged to the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onRecyclerItemClickListener!=null){
                    onRecyclerItemClickListener.onItemClickListener(view,position);
                }
            }
        });
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return dateList==null?0:dateList.size();
    }

    public static class DateViewHolder extends RecyclerView.ViewHolder{
        public TextView weekName,dayOfWeek;
        public DateViewHolder(View itemView) {
            super(itemView);
            weekName=itemView.findViewById(R.id.week_name);
            dayOfWeek=itemView.findViewById(R.id.week_of_day);
        }
    }
}
