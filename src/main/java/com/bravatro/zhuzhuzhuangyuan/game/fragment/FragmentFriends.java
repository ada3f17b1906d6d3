/*
 * Hosts a friends screen with three tabs in a ViewPager2, where one tabs array supplies both the
 * tab labels and the page count. Position 1 shows the FragmentFriendSecond list, and positions 0
 * and 2 show FragmentFriendFirst with arguments 1 and 0.
 */
package com.bravatro.zhuzhuzhuangyuan.game.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.android.base.controller.ViewBindingFragment;
import com.bravatro.zhuzhuzhuangyuan.R;
import com.bravatro.zhuzhuzhuangyuan.databinding.FragmentFriendsBinding;

public class FragmentFriends extends ViewBindingFragment<FragmentFriendsBinding> {

    /**
     * Order matters: the labels line up with the positions mapped in createFragment, and the array
     * length sets the page count.
     */
    public String[] tabs = {"直邀好友", "扩散好友", "待激活"};

    public static FragmentFriends navigation() {
        return new FragmentFriends();
    }

    @Override
    public void onInit() {
        // The back arrow closes this screen.
        binding.ivBack.setOnClickListener(v -> close());
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 1) {
                    return FragmentFriendSecond.navigation();
                }
                // Maps the remaining positions: 0 gives FragmentFriendFirst.navigation(1), and 2
                // gives navigation(0).
                return FragmentFriendFirst.navigation(position == 0 ? 1 : 0);
            }

            @Override
            public int getItemCount() {
                return tabs.length;
            }
        });
        // Binds the tab strip to the pager with the same labels, so tapping a tab and swiping stay
        // in step.
        binding.tabLayout.setViewPager(binding.viewPager, tabs);
    }

    @Override
    public void onResumeCurrent() {
        super.onResumeCurrent();
    }

    @Override
    public int viewId() {
        return R.id.root;
    }

    @NonNull
    @Override
    public FragmentFriendsBinding getBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentFriendsBinding.inflate(inflater, container, false);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_friends;
    }
}
