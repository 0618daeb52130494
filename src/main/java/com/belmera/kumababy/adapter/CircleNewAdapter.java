/*
 * Binds circle posts to list rows. Each row shows the avatar and name, a text body that folds to
 * four lines with an expand/collapse toggle, the publish time, like and comment counts, a
 * nine-image grid and any comments. Each bind reads a post from the shared list and writes it
 * through CircleViewHolder. A like tap changes the post object in place, sends a like or unlike
 * request, and rebinds the row so the icon and count redraw from that object. Image taps and
 * comment taps are only forwarded to the OnPraiseOrCommentClickListener set from outside, and are
 * dropped while none is set.
 */
package com.belmera.kumababy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belmera.kumababy.R;
import com.belmera.kumababy.bean.CircleListBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.OnPraiseOrCommentClickListener;
import com.belmera.kumababy.kumautils.ImageloderForGlide;
import com.belmera.kumababy.kumautils.KuMaUtils;
import com.belmera.kumababy.widget.customeView.NineGridView;
import com.belmera.kumababy.widget.customeView.VerticalCommentWidget;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.List;

public class CircleNewAdapter extends RecyclerView.Adapter<CircleNewAdapter.CircleViewHolder>{
    /**
     * Posts backing the rows, held by reference, so the like state and expansion changed here are
     * seen by whoever passed the list in.
     */
    private List<CircleListBean.CirclesListBean> circlesListBeans;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Built once in the constructor and handed to every row's NineImageAdapter: grid images are
     * center-cropped and cross-fade in.
     */
    private RequestOptions requestOptions;
    private DrawableTransitionOptions drawableTransitionOptions;
    /**
     * Receives image taps and comment-button taps; it may stay null, and then those taps do
     * nothing.
     */
    private OnPraiseOrCommentClickListener mOnPraiseOrCommentClickListener;

    public void setmOnPraiseOrCommentClickListener(OnPraiseOrCommentClickListener mOnPraiseOrCommentClickListener) {
        this.mOnPraiseOrCommentClickListener = mOnPraiseOrCommentClickListener;
    }

