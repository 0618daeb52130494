/*
 * Builds the fixed home-screen navigation menu: five entries, each with a Chinese label, an
 * English label and a mipmap icon, shown as rows from main_rv_item. Clicking a row passes its
 * adapter position to the registered listener, so the caller tells entries apart by position
 * alone. The last row also gets a 15dp bottom margin.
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
import com.belmera.kumababy.bean.MainNaviBean;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.kumautils.KuMaUtils;

import java.util.ArrayList;
import java.util.List;

public class MainRvAdapter extends RecyclerView.Adapter<MainRvAdapter.MainViewHolder> {

    private List<MainNaviBean> dataList;
    private Context context;

    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public MainRvAdapter(Context context) {
        this.context = context;
        // The order of these adds fixes the positions 0 to 4 that the click listener receives;
        // reordering or inserting entries changes what each position means to the caller.
        dataList = new ArrayList<>();
        dataList.add(new MainNaviBean("园所监控","PARK MONITORING",R.mipmap.home_monitoring));
        dataList.add(new MainNaviBean("签到查看","CHECK IN TO VIEW",R.mipmap.home_signin));
        dataList.add(new MainNaviBean("食谱","RECIPE",R.mipmap.home_recipe));
        dataList.add(new MainNaviBean("请假记录","LEAVE RECORD",R.mipmap.home_leave));
        dataList.add(new MainNaviBean("课表","CURRICULUM",R.mipmap.home_schedule));
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_rv_item, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {

        MainNaviBean mainNaviBean = dataList.get(position);
        holder.text_name.setText(mainNaviBean.getName());
        holder.tvEngName.setText(mainNaviBean.getEnglishName());
        holder.mainIcon.setImageResource(mainNaviBean.getIcon());

        // Only the final position, index 4 with the five entries here, gets the extra margin; the
        // cast requires the item view's layout params to be MarginLayoutParams.
        if (position == dataList.size() - 1) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // dp2px converts 15dp into pixels for the current screen density before it is used as
            // a margin.
            p.bottomMargin = KuMaUtils.dp2px(context, 15);
            holder.itemView.setLayoutParams(p);
        }

        // A new listener is attached on every bind, and it captures the position being bound at
        // that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is registered are ignored.
                if (onRecyclerItemClickListener != null) {
                    onRecyclerItemClickListener.onItemClickListener(v,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // dataList is created in the constructor, so this normally returns the five entries.
        return dataList == null ? 0 : dataList.size();
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {

        public TextView text_name;
        public TextView tvEngName;
        public ImageView mainIcon;

        public MainViewHolder(View itemView) {
            super(itemView);
            text_name = itemView.findViewById(R.id.tv_name);
            tvEngName = itemView.findViewById(R.id.tv__english_name);
            mainIcon = itemView.findViewById(R.id.main_icon);
        }
    }

}
