/*
 * First step of choosing a child's class. The user types a school name and taps the search button,
 * and the matching schools come back from a GET request to fill a vertical list. Rows are held in
 * the activity's dataList, which SchoolAdapter replaces wholesale on each successful search.
 * Tapping a school starts FindClassActivity with that school's schoolId as an extra and finishes
 * this screen.
 */
package com.belmera.kumababy.parents.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belmera.kumababy.R;
import com.belmera.kumababy.base.BaseActivity;
import com.belmera.kumababy.bean.RspSchool;
import com.belmera.kumababy.httputils.NetWorkStringRequest;
import com.belmera.kumababy.widget.customeView.CustomerTitleView_1;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindSchoolActivity extends BaseActivity {
    EditText searchEdit;
    ImageButton searchBtn;
    RecyclerView mListView;
    SchoolAdapter mListAdapter;
    /**
     * Shared with SchoolAdapter and assigned only here, so the null check in getItemCount never
     * applies.
     */
    private List<RspSchool.School> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_school);
        setViewType(VIEW_CONTENT);
        setSwipeBackEnable(false);
        initData();
    }

    @Override
    protected View getTopBar() {
        return new CustomerTitleView_1.Builder(this).setCenterString("找园").setLeftImgRes(-1).build().getTitleView();
    }

    @Override
    protected void reLoad() {

    }

    /**
     * Wires the search button and sets up the list with an empty adapter, then calls getSchoolList
     * with an empty key. That call only shows the enter-text toast and sends no request, so the
     * screen opens with an empty list.
     */
    private void initData() {
        searchEdit = findViewById(R.id.findscholl_search_text);
        searchBtn = findViewById(R.id.findschool_search_btn);
        mListView = findViewById(R.id.findschool_list);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收起键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService can return null, so the keyboard is hidden only when the
                // service exists. The decor view's window token identifies this window whichever
                // field has focus.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                getSchoolList(searchEdit.getText().toString());
            }
        });
        mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mListAdapter = new SchoolAdapter(this);
        mListView.setAdapter(mListAdapter);
        getSchoolList("");

    }

    /**
     * An empty or null key shows a toast and returns early; any other key is sent as the
     * schoolName GET parameter. For the search text "sun" the request carries schoolName=sun, and
     * on success the Gson-parsed RspSchool.schools list replaces the rows. Failures and error
     * response codes leave the current rows unchanged.
     */
    private void getSchoolList(String key) {
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(FindSchoolActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("schoolName", key);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 1,
                "http://api.example/baby/classes/baby-nursery-school!listSchoolApp.action",
                params, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        Gson gson = new Gson();
                        RspSchool schoolDatas = gson.fromJson(response.get(), RspSchool.class);
                        mListAdapter.setDatas(schoolDatas.schools);
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {

                    }
                });
    }

    public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.ViewHolder> {
        Context mContext;
        LayoutInflater mLayoutInflater;

        public SchoolAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * Clears and refills the shared list, then redraws every row; a null list would throw from
         * addAll.
         */
        public void setDatas(List<RspSchool.School> list) {
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mLayoutInflater.inflate(R.layout.item_findschool_listitem, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Declared final so the row's listener forwards this school's schoolId.
            final RspSchool.School school = dataList.get(position);
            holder.name.setText(school.schoolName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FindSchoolActivity.this, FindClassActivity.class);
                    intent.putExtra("schoolId", school.schoolId);
                    startActivity(intent);
                    // Removes this search screen from the back stack once a school is chosen.
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.item_findschooll_name);
            }
        }
    }
}
