/*
 * Lays out recipe entries as square image tiles sized so that two fit across the screen with 30dp
 * left over. setImages copies the incoming list, works out the tile width from the current display
 * width and refreshes every row. The view holder is an inner class, so it reads the adapter's
 * list, tile width and listener directly. Each tile hides its name, description or image when that
 * field is empty, and shows only the first of a comma-separated set of image paths.
 */
package com.belmera.kumababy.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

public class ParentCookAdapter extends RecyclerView.Adapter<ParentCookAdapter.SelectedPicViewHolder> {

    private List<CookBean.CookbookListBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private int imageWidth;

    private OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<CookBean.CookbookListBean> data) {
        // Copies the list, so later changes to the caller's list do not show until setImages is
        // called again; a null argument makes the ArrayList constructor throw.
        this.mData = new ArrayList<>(data);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Example: a 1080px-wide screen at density 3 gives 30dp = 90px, so (1080 - 90) / 2 = 495px
        // per tile; integer division drops any remainder.
        imageWidth = (dm.widthPixels - KuMaUtils.dp2px(mContext, 30)) / 2;
        notifyDataSetChanged();
    }

    public List<CookBean.CookbookListBean> getImages() {
        // Returns the adapter's own copy, so edits through it change what is displayed without any
        // notify call.
        return mData;
    }

    public ParentCookAdapter(Context mContext, List<CookBean.CookbookListBean> data) {
        this.mContext = mContext;
        // mContext must be assigned before setImages runs, because setImages reads display metrics
        // from it.
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // No null check is needed because the constructor always sets mData through setImages.
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Records the position from the last bind, so onClick reports the row this holder
         * currently shows.
         */
        private int clickPosition;
        private ImageView iv_img;
        private TextView cookName;
        private TextView cookDetail;
        private View itemView;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            iv_img = itemView.findViewById(R.id.iv_img);
            cookName = itemView.findViewById(R.id.cook_name);
            cookDetail = itemView.findViewById(R.id.cook_detail);
        }

        public void bind(final int position) {
            // The holder itself is the click listener, which forwards clickPosition.
            itemView.setOnClickListener(this);
            // The cast requires iv_img's parent in list_item_image to be a RelativeLayout; the
            // image is forced square at the tile width.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
            params.width = imageWidth;
            params.height = imageWidth;
            iv_img.setLayoutParams(params);

            // Only the width of the whole tile is set; its height stays as the layout defines it.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = imageWidth;
            itemView.setLayoutParams(layoutParams);

            CookBean.CookbookListBean item = mData.get(position);
            clickPosition = position;
            
            // Both branches set the visibility because recycled holders may still carry the state
            // from an earlier item.
            if (TextUtils.isEmpty(item.getFoodName())) {
                cookName.setVisibility(View.GONE);
            }else {
                cookName.setVisibility(View.VISIBLE);
                cookName.setText(item.getFoodName());
            }

            if (TextUtils.isEmpty(item.getDescription())) {
                cookDetail.setVisibility(View.GONE);
            }else {
                cookDetail.setVisibility(View.VISIBLE);
                cookDetail.setText(item.getDescription());
            }

            if (TextUtils.isEmpty(item.getImgPath())) {
                iv_img.setVisibility(View.GONE);
            } else {
                iv_img.setVisibility(View.VISIBLE);
                // Example: "a.jpg,b.jpg" gives images[0] = "a.jpg"; a path with no comma gives the
                // whole string.
                String[] images = item.getImgPath().split(",");
                // The cast requires the adapter's context to be an Activity.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, images[0], iv_img, 0, 0);
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }

    /**
     * Declared by this adapter, separate from OnRecyclerItemClickListener, and receives the
     * clicked tile view with its position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
