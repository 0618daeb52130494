/*
 * Shows one day's recipe photos in a two-column grid and lets the user add, preview and delete
 * them. The chosen day is kept in currentdayTime as a yyyy-MM-dd string. The date header, the
 * calendar dialog and the first load all set that field and then call requestCookBean, which
 * refills cookbookList in place and refreshes the shared adapter and the empty view. Adding a
 * recipe starts from a choice dialog: a camera photo comes back under request 103 and, like the
 * custom-recipe option, goes on to CustomCookActivity under request 102, whose RESULT_OK triggers
 * a reload. A long press deletes a recipe on the server and then removes it from the list by
 * position.
 */
package com.belmera.kumababy.teacher.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.ImagePickerAdapter;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.CookBean;
import com.belmera.kumababy.bean.Messageheader;
import com.belmera.kumababy.common.compresshelper.CompressHelper;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.OnChooseCalendarListener;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.GlideImageLoader;
import com.belmera.kumababy.kumautils.LogUtils;
import com.belmera.kumababy.widget.customDialog.CSDDialogwithBtn;
import com.belmera.kumababy.widget.customDialog.CalendarDialog;
import com.belmera.kumababy.widget.customDialog.CustomCCookDialog;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.belmera.kumababy.widget.customeView.DataHeadView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营养食谱
 */


public class CookBookActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {


    @BindView(R.id.cookbook_head)
    DataHeadView dataHeadView;

    @BindView(R.id.send_pic_recyclerView)
    RecyclerView sendRecyclerView;

    @BindView(R.id.recipe_empty_ll)
    LinearLayout recipeEmptyLl;

    private SVProgressHUD mSVProgressHUD;

