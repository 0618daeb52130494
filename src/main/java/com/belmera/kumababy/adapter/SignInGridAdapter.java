/*
 * Shows a grid of children from sign_ingrid_item, each tile with a circular head photo loaded by
 * ImageloderForGlide and the baby name below it. The list is kept by reference and a null list
 * shows nothing. Only the head photo responds to taps, and it reports the photo view and the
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
import com.belmera.kumababy.bean.UserListBean;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.kumautils.ImageloderForGlide;

import java.util.List;

public class SignInGridAdapter extends RecyclerView.Adapter<SignInGridAdapter.SignGridtViewHolder> {

    private Context context;
    /**
     * Not copied; the caller's list is read on each bind and count.
     */
    private List<UserListBean> userList;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;


    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public SignInGridAdapter(Context context, List<UserListBean> userList) {
        this.context = context;
        this.userList = userList;
    }

    @Override
    public SignGridtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sign_ingrid_item, parent, false);
        return new SignGridtViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SignGridtViewHolder holder, final int position) {
        UserListBean userListBean = userList.get(position);
        // withCircle loads the head photo URL into the image view drawn as a circle.
        ImageloderForGlide.withCircle(context,userListBean.getHeadPhoto(),holder.headIcon);
        holder.childrenName.setText(userListBean.getBabyName());


        // The listener is attached to the head icon rather than to the whole tile, so taps on the
        // name do nothing.
        holder.headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRecyclerItemClickListener != null) {
                    // The listener receives the icon view itself and the position captured when
                    // the tile was bound.
                    onRecyclerItemClickListener.onItemClickListener(holder.headIcon,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list.
        return userList == null ? 0 : userList.size();
    }

    /**
     * Holds the tile's photo and name views, looked up once per inflated tile.
     */
    public static class SignGridtViewHolder extends RecyclerView.ViewHolder {

        public ImageView headIcon;
        public TextView childrenName;

        public SignGridtViewHolder(View itemView) {
            super(itemView);
            // headIcon is bound to the head_icon view in sign_ingrid_item.
            headIcon = itemView.findViewById(R.id.head_icon);
            childrenName = itemView.findViewById(R.id.children_name);
        }

    }
}
