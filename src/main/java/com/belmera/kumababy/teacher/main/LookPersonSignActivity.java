/*
 * Shows one child's sign-in and sign-out record for a single day. onCreate reads the day and the
 * user id from the launching intent, then initData sends one GET request with both as parameters
 * while a progress HUD is shown. Every response path dismisses the HUD. Only a parsed reply with
 * error code 0 reaches setDataInPager, which fills the header and the two record rows. Tapping a
 * record's photo opens a one-image preview through strtPreviewImage, which relies on the image
 * loader that initData set on the ImagePicker singleton.
 */
package com.belmera.kumababy.teacher.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.SignInDetailBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.GlideImageLoader;
import com.belmera.kumababy.kumautils.ImageloderForGlide;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LookPersonSignActivity extends BaseActivity {

    /**
     * User id taken from the launching intent's "userId" extra and sent with the detail request.
     */
    private String userId;

    /**
     * Day string taken from the intent's "date" extra and passed unchanged as the request's date
     * parameter.
     */
    private String currentdayTime;

    /**
     * Loading indicator shown by the request; each of its three callbacks dismisses it.
     */
    private SVProgressHUD mSVProgressHUD;

    @BindView(R.id.child_head)
    ImageView childHead;
    @BindView(R.id.child_name)
    TextView childName;
    @BindView(R.id.current_date)
    TextView currentDate;
    @BindView(R.id.sign_inTime)
    TextView signInTime;
    @BindView(R.id.sign_inpic)
    ImageView signInPic;
    @BindView(R.id.sign_outTime)
    TextView signOutTime;
    @BindView(R.id.sign_outpic)
    ImageView signOutPic;
    @BindView(R.id.sign_in_status)
    TextView signInStatus;
    @BindView(R.id.sign_out_status)
    TextView signOutStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_person_sign);
        setStatusBarColor(this, R.color.white);
        setViewType(VIEW_CONTENT);
        // Both extras are read before initData so the request has its parameters; getStringExtra
        // leaves a field null when its extra is absent.
        currentdayTime = getIntent().getStringExtra("date");
        userId = getIntent().getStringExtra("userId");
        mSVProgressHUD = new SVProgressHUD(this);
        initData();
    }

    private void initData() {
        getSignInForOneData(currentdayTime);

        // ImagePicker is a shared singleton, and the preview screen opened from strtPreviewImage
        // loads its image through the loader set here.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
    }

    @Override
    protected View getTopBar() {
        // Title bar with a back arrow that finishes the activity; the right-hand click does
        // nothing.
        return new CustomerTitleView_1.Builder(this).setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString("签到详情").setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick(View view) {

                    }
                }).build().getTitleView();
    }

    @Override
    protected void reLoad() {

    }

    /**
     * Loads the day's detail for userId; callers pass currentdayTime as date.
     */
    private void getSignInForOneData(String date) {
        mSVProgressHUD.showWithStatus("加载中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("date", date);
        params.put("userId", userId);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(LookPersonSignActivity.this, 0,
                "https://api.kindergarten.example/ibaby-api/signin/user/day/detail", params,
                RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        // Gson returns null for an empty body, which the null check below covers;
                        // a reply whose error code is not 0 leaves the screen as laid out.
                        SignInDetailBean signInDetailBean = new Gson().fromJson(response.get(), SignInDetailBean.class);
                        if (signInDetailBean != null) {
                            if (signInDetailBean.getMessageheader().getErrcode() == 0) {
                                setDataInPager(signInDetailBean);
                            }
                        }

                    }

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
     * Fills the screen from a successful reply. The sign-in and sign-out rows follow the same
     * rule. With no record, the time shows "--:--:--", the photo is hidden and the status reads
     * not signed in. With a record, its time and photo are shown, the status reads normal and the
     * photo becomes tappable.
     */
    private void setDataInPager(final SignInDetailBean signInDetailBean) {

        ImageloderForGlide.withCircle(this, signInDetailBean.getUser().getHeadPhoto(), childHead);
        childName.setText(signInDetailBean.getUser().getBabyName());
        // Header text is the reply's date and week joined by one space.
        currentDate.setText(signInDetailBean.getDate() + " " + signInDetailBean.getWeek());
        if (signInDetailBean.getSignIn() == null) {
            signInTime.setText("--:--:--");
            signInPic.setVisibility(View.GONE);
            signInStatus.setText("未签到");
        } else {
            signInTime.setText(signInDetailBean.getSignIn().getInOutTime());
            signInPic.setVisibility(View.VISIBLE);
            ImageloderForGlide.with(this,
                    signInDetailBean.getSignIn().getImgPath(), signInPic);
            signInStatus.setText("正常");
            // The listener keeps this bean, so a tap previews the photo from the reply that set
            // it; a later reply replaces the listener.
            signInPic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty path opens nothing, even though the photo view is visible.
                    if (!TextUtils.isEmpty(signInDetailBean.getSignIn().getImgPath())) {
                        strtPreviewImage(signInDetailBean.getSignIn().getImgPath());
                    }
                }
            });
        }
        if (signInDetailBean.getSignOut() == null) {
            signOutTime.setText("--:--:--");
            signOutPic.setVisibility(View.GONE);
            signOutStatus.setText("未签到");
        } else {
            signOutTime.setText(signInDetailBean.getSignOut().getInOutTime());
            signOutPic.setVisibility(View.VISIBLE);
            ImageloderForGlide.with(this,
                    signInDetailBean.getSignOut().getImgPath(), signOutPic);
            signOutStatus.setText("正常");
            signOutPic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(signInDetailBean.getSignOut().getImgPath())) {
                        strtPreviewImage(signInDetailBean.getSignOut().getImgPath());
                    }
                }
            });
        }

    }


    /**
     * Wraps the one path in a single-item list and opens ImagePreviewDelActivity at position 0, so
     * the preview holds only that photo.
     */
    private void strtPreviewImage(String imgPath) {
        List<ImageItem> imageItemList = new ArrayList<>();

        ImageItem imageItem = new ImageItem();
        imageItem.path = imgPath;

        imageItemList.add(imageItem);

        Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
        intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS,
                (Serializable) imageItemList);
        intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        intentPreview.putExtra("extra_from_items", true);
        intentPreview.putExtra("if_delete_show", false);
        startActivity(intentPreview);
    }
}
