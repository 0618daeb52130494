/*
 * Shows an address-book list in a RecyclerView, one row per entry with name and phone, and
 * forwards row clicks with the row position to an optional listener. The list is kept by
 * reference, so changes the caller makes show only after the caller notifies the adapter.
 */
package com.belmera.kumababy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmera.kumababy.R;
import com.belmera.kumababy.bean.AddressBookBean;
import com.belmera.kumababy.interfaces.OnRecyclerItemClickListener;

import java.util.List;

/**
 * 园所通讯录: 每行显示姓名和电话
 */
public class GartenAddressAdapter extends RecyclerView.Adapter<GartenAddressAdapter.AddressViewHolder> {

    private Context context;
    private List<AddressBookBean.AddressBookListBean> addressBookList;
    private OnRecyclerItemClickListener onItemClickListener;

    public GartenAddressAdapter(Context context, List<AddressBookBean.AddressBookListBean> addressBookList) {
        this.context = context;
        this.addressBookList = addressBookList;
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.garten_address_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, final int position) {
        AddressBookBean.AddressBookListBean bean = addressBookList.get(position);
        holder.name.setText(bean.getName());
        holder.phone.setText(bean.getPhonenumber());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; clicks before setOnItemClickListener are ignored.
                if (onItemClickListener != null) {
                    // This is the position captured at bind time, so it can be out of date if rows
                    // move without being rebound.
                    onItemClickListener.onItemClickListener(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return addressBookList == null ? 0 : addressBookList.size();
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView name, phone;

        public AddressViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.address_name);
            phone = itemView.findViewById(R.id.address_phone);
        }
    }
}
