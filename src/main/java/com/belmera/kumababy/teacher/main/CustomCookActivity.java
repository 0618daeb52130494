/*
 * Lets a user pick photos, enter a dish name and description, and publish them as a cookbook entry
 * for the date passed in the launching intent. Tapping submit compresses each selected image and
 * uploads it in its own request. Each upload callback posts a message to upLoadHandler, which
 * collects the returned URLs in urlPath and calls submit once every image has one. submit joins
 * the URLs with commas and posts them with the text fields; on success it sets RESULT_OK and
 * finishes. Images arrive from the gallery grid, the camera or the preview screen, all through
 * onActivityResult into selImageList, which the adapter shows.
 */
package com.belmera.kumababy.teacher.main;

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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.ImageCustomerPickerAdapter;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.Messageheader;
import com.belmera.kumababy.common.compresshelper.CompressHelper;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.GlideImageLoader;
import com.belmera.kumababy.kumautils.LogUtils;
import com.belmera.kumababy.kumautils.ToastUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's click listener, so taps on grid tiles, including the add tile, reach
 * onItemClick.
 */
public class CustomCookActivity extends BaseActivity implements ImageCustomerPickerAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.choose_picture_rv)
    RecyclerView choosePictureRv;
    @BindView(R.id.cook_description)
    EditText cookDescription;
    @BindView(R.id.cook_name)
    EditText cookName;
    /**
     * The images to upload; upLoadHandler compares its size with urlPath to know when every upload
     * has succeeded. It is created in initView, so it is null until onCreate has run.
     */
    private ArrayList<ImageItem> selImageList;
    private ImageCustomerPickerAdapter adapter;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Limits the upload-failure message to one per submit attempt; sendPictureForCook resets it to
     * 0.
     */
    private int num;
    /**
     * Read from the "date" intent extra and sent unchanged as the "date" parameter; null if the
     * extra is absent.
     */
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_cook);
        setViewType(VIEW_CONTENT);
        mSVProgressHUD = new SVProgressHUD(this);
        date = getIntent().getStringExtra("date");
        // The picker is configured before initView builds the grid, so later gallery launches use
        // multi-select with no cropping and at most nine images.
        initImagePicker();
        initView();
    }

    /**
     * Reached only from upLoadHandler after every image URL is in urlPath. Name and description
     * are read straight from the text fields and are not checked for emptiness.
     */
    private void submit() {
        HashMap<String, String> params = new HashMap<>();
        params.put("date", date);
        params.put("description", cookDescription.getText().toString());
        params.put("foodName", cookName.getText().toString());
        String urls = "";
        // Joins without a trailing comma: ["a", "b", "c"] gives "a,b,c", one URL gives just that
        // URL, and an empty list gives "".
        for (int x = 0; x < urlPath.size(); x++) {
            if (x == urlPath.size() - 1) {
                urls = urls + urlPath.get(x);
            } else {
                urls = urls + urlPath.get(x) + ",";
            }
        }
        params.put("imgPath", urls);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0,
                "https://api.nursery.example/ibaby-api/cookbook/add", params,
                RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        LogUtils.d(response.get());
                        // The loading HUD is dismissed before parsing, so it is gone whichever
                        // branch follows.
                        mSVProgressHUD.dismiss();
                        Messageheader messageheaderBean = new Gson().fromJson(response.get(), Messageheader.class);
                        // Only errcode 0 counts as success. A null parse result or any other code
                        // shows an error and keeps the user on this screen.
                        if (messageheaderBean != null && messageheaderBean.getMessageheader().getErrcode() == 0) {
                            ToastUtils.showToastCenter(CustomCookActivity.this, "发布成功");
                            // The 1500 ms delay keeps the toast visible before the activity closes
                            // and returns RESULT_OK to its caller.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, 1500);
                        } else {
                            mSVProgressHUD.showErrorWithStatus("发布失败", SVProgressHUD.SVProgressHUDMaskType.Black);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        mSVProgressHUD.dismiss();
                        mSVProgressHUD.showErrorWithStatus("网络错误", SVProgressHUD.SVProgressHUDMaskType.Black);
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        mSVProgressHUD.dismiss();
                        mSVProgressHUD.showErrorWithStatus("服务器异常", SVProgressHUD.SVProgressHUDMaskType.Black);
                    }
                });
    }

    /**
     * Uploaded image URLs, in the order their responses are handled by upLoadHandler. Cleared at
     * the start of each send.
     */
    private List<String> urlPath = new ArrayList<>();

    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this).setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString("食谱").setCallBack(new Style_1_Callback() {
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

    @OnClick({R.id.submit_cook})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_cook:
                // At least one image is required before anything is sent. The text fields are not
                // checked here.
                if (selImageList != null && selImageList.size() > 0) {
                    mSVProgressHUD.showWithStatus("上传中...");
                    sendPictureForCook();
                } else {
                    ToastUtils.showToastCenter(this, "请添加照片");
                }
                break;
        }
    }

    /**
     * Starts one independent upload per selected image, so completion is counted in upLoadHandler
     * rather than here. Each file is compressed on the calling thread before its request is
     * queued. For example, three images give three requests and, later, three messages.
     */
    private void sendPictureForCook() {
        num = 0;
        urlPath.clear();
        for (ImageItem imageItem : selImageList) {
            File file = CompressHelper.getDefault(this).compressToFile(new File(imageItem.path));
            // Every compressed file is sent under the same name, "image.jpg"; the server's
            // returned URL is what distinguishes them.
            FileBinary fileBinary = new FileBinary(file, "image.jpg");
            NetWorkStringRequest.getRequestInstance().AddNetWorkFileRequest(CustomCookActivity.this, 0,
                    "https://api.nursery.example/ibaby-api/system/upload/photo", fileBinary,
                    RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                        @Override
                        public void onSuccess(int what, Response<String> response) {
                            LogUtils.d(response.get());
                            try {
                                JSONObject json = new JSONObject(response.get());
                                // optString returns an empty string when "url" is missing, so a
                                // missing URL and an empty one both become a failure message (what
                                // 2).
                                String url = json.optString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = url;
                                    upLoadHandler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = 2;
                                    upLoadHandler.sendMessage(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Message message = new Message();
                                message.what = 2;
                                upLoadHandler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onFailed(int what, Response<String> response) {
                            Message message = new Message();
                            message.what = 2;
                            upLoadHandler.sendMessage(message);
                        }

                        @Override
                        public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                            Message message = new Message();
                            message.what = 2;
                            upLoadHandler.sendMessage(message);
                        }
                    });
        }
    }

    /**
     * Message what 1 carries one uploaded URL in obj; what 2 marks a failed upload. The handler is
     * created with the activity on the main thread, so handleMessage runs there and can touch
     * urlPath and the views.
     */
    public Handler upLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    urlPath.add((String) msg.obj);
                    // With three selected images, the third successful message makes the size 3,
                    // which equals 3 and triggers submit. If any upload fails, the size never
                    // reaches the count and submit is not called.
                    if (urlPath.size() == selImageList.size()) {
                        submit();
                    }
                    break;
                case 2:
                    // The error is shown after 300 ms. num becomes 1 after the first failure and
                    // is reset only by the next sendPictureForCook, so only one error is shown per
                    // batch however many uploads fail.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (num == 0) {
                                num++;
                                // The "uploading" HUD is removed at once so the error status can
                                // replace it.
                                mSVProgressHUD.dismissImmediately();
                                mSVProgressHUD.showErrorWithStatus("图片上传失败", SVProgressHUD.SVProgressHUDMaskType.Black);
                            }
                        }
                    }, 300);
                    break;
            }
        }
    };

    /**
     * The top option opens the gallery grid with request code 4369. The bottom option takes a
     * photo with request code 103, first asking for camera permission with request code 105 if it
     * is not granted.
     */
    private void showchooseDialog() {
        CustomCCookDialog customCCookDialog = new CustomCCookDialog(this, "从相册选择", "拍照");
        customCCookDialog.setOnNavClickListener(new CustomCCookDialog.OnNavClickListener() {
            @Override
            public void onDiaogTopClickListener() {
                Intent intent = new Intent(CustomCookActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 4369);
            }

            @Override
            public void onDialogbottomClickListener() {
                if (ActivityCompat.checkSelfPermission(CustomCookActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CustomCookActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            105);
                } else {
                    ImagePicker.getInstance().takePicture(CustomCookActivity.this, 103);
                }
            }
        });
        customCCookDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the camera launch once the user grants the permission asked for in
        // showchooseDialog; a denial leaves the screen unchanged.
        if (requestCode == 105
                && grantResults != null
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ImagePicker.getInstance().takePicture(this, 103);
        }
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(true);                      //设置多选
        imagePicker.setShowCamera(true);                     //显示拍照按钮
        imagePicker.setCrop(false);                           //不进行裁剪
        imagePicker.setSelectLimit(9); //最多9张
    }

    /**
     * Seeds the selection with the optional "ImageItem" extra and shows it in a two-column grid.
     * The adapter is given the same list instance that the result handlers later clear and refill.
     */
    private void initView() {
        selImageList = new ArrayList<>();
        ImageItem imageItem =(ImageItem) getIntent().getSerializableExtra("ImageItem");
        if(imageItem!=null){
            selImageList.add(imageItem);
        }
        adapter = new ImageCustomerPickerAdapter(this, selImageList, 30);
        choosePictureRv.setLayoutManager(new GridLayoutManager(this, 2));
        choosePictureRv.setHasFixedSize(true);
        choosePictureRv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result replaces the whole selection with what was picked there.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == 4369) {//从相册选择
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        } else if (requestCode == 101 && resultCode == ImagePicker.RESULT_CODE_BACK) {//从预览
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }
        } else if (resultCode == RESULT_OK && requestCode == 103) {
            if (data != null && data.hasExtra(ImagePicker.EXTRA_RESULT_ITEMS)) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            } else {
                // With no picked items, the photo just taken is added. The picker's shared selection is
                // cleared first, so getSelectedImages returns only that one item. Any exception is
                // swallowed and nothing is added.
                try {
                    ImagePicker.galleryAddPic(this, ImagePicker.getInstance().getTakeImageFile());
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
                    ImagePicker.getInstance().clearSelectedImages();
                    ImagePicker.getInstance().addSelectedImageItem(0, imageItem, true);
                    ArrayList<ImageItem> images = ImagePicker.getInstance().getSelectedImages();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Position -1 is treated as the add tile and opens the source dialog. Any other position opens
     * the preview at that index with a delete button, and its result comes back as request code
     * 101.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case -1:
                showchooseDialog();
                break;
            default:
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The cast to ArrayList is needed because putExtra accepts the list only as a
                // Serializable.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("if_delete_show", true);//是否显示删除按钮
                startActivityForResult(intentPreview, 101);
                break;
        }
    }
}
