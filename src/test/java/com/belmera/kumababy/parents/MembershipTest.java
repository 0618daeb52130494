/*
 * Robolectric tests for buying a membership, paying for it, and the parent's address book, with
 * the parent account logged in before each test. Results are read from three places: views and
 * toasts, the requests and store kept by the fake backend, and the user object cached in
 * MyApplication. That user object is captured once in setup, so the tests can see the app update
 * it. The payment tests check that leaving the pay screen reloads user detail, yet the order stays
 * unpaid and the pay status stays 0.
 */
package com.belmera.kumababy.parents;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belmera.kumababy.AppTestBase;
import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.R;
import com.belmera.kumababy.bean.EventBusBean;
import com.belmera.kumababy.bean.LoginInfo;
import com.belmera.kumababy.bean.RspMemberProduct;
import com.belmera.kumababy.parents.ui.mine.GardenAddressActivity;
import com.belmera.kumababy.parents.ui.mine.MemberProductActivity;
import com.belmera.kumababy.parents.ui.mine.PayActivity;
import com.belmera.kumababy.server.Req;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MembershipTest extends AppTestBase {
    private static final String DETAIL = "/ibaby-api/user/detail";
    /**
     * The user object cached at login. payResultCopiesTheServersMembership waits for its pay
     * status to change, so the app must update this same instance.
     */
    private LoginInfo.UserInfoBean user;

    @Before
    public void loginAsParent() {
        login("13800000002");
        user = MyApplication.getInstance().getUserInfo();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private RecyclerView list(Activity a, int id, int rows) {
        RecyclerView rv = (RecyclerView) a.findViewById(id);
        // Waits for both the item count and the child count, so every row is bound and can be
        // clicked.
        idleUntil(() -> rv.getAdapter().getItemCount() == rows && rv.getChildCount() == rows, rows + " rows");
        return rv;
    }

    @Test
    public void alipayEndsWithMemberStillUnpaid() {
        MemberProductActivity member = Robolectric.buildActivity(MemberProductActivity.class).setup().get();
        assertEquals("会员：小明", text(member, R.id.member_name));
        RecyclerView products = list(member, R.id.member_productlist, 3);
        // Buying with no product selected only shows a toast and starts nothing.
        member.findViewById(R.id.member_tobuy).performClick();
        assertEquals("请选择会员类型", ShadowToast.getTextOfLatestToast());
        products.getChildAt(0).performClick();
        member.findViewById(R.id.member_tobuy).performClick();
        // Once a product is chosen, the buy button starts the pay screen with that product as an
        // extra.
        Intent toPay = nextStarted();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        assertEquals("月度会员", text(pay, R.id.memeber_product_name));
        assertEquals("30元", text(pay, R.id.memeber_product_total));
        assertEquals("下单账号：13800000002", text(pay, R.id.loginname));
        pay.findViewById(R.id.pay_ali).performClick();
        // The pay screen finishes itself after the Alipay order is placed; the order stays unpaid,
        // as checked below.
        idleUntil(pay::isFinishing, "pay screen closed");
        // Closing the pay screen makes the member screen reload user detail under a dialog. One
        // detail request with that dialog dismissed means the reload has finished.
        idleUntil(() -> requests(DETAIL) == 1 && !ShadowDialog.getLatestDialog().isShowing(), "pay status reload");
        assertEquals("1", backend.requests("/ibaby-api/pay/order/alipay").get(0).param("productId"));
        JsonObject order = backend.store.arr("orders").get(0).getAsJsonObject();
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals(0, user.getPayStatus());
        // An unpaid member's end-date field is empty.
        assertEquals("", text(member, R.id.member_time_end));
    }

    @Test
    public void wechatPayNeedsWechatAndEndsUnpaid() {
        // Builds the product in the shape the product list delivers, so the pay screen can be
        // launched without the member screen.
        RspMemberProduct.MemberProduct product = new Gson().fromJson(
                "{\"productId\":\"2\",\"productName\":\"季度会员\",\"amount\":\"80\",\"validPeriod\":3}", RspMemberProduct.MemberProduct.class);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class,
                new Intent(app(), PayActivity.class).putExtra("product", product)).setup().get();
        pay.findViewById(R.id.pay_wx).performClick();
        // With no WeChat package installed, the button only shows a toast.
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers the WeChat package name with the shadow package manager, so the app's install
        // check passes on the second tap.
        shadowOf(app().getPackageManager()).installPackage(wechat);
        shadowOf(pay.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        pay.findViewById(R.id.pay_wx).performClick();
        idleUntil(pay::isFinishing, "pay screen closed");
        Req order = backend.requests("/ibaby-api/pay/order/wxpay").get(0);
        assertEquals("2", order.param("productId"));
        assertEquals("unpaid", backend.store.arr("orders").get(0).getAsJsonObject().get("status").getAsString());
        // The backend's own user record, not only the local copy, still has payStatus 0.
        assertEquals(0, backend.store.user("2").get("payStatus").getAsInt());
    }

    @Test
    public void payResultCopiesTheServersMembership() {
        MemberProductActivity member = Robolectric.buildActivity(MemberProductActivity.class).setup().get();
        JsonObject record = backend.store.user("2");
        // The server-side record is changed directly. Posting EventBusBean 3 must make the member
        // screen fetch detail and copy the pay status and both dates into the cached user.
        record.addProperty("payStatus", 1);
        record.addProperty("startDate", "2024-09-01 08:00:00");
        record.addProperty("endDate", "2025-09-01 08:00:00");
        EventBus.getDefault().post(new EventBusBean(3));
        idleUntil(() -> user.getPayStatus() == 1, "membership copied");
        // Only the date part of each timestamp is shown, after its label.
        assertEquals("开通日期：2024-09-01", text(member, R.id.member_time_start));
        assertEquals("到期日期：2025-09-01", text(member, R.id.member_time_end));
    }

    @Test
    public void addressBookListsRefreshesAndCalls() {
        GardenAddressActivity book = Robolectric.buildActivity(GardenAddressActivity.class).setup().get();
        RecyclerView rows = list(book, R.id.address_rv, 3);
        // Adds a fourth contact to the backend store; autoRefresh must fetch it again and show
        // four rows.
        backend.store.arr("addressbook").add(new Gson().fromJson("{\"schoolId\":1,\"name\":\"门卫\",\"phonenumber\":\"13900000009\"}", JsonObject.class));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) book.findViewById(R.id.address_refresh)).autoRefresh();
        list(book, R.id.address_rv, 4);
        assertEquals("李园长", ((TextView) rows.getChildAt(0).findViewById(R.id.address_name)).getText().toString());
        // Tapping a contact opens a confirm dialog naming its number; the call intent is expected
        // only after OK.
        rows.getChildAt(0).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要拨打13900000001吗？", text(ask, R.id.csd_message));
        // The permission is granted before OK, because the test expects the call intent right
        // after that click.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        ask.findViewById(R.id.csd_ok).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
        assertTrue(!ask.isShowing());
    }
}
