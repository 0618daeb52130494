/*
 * Lays out a weekly food plan. Each row is one WeekData with a time label and five day cells at
 * indexes 0 to 4. Each cell is filled from the same index of the WeekData's parallel arrays.
 * Tapping a cell hands a four-string array of that day's title, content, data and weekday to the
 * onFoodClicklistener, if one is set.
 */
package com.belmera.kumababy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.parents.ui.main.WeekfoodListActivity;

import java.util.List;

public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.WeekViewolder> {

    /**
     * Each of the five containers holds its own view with the id monday; looking it up inside each
     * container rather than the whole row gives five distinct image views.
     */
    public class WeekViewolder extends RecyclerView.ViewHolder {
        public TextView time;
        public RelativeLayout container1, container2, container3, container4, container5;
        public ImageView weekDay1, weekDay2, weekDay3, weekDay4, weekDay5;

        public WeekViewolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            container1 = (RelativeLayout) view
                    .findViewById(R.id.container1);
            container2 = (RelativeLayout) view
                    .findViewById(R.id.container2);
            container3 = (RelativeLayout) view
                    .findViewById(R.id.container3);
            container4 = (RelativeLayout) view
                    .findViewById(R.id.container4);
            container5 = (RelativeLayout) view
                    .findViewById(R.id.container5);
            weekDay1 = (ImageView) container1.findViewById(R.id.monday);
            weekDay2 = (ImageView) container2.findViewById(R.id.monday);
            weekDay3 = (ImageView) container3.findViewById(R.id.monday);
            weekDay4 = (ImageView) container4.findViewById(R.id.monday);
            weekDay5 = (ImageView) container5.findViewById(R.id.monday);
        }
    }

   /**
    * Receives the tapped cell's array in the order title, content, data, weekday.
    */
   public interface onFoodClicklistener{
         void onFoodClicklistener(String[] intentArray);
   }


    private Context mContext;
    private List<WeekfoodListActivity.WeekData> weekDataList;
    /**
     * Read at tap time, so a listener set after binding still receives taps.
     */
    private onFoodClicklistener onRecyclerItemClickListener;

    public void setOnRecyclerItemClickListener(onFoodClicklistener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public FoodAdapter(Context ctx, List<WeekfoodListActivity.WeekData> weekDataList) {
        mContext = ctx;
        this.weekDataList = weekDataList;
    }

    @Override
    public WeekViewolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_foodlist, parent, false);
        return new WeekViewolder(convertView);
    }

    @Override
    public void onBindViewHolder(WeekViewolder holder, int position) {
        final WeekfoodListActivity.WeekData weekfood = weekDataList.get(position);
        holder.time.setText(weekfood.time);

        // Every cell's day image is set on every bind, so a recycled row always shows the picture
        // for its own column.
        holder.weekDay1.setImageResource(R.mipmap.monday);
        holder.weekDay2.setImageResource(R.mipmap.tuesday);
        holder.weekDay3.setImageResource(R.mipmap.wensday);
        holder.weekDay4.setImageResource(R.mipmap.thurday);
        holder.weekDay5.setImageResource(R.mipmap.fraiday);
        // Cell order fixes the index: container1 reads index 0 and container5 reads index 4. Each
        // WeekData array therefore needs at least five entries, or the bind throws
        // ArrayIndexOutOfBoundsException.
        setEveryDayData(0, holder.container1, weekfood);
        setEveryDayData(1, holder.container2, weekfood);
        setEveryDayData(2, holder.container3, weekfood);
        setEveryDayData(3, holder.container4, weekfood);
        setEveryDayData(4, holder.container5, weekfood);

    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return weekDataList == null ? 0 : weekDataList.size();
    }

    private void setEveryDayData(final int index, final RelativeLayout container, final WeekfoodListActivity.WeekData dayFood) {
        TextView dateActivity = container.findViewById(R.id.date_activity);
        TextView title = container.findViewById(R.id.title);
        TextView weekDay = container.findViewById(R.id.weekday);
        ImageView desk= container.findViewById(R.id.monday);
        // The day image set in onBindViewHolder is found again by id and is always made visible
        // here.
        desk.setVisibility(View.VISIBLE);
        weekDay.setText(dayFood.weekDay[index]);
        title.setText(dayFood.titleArray[index]);
        // For index 2 the array is {titleArray[2], contentArray[2], dataArray[2], weekDay[2]}; the
        // same array goes on the container's tag and to the listener.
        final String[] intentArray = {dayFood.titleArray[index],
                dayFood.contentArray[index], dayFood.dataArray[index],
                dayFood.weekDay[index]};
        container.setTag(intentArray);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap does nothing.
                if(onRecyclerItemClickListener!=null){
                    onRecyclerItemClickListener.onFoodClicklistener(intentArray);
                }
            }
        });
    }
}
