/*
 * Shows a pull-to-refresh list of address book entries loaded from the server, and lets the user
 * phone any entry. onCreate creates the progress HUD and calls initData, which wires the list,
 * adapter and listeners and starts the first fetch. Each refresh repeats that same fetch. Tapping
 * a row stores its number in phoneNumber and opens a confirm dialog. Confirming calls callPhone,
 * which either dials or asks for CALL_PHONE; in the second case onRequestPermissionsResult retries
 * with the stored number.
 */
package com.belmera.kumababy.parents.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.GartenAddressAdapter;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.AddressBookBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.kumautils.ToastUtils;
import com.belmera.kumababy.widget.customDialog.CSDDialogwithBtn;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GardenAddressActivity extends BaseActivity {

    /**
     * Backing list shared with the adapter. It is refilled in place (cleared, then added to), so
     * the adapter keeps seeing the same instance.
     */
    private List<AddressBookBean.AddressBookListBean> addressBookListBeans;

    @BindView(R.id.address_refresh)
    SmartRefreshLayout addressFresh;

    @BindView(R.id.address_rv)
    RecyclerView addressRv;
    private GartenAddressAdapter gartenAddressAdapter;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Number of the last tapped row, kept so the call can be retried once the permission prompt
     * returns.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden_address);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        // Created before initData because initData shows the HUD straight away.
        mSVProgressHUD = new SVProgressHUD(this);
        initData();
    }

    private void initData() {
        addressBookListBeans = new ArrayList<>();
        // No paging parameters are sent, so only pull-to-refresh is enabled.
        addressFresh.setEnableLoadMore(false);
        addressRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        // The adapter receives the same list instance, which is why later code changes the list
        // and then calls notifyDataSetChanged.
        gartenAddressAdapter = new GartenAddressAdapter(this, addressBookListBeans);
        addressRv.setAdapter(gartenAddressAdapter);
        // The HUD is shown only for the first load; every callback of requestAddressData both
        // dismisses it and finishes the refresh header.
        mSVProgressHUD.showWithStatus("加载中...");
        requestAddressData();
        addressFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestAddressData();
            }
        });
        gartenAddressAdapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClickListener(View itemView, int position) {
                // position indexes addressBookListBeans directly, which matches the adapter rows
                // because both share one list.
                phoneNumber = addressBookListBeans.get(position).getPhonenumber();
                showCallPhoneDialog(phoneNumber);
            }
        });
    }

    private void showCallPhoneDialog(final String phonenumber) {
        final CSDDialogwithBtn csdDialogwithBtn = new CSDDialogwithBtn(this, "提示", "确定要拨打" + phonenumber + "吗？", "下次再说", "立即拨打", true, true, false, true);
        csdDialogwithBtn.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                csdDialogwithBtn.dismiss();
            }
        });
        // The dialog is dismissed before dialing, so it is gone before the call screen or
        // permission prompt appears.
        csdDialogwithBtn.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                csdDialogwithBtn.dismiss();
                callPhone(phonenumber);
            }
        });
        csdDialogwithBtn.show();
    }

    /**
     * Builds an ACTION_CALL intent for a tel: URI. If CALL_PHONE is not granted, it requests it
     * with code 109 and returns without dialing, leaving onRequestPermissionsResult to call back
     * in. Any exception while starting the call is caught and shown as a centered toast.
     */
    private void callPhone(String phonenumber) {
        try {
            Intent iiPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenumber));
            if (ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                        .CALL_PHONE}, 109);
                return;
            }
            // FLAG_ACTIVITY_NEW_TASK starts the call screen in its own task.
            iiPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(iiPhone);
        } catch (Exception e) {
            ToastUtils.showToastCenter(this, "拨打电话失败");
        }
    }


    /**
     * Only request code 109 with a granted first result redials phoneNumber. Any other request
     * code, an empty grantResults (a cancelled prompt) or a denial all reach the toast branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 109 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone(phoneNumber);
        } else {
            ToastUtils.showToastCenter(this, "相应权限被拒绝,将不能使用电话功能!");
        }
    }

    /**
     * Sends a GET with no parameters; the what value 1 tags the request for NetWorkStringRequest.
     * On success the body is parsed with Gson, and only errcode 0 replaces the list and redraws
     * the adapter. Any other errcode keeps the rows already shown.
     */
    private void requestAddressData() {
        HashMap<String, String> params = new HashMap<String, String>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 1, "http://app.example/ibaby-api/school/addressbook/list", params, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                mSVProgressHUD.dismiss();
                addressFresh.finishRefresh();
                AddressBookBean addressBookBean = new Gson().fromJson(response.get(), AddressBookBean.class);
                // Gson returns null for an empty body, so the null check keeps that case from
                // reaching getMessageheader.
                if (addressBookBean != null && addressBookBean.getMessageheader().getErrcode() == 0) {
                    addressBookListBeans.clear();
                    addressBookListBeans.addAll(addressBookBean.getAddressBookList());
                    gartenAddressAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                mSVProgressHUD.dismiss();
                addressFresh.finishRefresh();
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                // Failure paths only stop the spinner and the HUD, so the list keeps its previous
                // contents.
                addressFresh.finishRefresh();
                mSVProgressHUD.dismiss();
            }
        });
    }

    /**
     * Title bar with a back arrow that finishes the activity; the right-side callback does
     * nothing.
     */
    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this).setLeftImgRes(R.mipmap.ic_arrow_back)
                .setCenterString("园所通讯录").setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick(View view) {

                    }
                }).build().getTitleView();
    }

    /**
     * Does nothing here; reloading goes through the refresh listener instead.
     */
    @Override
    protected void reLoad() {
    }
}
