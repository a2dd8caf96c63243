/*
 * Shows a list of past tourist accounts, each with a delete button, inflated from layouts and ids
 * looked up by name. The view and its adapter share one LinkedList, so removals and additions show
 * up once notifyDataSetChanged runs. Row taps report the chosen account, and delete taps remove
 * the row and then report the new list to the listener.
 */
package com.kwai.opensdk.kwaigame.client.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.opensdk.data.KwaiTouristsHistoryBean;

import java.util.LinkedList;
import java.util.List;

public class KwaiTouristsHistoryView extends FrameLayout {

    private ListView historyLV;

    private AccountAdapter adapter;

    /**
     * Shared by reference with the adapter and returned live by getData, so a caller's changes
     * affect what the list shows on its next refresh.
     */
    private LinkedList<KwaiTouristsHistoryBean> datas;

    private KwaiHistoryAccountListener accountListener;

    public KwaiTouristsHistoryView(Context context) {
        this(context, null);
    }

    public KwaiTouristsHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this frame before initView, so the lv_history lookup finds the
        // inflated ListView.
        LayoutInflater.from(context).inflate(ResourceManager.findLayoutByName(context, "kwai_tourists_history_view"), this);
        // Must exist before initView, because the adapter keeps this same list reference.
        datas = new LinkedList<>();
        initView();
    }

    private void initView() {
        historyLV = (ListView) findViewById(ResourceManager.findIdByName(getContext(), "lv_history"));
        adapter = new AccountAdapter(datas);
        adapter.setDeleteListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountListener != null) {
                    // The row position comes from the tag set in getView. Example: with three
                    // accounts, deleting row 1 removes index 1, redraws two rows, and passes 1
                    // with the two-item list. Without a listener, tapping delete leaves the list
                    // unchanged.
                    int position = (int) v.getTag();
                    datas.remove(position);
                    adapter.notifyDataSetChanged();
                    accountListener.itemDelete(position, datas);
                }
            }
        });
        historyLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                accountListener.itemClick(datas.get(position));
            }
        });
        historyLV.setAdapter(adapter);
    }

    public void setAccountListener(KwaiHistoryAccountListener accountListener) {
        this.accountListener = accountListener;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list shows duplicate rows;
     * null is ignored.
     */
    public void setData(List<KwaiTouristsHistoryBean> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }

    public LinkedList<KwaiTouristsHistoryBean> getData() {
        return datas;
    }

    public interface KwaiHistoryAccountListener {

        public void itemDelete(int position, List<KwaiTouristsHistoryBean> datas);

        public void itemClick(KwaiTouristsHistoryBean data);

    }

    private static class ViewHolder {
        ImageView deleteIV;
        TextView nameTV;
    }

    private static class AccountAdapter extends BaseAdapter {

        private List<KwaiTouristsHistoryBean> datas;
        private OnClickListener deleteListener;

        /**
         * A null list is replaced with an empty one, which would no longer be shared with the
         * view; this view always passes its own non-null list.
         */
        public AccountAdapter(List<KwaiTouristsHistoryBean> datas) {
            this.datas = datas;
            if (this.datas == null) {
                this.datas = new LinkedList<>();
            }
        }

        public void setDeleteListener(OnClickListener deleteListener) {
            this.deleteListener = deleteListener;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids shift after a deletion.
            return position;
        }

        /**
         * Recycles rows through a ViewHolder. The delete listener is attached only when a row is
         * first inflated, so it must be set before the list creates rows, as initView does before
         * setAdapter.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceManager.findLayoutByName(parent.getContext(), "kwai_tourists_history_item_view"), null);
                holder = new ViewHolder();
                holder.nameTV = (TextView) convertView.findViewById(ResourceManager.findIdByName(parent.getContext(), "tv_name"));
                holder.deleteIV = (ImageView) convertView.findViewById(ResourceManager.findIdByName(parent.getContext(), "iv_delete"));
                if (deleteListener != null) {
                    holder.deleteIV.setOnClickListener(deleteListener);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reset on every bind because a recycled row can show a different position than the
            // one it was created for.
            holder.deleteIV.setTag(position);
            holder.nameTV.setText(datas.get(position).getName());

            return convertView;
        }
    }
}
