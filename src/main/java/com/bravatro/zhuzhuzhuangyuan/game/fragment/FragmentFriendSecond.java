/*
 * Shows a paged list of disciple entries fetched 10 at a time through LoaderMoney.disciple(page,
 * size). The first page is loaded on resume until a load has succeeded, pull-to-refresh reloads
 * page 1 and replaces the rows, and load-more asks for the next page and appends it. The callbacks
 * share dataList, page and notMore, and the adapter renders dataList by calling back into convert.
 * A static pool lets instances reuse each other's row views.
 */
package com.bravatro.zhuzhuzhuangyuan.game.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.BaseAdapter;
import com.android.base.controller.ViewBindingFragment;
import com.android.base.helper.Toast;
import com.android.base.net.exception.ApiException;
import com.android.base.utils.Str;
import com.android.base.view.RadiusImageView;
import com.bumptech.glide.Glide;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.databinding.FragmentRecyclerBinding;
import com.bravatro.zhuzhuzhuangyuan.remote.base.ResponseObserver;
import com.bravatro.zhuzhuzhuangyuan.remote.loader.LoaderMoney;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmDiscipleBean;
import com.bravatro.zhuzhuzhuangyuan.utils.TimeUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 徒弟
 */
public class FragmentFriendSecond extends ViewBindingFragment<FragmentRecyclerBinding> implements BaseAdapter.AdapterListener<VmDiscipleBean> {

    /**
     * Set by the first successful page-1 load, whether from onResume or a refresh; while it is
     * false, every resume fetches page 1 again, so a failed first load is retried on the next
     * resume.
     */
    public boolean hasLoad = false;
    public static FragmentFriendSecond navigation() {
        return new FragmentFriendSecond();
    }
    public BaseAdapter<VmDiscipleBean> adapter;
    public List<VmDiscipleBean> dataList = new ArrayList<>();
    /**
     * Number of the last page appended, starting at 1; load-more increments it before the request
     * and a failure decrements it, e.g. 1 → asks for 2 → fails → back to 1.
     */
    public int page = 1;
    /**
     * True when the last response had fewer than 10 rows, e.g. 7 rows; then load-more only shows a
     * toast. A full page of exactly 10 leaves it false, so one more request is made, which can
     * come back empty and set it.
     */
    public boolean notMore = false;
    /**
     * Shared by the instances of one screen. The first instance hands over its own pool, and later
     * ones reuse it, so item views carry over between instances. It is dropped when a list's view
     * is destroyed, so a later screen does not get rows of the old one.
     */
    public static RecyclerView.RecycledViewPool viewPool;

