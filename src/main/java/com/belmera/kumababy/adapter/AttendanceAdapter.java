/*
 * Shows one kindergarten attendance (sign-in) record per row: the record's photo, date, weekday,
 * time, entry or exit status and card number. Every row also shows the same parent name and class,
 * taken from the single user object passed to the constructor. onBindViewHolder parses each
 * record's server timestamp into a Calendar, and all three time lines are formatted from that
 * Calendar. Row taps and photo taps go to two separately set listeners, and both report the bound
 * adapter position.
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
import com.belmera.kumababy.bean.LoginInfo;
import com.belmera.kumababy.bean.RspSignIn;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.kumautils.ImageloderForGlide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.AttenceViewHolder> {

    private Context mContext;
    private List<RspSignIn.SignInListBean> dataList;
    private LoginInfo.UserInfoBean parent;
    /**
     * Parses the server's "yyyy-MM-dd HH:mm:ss" timestamp. The two formats below turn the parsed
     * value into the date line and the time line. All three are created once per adapter and
     * reused on every bind.
     */
    SimpleDateFormat dateFormatOnline = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat dateFormatYearDay = new SimpleDateFormat("yyyy年MM月dd日");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: Sunday (1) maps to index 0, "日", and a Wednesday
     * (4) maps to index 3, "三", so the row reads "星期三".
     */
    final String[] weeks = {"日", "一", "二", "三", "四", "五", "六"};
    private onImageViewClicklistener onImageViewClicklistener;
    public void setOnImageViewClicklistener(AttendanceAdapter.onImageViewClicklistener onImageViewClicklistener) {
        this.onImageViewClicklistener = onImageViewClicklistener;
    }
    public static interface onImageViewClicklistener{
        void onImageClick(ImageView imageView, int position);
    }

    /**
     * The list is held by reference, not copied. The parent bean supplies the name and class shown
     * on every row, whatever record is in it.
     */
    public AttendanceAdapter(Context mContext, List<RspSignIn.SignInListBean> dataList, LoginInfo.UserInfoBean parent) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.parent = parent;
    }

    private OnRecyclerItemClickListener onRecyclerItemClickListener;
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    @Override
    public AttenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_attendance_data, parent, false);
        return new AttenceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AttenceViewHolder holder, final int position) {
        RspSignIn.SignInListBean data = dataList.get(position);
        // Starts loading the record's photo into the row's image view through the app's Glide
        // helper before the text fields are filled.
        ImageloderForGlide.with(mContext,data.getImgPath(),holder.image);
        Date date = null;
        // The calendar starts at the current time and moves to the record's time only when parsing
        // succeeds. The date, weekday and time lines all read it.
        Calendar cal = Calendar.getInstance();
        try {
            date = dateFormatOnline.parse(data.getInOutDate());
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.dateView.setText(dateFormatYearDay.format(cal.getTime()));
        holder.weekView.setText("星期"+weeks[cal.get(Calendar.DAY_OF_WEEK) - 1]);
        holder.timeView.setText(timeFormat.format(cal.getTime()));
        // The record's in/out flag is compared as a string: only "1" shows the leave label "离园".
        // Any other value, including null, shows the entry label "入园".
        if ("1".equals(data.getInOut())){
            holder.statusView.setText("离园");
        }else{
            holder.statusView.setText("入园");
        }
        holder.cardNumView.setText("卡号："+data.getCardNo());
        holder.parentNameView.setText("名字："+parent.getName());
        holder.classView.setText("班级："+parent.getBabyClass().getClassName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerItemClickListener != null){
                    onRecyclerItemClickListener.onItemClickListener(v, position);
                }
            }
        });
        // Passes the holder's image view, not just the position, so the listener can use the exact
        // view that was tapped.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageViewClicklistener != null){
                    onImageViewClicklistener.onImageClick(holder.image, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the list can be given before data arrives without a
        // crash here.
        return dataList == null ? 0 : dataList.size();
    }

    public static class AttenceViewHolder extends RecyclerView.ViewHolder{

        ImageView image;
        TextView dateView, weekView, timeView, statusView, cardNumView, parentNameView, classView;

        public AttenceViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            dateView = itemView.findViewById(R.id.dateText);
            weekView = itemView.findViewById(R.id.weekText);
            timeView = itemView.findViewById(R.id.timeText);
            statusView = itemView.findViewById(R.id.statusText);
            cardNumView = itemView.findViewById(R.id.cardNumberText);
            parentNameView = itemView.findViewById(R.id.parentNameText);
            classView = itemView.findViewById(R.id.classText);
        }
    }
}
