/*
 * Shows the logged-in parent's child photo, name and class from the user info cached in
 * MyApplication, and sends each home-screen tile to its screen. The view is built once per
 * fragment instance, and the fragment subscribes to EventBus at that point and unsubscribes in
 * onDestroy; a type-4 event redraws the photo from the same cached user object. The camera tile is
 * checked first for available cameras, then by user type and pay status, and either opens the
 * camera list directly or goes through a warning or membership dialog.
 */
package com.belmera.kumababy.parents.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.base.BaseFragment;
import com.belmera.kumababy.bean.EventBusBean;
import com.belmera.kumababy.bean.LoginInfo;
import com.belmera.kumababy.kumautils.ImageloderForGlide;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.parents.ui.childknowledge.ChildEtiquetteActivity;
import com.belmera.kumababy.parents.ui.childknowledge.ChildKnowledgeActivity;
import com.belmera.kumababy.parents.ui.main.MyAttendanceActivity;
import com.belmera.kumababy.parents.ui.main.ParentCookBActivity;
import com.belmera.kumababy.parents.ui.main.ParentLeaveActivity;
import com.belmera.kumababy.parents.ui.main.ParentNoticeActivity;
import com.belmera.kumababy.parents.ui.main.ParentScheduleActivity;
import com.belmera.kumababy.parents.ui.main.WeekfoodListActivity;
import com.belmera.kumababy.parents.ui.mine.MemberProductActivity;
import com.belmera.kumababy.teacher.main.GartenControlListActivity;
import com.belmera.kumababy.widget.customDialog.CSDDialogwithBtn;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 家长首页
 */
public class ParentIndexMainFragment extends BaseFragment {

    /**
     * 学生头像
     */
    @BindView(R.id.img_head)
    ImageView babyHeader;
    /**
     * 学生所在班级
     */
    @BindView(R.id.babyclass)
    TextView babyClass;
    /**
     * 学生姓名
     */
    @BindView(R.id.babyname)
    TextView babyName;
    @BindView(R.id.main_smart_refresh)
    SmartRefreshLayout main_smart_refresh;

    /**
     * Read once in initView; while it is null the header is never filled in and a type-4 event
     * does nothing.
     */
    private LoginInfo.UserInfoBean mParent;

    private MyApplication myApplication;

