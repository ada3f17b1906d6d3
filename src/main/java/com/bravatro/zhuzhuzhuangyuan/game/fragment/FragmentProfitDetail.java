/*
 * Shows a paged list of records fetched from LoaderMoney ten at a time. The first page is
 * requested on resume until one load succeeds. Pull-to-refresh fetches page 1 again and replaces
 * the list, and load-more requests the next page and appends it. dataList is shared with the
 * adapter, which calls convert to fill each row. The network callbacks use adapter, so onInit must
 * have created it before any response arrives.
 */
package com.bravatro.zhuzhuzhuangyuan.game.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.base.adapter.BaseAdapter;
import com.android.base.controller.ViewBindingFragment;
import com.android.base.helper.Toast;
import com.android.base.net.exception.ApiException;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.databinding.FragmentProfitDetailBinding;
import com.bravatro.zhuzhuzhuangyuan.remote.base.ResponseObserver;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderMoney;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmCooperRecord;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own row binder: it registers itself as the adapter listener in onInit, and the
 * adapter calls convert for each row.
 */
public class FragmentProfitDetail extends ViewBindingFragment<FragmentProfitDetailBinding>
        implements BaseAdapter.AdapterListener<VmCooperRecord> {

    public static FragmentProfitDetail navigation() {
        return new FragmentProfitDetail();
    }

    @Override
    public void onResumeCurrent() {
        super.onResumeCurrent();
        // Once a first-page load or a refresh has succeeded, resuming does not fetch again. A
        // failed load leaves hasLoad false, so the next resume retries.
        if (hasLoad)
            return;

        // Requests the current page value, which is 1 unless load-more has already advanced it.
        LoaderMoney.getInstance()
                .getCooperRecord(page, 10)
                .subscribe(new ResponseObserver<ArrayList<VmCooperRecord>>(getDisposable()) {
                    @Override
                    public void onSuccess(ArrayList<VmCooperRecord> result) {
                        hasLoad = true;
                        // A page shorter than the page size marks the end. For example, 7 rows
                        // sets notMore, so the next load-more only shows a toast.
                        notMore = result.size() < 10;

                        // An empty page shows the placeholder and leaves dataList as it was. Rows
                        // are replaced only when the result has items.
                        if (result.size() == 0) {
                            binding.ivEmpty.setVisibility(View.VISIBLE);
                            binding.tvEmpty.setVisibility(View.VISIBLE);
                        } else {
                            binding.ivEmpty.setVisibility(View.INVISIBLE);
                            binding.tvEmpty.setVisibility(View.INVISIBLE);

                            dataList.clear();
                            dataList.addAll(result);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Backs the adapter and is changed in place, so every change must be followed by a notify call
     * on adapter.
     */
    public List<VmCooperRecord> dataList = new ArrayList<>();
    public BaseAdapter<VmCooperRecord> adapter;

    public boolean hasLoad = false;
    /**
     * Set from the size of the latest page fetched. It blocks load-more requests until a refresh
     * returns a full page.
     */
    public boolean notMore = false;
    /**
     * Last page number requested and kept. Load-more raises it and refresh sets it back to 1.
     */
    public int page = 1;

    @Override
    public void onInit() {
        binding.ivBack.setOnClickListener(v -> close());

        binding.rvItems.setHasFixedSize(true);
        binding.rvItems.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseAdapter<>(R.layout.item_profit_detail, dataList);
        adapter.setListener(this);
        binding.rvItems.setAdapter(adapter);

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // finishLoadMore still has to be called here, or the footer keeps spinning after
                // the toast.
                if (notMore) {
                    Toast.show(R.string.str_not_more);
                    binding.refreshLayout.finishLoadMore();
                    return;
                }
                // The pre-increment requests the page after the last one loaded. For example, with
                // page at 2, this asks for page 3 and leaves page at 3.
                LoaderMoney.getInstance()
                        .getCooperRecord(++page, 10)
                        .subscribe(new ResponseObserver<ArrayList<VmCooperRecord>>(getDisposable()) {
                            @Override
                            public void onFailure(ApiException e) {
                                super.onFailure(e);
                                // The page was not loaded, so the next load-more asks for it again.
                                page--;
                                if (binding.refreshLayout.isLoading()) {
                                    binding.refreshLayout.finishLoadMore();
                                }
                            }

                            @Override
                            public void onSuccess(ArrayList<VmCooperRecord> result) {

                                notMore = result.size() < 10;
                                if (result.size() > 0) {
                                    // The old size is where the new rows start. With 20 rows and
                                    // 10 new ones, items 20 to 29 are inserted.
                                    int pos = dataList.size();
                                    dataList.addAll(result);
                                    adapter.notifyItemRangeInserted(pos, result.size());
                                }

                                // The loading state is checked first, so the footer is finished
                                // only if it is still showing.
                                if (binding.refreshLayout.isLoading()) {
                                    binding.refreshLayout.finishLoadMore();
                                }
                            }
                        });
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // page goes back to 1 once page 1 has loaded; a failed refresh keeps the rows and
                // their page.
                LoaderMoney.getInstance()
                        .getCooperRecord(1, 10)
                        .subscribe(new ResponseObserver<ArrayList<VmCooperRecord>>(getDisposable()) {
                            @Override
                            public void onFailure(ApiException e) {
                                super.onFailure(e);
                                if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                                    binding.refreshLayout.finishRefresh();
                                }
                            }

                            @Override
                            public void onSuccess(ArrayList<VmCooperRecord> result) {
                                hasLoad = true;
                                page = 1;
                                notMore = result.size() < 10;

                                // The list is cleared before the size check, so an empty refresh
                                // empties the list. The first load on resume does not do this.
                                dataList.clear();
                                if (result.size() == 0) {
                                    binding.ivEmpty.setVisibility(View.VISIBLE);
                                    binding.tvEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    binding.ivEmpty.setVisibility(View.INVISIBLE);
                                    binding.tvEmpty.setVisibility(View.INVISIBLE);
                                    dataList.addAll(result);
                                }
                                adapter.notifyDataSetChanged();

                                if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                                    binding.refreshLayout.finishRefresh();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Total is the sum of the two values, and each amount is formatted with two decimals and a
     * suffix. The lint suppression covers String.format using the default locale.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void convert(BaseAdapter.BaseViewHolder<VmCooperRecord> helper, VmCooperRecord item) {
        helper.setText(R.id.tvDate, item.dateMark);
        // For example, 1.5 and 0.25 give "1.75元".
        helper.setText(R.id.tvTotal, String.format("%.2f元", item.getDiscipleValue() + item.getPrenticeValue()));
        helper.setText(R.id.tvFirst, String.format("%.2f元", item.getPrenticeValue()));
        helper.setText(R.id.tvSecond, String.format("%.2f元", item.getDiscipleValue()));
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_profit_detail;
    }

    @NonNull
    @Override
    public FragmentProfitDetailBinding getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentProfitDetailBinding.inflate(inflater, container, false);
    }

    @Override
    public int viewId() {
        return R.id.root;
    }

}
