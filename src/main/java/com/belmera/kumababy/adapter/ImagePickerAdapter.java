/*
 * Shows cookbook entries as a grid of equal-width cells, with an optional trailing add cell.
 * setImages copies the entries and appends an empty placeholder bean while the count is below
 * maxImgCount. The bind draws that last item as the add image and reports its position as -1, and
 * getImages strips it again. Taps and long presses go to the OnRecyclerViewItemClickListener with
 * the position saved at bind time.
 */
package com.belmera.kumababy.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.bean.CookBean;
import com.belmera.kumababy.kumautils.KuMaUtils;
import com.lzy.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    /**
     * May end with a placeholder bean, exactly when isAdded is true.
     */
    private List<CookBean.CookbookListBean> mData;              //图片数据源
    private LayoutInflater mInflater;
    private Context mContext;
    private int maxImgCount;                //图片最大数
    private boolean isAdded;                //是否额外添加了最后一个图片
    private OnRecyclerViewItemClickListener listener;   //点击事件监听
    /**
     * Pixel width of each cell and of its square image, recomputed on every setImages.
     */
    private int imageWidth;                 //图片宽
    public ImagePickerAdapter(Context context, List<CookBean.CookbookListBean> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount=maxImgCount;
        mInflater = LayoutInflater.from(context);
        setImages(data);
    }

    /**
     * 点击与长按事件监听
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
        /**
         * Gets the same position as onItemClick, including -1 for the add cell.
         */
        void onItemLongClicklistener(int position);
    }

    /**
     * 设置点击事件监听
     * @param listener
     */
    public void setOnItemClickListener( OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }
    
    


    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder( mInflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * 获得元素个数
     * @return
     */
    @Override
    public int getItemCount() {
        // Counts the placeholder too when one has been appended.
        return mData.size();
    }

    /**
     * 刷新数据
     * @param data
     */
    public void setImages(List<CookBean.CookbookListBean> data) {
        // data must not be null. The list is copied, so the placeholder and later changes here
        // don't touch the caller's list.
        mData = new ArrayList<>(data);
        // Checked before the placeholder is added. With a max of 4, three entries give four items
        // with isAdded true, while four entries give four items and no add cell.
        if(getItemCount()<maxImgCount){//如果当前数量小于最大限制数,在末尾添加一个用于"添加"的占位项
            mData.add(new CookBean.CookbookListBean());
            isAdded=true;
        }else{
            isAdded=false;
        }

        // Half the screen width after 30 dp is taken off. If that margin is 90 px on a 1080 px
        // screen, each cell is (1080 − 90) / 2 = 495 px.
        imageWidth=(mContext.getResources().getDisplayMetrics().widthPixels-KuMaUtils.dp2px(mContext,30))/2;
        notifyDataSetChanged();
    }

    public List<CookBean.CookbookListBean> getImages(){
        // With a placeholder, a new list without the last item is returned. Without one, the
        // adapter's own list is returned, so changes to it change the adapter's data.
        return isAdded?new ArrayList<>(mData.subList(0, mData.size()-1)):mData;
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private ImageView iv_img;
        private TextView cookName;
        private TextView cookDetail;
        /**
         * Position reported to the listener: the bound index, or -1 for the add cell.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_img = itemView.findViewById(R.id.iv_img);
            cookName=itemView.findViewById(R.id.cook_name);
            cookDetail=itemView.findViewById(R.id.cook_detail);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(listener!=null){
                        listener.onItemLongClicklistener(clickPosition);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });

            // The image is made a square of imageWidth and the cell gets the same width; the cast
            // requires the image's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams  layoutParams= (RelativeLayout.LayoutParams)iv_img.getLayoutParams();
            layoutParams.width= imageWidth;
            layoutParams.height=imageWidth;
            iv_img.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1=itemView.getLayoutParams();
            layoutParams1.width=imageWidth;
            itemView.setLayoutParams(layoutParams1);

            //根据条件加载图片、隐藏按钮
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setVisibility(View.VISIBLE);
                iv_img.setImageResource(R.mipmap.add_photo2);
                // -1 tells the listener this is the add cell rather than an entry.
                clickPosition=-1;
                cookName.setVisibility(View.GONE);
                cookDetail.setVisibility(View.GONE);
            } else {
                CookBean.CookbookListBean item = mData.get(position);
               clickPosition=position;
               // Name and description are each hidden when empty, so a recycled cell never keeps
               // text from another entry.
               if(TextUtils.isEmpty(item.getFoodName())){
                   cookName.setVisibility(View.GONE);
               }else{
                   cookName.setVisibility(View.VISIBLE);
                   cookName.setText(item.getFoodName());
               }
                if(TextUtils.isEmpty(item.getDescription())){
                    cookDetail.setVisibility(View.GONE);
                }else{
                    cookDetail.setVisibility(View.VISIBLE);
                    cookDetail.setText(item.getDescription());
                }

               if(TextUtils.isEmpty(item.getImgPath())){
                   iv_img.setVisibility(View.GONE);
               }else{
                   iv_img.setVisibility(View.VISIBLE);
                   // imgPath may hold several comma-separated paths, and only the first is shown;
                   // for example, "a.jpg,b.jpg" shows "a.jpg".
                   String[] images=item.getImgPath().split(",");
                   // The context is cast to Activity, so the adapter must be built with an
                   // Activity.
                   ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, images[0], iv_img, 0, 0);
               }
            }
        }

        //点击事件监听
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
