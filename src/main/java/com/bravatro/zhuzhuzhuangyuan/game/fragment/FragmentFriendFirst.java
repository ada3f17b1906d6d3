/*
 * Shows a paged list of VmApprenticeIndex rows for the status passed to navigation, with
 * pull-to-refresh and load-more. onInit reads the status, sets up the RecyclerView with a shared
 * view pool and the adapter, and installs the refresh listener. onResume fetches page 1 until a
 * load has succeeded, and convert fills each item_friend row. The callbacks share page, maxPage,
 * dataList and hasLoad: refresh resets them, load-more extends them, and the adapter reads
 * dataList in place.
 */
package com.bravatro.zhuzhuzhuangyuan.game.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmApprentice;
import com.bravatro.zhuzhuzhuangyuan.remote.model.VmApprenticeIndex;
import com.bravatro.zhuzhuzhuangyuan.utils.TimeUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FragmentFriendFirst extends ViewBindingFragment<FragmentRecyclerBinding> implements BaseAdapter.AdapterListener<VmApprenticeIndex> {

    /**
     * Rows asked for per request, and also the divisor used to compute maxPage.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Bundle key for the status argument; onInit falls back to 1 when the key is missing.
     */
    public static final String STATUS = "status";

    /**
     * Sent as the third argument of every apprentice request; onInit sets it from the arguments.
     */
    public int status = 1;

    /**
     * Only a successful page-1 load, from onResume or from refresh, sets this. While it is false,
     * each onResume requests page 1 again.
     */
    public boolean hasLoad = false;

    public BaseAdapter<VmApprenticeIndex> adapter;

    /**
     * The adapter is given this list by reference, so every change here must be followed by a
     * notify call.
     */
    public List<VmApprenticeIndex> dataList = new ArrayList<>();

    /**
     * Starts at 1 and never exceeds maxPage; a successful refresh sets it back to 1.
     */
    public int page = 1;

    /**
     * Page count from the last page-1 response. It stays 1 until one arrives, so load-more is
     * refused before the first load.
     */
    public int maxPage = 1;

    /**
     * Builds the fragment with the status in its arguments, which onInit needs.
     */
    public static FragmentFriendFirst navigation(int status) {
        FragmentFriendFirst fragment = new FragmentFriendFirst();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_recycler;
    }

    @Override
    public int viewId() {
        return R.id.rvItems;
    }

    @Override
    @NonNull
    public FragmentRecyclerBinding getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentRecyclerBinding.inflate(inflater, container, false);
    }

    /**
     * Static, so it is shared by the instances of one screen. The first fragment's pool is adopted,
     * and later ones reuse it for item_friend rows. It is dropped when a list's view is destroyed,
     * so a later screen does not get rows of the old one.
     */
    public static RecyclerView.RecycledViewPool viewPool;

    @Override
    public void onDestroyView() {
        viewPool = null;
        super.onDestroyView();
    }

    @Override
    public void onInit() {
        // requireNonNull throws if the fragment was created without arguments, as by the
        // no-argument constructor instead of navigation.
        status = Objects.requireNonNull(getArguments()).getInt(STATUS, 1);

        if (viewPool == null) {
            viewPool = binding.rvItems.getRecycledViewPool();
        } else {
            binding.rvItems.setRecycledViewPool(viewPool);
        }

        // Tells RecyclerView that adapter changes never change its own size, so it can skip a full
        // layout pass.
        binding.rvItems.setHasFixedSize(true);

        binding.rvItems.setLayoutManager(new LinearLayoutManager(getContext()));

        // Each row uses item_friend and reads from dataList; convert below binds it because this
        // fragment is the adapter's listener.
        adapter = new BaseAdapter<>(R.layout.item_friend, dataList);

        adapter.setListener(this);

        binding.rvItems.setAdapter(adapter);

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increment first, then roll back when past maxPage or when the request fails. This
                // keeps page equal to the last page actually loaded, and finishLoadMore stops the
                // spinner.
                page++;

                if (page > maxPage) {
                    Toast.show(R.string.str_not_more);
                    page--;
                    binding.refreshLayout.finishLoadMore();
                    return;
                }

                LoaderMoney.getInstance()
                        .apprentice(page, PAGE_SIZE, status)
                        .subscribe(new ResponseObserver<VmApprentice>(getDisposable()) {
                            @Override
                            public void onFailure(ApiException e) {
                                super.onFailure(e);
                                page--;
                                // Ends the load-more only while the layout is still in its loading
                                // state, leaving any other state alone.
                                if (binding.refreshLayout.getState() == RefreshState.Loading) {
                                    binding.refreshLayout.finishLoadMore();
                                }
                            }

                            @Override
                            public void onSuccess(VmApprentice vmApprentice) {
                                // Appends after the existing rows: with 10 rows and 10 new ones,
                                // positions 10 to 19 are inserted. An empty page adds nothing but
                                // still ends the spinner.
                                if (null != vmApprentice.friendList && vmApprentice.friendList.size() > 0) {
                                    int positionStart = dataList.size();
                                    dataList.addAll(vmApprentice.friendList);
                                    adapter.notifyItemRangeInserted(positionStart, vmApprentice.friendList.size());
                                }

                                if (binding.refreshLayout.getState() == RefreshState.Loading) {
                                    binding.refreshLayout.finishLoadMore();
                                }
                            }
                        });
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging once page 1 has loaded; a failed refresh keeps the rows and their
                // page. maxPage is recomputed from the response.
                LoaderMoney.getInstance()
                        .apprentice(1, PAGE_SIZE, status)
                        .subscribe(new ResponseObserver<VmApprentice>(getDisposable()) {
                            @Override
                            public void onFailure(ApiException e) {
                                super.onFailure(e);

                                if (binding.refreshLayout.getState() == RefreshState.Refreshing) {
                                    binding.refreshLayout.finishRefresh();
                                }
                            }

                            @Override
                            public void onSuccess(VmApprentice vmApprentice) {
                                // hasLoad is set here too, so a refresh that succeeds first stops
                                // onResume from loading page 1 again.
                                hasLoad = true;
                                page = 1;

                                // maxPage from apprenCount: 25 gives 3, 20 gives 2, and 10 or 0
                                // gives 1.
                                maxPage = vmApprentice.apprenCount > PAGE_SIZE ? (vmApprentice.apprenCount + PAGE_SIZE - 1) / PAGE_SIZE : 1;

                                // An empty response empties the list and shows the empty-state
                                // views.
                                dataList.clear();
                                if (null != vmApprentice.friendList && vmApprentice.friendList.size() > 0) {
                                    dataList.addAll(vmApprentice.friendList);

                                    binding.ivEmpty.setVisibility(View.INVISIBLE);
                                    binding.tvEmpty.setVisibility(View.INVISIBLE);
                                } else {
                                    binding.ivEmpty.setVisibility(View.VISIBLE);
                                    binding.tvEmpty.setVisibility(View.VISIBLE);
                                }
                                // The whole list may change, so a full notify is used rather than
                                // a range.
                                adapter.notifyDataSetChanged();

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

        // Runs on each resume until a first load succeeds. No onFailure is overridden, so a
        // failure leaves hasLoad false and the next resume tries again.
        if (!hasLoad) {
            LoaderMoney.getInstance()
                    .apprentice(1, PAGE_SIZE, status)
                    .subscribe(new ResponseObserver<VmApprentice>(getDisposable()) {
                        @Override
                        public void onSuccess(VmApprentice vmApprentice) {
                            hasLoad = true;

                            // Same page count as onRefresh: 11 items give 2 pages.
                            maxPage = vmApprentice.apprenCount > PAGE_SIZE ? (vmApprentice.apprenCount + PAGE_SIZE - 1) / PAGE_SIZE : 1;

                            // Unlike onRefresh, an empty response leaves dataList as it is and
                            // only shows the empty-state views.
                            if (null != vmApprentice.friendList && vmApprentice.friendList.size() > 0) {
                                dataList.clear();
                                dataList.addAll(vmApprentice.friendList);
                                adapter.notifyDataSetChanged();

                                binding.ivEmpty.setVisibility(View.INVISIBLE);
                                binding.tvEmpty.setVisibility(View.INVISIBLE);
                            } else {
                                binding.ivEmpty.setVisibility(View.VISIBLE);
                                binding.tvEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void convert(BaseAdapter.BaseViewHolder<VmApprenticeIndex> holder, VmApprenticeIndex item) {
        RadiusImageView ivAvatar = holder.getView(R.id.ivAvatar);
        holder.setText(R.id.tvNickName, item.prenticeName);
        // createTime is shown as month/day through TimeUtils.
        holder.setText(R.id.tvRegistration, TimeUtils.getDateStringByStamp(item.createTime, "MM/dd"));

        // Two decimals with 元 appended, so 3.5 gives 3.50元. String.format uses the default locale,
        // so the decimal mark follows it.
        holder.setText(R.id.tvContribution, String.format("%.2f元", item.getTributeValue()));

        // The avatar is requested only when prenticeImg has text, and Glide loads it into the
        // row's image view.
        if (!Str.empty(item.prenticeImg)) {
            Glide.with(holder.itemView).load(item.prenticeImg).into(ivAvatar);
        }
    }
}
