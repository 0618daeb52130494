/*
 * Shows the signed-in user's contacts as a letter-indexed list, with a list of group chats and a
 * search box that filters contacts by name or by name initials. On creation it first fills the
 * list from contacts cached in Realm under the current user's id. It then fetches contacts and
 * groups from the server, replaces the list, re-sorts it and writes it back to the cache. Each
 * contact row passes through filledData, which sets its index letter, before it is sorted with the
 * pinyin comparator. Tapping a contact either returns it to the caller or opens its detail screen,
 * depending on the launch extra; tapping a group opens its chat.
 */
package com.belmera.kumababy.teacher.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.belmera.kumababy.MyApplication;
import com.belmera.kumababy.R;
import com.belmera.kumababy.adapter.GroupSortAdapter;
import com.belmera.kumababy.adapter.SortAdapter;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.ContactGroupBean;
import com.belmera.kumababy.bean.ContactListBean;
import com.belmera.kumababy.bean.UserListBean;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;
import com.belmera.kumababy.interfaces.Style_1_Callback;
import com.belmera.kumababy.widget.customDialog.SVProgressHUD;
import com.belmera.kumababy.widget.customeView.ClearEditText;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.belmera.kumababy.widget.customeView.PinyinComparator;
import com.belmera.kumababy.widget.customeView.PinyinUtils;
import com.belmera.kumababy.widget.customeView.SideBar;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContactActivity extends BaseActivity {

    @BindView(R.id.contact_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.contact_sideBar)
    SideBar sideBar;
    @BindView(R.id.contact_dialog_tv)
    TextView contact_dialogTv;
    @BindView(R.id.filter_edit_textview)
    ClearEditText mClearEditText;
    @BindView(R.id.group_chat_rv)
    RecyclerView groupChatrV;
    private SVProgressHUD mSVProgressHUD;
    LinearLayoutManager manager;
    /**
     * Full contact list shared by the adapter, the search filter and the cache writer; it is
     * cleared and refilled in place rather than replaced, because the adapter was handed this very
     * list object.
     */
    private List<UserListBean> SourceDateList;
    private SortAdapter adapter;

    private PinyinComparator pinyinComparator;
    /**
     * Launch mode from the intent extra "type": 2 makes a contact tap return that contact as the
     * activity result, and any other value, including the -1 default, opens the detail screen
     * instead.
     */
    private int type;
    /**
     * Opened in onCreate and closed in onDestroy; the cache read in initView and the cache write
     * in addToRealmUser both go through it.
     */
    private Realm realm;
    private MyApplication myApplication;
    /**
     * Rows behind groupAdapter, also refilled in place; the group click listener reads them by
     * adapter position.
     */
    private List<ContactGroupBean.GroupListBean> mGroupData;
    private GroupSortAdapter groupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        setViewType(VIEW_CONTENT);
        setStatusBarColor(this, R.color.white);
        mSVProgressHUD = new SVProgressHUD(this);
        myApplication = MyApplication.getInstance();
        type = getIntent().getIntExtra("type", -1);
        // Realm and myApplication must be set before initView runs, because it queries the cache
        // by the current user's id.
        realm = Realm.getDefaultInstance();
        initView();
    }

    private void initView() {

        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(contact_dialogTv);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no contact carries the touched letter, and
                // then the list stays where it is; otherwise offset 0 puts the first contact with
                // that letter at the top.
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });


        SourceDateList = new ArrayList<>();
        mGroupData = new ArrayList<>();
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new SortAdapter(this, SourceDateList);
        mRecyclerView.setAdapter(adapter);
        groupChatrV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        groupAdapter = new GroupSortAdapter(this, mGroupData);
        groupChatrV.setAdapter(groupAdapter);

        groupAdapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Opens the tapped group's conversation by its id and name, then closes the
                // contact screen.
                RongIM.getInstance().startConversation(ContactActivity.this, Conversation.ConversationType.GROUP, mGroupData.get(position).getGroupId(), mGroupData.get(position).getGroupName());
                finish();
            }
        });
        adapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picker mode: the tapped contact goes back to the caller in the result intent and
                // the screen closes.
                if (type == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("userInfo", adapter.getItem(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(ContactActivity.this, UserDetailActivity.class);
                    intent.putExtra("userInfo", adapter.getItem(position));
                    startActivity(intent);
                }
            }
        });
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke, so emptying the box brings back the full list.
                filterData(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The cached rows are taken as detached copies of the Realm objects, so that they can go
        // into an Intent and outlive this screen's Realm.
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        // Only rows tagged with the signed-in user's id are read; addToRealmUser sets that tag
        // when it writes, so each account sees only its own cache.
        RealmResults<UserListBean> resultsRecevier = realm.where(UserListBean.class).equalTo("receiverUserId", myApplication.getUserInfo().getUserId()).findAll();
        // With no cached rows the list stays empty until the server replies.
        if (resultsRecevier != null && resultsRecevier.size() > 0) {
            SourceDateList.clear();
            for (UserListBean userListBean : resultsRecevier) {
                SourceDateList.add(realm.copyFromRealm(userListBean));
            }
            // Letters are assigned before sorting, in the same order the network path uses.
            filledData(SourceDateList);
            // 根据a-z进行排序源数据
            Collections.sort(SourceDateList, pinyinComparator);
            adapter.notifyDataSetChanged();
        }


        // Closes the transaction opened above; only reads happen inside it.
        realm.commitTransaction();

        // The overlay is dismissed in each of the request callbacks, whatever the outcome.
        mSVProgressHUD.showWithStatus("加载中...");
        requestMemembersAndGroup();
    }

    private void requestMemembers() {
        HashMap<String, String> params = new HashMap<>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "https://school-api.example/ibaby-api/school/class/user/list", params, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
                ContactListBean contactListBean = new Gson().fromJson(response.get(), ContactListBean.class);
                if (contactListBean != null && contactListBean.getMessageheader().getErrcode() == 0) {
                    List<UserListBean> userBeanList = contactListBean.getUserList();
                    SourceDateList.clear();
                    SourceDateList.addAll(userBeanList);
                    filledData(SourceDateList);
                    // 根据a-z进行排序源数据
                    Collections.sort(SourceDateList, pinyinComparator);
                    adapter.notifyDataSetChanged();
                    addToRealmUser();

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
                mSVProgressHUD.showErrorWithStatus("服务器异常", SVProgressHUD.SVProgressHUDMaskType.Black);
            }
        });
    }

    /**
     * Fetches contacts and groups in one request. On success with errcode 0 it replaces the
     * contact list, assigns letters, sorts, refreshes the adapter and caches the rows, then shows
     * groups if any came back. Transport failures and bad HTTP codes only swap the overlay for an
     * error message, so the cached list stays on screen.
     */
    private void requestMemembersAndGroup() {
        HashMap<String, String> params = new HashMap<>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "https://school-api.example/ibaby-api/rongcloudim/contact/list", params, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
                ContactGroupBean contactListBean = new Gson().fromJson(response.get(), ContactGroupBean.class);
                if (contactListBean != null && contactListBean.getMessageheader().getErrcode() == 0) {
                    List<UserListBean> userBeanList = contactListBean.getUserList();
                    List<ContactGroupBean.GroupListBean> groupListBeans = contactListBean.getGroupList();
                    SourceDateList.clear();
                    SourceDateList.addAll(userBeanList);
                    filledData(SourceDateList);
                    // 根据a-z进行排序源数据
                    Collections.sort(SourceDateList, pinyinComparator);
                    adapter.notifyDataSetChanged();
                    addToRealmUser();
                    // When the group list is missing or empty, the earlier group rows stay as they
                    // are and the user-info refresh below does not run.
                    if (groupListBeans != null && groupListBeans.size() > 0) {
                        mGroupData.clear();
                        mGroupData.addAll(groupListBeans);
                        groupAdapter.notifyDataSetChanged();
                        // Pushes each contact's id, name and photo into the RongIM user-info cache
                        // on a background thread; it iterates userBeanList, the parsed list, not
                        // SourceDateList, whose contents the UI thread may clear and refill later.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (UserListBean userListBean : userBeanList) {
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userListBean.getUserId(), userListBean.getName(), Uri.parse(userListBean.getHeadPhoto() + "")));
                                }
                            }
                        }).start();
                    }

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
                mSVProgressHUD.showErrorWithStatus("服务器异常", SVProgressHUD.SVProgressHUDMaskType.Black);
            }
        });
    }

    /**
     * Writes the current list into Realm, tagged with the signed-in user's id that the query in
     * initView filters on. copyToRealmOrUpdate overwrites rows that have a matching primary key,
     * so fetching the same contacts again updates them instead of adding copies. Rows the server
     * no longer returns are not removed.
     */
    private void addToRealmUser() {
        // A list that arrives after the screen closed finds its Realm closed too.
        if (realm.isClosed()) {
            return;
        }
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        for (UserListBean bean : SourceDateList) {
            // The tag is also set on the in-memory beans, so SourceDateList carries it afterwards.
            bean.setReceiverUserId(myApplication.getUserInfo().getUserId());
            realm.copyToRealmOrUpdate(bean);
        }
        realm.commitTransaction();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, a late server reply reaches addToRealmUser with a closed Realm and is not
        // cached.
        realm.close();
    }

    @Override
    protected View getTopBar() {
        // Title bar with a back arrow that finishes the screen; the right-side click does nothing.
        return new CustomerTitleView_1.Builder(this).setLeftImgRes(R.mipmap.ic_arrow_back).setCenterString("联系人")
                .setCallBack(new Style_1_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick(View v) {

                    }
                }).build().getTitleView();
    }

    @Override
    protected void reLoad() {

    }

    /**
     * 为每个联系人设置拼音首字母
     *
     * @param date
     */
    private void filledData(List<UserListBean> date) {
        // Example: a name whose pinyin begins with "w" gets letter W; a pinyin whose first
        // character is not A–Z after upper-casing, such as a digit, gets "#".
        for (UserListBean user : date) {
            //汉字转换成拼音  原理是 第一个字的拼音的首字母转化成大写
            String pinyin = PinyinUtils.getPingYin(user.getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                user.setLetters(sortString.toUpperCase());
            } else {
                user.setLetters("#");
            }
        }

    }

    /**
     * 根据输入框中的值来过滤数据并更新列表
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<UserListBean> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter reuses SourceDateList itself, so the sort below sorts the full list
            // in place and the adapter gets it back.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (UserListBean sortModel : SourceDateList) {
                String name = sortModel.getName();
                // A contact matches if the text appears anywhere in the name, or if its initials
                // from getFirstSpell start with the text as returned, lower-cased or upper-cased.
                // If the initials come back as "ZS", then typing "zs" or "ZS" matches, but "Zs"
                // does not.
                if (name.indexOf(filterStr.toString()) != -1 ||
                        PinyinUtils.getFirstSpell(name).startsWith(filterStr.toString())
                        //不区分大小写
                        || PinyinUtils.getFirstSpell(name).toLowerCase()
                        .startsWith(filterStr.toString())
                        || PinyinUtils.getFirstSpell(name).toUpperCase()
                        .startsWith(filterStr.toString())
                        ) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Only the adapter receives the narrowed list; SourceDateList keeps all contacts, so the
        // next filter starts from the full set.
        adapter.updateList(filterDateList);
    }
}