    private View converntView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering only when the view is first built pairs with the single unregister in
        // onDestroy; registering the same subscriber twice would make EventBus throw.
        if (converntView == null) {
            converntView = super.onCreateView(inflater, container, savedInstanceState);
            //注册EventBus
            EventBus.getDefault().register(this);
        }
        setViewType(BaseActivity.VIEW_CONTENT);
        return converntView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Parent销毁注销EventBus监听
        EventBus.getDefault().unregister(this);
    }

    //类型为4时刷新头像
    @Subscribe
    public void onEventMainThread(EventBusBean eventBusBean) {
        // Without a threadMode on @Subscribe, EventBus delivers on the posting thread whatever the
        // method is called. The URL comes from the object fetched in initView, so a new picture
        // appears only if that same object was updated.
        if (null != eventBusBean && eventBusBean.getType() == 4) {
            if (null != mParent) {
                ImageloderForGlide.withCircle(mActivity, mParent.getHeadPhoto(), babyHeader);
            }
        }
    }

    public static ParentIndexMainFragment newInstance() {
        ParentIndexMainFragment fragment = new ParentIndexMainFragment();
        // The Bundle is empty; it only makes getArguments non-null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置布局资源文件
     *
     * @return int
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parent_main;
    }

    /**
     * 设置顶部标题栏的方法
     */
    @Override
    protected View getTopBar() {
        return null;
    }

    /**
     * 初始化view
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Load-more is switched off because this screen has no paged list.
        main_smart_refresh.setEnableLoadMore(false);
        myApplication = MyApplication.getInstance();
        mParent = myApplication.getUserInfo();
        if (mParent != null) {
            ImageloderForGlide.withCircle(mActivity, mParent.getHeadPhoto(), babyHeader);
            babyName.setText(mParent.getBabyName());
            // Class info may be missing, in which case the class label keeps its layout text.
            if (mParent.getBabyClass() != null) {
                babyClass.setText(mParent.getBabyClass().getClassName());
            }
            getUnreadMsg();
        }
    }

    /**
     * 界面上所有控件的点击事件
     *
     * @param view
     */
    @OnClick({R.id.index_main_13, R.id.index_main_01, R.id.index_main_12, R.id
            .index_main_11, R.id.index_main_02, R.id.look_camera_iv, R.id.deserve_buy_card, R.id.interesting_card, R.id.childred_edu_card, R.id
            .childred_knowledge_card, R.id.index_main_weekly})
    public void onClick(View view) {
        // One Intent serves whichever navigation branch fires; the toast and camera branches leave
        // it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.childred_edu_card:
                //儿童教育礼仪
                intent.setClass(mActivity, ChildEtiquetteActivity.class);
                startActivity(intent);
                break;
            case R.id.childred_knowledge_card:
                //儿童教育知识
                intent.setClass(mActivity, ChildKnowledgeActivity.class);
                startActivity(intent);
                break;
            // These two tiles only show a coming-soon toast.
            case R.id.interesting_card:
                ToastUtils.showToastCenter(mActivity, "敬请期待哦");
                break;
            case R.id.deserve_buy_card:
                ToastUtils.showToastCenter(mActivity, "敬请期待哦");
                break;
            case R.id.index_main_13:  //通知动态
                //跳转页面
                intent.setClass(mActivity, ParentNoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.index_main_01:  //考勤记录
                intent.setClass(mActivity, MyAttendanceActivity.class);
                startActivity(intent);
                break;
            case R.id.index_main_12:  //本周食谱
                intent.setClass(mActivity, ParentCookBActivity.class);
                startActivity(intent);
                break;
            case R.id.index_main_weekly:   //每周活动
                intent.setClass(mActivity, WeekfoodListActivity.class);
                startActivity(intent);
                break;
            case R.id.index_main_11:   //本周课表
                intent.setClass(mActivity, ParentScheduleActivity.class);
                startActivity(intent);
                break;
            case R.id.index_main_02:   //请假申请
                intent.setClass(mActivity, ParentLeaveActivity.class);
                startActivity(intent);
                break;
            case R.id.look_camera_iv:
                // 查看监控
                if (myApplication.isHasCamra() == false) {
                    ToastUtils.showToastCenter(mActivity, "该园所暂无摄像头信息,无法观看视频");
                    return;
                }
                // userType 0 goes straight to the camera list. For userType 1, payStatus 0 or 3
                // shows the purchase dialog with buy or renew wording, 1 opens the list, and 2
                // warns of near expiry and opens the list once the warning is confirmed. Any other
                // combination does nothing.
                if (mParent.getUserType() == 0) {
                    startActivity(GartenControlListActivity.class);
                } else if (mParent.getUserType() == 1 && (mParent.getPayStatus() == 0 || mParent.getPayStatus() == 3)) {
                    if (mParent.getPayStatus() == 0) {
                        showPayVideoDialog("你还不是会员，请购买会员享用此功能", "去购买");
                    } else {
                        showPayVideoDialog("你的会员已到期，请续费后继续享用此功能", "去续费");
                    }
                } else if (mParent.getUserType() == 1 && mParent.getPayStatus() == 1) {
                    startActivity(GartenControlListActivity.class);
                } else if (mParent.getUserType() == 1 && mParent.getPayStatus() == 2) {
                    showDialogNotice("您的会员即将到期,请尽快续费");
                }
                break;
        }
    }

    /**
     * 即将过期提醒对话框
     */
    private void showDialogNotice(String content) {
        // Only the OK button has a label, and its listener both closes the dialog and opens the
        // camera list, so near expiry is a warning, not a block.
        CSDDialogwithBtn csdDialogwithBtn = new CSDDialogwithBtn(mActivity, "会员提示", content, "", "我知道了", false, true);
        csdDialogwithBtn.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                csdDialogwithBtn.dismiss();
                startActivity(GartenControlListActivity.class);
            }
        });
        csdDialogwithBtn.show();
    }

    /**
     * 此处视频标识为 非会员和过期的才弹对话框
     */
    private void showPayVideoDialog(String content, String okText) {
        // Cancel only closes the dialog, and OK closes it and opens the membership product screen,
        // so the camera list is never reached from here.
        CSDDialogwithBtn csdDialogwithBtn = new CSDDialogwithBtn(mActivity, "提示", content, "取消", okText, true, true, true, true);
        csdDialogwithBtn.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                csdDialogwithBtn.dismiss();
            }
        });

        csdDialogwithBtn.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                csdDialogwithBtn.dismiss();
                startActivity(new Intent(getActivity(), MemberProductActivity.class));
            }
        });
        csdDialogwithBtn.show();
    }

    /**
     * 重新加载方法
     */
    @Override
    protected void reLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取未读信息,当前为空实现
     */
    private void getUnreadMsg() {
    }


}
