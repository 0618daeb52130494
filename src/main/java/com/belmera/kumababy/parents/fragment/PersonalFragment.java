/*
 * Shows the parent's profile page: the baby's avatar, name, school and class, plus rows that open
 * other screens or school and class introduction web pages. Changing the avatar runs in a chain: a
 * tap on the head opens a choice dialog, then the camera (after a permission check) or the gallery
 * picker, then onActivityResult, then uploadImage, which posts the file and passes the returned
 * url to uploadToOurService to save it on the user's profile. One SVProgressHUD is shared by every
 * request and shows loading, success or error status. The root view is kept in convertView, so the
 * HUD and picker setup happen once per fragment instance.
 */
package com.belmera.kumababy.parents.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.R;
import com.belmera.kumababy.WebViewActivity;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.base.BaseFragment;
import com.belmera.kumababy.bean.EventBusBean;
import com.belmera.kumababy.bean.LoginInfo;
import com.belmera.kumababy.bean.Messageheader;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.kumautils.GlideImageLoader;
import com.belmera.kumababy.kumautils.ImageloderForGlide;
import com.belmera.kumababy.kumautils.LogUtils;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.parents.ui.mine.GardenAddressActivity;
import com.belmera.kumababy.parents.ui.mine.MemberProductActivity;
import com.belmera.kumababy.parents.ui.mine.ParentSettingActivity;
import com.belmera.kumababy.teacher.leaverecord.LeaveRecordListActivity;
import com.belmera.kumababy.widget.customDialog.CustomCCookDialog;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalFragment extends BaseFragment {
    private ArrayList<ImageItem> selImageList;
    private MyApplication myApplication;
    /**
     * Logged-in user bean taken from MyApplication in initView; setUserInfo reads it and a
     * successful avatar update writes the new photo url into it.
     */
    private LoginInfo.UserInfoBean user;
    /**
     * Cached root view; when it is set, onCreateView returns it again instead of building the view
     * and HUD a second time.
     */
    private View convertView;
    private ImageView babyHeader;
    private TextView babyName, babyClass;
    /**
     * Shared progress overlay; it is created only in onCreateView, so every click handler and
     * network callback depends on that having run first.
     */
    private SVProgressHUD mSVProgressHUD;

    @BindView(R.id.member_info)
    RelativeLayout memberInfoRv;//会员信息


    /**
     * Builds the fragment with an empty arguments Bundle; nothing is read back from it in this
     * class.
     */
    public static PersonalFragment newInstance() {
        PersonalFragment f = new PersonalFragment();
        Bundle args = new Bundle();
        /* 向Fragment传递参数*/
        f.setArguments(args);
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First call only: creates the HUD, builds the view through the base class and configures
        // the image picker.
        if (convertView==null){
            mSVProgressHUD=new SVProgressHUD(mActivity);
            convertView=super.onCreateView(inflater,container,savedInstanceState);
            initImagePicker();
        }
        // Runs on every call, including when the cached view is reused, so the content state is
        // set each time the view is attached.
        setViewType(BaseActivity.VIEW_CONTENT);
        return convertView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected View getTopBar() {
        // No top bar for this page.
        return null;
    }

    /**
     * Nothing to retry, because this page loads no data of its own on start.
     */
    @Override
    protected void reLoad() {

    }
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        myApplication = MyApplication.getInstance();
        // The user is read once, when the view is initialised; later changes only show up here if
        // this same bean object is updated.
        user = myApplication.getUserInfo();
        babyHeader = view.findViewById(R.id.img_head);

        babyName = view.findViewById(R.id.babyname);
        babyClass = view.findViewById(R.id.babyclass);
        // Called after the three views are found, because it writes straight into them.
        setUserInfo();
    }

    @OnClick({R.id.img_head,R.id.member_info,R.id.garten_introduce_rl,R.id.class_info_rl,
            R.id.garten_contact_rl,R.id.my_collected_rl,R.id.my_comment_rl,R.id.leave_record_rl,
            R.id.setting_iv_rl})
    public void onClick(View view) {
        // One Intent shared by the branches below; only the rows that open an activity use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.img_head:
                showChoosePictureDialog();
                break;
            case R.id.member_info:
                intent.setClass(mActivity, MemberProductActivity.class);
                startActivity(intent);
                break;
            case R.id.garten_introduce_rl:
                // The HUD is shown before the request, and every callback in getSchoolInfo
                // dismisses it.
                mSVProgressHUD.showWithStatus("加载中...");
                getSchoolInfo(
                        "http://api.example/ibaby-api/school/introurl",1);
                break;
            case R.id.class_info_rl:
                mSVProgressHUD.showWithStatus("加载中...");
                getSchoolInfo("http://api.example/ibaby-api/school/class/introurl",2);
                break;
            case R.id.garten_contact_rl:
                intent.setClass(mActivity,GardenAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.my_collected_rl:
                ToastUtils.showToastCenter(mActivity,"敬请期待哦!");
                break;
            case R.id.my_comment_rl:
                ToastUtils.showToastCenter(mActivity,"敬请期待哦!");
                break;
            case R.id.leave_record_rl:
                intent.setClass(mActivity, LeaveRecordListActivity.class);
                // Sends the integer extra "type" with value 2 to the leave record list, which
                // reads it on its side.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.setting_iv_rl:
                intent.setClass(mActivity, ParentSettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     *
     * @param url
     * @param type  1.园所介绍2.班级介绍
     */
    private void getSchoolInfo(String url, final int type){
        HashMap<String,String> params=new HashMap<>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(mActivity,1,url, params, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                mSVProgressHUD.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response.get());
                    if (!TextUtils.isEmpty(jsonObject.optString("url"))){
                        Intent intent=new Intent(mActivity, WebViewActivity.class);
                        intent.putExtra("url", jsonObject.optString("url"));
                        // Only 1 picks the school title; any other value, not just 2, gets the
                        // class title.
                        if (type==1){
                            intent.putExtra("title", "园所介绍");
                        }else {
                            intent.putExtra("title", "班级介绍");
                        }
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                mSVProgressHUD.dismiss();
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                mSVProgressHUD.dismiss();
            }
        });
    }

    /**
     * 初始化Image类
     */
    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings apply to every later use of it in
        // the app until something else changes them.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false); //多选和单选  true是多选
        imagePicker.setShowCamera(true); //显示拍照按钮
        // Cropping applies because multi-select is off; the crop box is a circle of 800 px, and
        // the saved file is scaled to 200 by 200 px.
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        // With a limit of one, the result list holds a single image, which onActivityResult reads
        // at index 0.
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);//裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(200);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(200);//保存文件的高度。单位像素
    }

    /**
     * 显示选择提示框
     */
    private void showChoosePictureDialog() {
        // The top button is the camera and the bottom one is the album, matching the two listener
        // methods below.
        CustomCCookDialog dialog = new CustomCCookDialog(mActivity, "拍照", "相册选择");
        dialog.setOnNavClickListener(new CustomCCookDialog.OnNavClickListener() {
            @Override
            public void onDiaogTopClickListener() {
                // 先检查权限
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission
                        .CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, CameraPermissionCode);
                } else {
                    ImagePicker.getInstance().takePictureFragment(PersonalFragment.this,mActivity, REQUEST_CODE_TAKE);
                }
            }

            @Override
            public void onDialogbottomClickListener() {
                Intent intent = new Intent(mActivity, ImageGridActivity.class);
                intent.putExtra("IMAGES", selImageList);
                // Request code 4369 must match the gallery check in onActivityResult, or the
                // picked image is ignored.
                startActivityForResult(intent, 4369);
            }
        });
        dialog.show();
    }

    /**
     * Camera result code; it and the permission code below must differ from the gallery code 4369
     * so onActivityResult can tell the flows apart.
     */
    private final int REQUEST_CODE_TAKE = 103;
    private final int CameraPermissionCode = 105;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only the camera permission was requested; if it
        // is denied nothing happens and no message is shown.
        if (requestCode == CameraPermissionCode) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImagePicker.getInstance().takePictureFragment(PersonalFragment.this,mActivity, REQUEST_CODE_TAKE);
            }
        }

    }


    /**
     * Does nothing when no user is logged in. The class line joins both names with two tabs when
     * both are present, for example school "A" and class "B" give "A\t\tB"; otherwise it shows
     * whichever one is non-empty, or an empty string.
     */
    private void setUserInfo() {
        if (user != null) {
            if (!TextUtils.isEmpty(user.getHeadPhoto())) {
                // The avatar is loaded, cropped to a circle, only when a photo url exists;
                // otherwise the image from the layout stays.
                ImageloderForGlide.withCircle(mActivity,user.getHeadPhoto(),babyHeader);
            }
            babyName.setText(user.getBabyName());
            String schoolName = "";
            String className = "";
            if (user.getBabySchool() != null){
                schoolName = user.getBabySchool().getSchoolName();
            }
            if (user.getBabyClass() != null){
                className = user.getBabyClass().getClassName();
            }
            if (!TextUtils.isEmpty(schoolName)&&!TextUtils.isEmpty(className)){
                babyClass.setText(schoolName+"\t\t"+className);
            }else if (!TextUtils.isEmpty(schoolName)) {
                babyClass.setText(schoolName);
            } else if (!TextUtils.isEmpty(className)){
                babyClass.setText(className);
            }else {
                babyClass.setText("");
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery picker reports success with RESULT_CODE_ITEMS rather than RESULT_OK, so both
        // values are checked. The chosen image is shown locally right away, before the upload
        // confirms it.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == 4369) {
            //添加图片返回
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                mSVProgressHUD.showWithStatus("上传中...");
                File file=new File(images.get(0).path);
                ImageloderForGlide.withCircle(mActivity,images.get(0).path,babyHeader);
                uploadImage(file);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TAKE) {
            //添加图片返回
            if (data != null && data.hasExtra(ImagePicker.EXTRA_RESULT_ITEMS)) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                File file=new File(images.get(0).path);
                uploadImage(file);
            } else {
                try {
                    ImagePicker.galleryAddPic(mActivity, ImagePicker.getInstance().getTakeImageFile());
                    // This ImageItem only carries the captured file's absolute path to the upload.
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
                    uploadImage(new File(imageItem.path));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * First of two steps: posts the file under the part name "userHead.jpg" and expects JSON with
     * a "url". A non-empty url moves on to uploadToOurService; a missing url, bad JSON or network
     * error closes the HUD at once and shows an error in its place.
     */
    private void uploadImage(File head) {
        FileBinary fileBinaryHead = new FileBinary(head, "userHead.jpg");
        NetWorkStringRequest.getRequestInstance().AddNetWorkFileRequest(mActivity, 0,
                "http://api.example/ibaby-api/system/upload/photo", fileBinaryHead, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                LogUtils.d(response.get());
                try {
                    JSONObject json=new JSONObject(response.get());
                    String url=json.optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        uploadToOurService(url);
                    } else {
                        mSVProgressHUD.dismissImmediately();
                        mSVProgressHUD.showErrorWithStatus("上传失败", SVProgressHUD.SVProgressHUDMaskType.Black);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mSVProgressHUD.dismissImmediately();
                    mSVProgressHUD.showErrorWithStatus("上传失败", SVProgressHUD.SVProgressHUDMaskType.Black);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
                mSVProgressHUD.showErrorWithStatus("网络错误", SVProgressHUD.SVProgressHUDMaskType.Black);
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
                mSVProgressHUD.showErrorWithStatus("网络错误", SVProgressHUD.SVProgressHUDMaskType.Black);
            }
        });
    }

    /**
     * Second step: posts the uploaded url as "headPhoto" to update the user's profile. Success
     * requires errcode 0 in the reply's message header.
     */
    private void uploadToOurService(final String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("headPhoto", url);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(mActivity, 1,
                        "http://api.example/ibaby-api/user/headphoto/update", params,
                RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        LogUtils.d(response.get());
                        // The HUD is closed before parsing, so both the success and failure
                        // branches below show their status on a free overlay.
                        mSVProgressHUD.dismissImmediately();
                        Messageheader messageheaderBean = new
                                Gson().fromJson(response.get(), Messageheader.class);
                        // Gson returns null for an empty body, so that case falls through to the
                        // failure message.
                        if (messageheaderBean != null && messageheaderBean.getMessageheader()
                                .getErrcode() == 0) {
                            // On success the avatar view, the shared user bean, other EventBus
                            // subscribers and the Rong IM current user info are all updated with
                            // the new url, keeping the chat profile in step with this page.
                            ImageloderForGlide.withCircle(mActivity, url, babyHeader);
                            user.setHeadPhoto(url);
                            EventBus.getDefault().post(new EventBusBean(4));
                            RongIM.getInstance().setCurrentUserInfo(new UserInfo(user.getUserId(), user.getName(), Uri.parse(url)));
                            mSVProgressHUD.showSuccessWithStatus("上传成功", SVProgressHUD.SVProgressHUDMaskType.Black);
                        } else {
                            mSVProgressHUD.showErrorWithStatus("上传失败", SVProgressHUD.SVProgressHUDMaskType.Black);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        mSVProgressHUD.showErrorWithStatus("网络错误", SVProgressHUD.SVProgressHUDMaskType.Black);
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String>
                            response) {
                        mSVProgressHUD.dismissImmediately();
                        // A bad HTTP status gets its own message, different from the network
                        // failure above.
                        mSVProgressHUD.showErrorWithStatus("服务器异常", SVProgressHUD.SVProgressHUDMaskType.Black);
                    }
                });
    }
}
