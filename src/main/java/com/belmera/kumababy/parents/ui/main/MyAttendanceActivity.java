/*
 * Shows the logged-in user's sign-in records as a paged list with pull-to-refresh and load-more,
 * and sends a card-loss request after a confirmation dialog. initData wires the list, adapter and
 * refresh listeners, then requests page 1. getData fetches pages of 15 rows, replacing dataList
 * for page 1 and appending for later pages, then notifies the adapter. currentpage is shared by
 * the two refresh listeners and getData's callbacks. Tapping a row opens LookPersonSignActivity
 * for that row's date; tapping its image opens it in imageWatcher, which loads through load and
 * takes key presses while visible.
 */
package com.belmera.kumababy.parents.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.AttendanceAdapter;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.LoginInfo;
import com.belmera.kumababy.bean.Messageheader;
import com.belmera.kumababy.bean.RspSignIn;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.KuMaUtils;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.others.GlideSimpleTarget;
import com.belmera.kumababy.teacher.main.LookPersonSignActivity;
import com.belmera.kumababy.widget.customDialog.CSDDialogwithBtn;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.belmera.kumababy.widget.customeView.ImageWatcher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the ImageWatcher.Loader for its own imageWatcher, so every full-screen image is fetched
 * by load at the end of the class.
 */
public class MyAttendanceActivity extends BaseActivity implements ImageWatcher.Loader {