    private ImagePickerAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initView, so it is only ever cleared and
     * refilled, never replaced; a new list would leave the adapter showing stale data.
     */
    private ArrayList<CookBean.CookbookListBean> cookbookList;//当前日期的食谱列表
    /**
     * Selected day, sent as the "date" parameter to the list request and to CustomCookActivity.
     */
    private String currentdayTime;
    private SimpleDateFormat simpleDateFormat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cook_book);
        setViewType(VIEW_CONTENT);
        // Must exist before initData, because requestCookBean shows this HUD at once.
        mSVProgressHUD=new SVProgressHUD(this);
        initImagePicker();
        // initView runs before initData because the first requestCookBean writes into cookbookList
        // and adapter, which initView creates.
        initView();
        initData();
    }

    private void initData() {
        // Month and day are zero-padded, so the first of March comes out as "2024-03-01"; this one
        // format is shared by the header, the calendar and the server.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        currentdayTime = simpleDateFormat.format(new Date());
        // Picking a date in the header replaces the selected day and reloads that day's list.
        dataHeadView.setOnDateChangeListener(new DataHeadView.OnDateChangeListener() {
            @Override
            public void onDateChanged(String date) {
                currentdayTime=date;
                requestCookBean();
            }
        });
        requestCookBean();
    }

    /**
     * Loads the recipes for currentdayTime. The list and adapter change only when the reply's
     * errcode is 0; on any other errcode, a network failure or a bad HTTP code, the HUD is
     * dismissed and the previous day's items stay on screen.
     */
    private void requestCookBean() {
        mSVProgressHUD.showWithStatus("加载中...");
        HashMap<String,String> params=new HashMap<>();
        params.put("date",currentdayTime);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "http://api.example/ibaby-api/cookbook/list", params, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
                // Gson maps the whole reply onto CookBean; the header's errcode decides whether
                // cookbookList is used.
                CookBean cookBean=new Gson().fromJson(response.get(),CookBean.class);
                if (cookBean.getMessageheader().getErrcode() == 0){
                    // clear then addAll keeps the adapter's reference valid, and setViewStatus
                    // then switches between the grid and the empty placeholder.
                    cookbookList.clear();
                    cookbookList.addAll(cookBean.getCookbookList());
                    adapter.setImages(cookbookList);
                    setViewStatus();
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
     * 初始化imagePicker
     */
    private void initImagePicker() {
        // ImagePicker is a process-wide singleton, so these settings also govern the takePicture
        // calls made later from this screen.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSelectLimit(9);    //选中数量限制

    }

    private void initView() {
        cookbookList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, cookbookList, 30);
        // Two columns of recipe tiles.
        sendRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        sendRecyclerView.setHasFixedSize(true);
        sendRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected View getTopBar() {

        // Left arrow closes the screen; the right calendar icon opens the date dialog.
        return new CustomerTitleView_1.Builder(this)
                .setCenterString("食谱").setLeftImgRes(R.mipmap.ic_arrow_back)
                .setRightImg(R.mipmap.ic_calendar)
                .setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick(View view) {
                        showCalendarDialog();
                    }
                }).build().getTitleView();
    }

    /**
     * 日历
     */
    private void showCalendarDialog() {
        // The dialog opens on the day currently shown.
        CalendarDialog calendarDialog=new CalendarDialog(CookBookActivity.this,currentdayTime);
        calendarDialog.setOnChooseCalendarListener(new OnChooseCalendarListener() {
            @Override
            public void onCalendarChoosed(String date, String week) {
                currentdayTime=date;
                // A calendar pick does not pass through the header, so the header is told about it
                // here before the reload.
                dataHeadView.onCalendarDialogListener(date,week);
                requestCookBean();
            }
        });
        calendarDialog.show();
    }

    @Override
    protected void reLoad() {

    }

    @OnClick({R.id.add_recipe})
    public void onClick(View view){
        // Only the add_recipe view is bound to this handler, through the ButterKnife binding.
        switch (view.getId()) {
            case R.id.add_recipe://添加食谱
                showChooseDialog();
                break;

        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // Position -1 stands for the add tile, marked by the inline comment; any other value
        // indexes cookbookList.
        switch (position) {
            case -1://添加食谱
                showChooseDialog();
                break;

            default:

                CookBean.CookbookListBean cookbookListBean = cookbookList.get(position);
                ArrayList<ImageItem> imageListItem = new ArrayList<>();
                // imgPath holds comma-separated image paths, so "a.jpg,b.jpg" becomes two
                // ImageItems and the preview opens on the first. An empty imgPath opens nothing.
                if (!TextUtils.isEmpty(cookbookListBean.getImgPath())) {
                    String[] images = cookbookListBean.getImgPath().split(",");
                    for (int x = 0; x < images.length; x++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = images[x];
                        imageListItem.add(imageItem);
                    }
                    Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                    intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, imageListItem);
                    intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
                    // Flags read by ImagePreviewDelActivity for this read-only preview.
                    intentPreview.putExtra("extra_from_items", true);
                    intentPreview.putExtra("if_delete_show",false);
                    startActivity(intentPreview);
                }
                break;

        }


    }

    @Override
    public void onItemLongClicklistener(int position) {

        // A long press on the add tile does nothing; any real item asks to confirm deletion.
        switch (position) {
            case -1://添加食谱

                break;

            default:
                showDeleteDialog(position);

                break;

        }

    }

    /**
     * 删除食谱
     * @param position
     */
    private void showDeleteDialog(final int position) {
        final CSDDialogwithBtn csdDialogwithBtn=new CSDDialogwithBtn(this,"提示","确定要删除食谱吗?","取消","确定",true,true);
        csdDialogwithBtn.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                csdDialogwithBtn.dismiss();
                mSVProgressHUD.showWithStatus("删除中...");
                // position is the one captured when the dialog opened. The id is turned into a
                // string by concatenation because every request parameter is a String.
                deleteCook(cookbookList.get(position).getCookbookId()+"",position);
            }
        });
        csdDialogwithBtn.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                csdDialogwithBtn.dismiss();
            }
        });

        csdDialogwithBtn.show();
    }



    /**
     * 显示拍照和自定义食谱
     */
    private void showChooseDialog() {

        final CustomCCookDialog customCCookDialog = new CustomCCookDialog(this, "拍照上传当日食谱照片", "自定义当日食谱");
        customCCookDialog.setOnNavClickListener(new CustomCCookDialog.OnNavClickListener() {
            @Override
            public void onDiaogTopClickListener() {

                // The camera needs runtime permission. Without it, request 105 is raised and
                // onRequestPermissionsResult starts the camera once it is granted; with it, the
                // photo is taken at once under request 103.
                if (ActivityCompat.checkSelfPermission(CookBookActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = {Manifest.permission.CAMERA};
                    ActivityCompat.requestPermissions(CookBookActivity.this, permissions, 105);
                }else{
                    ImagePicker.getInstance().takePicture(CookBookActivity.this,103);
                }

            }

            @Override
            public void onDialogbottomClickListener() {
                // The custom-recipe screen gets the selected day and uses request 102, so a
                // RESULT_OK return reloads the list.
                Intent intent=new Intent(CookBookActivity.this,CustomCookActivity.class);
                intent.putExtra("date",currentdayTime);
                startActivityForResult(intent,102);
            }
        });

        customCCookDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request 105 starts the camera; a denial or an empty result does
        // nothing.
        if (requestCode == 105&&grantResults!=null&&grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
            ImagePicker.getInstance().takePicture(this,103);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 102 covers both paths into CustomCookActivity; a successful return reloads the
        // current day.
        if (requestCode == 102&&resultCode==RESULT_OK){
                requestCookBean();
        }else if(resultCode == RESULT_OK && requestCode == 103) {

            // If the picker returns result items, the first one is used. Otherwise the photo is
            // read from the picker's camera file, added to the gallery and made the only selected
            // image before being forwarded.
            if (data != null && data.hasExtra(ImagePicker.EXTRA_RESULT_ITEMS)) {

                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                startCustomerCookActivity(images.get(0));

            } else {
                try {
                    ImagePicker.galleryAddPic(CookBookActivity.this, ImagePicker.getInstance().getTakeImageFile());
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
                    ImagePicker.getInstance().clearSelectedImages();
                    ImagePicker.getInstance().addSelectedImageItem(0, imageItem, true);
                    startCustomerCookActivity(ImagePicker.getInstance().getSelectedImages().get(0));

                } catch (Exception e) {
                    // Any failure to read the camera file shows an error, and no recipe screen is
                    // opened.
                    mSVProgressHUD.showErrorWithStatus("获取照片失败",SVProgressHUD.SVProgressHUDMaskType.Black);
                }

            }
        }

    }

    /**
     * 拍照之后，进入自定义食谱页面
     * @param imageItem
     */
    private void startCustomerCookActivity(ImageItem imageItem) {
        // Opens the recipe form with the day and the photo, the photo passed as a Serializable
        // extra. It shares request 102 with the custom-recipe option, so both return to the same
        // reload.
        Intent intent=new Intent(this,CustomCookActivity.class);
        intent.putExtra("date",currentdayTime);
        intent.putExtra("ImageItem",(Serializable) imageItem);
        startActivityForResult(intent,102);
    }


    /**
     * An empty list hides the grid and shows the placeholder; a non-empty list does the reverse.
     */
    private void setViewStatus(){
        if(cookbookList.size()<=0){
            sendRecyclerView.setVisibility(View.GONE);
            recipeEmptyLl.setVisibility(View.VISIBLE);
        }else{
            sendRecyclerView.setVisibility(View.VISIBLE);
            recipeEmptyLl.setVisibility(View.GONE);

        }
    }

    /**
     * 通过上传文件的方式上传图片
     * @param imageItem
     */
    private void sendCookPicture(ImageItem imageItem) {

        mSVProgressHUD.showWithStatus("上传中...");


        // The photo is compressed first and sent as a file part named "image.jpg". On success the
        // returned "url" is passed to submit.
        File file= CompressHelper.getDefault(this).compressToFile(new File(imageItem.path));
        FileBinary binary=new FileBinary(file,"image.jpg");

        NetWorkStringRequest.getRequestInstance().AddNetWorkFileRequest(this, 0, "http://api.example/ibaby-api/system/upload/photo", binary, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {

                LogUtils.d(response.get());
                try {
                    JSONObject jsonObject=new JSONObject(response.get());
                    // optString yields an empty string when "url" is missing, so such a reply only
                    // dismisses the HUD and shows no error.
                    String url=jsonObject.optString("url");
                    if (!TextUtils.isEmpty(url)){
                        submit(url);

                    }else{
                        mSVProgressHUD.dismissImmediately();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mSVProgressHUD.dismissImmediately();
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
                mSVProgressHUD.showErrorWithStatus("服务器异常",SVProgressHUD.SVProgressHUDMaskType.Black);
            }
        });


    }

    /**
     * 完成上传
     * @param url
     */
    private void submit(String url) {
        // Creates a recipe holding only the uploaded image URL for the current day; description
        // and foodName are sent empty.
        HashMap<String,String> params=new HashMap<>();
        params.put("date",currentdayTime);
        params.put("description","");
        params.put("foodName","");
        params.put("imgPath",url);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "http://api.example/ibaby-api/cookbook/add", params, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
               LogUtils.d(response.get());
                mSVProgressHUD.dismissImmediately();
                Messageheader messageheaderBean=new Gson().fromJson(response.get(), Messageheader.class);
                if (messageheaderBean!=null&&messageheaderBean.getMessageheader().getErrcode()==0){
                    // On errcode 0 the success message is shown and requestCookBean reloads the
                    // day from the server. A null parse result or any other errcode shows a
                    // failure message.
                    setViewStatus();
                    mSVProgressHUD.showSuccessWithStatus("发布成功", SVProgressHUD.SVProgressHUDMaskType.Black);
                    requestCookBean();


                }else{
                    mSVProgressHUD.showErrorWithStatus("发布失败",SVProgressHUD.SVProgressHUDMaskType.Black);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
                mSVProgressHUD.showErrorWithStatus("网络错误",SVProgressHUD.SVProgressHUDMaskType.Black);
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
                mSVProgressHUD.showErrorWithStatus("服务器异常",SVProgressHUD.SVProgressHUDMaskType.Black);

            }
        });
    }

    /**
     * Deletes one recipe by id. On errcode 0 the item is removed locally at the same position,
     * with no reload, and the empty view is updated.
     */
    private void deleteCook(String cookbookId,final int position){

        HashMap<String,String> params=new HashMap<>();
        params.put("cookbookId",cookbookId);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "http://api.example/ibaby-api/cookbook/del/byid", params, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                LogUtils.d(response.get());
                mSVProgressHUD.dismissImmediately();
                Messageheader messageheaderBean=new Gson().fromJson(response.get(), Messageheader.class);
                if (messageheaderBean!=null&&messageheaderBean.getMessageheader().getErrcode()==0){
                    mSVProgressHUD.showSuccessWithStatus("删除成功",SVProgressHUD.SVProgressHUDMaskType.Black);
                    // Local removal by index assumes cookbookList has not changed since the dialog
                    // captured position.
                    cookbookList.remove(position);
                    adapter.setImages(cookbookList);
                    setViewStatus();



                }else{
                    mSVProgressHUD.showErrorWithStatus("删除失败",SVProgressHUD.SVProgressHUDMaskType.Black);
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
                mSVProgressHUD.showErrorWithStatus("网络错误",SVProgressHUD.SVProgressHUDMaskType.Black);
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
                mSVProgressHUD.showErrorWithStatus("服务器异常",SVProgressHUD.SVProgressHUDMaskType.Black);
            }
        });

    }

}