    @Override
    public void onInit() {
        if (null == viewPool) {
            viewPool = binding.rvItems.getRecycledViewPool();
        } else {
            binding.rvItems.setRecycledViewPool(viewPool);
        }
        // Row changes do not resize the RecyclerView itself, so it can skip a full relayout on
        // each insert.
        binding.rvItems.setHasFixedSize(true);
        binding.rvItems.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built on dataList itself, so every change to that list below is followed
        // by a notify call.
        adapter = new BaseAdapter<VmDiscipleBean>(R.layout.item_friend, dataList);
        // This fragment is the adapter's listener, so convert binds each row.
        adapter.setListener(this);
        binding.rvItems.setAdapter(adapter);

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (notMore) {
                    Toast.show(R.string.str_not_more);
                    binding.refreshLayout.finishLoadMore();
                    return;
                }
                // The pre-increment moves page before the request starts; on success it stays
                // there.
                LoaderMoney.getInstance().disciple(++page, 10).subscribe(new ResponseObserver<List<VmDiscipleBean>>(getDisposable()) {
                    @Override
                    public void onSuccess(List<VmDiscipleBean> data) {
                        // With a 10-row page size, a short page such as 4 rows marks the end of
                        // the list.
                        notMore = data.size() < 10;
                        if (data.size() > 0) {
                            // The size is taken before addAll so the inserted range starts at the
                            // first new row, e.g. 10 old rows plus 4 new gives
                            // notifyItemRangeInserted(10, 4).
                            int oldCount = dataList.size();
                            dataList.addAll(data);
                            adapter.notifyItemRangeInserted(oldCount, data.size());
                        }

                        // Ends the load-more animation only while the layout is still in its
                        // loading state.
                        if (binding.refreshLayout.getState() == RefreshState.Loading) {
                            binding.refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        // The page was not loaded, so the next load-more asks for it again.
                        page--;
                        if (binding.refreshLayout.getState() == RefreshState.Loading) {
                            binding.refreshLayout.finishLoadMore();
                        }
                    }
                });
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over from page 1. Once it has loaded, a later load-more asks for
                // page 2; a failed refresh keeps the rows and their page.
                LoaderMoney.getInstance().disciple(1, 10).subscribe(new ResponseObserver<ArrayList<VmDiscipleBean>>(getDisposable()) {
                    @Override
                    public void onSuccess(ArrayList<VmDiscipleBean> data) {
                        hasLoad = true;
                        // Resets paging so the next load-more continues from page 2.
                        page = 1;
                        notMore = data.size() < 10;
                        // An empty page empties the list and shows the empty hint.
                        dataList.clear();
                        if (data.size() > 0) {
                            dataList.addAll(data);
                            binding.tvEmpty.setVisibility(View.INVISIBLE);
                            binding.ivEmpty.setVisibility(View.INVISIBLE);
                        } else {
                            binding.tvEmpty.setVisibility(View.VISIBLE);
                            binding.ivEmpty.setVisibility(View.VISIBLE);
                        }
                        // The whole list was replaced, so a full change notification is used
                        // instead of a range.
                        adapter.notifyDataSetChanged();

                        // Closes the pull animation only if the layout is still refreshing.
                        if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                            binding.refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                            binding.refreshLayout.finishRefresh();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasLoad) {
            // Same request as a refresh, but it does not touch page or the refresh layout's state.
            LoaderMoney.getInstance().disciple(1, 10).subscribe(new ResponseObserver<ArrayList<VmDiscipleBean>>(getDisposable()) {
                @Override
                public void onSuccess(ArrayList<VmDiscipleBean> data) {
                    hasLoad = true;
                    notMore = data.size() < 10;
                    // An empty first page leaves dataList as it was and only shows the empty hint.
                    if (data.size() > 0) {
                        dataList.clear();
                        dataList.addAll(data);
                        adapter.notifyDataSetChanged();
                        binding.tvEmpty.setVisibility(View.INVISIBLE);
                        binding.ivEmpty.setVisibility(View.INVISIBLE);
                    } else {
                        binding.tvEmpty.setVisibility(View.VISIBLE);
                        binding.ivEmpty.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        viewPool = null;
        super.onDestroyView();
    }

    @Override
    public int viewId() {
        return R.id.rvItems;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void convert(BaseAdapter.BaseViewHolder<VmDiscipleBean> helper, VmDiscipleBean item) {
        RadiusImageView imageView = helper.getView(R.id.ivAvatar);
        helper.setText(R.id.tvNickName, item.discipleName);
        // Two decimals plus the yuan sign, e.g. 3.5 → "3.50元"; without an explicit locale,
        // String.format uses the device default, which may change the decimal separator.
        helper.setText(R.id.tvContribution, String.format("%.2f元", item.getTributeValue()));
        // The creation timestamp is shown as month/day only.
        helper.setText(R.id.tvRegistration, TimeUtils.getDateStringByStamp(item.createTime, "MM/dd"));
        if (!Str.empty(item.discipleImg)) {
            // Glide.with(View) ties the image request to the lifecycle that holds the row's view.
            Glide.with(helper.itemView).load(item.discipleImg).into(imageView);
        }
    }

    @NonNull
    @Override
    public FragmentRecyclerBinding getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The view is inflated with attachToParent false because the fragment returns it and the
        // container adds it.
        return FragmentRecyclerBinding.inflate(inflater, container, false);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_recycler;
    }
}