    public CircleNewAdapter(Context context, List<CircleListBean.CirclesListBean> circlesListBeans) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.circlesListBeans = circlesListBeans;
        requestOptions = new RequestOptions().centerCrop();
        drawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
    }

    @Override
    public CircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CircleViewHolder(layoutInflater.inflate(R.layout.circle_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(CircleViewHolder holder, int position) {
       final CircleListBean.CirclesListBean circlesBean=circlesListBeans.get(position);
       //圈子头像
        ImageloderForGlide.withCircle(context,circlesBean.getUser().getHeadPhoto(),holder.imageAvator);
        holder.userName.setText(circlesBean.getUser().getName());
        setContentData(holder,circlesBean);
        //日期，喜欢数量，评论等设置
        setDateLikedCommentStates(holder,position,circlesBean);
        // The grid reports the tapped image's index, but the listener gets the tapped ImageView,
        // every image view of the grid and the post's photo paths, so it can show the whole set
        // from that view.
        holder.nineGridView.setOnImageClickListener(new NineGridView.OnImageClickListener() {
            @Override
            public void onImageClick(int position, View view) {
                if (mOnPraiseOrCommentClickListener != null) {
                    mOnPraiseOrCommentClickListener.onImageWatcherShowListener((ImageView) view,holder.nineGridView.getImageViews(), circlesBean.getPhotoPaths());
                }
            }
        });
        // A new NineImageAdapter is built on every bind, so a recycled row never keeps the
        // previous post's photo paths.
        holder.nineGridView.setAdapter(new NineImageAdapter(context,requestOptions,drawableTransitionOptions,circlesBean.getPhotoPaths()));
    }

    /**
     * 日期、喜欢数量的显示及点赞切换
     * @param holder
     * @param position
     * @param circlesBean
     */
    private void setDateLikedCommentStates(CircleViewHolder holder,final int position,final CircleListBean.CirclesListBean circlesBean){
        holder.circleTime.setText(KuMaUtils.timeLogic(circlesBean.getEditDate()));
        holder.circleLike.setText(circlesBean.getLikeCount()+"");
        holder.circleComment.setText(circlesBean.getCommentCount()+"");
        // A liked value of 0 means not liked and shows the outline icon; any other value shows the
        // liked icon, which matches the test the click handler uses.
        if(circlesBean.getLiked()==0){
            // setCompoundDrawables draws the drawable at its current bounds, so the bounds are set
            // to its minimum size first; a fresh drawable with empty bounds would take no space.
            Drawable drawable = ContextCompat.getDrawable(context,R.mipmap.circle_dislike);
           // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.circleLike.setCompoundDrawables(drawable, null, null, null);
        }else{
            Drawable drawable = ContextCompat.getDrawable(context,R.mipmap.circle_liked);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.circleLike.setCompoundDrawables(drawable, null, null, null);
        }
        holder.circleLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles in place. For example, liked 0 with count 5 becomes liked 1 with count 6
                // and sends a like request; liked 1 with count 6 becomes 0 with count 5 and sends
                // an unlike request.
                if(circlesBean.getLiked() == 0){
                    circlesBean.setLiked(1);
                    circlesBean.setLikeCount(circlesBean.getLikeCount()+1);
                    liked("http://app.example/api/circles/like",""+circlesBean.getCirclesId());
                }else{
                    circlesBean.setLiked(0);
                    // The count is never lowered below zero, so unliking a post whose count is
                    // already 0 leaves it at 0.
                    if(circlesBean.getLikeCount()>0) {
                        circlesBean.setLikeCount(circlesBean.getLikeCount() - 1);
                    }
                    liked("http://app.example/api/circles/unlike",""+circlesBean.getCirclesId());
                }
                // Rebinding the row redraws the icon and count from the changed post; the request
                // is not waited on, so the row shows the new state at once.
                notifyItemChanged(position);
            }
        });
        // Comment-area binding is chained from here, so every bind of a row runs it once.
        setCommentStates(holder,position,circlesBean);
    }

    /**
     * 评论的设置
     * @param holder
     * @param position
     * @param circlesBean
     */
    private void setCommentStates(CircleViewHolder holder,final int position,final CircleListBean.CirclesListBean circlesBean){
        // The divider and the praise text are hidden on every bind, whatever the post holds.
        holder.viewLine.setVisibility(View.GONE);
        holder.praiseContent.setVisibility(View.GONE);
        // The comment widget shows only when the post has a non-null, non-empty comment list;
        // otherwise it is hidden so a recycled row doesn't keep an earlier post's comments.
        if(circlesBean.getCommentList()!=null&&circlesBean.getCommentList().size()>0){
            holder.verticalCommentWidget.setVisibility(View.VISIBLE);
            holder.verticalCommentWidget.addCommentsNew(position,circlesBean.getCirclesId(),circlesBean.getCommentList(),false);
        }else{
            holder.verticalCommentWidget.setVisibility(View.GONE);
        }


        holder.circleComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the row position reaches the listener; looking up the post from it is left
                // to the listener.
                if(mOnPraiseOrCommentClickListener!=null)
                    mOnPraiseOrCommentClickListener.onCommentClick(position);
            }
        });
    }



    /**
     * 发送请求，进行点赞或取消点赞
     */
    private void liked(String likeUrl,String circleId){
        // The circle id is sent as the single parameter circlesId on a GET with request code 0;
        // the like and unlike endpoints take the same parameter.
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("circlesId",circleId+"");
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(context, 0, likeUrl, hashMap,
                RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
                    // No callback reads the response; the row's state comes from the local toggle
                    // alone.
                    @Override
                    public void onSuccess(int what, Response<String> response) {

                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {

                    }
                });
    }

    /**
     * 最多限制四行，多余隐藏，超出时显示展开/收起
     * @param holder
     * @param circlesBean
     */
    private void setContentData(CircleViewHolder holder,CircleListBean.CirclesListBean circlesBean){
        String content=circlesBean.getContent();
        // Null or empty content hides both the text and the toggle.
        if(TextUtils.isEmpty(content)){
            holder.txtContent.setVisibility(View.GONE);
            holder.txtState.setVisibility(View.GONE);
        }else{
            holder.txtContent.setVisibility(View.VISIBLE);
            holder.txtContent.setText(content);
            // The toggle appears only when calculateShowCheckAllText reports the text as long. Its
            // state lives in the post's expanded flag, so a recycled row shows the fold state the
            // user left it in.
            boolean isShowCheckAll = KuMaUtils.calculateShowCheckAllText(context,new SpannableStringBuilder(content).toString());
           if(isShowCheckAll){
               holder.txtState.setVisibility(View.VISIBLE);
               setTextState(holder,circlesBean.isExpanded());
               // A tap flips the flag and updates this holder directly instead of rebinding the
               // row.
               holder.txtState.setOnClickListener(v -> {
                   if(circlesBean.isExpanded()){
                       circlesBean.setExpanded(false);
                   }else{
                       circlesBean.setExpanded(true);
                   }
                   setTextState(holder,circlesBean.isExpanded());
               });
           } else{
               holder.txtState.setVisibility(View.GONE);
               // Without a toggle the line limit is lifted, since a recycled row may still carry
               // the four-line limit from a folded post.
               holder.txtContent.setMaxLines(Integer.MAX_VALUE);
           }
        }
    }

    /**
     * 展开与收起
     * @param holder
     * @param isExpand
     */
    private void setTextState(CircleViewHolder holder,boolean isExpand){
        // Expanded shows every line with the collapse label; folded caps the text at four lines
        // with the full-text label.
        if(isExpand){
            holder.txtContent.setMaxLines(Integer.MAX_VALUE);
            holder.txtState.setText("收起");
        }else{
            holder.txtContent.setMaxLines(4);
            holder.txtState.setText("全文");
        }
    }


    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return circlesListBeans==null?0:circlesListBeans.size();
    }

    /**
     * Looks up every row view once, when the row is created, so that binds only set values.
     */
    public class CircleViewHolder extends RecyclerView.ViewHolder{
        public NineGridView nineGridView;
        public ImageView imageAvator;
        public TextView userName,txtContent,txtState,circleTime,circleLike,circleComment;
        public View viewLine;
        public VerticalCommentWidget verticalCommentWidget;
        public TextView praiseContent;//点赞，内容
        public CircleViewHolder(View itemView) {
            super(itemView);
            nineGridView=itemView.findViewById(R.id.nine_grid_view);
            imageAvator=itemView.findViewById(R.id.img_avatar);
            userName=itemView.findViewById(R.id.txt_user_name);
            txtContent=itemView.findViewById(R.id.txt_content);
            txtState=itemView.findViewById(R.id.txt_state);
            circleTime=itemView.findViewById(R.id.txt_publish_time);
            circleLike=itemView.findViewById(R.id.txt_liked);
            circleComment=itemView.findViewById(R.id.txt_comment);
            viewLine=itemView.findViewById(R.id.view_line);
            verticalCommentWidget=itemView.findViewById(R.id.vertical_comment_widget);
            praiseContent=itemView.findViewById(R.id.praise_content);
        }
    }

}
