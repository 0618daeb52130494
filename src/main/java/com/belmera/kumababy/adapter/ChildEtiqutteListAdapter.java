/*
 * Lists etiquette or knowledge articles, each with a title, a cover image and a play icon when the
 * item has a video. The type given to the constructor picks the second text line: type 1 shows the
 * item's source, and any other type shows its edit date. A tap on a row reports the row view and
 * position to the optional listener.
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
import com.belmera.kumababy.bean.ChildEtiqutteListBean;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.kumautils.ImageloderForGlide;

import java.util.List;

public class ChildEtiqutteListAdapter extends RecyclerView.Adapter<ChildEtiqutteListAdapter.EtiqutteViewHolder> {

    private List<ChildEtiqutteListBean.ContentListBean> contentList;
    private Context context;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;
    /**
     * Fixed at construction and applied the same way to every row. Only the value 1 is treated
     * specially.
     */
    private int type;

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public ChildEtiqutteListAdapter(Context context,List<ChildEtiqutteListBean.ContentListBean> contentList,int type) {
        this.context = context;
        this.contentList = contentList;
        this.type = type;
    }

    @Override
    public EtiqutteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.uetiquette_list_item, parent, false);
        return new EtiqutteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EtiqutteViewHolder holder, final int position) {
        ChildEtiqutteListBean.ContentListBean contentBean = contentList.get(position);
        holder.etiqutte_Name.setText(contentBean.getTitle());
        ImageloderForGlide.with(context,contentBean.getImgurl(),holder.etiqutte_iv);

        // Visibility is set in both branches because recycled holders keep the previous item's
        // state. Without the else branch, a play icon could linger on an item with no video.
        if (contentBean.isHasVideo()){
            holder.etiqutte_play.setVisibility(View.VISIBLE);
        }else{
            holder.etiqutte_play.setVisibility(View.GONE);
        }
        // Both text views are switched every time for the same recycling reason. With type 1 the
        // source is visible and the date hidden; with type 2, or any other value, it is the other
        // way round.
        if (type == 1){
            holder.etiqutte_Content.setVisibility(View.VISIBLE);
            holder.etiqutte_Content.setText(contentBean.getSource());
            holder.knowledge_date.setVisibility(View.GONE);
        }else{
            holder.etiqutte_Content.setVisibility(View.GONE);
            holder.knowledge_date.setVisibility(View.VISIBLE);
            holder.knowledge_date.setText(contentBean.getEditDate());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerItemClickListener != null){
                    // Passes holder.itemView, the same view the listener is attached to, so the
                    // callback gets the whole row.
                    onRecyclerItemClickListener.onItemClickListener(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null content list is reported as zero items.
        return contentList == null ? 0 : contentList.size();
    }

    public static class EtiqutteViewHolder extends RecyclerView.ViewHolder {
        public TextView etiqutte_Name,etiqutte_Content,knowledge_date;
        public ImageView etiqutte_iv,etiqutte_play;

        public EtiqutteViewHolder(View itemView) {
            super(itemView);

            etiqutte_iv = itemView.findViewById(R.id.etiqutte_iv);
            etiqutte_Name = itemView.findViewById(R.id.etiqutte_name);
            etiqutte_Content = itemView.findViewById(R.id.etiqutte_des);
            etiqutte_play = itemView.findViewById(R.id.etiqutte_icon_play);
            knowledge_date = itemView.findViewById(R.id.knowledge_date);
        }
    }
}
