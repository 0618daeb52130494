/*
 * Shows etiquette categories, each as a name over a background image loaded through the app's
 * Glide helper. A tap anywhere on a row reports the row's view and position to the optional click
 * listener, so the caller can open that category.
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
import com.belmera.kumababy.bean.EtiquetteBean;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.kumautils.ImageloderForGlide;

import java.util.List;

public class ChildEtiqueListAdapter extends RecyclerView.Adapter<ChildEtiqueListAdapter.EtiquetteHolder> {

    private List<EtiquetteBean.CategoryListBean> categoryListBeanList;
    private Context context;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public ChildEtiqueListAdapter(Context context,List<EtiquetteBean.CategoryListBean> categoryListBeanList) {
        this.context = context;
        // The list is kept by reference. The caller must call a notify method after changing it,
        // or the rows will not match its contents.
        this.categoryListBeanList = categoryListBeanList;
    }

    @Override
    public EtiquetteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.etiqutee_item, parent, false);
        return new EtiquetteHolder(view);
    }

    @Override
    public void onBindViewHolder(EtiquetteHolder holder, final int position) {
        EtiquetteBean.CategoryListBean dataBean = categoryListBeanList.get(position);
        holder.EtiquetteType.setText(dataBean.getName());
        ImageloderForGlide.with(context,dataBean.getImgurl(),holder.EtiquetteBc);
        // The listener is read when the tap happens, not when the row is bound, so setting it
        // after binding still works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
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
        // A null list gives zero rows instead of a NullPointerException.
        return categoryListBeanList == null ? 0 : categoryListBeanList.size();
    }

    public static class EtiquetteHolder extends RecyclerView.ViewHolder {
        public TextView EtiquetteType;
        public ImageView EtiquetteBc;

        public EtiquetteHolder(View itemView) {
            super(itemView);

            EtiquetteType = itemView.findViewById(R.id.Etiquette_category);
            EtiquetteBc = itemView.findViewById(R.id.Etiquette_bc);
        }
    }
}
