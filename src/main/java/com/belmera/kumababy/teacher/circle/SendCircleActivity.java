/*
 * Lets a user write a circle post with text and up to nine images, then publishes it. Images come
 * from the shared ImagePicker singleton, either from the camera or from the gallery grid, and are
 * kept in selImageList. The adapter shows that same list in a three-column grid, and the preview
 * and long-press delete actions edit it too. Publishing starts a background thread that compresses
 * and uploads each image as its own request, and each callback posts a message to upLoadHandler.
 * The handler gathers the returned URLs in urlPath and calls submit once it holds one per selected
 * image; submit sends the text and the joined URLs.
 */
package com.belmera.kumababy.teacher.circle;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.SendCircleAdapter;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.EventBusBean;
import com.belmera.kumababy.bean.Messageheader;
import com.belmera.kumababy.common.compresshelper.CompressHelper;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.GlideImageLoader;
import com.belmera.kumababy.kumautils.LogUtils;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.widget.customDialog.CSDDialogwithBtn;
import com.belmera.kumababy.widget.customDialog.CustomCCookDialog;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发圈 页面
 */

public class SendCircleActivity extends BaseActivity implements SendCircleAdapter.OnRecyclerViewItemClickListener {

    /**
     * The generated binding class assigns these fields by view id, so they must not be private.
     */
    @BindView(R.id.sendcircle_rv)
    RecyclerView sendCircleRv;
    @BindView(R.id.send_circle_et)
    EditText sendCircleEt;

