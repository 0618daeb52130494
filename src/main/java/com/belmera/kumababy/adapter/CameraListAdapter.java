/*
 * Shows a list of cameras, each with its preview image, room name, opening hours and a play
 * button. The row height depends on how many cameras there are in total. The opening hours text is
 * built from one shared list of time ranges, so every row shows the same schedule. Only a tap on
 * the play icon is passed to the click listener, together with the row position.
 */
package com.belmera.kumababy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belmera.kumababy.R;
import com.belmera.kumababy.bean.CameraVideoBean;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.kumautils.KuMaUtils;

import java.util.List;

public class CameraListAdapter extends RecyclerView.Adapter<CameraListAdapter.CameraListViewHolder> {

    private List<CameraVideoBean.CarmeraBean> cameraList;
    /**
     * Opening time ranges shared by all cameras, not kept per camera. A null or empty list means
     * open all day.
     */
    private List<CameraVideoBean.CameraOpenTime> openTimeList;
    private Context context;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public CameraListAdapter(Context context, List<CameraVideoBean.CarmeraBean> cameraList,List<CameraVideoBean.CameraOpenTime> openTimeList) {
        this.context = context;
        this.cameraList = cameraList;
        this.openTimeList = openTimeList;
    }

    @Override
    public CameraListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.camera_list_item, parent, false);
        return new CameraListViewHolder(view);
    }



    @Override
    public void onBindViewHolder(CameraListViewHolder holder, final int position) {
        CameraVideoBean.CarmeraBean dataBean = cameraList.get(position);

        Glide.with(context).load(dataBean.getImgPath()).into(holder.camera_bc);

        // The cast assumes the row is attached to a RecyclerView, which makes onCreateViewHolder
        // inflate it with RecyclerView params.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        // With fewer than 8 cameras, each row is 180dp tall. From 8 cameras up, each row is 130dp,
        // so more of them fit on screen; for example, 7 cameras give 180dp rows and 8 give 130dp
        // rows.
        if (cameraList.size()<8){
            params.height = KuMaUtils.dp2px(context,180);//重新设置item高度
        }else{
            params.height = KuMaUtils.dp2px(context,130);//重新设置item高度
        }
        holder.itemView.setLayoutParams(params);

        // Each range adds "start-end" plus two spaces. Ranges 08:00–11:00 and 14:00–17:00 give
        // "开放时间: 08:00-11:00  14:00-17:00  ", which keeps a trailing gap.
        if (openTimeList  != null && openTimeList.size() > 0){
            String openTime = "开放时间: ";
            for(CameraVideoBean.CameraOpenTime openTimeBean : openTimeList){
                openTime += openTimeBean.getStartTime()+"-"+openTimeBean.getEndTime()+"  ";
            }
            holder.timeText.setText(openTime);
        }else{
            holder.timeText.setText("开放时间: "+"全天");
        }
        // Marks the text view as selected, which a TextView needs before a marquee ellipsize can
        // scroll long opening hours.
        holder.timeText.setSelected(true);
        holder.nameText.setText(dataBean.getCameraName());

        // Only the play icon is clickable; a tap elsewhere on the row does nothing here.
        holder.playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerItemClickListener != null){
                    onRecyclerItemClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cameraList == null ? 0 : cameraList.size();
    }

    public static class CameraListViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText,timeText;
        public ImageView camera_bc,playVideo;

        public CameraListViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.camera_room);
            timeText = itemView.findViewById(R.id.camera_time);
            camera_bc = itemView.findViewById(R.id.camera_pic);
            playVideo = itemView.findViewById(R.id.play_video_image);

        }
    }
	
}
