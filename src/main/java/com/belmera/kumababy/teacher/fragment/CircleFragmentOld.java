/*
 * Shows a paged feed of circle posts and lets the user comment on them or reply to them. loadData
 * fetches pages of ten into circlesListBeans, the same list the adapter holds. pageIndex tells
 * each response whether to replace that list (page 1, from pull-down refresh, autoRefresh or an
 * EventBus type-1 event) or to append to it (load more). Comments are sent by sendComment and
 * shown at once by addComment, which appends a local comment to the post at a list position.
 * EventBus type-2 events open the emoji panel to reply to a named user, and image taps are passed
 * to the host through onImageWatcherShowListener.
 */
package com.belmera.kumababy.teacher.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.CircleNewAdapter;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.base.BaseFragment;
import com.belmera.kumababy.bean.CircleListBean;
import com.belmera.kumababy.bean.EventBusBean;
import com.belmera.kumababy.bean.Messageheader;
import com.belmera.kumababy.bean.UserListBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.OnPraiseOrCommentClickListener;
import com.belmera.kumababy.kumautils.KuMaUtils;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.others.DataCenter;
import com.belmera.kumababy.others.FriendsCircleAdapterDivideLine;
import com.belmera.kumababy.teacher.circle.SendCircleActivity;
import com.belmera.kumababy.widget.customeView.EmojiPanelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CircleFragmentOld#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CircleFragmentOld extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Butter Knife fills these view fields from the inflated layout; they are null before binding
     * and after unbinding.
     */
    @BindView(R.id.circle_refresh)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.emoji_panel_view)
    EmojiPanelView mEmojiPanelView;
    @BindView(R.id.circle_rv)
    RecyclerView recyclerView;
    @BindView(R.id.circle_head)
    ImageView circleHead;
    @BindView(R.id.send_circle_camera)
    ImageView sendCircleCamera;
    @BindView(R.id.circle_scrollview)
    NestedScrollView circleScrollView;
    /**
     * 1-based page number for the next list request; the response handlers read its value at the
     * time they run, not the value that was sent.
     */
    private int pageIndex = 1;
    private Disposable mDisposable;
    private CircleNewAdapter mFriendCircleAdapter;
    /**
     * Backing list shared with mFriendCircleAdapter: the adapter is built with this same instance,
     * so loadData and addComment change it in place and then notify the adapter.
     */
    private List<CircleListBean.CirclesListBean> circlesListBeans;
    private MyApplication myApplication;
    private Context context;
    /**
     * Host context cast in onCreateView; image taps in the list are forwarded to it.
     */
    private onImageWatcherShowListener onImageWatcherShowListener ;
    /**
     * Kept across onCreateView calls, so the layout is inflated and this fragment is registered
     * with EventBus only once per fragment instance.
     */
    private View contentView ;
    /**
     * Scroll offset in px up to which the send button stays visible.
     */
    private int smoothHeight ;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    public CircleFragmentOld() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CircleFragmentOld.
     */
    public static CircleFragmentOld newInstance(String param1, String param2) {
        CircleFragmentOld fragment = new CircleFragmentOld();
        // The parameters go into the arguments Bundle rather than into fields, so they are
        // restored when the system recreates the fragment; onCreate reads them back.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getContext() ;
        // The hosting context must implement onImageWatcherShowListener or this cast throws
        // ClassCastException; a null context simply yields null.
        onImageWatcherShowListener = (onImageWatcherShowListener) context;
        // On a later call the cached view is returned and registration is skipped, since
        // registering the same subscriber twice makes EventBus throw; onDestroy does the matching
        // unregister.
        if (contentView == null ){
            contentView = super.onCreateView(inflater, container, savedInstanceState);
            EventBus.getDefault().register(this);
        }
        setViewType(BaseActivity.VIEW_CONTENT);
        return contentView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    protected View getTopBar() {
        return null;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        myApplication = MyApplication.getInstance() ;
        circlesListBeans = new ArrayList<>();
        mEmojiPanelView.initEmojiPanel(DataCenter.emojiDataSources);
        smoothHeight = KuMaUtils.dp2px(mActivity, 160);
        // 设置头像信息
        if (myApplication.getUserInfo() != null){
            // Both caches are off, so the head photo is fetched fresh each time and a changed
            // picture at the same URL is not served from a cache.
            RequestOptions mRequestOptions = new RequestOptions().circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                    .skipMemoryCache(true);//不做内存缓存;
            Glide.with(context).load(myApplication.getUserInfo().getHeadPhoto()).apply(mRequestOptions).into(circleHead) ;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused while the list is dragged or settling and resumed once
                // it is idle, so loads do not compete with scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(mActivity).resumeRequests();
                } else {
                    Glide.with(mActivity).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The list never scrolls vertically by itself; the fragment tracks scrolling on
        // circleScrollView instead, below.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.addItemDecoration(new FriendsCircleAdapterDivideLine(mActivity));
        // 设置适配器
        mFriendCircleAdapter = new CircleNewAdapter(mActivity, circlesListBeans);
        recyclerView.setAdapter(mFriendCircleAdapter);
        // 设置下拉刷新和上啦加载
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        //刷新
        mSwipeRefreshLayout.autoRefresh();
        // 跳转到发布页面
        sendCircleCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,SendCircleActivity.class) ;
                startActivity(intent);
            }
        });

        circleScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The button shows only while scrollY is between 0 and smoothHeight inclusive; if
                // smoothHeight is 320, an offset of 320 keeps it visible and 321 hides it.
                if (scrollY >=0 && scrollY<=smoothHeight ){
                    // 显示
                    sendCircleCamera.setVisibility(View.VISIBLE);
                }else {
                    // 隐藏
                    sendCircleCamera.setVisibility(View.GONE);
                }
            }
        });

        mFriendCircleAdapter.setmOnPraiseOrCommentClickListener(new OnPraiseOrCommentClickListener()
        {

            @Override
            public void onPraiseClick(int position) {
            }

            @Override
            public void onCommentClick(int position) {
                mEmojiPanelView.showEmojiPanel();
                mEmojiPanelView.setEditTextHint("");
                // Each tap replaces the panel's send listener, so the text goes to the post tapped
                // last, at the position captured from that tap.
                mEmojiPanelView.setOnSendCommentClickListener(new EmojiPanelView.OnSendCommentClickListener() {
                    @Override
                    public void onSendClicklistener(Editable editable) {
                        CircleListBean.CirclesListBean circlesListBean = circlesListBeans.get(position) ;
                        sendComment(circlesListBean.getCirclesId(),"",editable);
                        mEmojiPanelView.dismiss();
                        // The count and the local comment change at once, without waiting for the
                        // server; a comment that is not saved reloads the list.
                        circlesListBean.setCommentCount(circlesListBean.getCommentCount()+1);
                        // Reuses addComment for a top-level comment by wrapping the post id and
                        // its position in an EventBusBean of type 2.
                        addComment(new EventBusBean(2,myApplication.getUserInfo().getName(),circlesListBean.getCirclesId(),"",position),editable.toString());
                    }
                });
            }

            @Override
            public void onImageWatcherShowListener(ImageView img, List<ImageView> mImgs,List<String> imgsUrl) {
                //展示点击的图片
                if (onImageWatcherShowListener != null){
                    onImageWatcherShowListener.onImageWatcherListener(img,mImgs,imgsUrl);
                }
            }
        });



    }




    // 评论
    private void sendComment(int CIRCLESID ,String REPLYUSERID ,Editable editable){
        // Posts a comment on circle CIRCLESID. An empty REPLYUSERID means a top-level comment and
        // replyCommentId is always sent empty. If it is not saved, the comment already shown is
        // dropped by reloading the list from the server.
        HashMap<String, String> params = new HashMap<>();
        params.put("circlesId", "" + CIRCLESID);
        params.put("replyUserId", REPLYUSERID);
        params.put("replyCommentId", "");
        params.put("content", editable.toString());
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(context, 0, "http://api.school.example/ibaby-api/circles/comment/add", params, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                // A response whose Messageheader errcode is non-zero is handled exactly like a
                // network failure.
                if (new Gson().fromJson(response.get(), Messageheader.class).getMessageheader().getErrcode() != 0) {
                    onFailed(what, response);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ToastUtils.showToastCenter(context, "评论失败");
                // With page 1, the success handler in loadData clears circlesListBeans before
                // adding the server's posts.
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                // A bad HTTP status takes the same path as a failure.
                onFailed(what, response);
            }
        });
    }

    // 加载数据
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", pageIndex + "");
        params.put("pageSize", "10");
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(mActivity, 0, "http://api.school.example/ibaby-api/circles/list", params, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                // The indicator to stop is chosen from pageIndex: 1 means a refresh was running
                // and anything larger means a load-more; it is stopped before the body is parsed.
                if (pageIndex == 1) {
                    mSwipeRefreshLayout.finishRefresh(true);
                } else {
                    mSwipeRefreshLayout.finishLoadMore(true);
                }
                Gson gson = new Gson();
                CircleListBean circleListBean = gson.fromJson(response.get(), CircleListBean.class);


                if (circleListBean.getMessageheader().getErrcode() == 0) {
                    // Page 1 replaces the list and later pages append to it; the whole adapter is
                    // then notified.
                    if (pageIndex == 1) {
                        circlesListBeans.clear();
                    }
                    circlesListBeans.addAll(circleListBean.getCirclesList());
                    mFriendCircleAdapter.notifyDataSetChanged();
                } else if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // On failure the list is left untouched, and only a load-more decrements
                // pageIndex; page 1 stays at 1.
                if (pageIndex == 1) {
                    mSwipeRefreshLayout.finishRefresh(false);
                } else {
                    mSwipeRefreshLayout.finishLoadMore(false);
                    pageIndex--;
                }
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                if (pageIndex == 1) {
                    mSwipeRefreshLayout.finishRefresh(false);
                } else {
                    mSwipeRefreshLayout.finishLoadMore(false);
                    pageIndex--;
                }
            }
        });
    }




    @Override
    protected void reLoad() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // Matches the single register in onCreateView; after this no events reach the fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers every posted EventBusBean here while the fragment is registered. Type 1
     * reloads the feed from page 1, type 2 opens the panel to reply to the bean's user, and other
     * types are ignored.
     */
    @Subscribe
    public void onEventMainThread(final EventBusBean eventBusBean) {
        if (eventBusBean != null){
            if (eventBusBean .getType() ==1 ){
                pageIndex = 1 ;
                loadData();
            }else if (eventBusBean .getType() == 2){


                // No reply panel opens while one is already showing, nor for the current user's
                // own comment, where the reply id equals the logged-in user id.
                if (!mEmojiPanelView.isShowing()) {
                    if (!MyApplication.getInstance().getUserInfo().getUserId().equals(eventBusBean.getReplyId())) {
                        mEmojiPanelView.showEmojiPanel();
                        mEmojiPanelView.setEditTextHint("回复:" + eventBusBean.getUserName());
                        mEmojiPanelView.setOnSendCommentClickListener(new EmojiPanelView.OnSendCommentClickListener() {
                            @Override
                            public void onSendClicklistener(Editable editable) {
                                // The reply is sent to the server and added locally at the bean's
                                // position at once, the same way as a top-level comment.
                                sendComment(eventBusBean.getCircleId(),eventBusBean.getReplyId(),editable);
                                mEmojiPanelView.dismiss();
                                addComment(eventBusBean,editable.toString());
                            }
                        });
                    }
                }
            }

        }
    }

    // 添加评论
    private void addComment(EventBusBean eventBusBean,String content) {
        // The post is found by list position, so the position must still index circlesListBeans;
        // an index out of range throws IndexOutOfBoundsException.
        int position = eventBusBean.getPosition();
        CircleListBean.CirclesListBean circleListBean = circlesListBeans.get(position);
        List<CircleListBean.CommentListBean> commentList = circleListBean.getCommentList();
        // A post with no comments may have a null list, so one is created and stored on the post
        // before appending.
        if (commentList == null) {
            commentList = new ArrayList<>();
            circleListBean.setCommentList(commentList);
        }
        CircleListBean.CommentListBean commentListBean = new CircleListBean.CommentListBean();
        commentListBean.setCirclesId(eventBusBean.getCircleId());
        commentListBean.setContent(content);
        // The comment is marked as the user's own and credited to the logged-in user.
        commentListBean.setIsMine(1);
        // 自己
        UserListBean selfUser = new UserListBean();
        selfUser.setUserId(myApplication.getUserInfo().getUserId());
        selfUser.setName(myApplication.getUserInfo().getName());
        commentListBean.setUser(selfUser);

        // 回复
        if (!TextUtils.isEmpty(eventBusBean.getReplyId())) {
            UserListBean replyUser = new UserListBean();
            replyUser.setUserId(eventBusBean.getReplyId());
            replyUser.setName(eventBusBean.getUserName());
            commentListBean.setReplyUser(replyUser);
        }

        commentList.add(commentListBean);
        // Only the changed post is rebound, not the whole list.
        mFriendCircleAdapter.notifyItemChanged(position);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-down always restarts at page 1.
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, and the handlers in loadData roll it back if
        // that page fails; for example, 2 becomes 3 and returns to 2 on failure.
        pageIndex++;
        loadData();
    }

    /**
     * Implemented by the host context, which receives the tapped image together with the image
     * views and URLs passed by the adapter.
     */
    public interface onImageWatcherShowListener {
        void onImageWatcherListener(ImageView img, List<ImageView> mImgs,List<String> imgsUrl);
    }
}