    private SendCircleAdapter adapter;
    /**
     * The adapter receives this same list instance; the code changes it in place and then calls
     * adapter.setImages to refresh the grid.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private SVProgressHUD mSVProgressHUD;
    private MyApplication myApplication;
    /**
     * Guards the upload-failure message. sendPictures resets it to 0, and the first failure of a
     * round raises it to 1, so later failures in that round show nothing.
     */
    private int num=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_circle);
        setViewType(VIEW_CONTENT);
        myApplication=MyApplication.getInstance();
        mSVProgressHUD=new SVProgressHUD(this);
        initImagePicker();
        initView();
    }

    /**
     * 图片选择器
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(true);                      //设置多选模式
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                            //不允许裁剪
        // Matches the maximum of 9 passed to the adapter in initView.
        imagePicker.setSelectLimit(9);    //选中数量限制
    }

    private void initView() {
        selImageList = new ArrayList<>();
        // The adapter reports position -1 for the add-image tile and the image index for every
        // other tile, as onItemClick and onItemLongClicklistener expect.
        adapter = new SendCircleAdapter(this,selImageList,9);
        sendCircleRv.setLayoutManager(new GridLayoutManager(this, 3));
        sendCircleRv.setHasFixedSize(true);
        sendCircleRv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this)
                .setCenterString("圈子")
                .setLeftImgRes(R.mipmap.ic_arrow_back)
                .setRightString("发表")
                .setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick(View view) {
                        // If there are no images and no text, nothing happens. Text without images
                        // shows a prompt to pick images. Any images, with or without text, start
                        // publishing.
                        if(selImageList.size()!=0||!TextUtils.isEmpty(sendCircleEt.getText().toString())){
                            if(selImageList.size()==0&&!TextUtils.isEmpty(sendCircleEt.getText().toString())){
                                ToastUtils.showToastCenter(SendCircleActivity.this,"请选择图片");
                            }else{
                                // The progress indicator is shown before the network and login
                                // checks, so each failed check must dismiss it.
                                mSVProgressHUD.showWithStatus("发表中...");
                                if (!isNetworkAvailable(SendCircleActivity.this)) {
                                    mSVProgressHUD.dismissImmediately();
                                    ToastUtils.showToastCenter(SendCircleActivity.this,"请检查网络");
                                } else if (myApplication.getUserInfo() == null) {
                                    mSVProgressHUD.dismissImmediately();
                                    ToastUtils.showToastCenter(SendCircleActivity.this,"请先登录");
                                } else{
                                    // Compression and request setup for every image run off the
                                    // main thread. The results come back through upLoadHandler,
                                    // which was created with the activity and handles them on the
                                    // main thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendPictures();
                                        }
                                    }).start();

                                }
                            }

                        }

                    }
                }).build()
                .getTitleView();
    }

    @Override
    protected void reLoad() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Position -1 is the add-image tile. Any other value is the index of a selected image to
        // preview.
        switch (position) {
            case -1://点击添加图片
                showChooseDialog(view,position);
                break;
            default://点击预览图片
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets the adapter's current image list and the tapped index, and
                // returns its edited list under request code 101.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("if_delete_show", true);
                startActivityForResult(intentPreview, 101);
                break;
        }
    }

    @Override
    public void onItemLongClicklistener(final int position) {
        // Long-pressing the add-image tile (-1) does nothing; only real images can be deleted.
        switch (position){
            case -1:
                break;
            default:
                showDeleteDialog(position);
                break;
        }
    }

    /**
     * 是否删除
     * @param position
     */
    private void showDeleteDialog(final int position) {
        final CSDDialogwithBtn csdDialogwithBtn = new CSDDialogwithBtn(this,"提示","确定要删除照片?","取消","确定",true,true);
        csdDialogwithBtn.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                csdDialogwithBtn.dismiss();
                // Removes by index from the shared list, so position must still refer to the image
                // that was long-pressed when the dialog opened.
                selImageList.remove(position);
                adapter.setImages(selImageList);
            }
        });
        csdDialogwithBtn.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                csdDialogwithBtn.dismiss();
            }
        });
        csdDialogwithBtn.show();
    }

    private void showChooseDialog(View view, int position) {
        CustomCCookDialog customCCookDialog = new CustomCCookDialog(this, "拍照", "相册选择");
        customCCookDialog.setOnNavClickListener(new CustomCCookDialog.OnNavClickListener() {
            @Override
            public void onDiaogTopClickListener() {
                // Without the camera permission, the code asks for it under request code 105, and
                // onRequestPermissionsResult starts the capture. A direct capture returns under
                // request code 103.
                if (ActivityCompat.checkSelfPermission(SendCircleActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SendCircleActivity.this, new String[]{Manifest.permission.CAMERA}, 105);
                } else {
                    ImagePicker.getInstance().takePicture(SendCircleActivity.this, 103);
                }
            }

            @Override
            public void onDialogbottomClickListener() {
                Intent intent = new Intent(SendCircleActivity.this, ImageGridActivity.class);
                // Passes the current selection to the grid; its result under request code 4369
                // replaces the whole list.
                intent.putExtra("IMAGES", selImageList);
                startActivityForResult(intent, 4369);
            }
        });
        customCCookDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This retries the camera only if the permission was granted. A denial leaves the dialog
        // closed with no message.
        if (requestCode == 105 && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ImagePicker.getInstance().takePicture(this, 103);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three result paths exist. The gallery (4369) replaces the list, the preview (101, back)
        // replaces it with the preview's possibly shortened list, and the camera (103) appends to
        // it.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == 4369) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>)
                        data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        }else if(requestCode==101&&resultCode==ImagePicker.RESULT_CODE_BACK){
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        }else if(resultCode==RESULT_OK&&requestCode==103){
            if (data != null && data.hasExtra(ImagePicker.EXTRA_RESULT_ITEMS)) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Appends the captured items, so images picked earlier stay in place.
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }else{
                // With no picked items, the photo is built from the picker's last taken file and
                // added to the system gallery. On any exception the list stays unchanged.
                try{
                    ImagePicker.galleryAddPic(this, ImagePicker.getInstance().getTakeImageFile());
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
                    // Clearing the picker's shared selection first makes getSelectedImages return
                    // only the new photo, which is then appended to selImageList.
                    ImagePicker.getInstance().clearSelectedImages();
                    ImagePicker.getInstance().addSelectedImageItem(0, imageItem, true);
                    ArrayList<ImageItem>  images = ImagePicker.getInstance().getSelectedImages();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }catch (Exception e){
                    ToastUtils.showToastCenter(this,"获取照片失败");
                }
            }
        }
    }


    /**
     * URLs are added in the order uploads finish, which need not match the order of selImageList.
     */
    private List<String> urlPath=new ArrayList<>();
    public Handler upLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    urlPath.add((String) msg.obj);
                    // Completion is counted, not tracked per image. With 3 selected images, submit
                    // runs when the third URL arrives. A failed upload never adds a URL, so that
                    // round never reaches submit.
                    if(urlPath.size()==selImageList.size()){
                        submit();
                    }
                    break;
                case 2:
                    //上传图片失败
                    Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(num==0){
                                num++;
                                mSVProgressHUD.dismissImmediately();
                                mSVProgressHUD.showErrorWithStatus("图片上传失败",SVProgressHUD.SVProgressHUDMaskType.Black);
                            }
                        }
                    },300);
                    break;
            }
        }
    };

    /**
     * 上传图片
     */
    private void sendPictures() {
        // Every image is uploaded on its own request, and all of them share this one-time failure
        // flag. URLs of an earlier, failed attempt are dropped.
        num=0;
        // URLs from an earlier attempt are removed so the count in upLoadHandler starts at zero.
        urlPath.clear();
        for (ImageItem imageItem : selImageList) {
            // Each image is compressed before upload and sent under the file name "image.jpg",
            // whatever its original name.
            File file=CompressHelper.getDefault(this).compressToFile(new File(imageItem.path));
            FileBinary fileBinary= new FileBinary(file,"image.jpg") ;
            // Every outcome becomes one handler message: what 1 with the URL on success, or what 2
            // for a missing URL, unparsable JSON, a failed request or an error response code.
            NetWorkStringRequest.getRequestInstance().AddNetWorkFileRequest(SendCircleActivity.this, 0, "http://app.example/ibaby-api/system/upload/photo", fileBinary, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                @Override
                public void onSuccess(int what, Response<String> response) {
                    LogUtils.d(response.get());
                    JSONObject jsonObject;

                    try {
                        jsonObject = new JSONObject(response.get());
                        // optString returns an empty string when "url" is absent, so a response
                        // without it takes the failure branch.
                        String url=jsonObject.optString("url");
                        if(!TextUtils.isEmpty(url)){
                            Message message=new Message();
                            message.what=1;
                            message.obj=url;
                            upLoadHandler.sendMessage(message);
                        }else{
                            Message message=new Message();
                            message.what=2;
                            upLoadHandler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Message message=new Message();
                        message.what=2;
                        upLoadHandler.sendMessage(message);
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    Message message=new Message();
                    message.what=2;
                    upLoadHandler.sendMessage(message);
                }

                @Override
                public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                    Message message=new Message();
                    message.what=2;
                    upLoadHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * 提交图片地址
     */
    private void submit() {
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with "" always gives a String, even when the text is empty.
        params.put("content", "" + sendCircleEt.getText().toString());

        // Joins the URLs with "|" and no trailing separator. For example, ["a","b","c"] becomes
        // "a|b|c", and a single URL is sent alone.
        StringBuffer urls = new StringBuffer();
        for (int x = 0; x < urlPath.size(); x++) {
            if (x == urlPath.size() - 1) {
                urls.append(urlPath.get(x));
            } else {
                urls.append(urlPath.get(x) + "|");
            }
        }
        params.put("photoPath", urls.toString());
        String addUrl = "http://app.example/ibaby-api/circles/add" ;
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(SendCircleActivity.this, 1, addUrl, params, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
                Messageheader messageheaderBean=new Gson().fromJson(response.get(),Messageheader.class);
                // An errcode of 0 in the parsed header counts as success; a null parse result or
                // any other code counts as failure.
                if (messageheaderBean != null&&messageheaderBean.getMessageheader().getErrcode() == 0) {
                    mSVProgressHUD.showSuccessWithStatus("发布成功",SVProgressHUD.SVProgressHUDMaskType.Black);
                    // Posts an EventBusBean whose first value is 1 to the default bus, so
                    // subscribers elsewhere can react to the new post.
                    EventBus.getDefault().post(new EventBusBean(1,"",-1,"",-1));
                    // Closing is delayed 1500 ms so the success status stays visible before the
                    // screen finishes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },1500);

                } else {
                    // urlPath is emptied on each failure path so that a later publish attempt
                    // counts URLs from zero.
                    urlPath.clear();
                    mSVProgressHUD.showErrorWithStatus("发布失败",SVProgressHUD.SVProgressHUDMaskType.Black);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                urlPath.clear();
                mSVProgressHUD.dismissImmediately();
                mSVProgressHUD.showErrorWithStatus("网络错误",SVProgressHUD.SVProgressHUDMaskType.Black);
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                urlPath.clear();
                mSVProgressHUD.dismissImmediately();
                mSVProgressHUD.showErrorWithStatus("服务器异常",SVProgressHUD.SVProgressHUDMaskType.Black);
            }
        });
    }
}