    @BindView(R.id.attendence_rv)
    RecyclerView list;
    private AttendanceAdapter adapter;
    @BindView(R.id.attendance_image)
    ImageWatcher imageWatcher;
    /**
     * Rows shown in the list; handed to the adapter once in initData and then changed in place by
     * getData, which calls notifyDataSetChanged after each change.
     */
    private List<RspSignIn.SignInListBean> dataList;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Page number of the last page requested, starting at 1; refresh resets it, load-more
     * increments it before requesting, and getData's callbacks step it back when a later page
     * fails or comes back empty.
     */
    private int currentpage = 1;
    /**
     * Logged-in user, read once in initData and passed to the adapter.
     */
    private LoginInfo.UserInfoBean mParent;
    @BindView(R.id.smartRefresh_smf)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anouncement);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        mSVProgressHUD = new SVProgressHUD(this);
        initData();
    }

    private void initData() {
        imageWatcher.setTranslucentStatus(KuMaUtils.calcStatusBarHeight(this));
        imageWatcher.setErrorImageRes(R.mipmap.ic_launcher);

        // Registers this activity as the loader before any image can be shown.
        imageWatcher.setLoader(this);
        dataList = new ArrayList<>();
        mParent = MyApplication.getInstance().getUserInfo();


        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter must exist before getData runs, since the success callback notifies it.
        adapter = new AttendanceAdapter(MyAttendanceActivity.this, dataList, mParent);
        list.setAdapter(adapter);
        // Dismissed in getData's callbacks: on every success, and on failure only for page 1,
        // which this first request is.
        mSVProgressHUD.showWithStatus("\u52a0\u8f7d\u4e2d...");
        getData(currentpage);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1; getData clears dataList only once page 1 returns
                // rows, so a failed refresh keeps the old rows on screen.
                currentpage = 1;
                getData(currentpage);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter advances before the request and getData rolls it back on failure.
                // For example, with pages 1 and 2 loaded it becomes 3; if page 3 fails it returns
                // to 2, so the next pull asks for page 3 again.
                currentpage++;
                getData(currentpage);
            }
        });

        adapter.setOnRecyclerItemClickListener((itemView, position) -> {
            // Reads the tapped row from dataList by adapter position.
            RspSignIn.SignInListBean signPerson = dataList.get(position);
            Intent intent = new Intent();
            intent.setClass(MyAttendanceActivity.this, LookPersonSignActivity.class);
            // The id comes from the logged-in user again, not from the tapped row, and is turned
            // into a String by appending an empty string.
            intent.putExtra("userId", MyApplication.getInstance().getUserInfo().getUserId() + "");
            String data = signPerson.getInOutDate();
            // Only the part of the in/out timestamp before the first space is passed; with no
            // space in it, split returns the whole string as split[0].
            String[] split = data.split(" ");
            intent.putExtra("date", split[0]);
            startActivity(intent);
        });
        adapter.setOnImageViewClicklistener(new AttendanceAdapter.onImageViewClicklistener() {
            @Override
            public void onImageClick(ImageView view, int position) {
                // The viewer takes matching lists of source views and URLs; each list holds one
                // entry here, the tapped thumbnail and that row's image path.
                List<ImageView> imageViews = new ArrayList<>();
                imageViews.add(view);
                List<String> imageList = new ArrayList<>();
                imageList.add(dataList.get(position).getImgPath());

                imageWatcher.show(view, imageViews, imageList);
            }
        });

    }

    @Override
    protected View getTopBar() {
        // Back arrow finishes the activity; the right-hand text opens the card-loss confirmation.
        return new CustomerTitleView_1.Builder(this)
                .setLeftImgRes(R.mipmap.ic_arrow_back)
                .setRightString("签到")
                .setRightString("挂失")
                .setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        MyAttendanceActivity.this.finish();
                    }

                    @Override
                    public void rightClick(View view) {
                        showGuashiDialog();

                    }
                })
                .build().getTitleView();
    }

    @Override
    protected void reLoad() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Whatever the key code, while the full-screen viewer is visible the key goes to the
        // viewer's back handling and is reported as consumed; otherwise default handling applies,
        // so Back finishes the activity.
        boolean isKeyBackDown = false;
        if (imageWatcher.getVisibility() == View.VISIBLE) {
            imageWatcher.handleBackPressed();
            isKeyBackDown = true;
        } else {
            isKeyBackDown = super.onKeyDown(keyCode, event);
        }
        return isKeyBackDown;
    }

    private void showGuashiDialog() {
        // Cancel only closes the dialog; OK closes it, shows the progress dialog and sends the
        // request.
        final CSDDialogwithBtn csdDialogwithBtn = new CSDDialogwithBtn(this, "重要提示！", "您确定要挂失考勤卡吗？", "取消", "确定", true, true, true, true);
        csdDialogwithBtn.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                csdDialogwithBtn.dismiss();
            }
        });
        csdDialogwithBtn.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                csdDialogwithBtn.dismiss();
                // Every goGuashi callback dismisses this dialog, success or failure.
                mSVProgressHUD.showWithStatus("\u6302\u5931\u4e2d...");
                goGuashi();
            }
        });
        csdDialogwithBtn.show();
    }

    private void goGuashi() {
        HashMap<String, String> params = new HashMap<>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "http://service.example/ibaby-api/user/timecard/loss", params, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
                Gson gson = new Gson();
                Messageheader responseCode = gson.fromJson(response.get(), Messageheader.class);
                // errcode 0 shows a fixed success toast; otherwise the server's errmsg is shown,
                // where the appended empty string turns a null message into the text "null".
                if (responseCode.getMessageheader().getErrcode() == 0) {
                    ToastUtils.showToastCenter(MyAttendanceActivity.this, "\u6302\u5931\u6210\u529f");
                } else {
                    ToastUtils.showToastCenter(MyAttendanceActivity.this, responseCode.getMessageheader().getErrmsg() + "");
                }
            }

            // Failures only hide the progress dialog; no message is shown.
            @Override
            public void onFailed(int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
            }
        });
    }

    /**
     * Requests one page of sign-in records, 15 per page; page 1 is treated as a refresh and any
     * other page as a load-more when the callbacks end the matching animation.
     */
    private void getData(final int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", page + "");
        params.put("pageSize", "15");
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "http://service.example/ibaby-api/signin/list", params, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                Gson gson = new Gson();
                RspSignIn signin = gson.fromJson(response.get(), RspSignIn.class);
                mSVProgressHUD.dismissImmediately();
                // The page captured when the request was made picks the animation to end, not
                // currentpage, which may have changed since.
                if (page == 1) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                // A nonzero errcode or an empty or missing list leaves the shown rows and
                // currentpage unchanged: a load-more steps it back, as on failure.
                if (signin.getMessageheader().getErrcode() == 0 && signin.getSignInList() != null && signin.getSignInList().size() > 0) {
                    if (page == 1) {
                        // Only a first page with rows replaces the list; later pages append.
                        dataList.clear();
                    }
                    dataList.addAll(signin.getSignInList());
                    adapter.notifyDataSetChanged();
                } else if (page > 1) {
                    currentpage--;
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A failed first page keeps the old rows and ends the refresh as failed; a failed
                // later page steps currentpage back so it is retried, and ends load-more as
                // failed.
                if (page == 1) {
                    mSVProgressHUD.dismissImmediately();
                    smartRefreshLayout.finishRefresh(false);
                } else {
                    currentpage--;
                    smartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                if (page == 1) {
                    mSVProgressHUD.dismissImmediately();
                    smartRefreshLayout.finishRefresh(false);
                } else {
                    currentpage--;
                    smartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new GlideSimpleTarget(lc));
    }
}
