/*
 * Sets up the home screen's tab bar. Each checked tab shows its fragment in home_content under a
 * tag built from the tab's id, and the Me tab is checked first. It also asks the server for the
 * discover settings and reveals the custom web tab only when they give it a page.
 */
package com.lanbevan.home.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.home.R;
import com.lanbevan.home.ui.fragment.CustomWebFragment;
import com.lanbevan.home.ui.fragment.DiscoverFragment;
import com.lanbevan.home.ui.fragment.MeFragment;
import com.lanbevan.message.ui.fragment.ChatRoomFragment;
import com.lanbevan.user.ui.fragment.FriendsFragment;
import com.lanbevan.user.vm.FriendsViewModel;
import com.wind.imlib.api.KitApiClient;

/**
 * The home screen: a tab bar over the tab's fragment.
 */
@Route(path = "/home/kit/")
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_main);
        RadioGroup tabs = findViewById(R.id.home_tabs);
        tabs.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
        // The listener is set before check, so this first check already runs showTab and places
        // the Me fragment.
        tabs.check(R.id.home_tab_me);
        // The friends are fetched into the database from the start, for the screens that read them there.
        ViewModelProviders.of(this).get(FriendsViewModel.class);
        // The custom web tab shows where the server's discover settings name a page for it.
        RadioButton customWeb = findViewById(R.id.home_tab_custom_web);
        // A failed request is swallowed by the empty error handler, so the tab keeps the
        // visibility the layout gives it.
        KitApiClient.getDiscoverWebsV2().subscribe(config -> {
            if (!TextUtils.isEmpty(config.getCustomWebUrl())) {
                customWeb.setText(config.getCustomWebName());
                customWeb.setVisibility(View.VISIBLE);
            }
        }, e -> {
        });
    }

    private void showTab(int tabId) {
        // The tag is the resource id after a fixed prefix, for example tab7 for id 7, so each tab
        // gets its own tag.
        String tag = "tab" + tabId;
        // replace removes the previous tab's fragment, so a fragment found here means this tab is
        // already showing, and it is not rebuilt.
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        Fragment fragment = null;
        if (tabId == R.id.home_tab_chats) {
            fragment = new ChatRoomFragment();
        } else if (tabId == R.id.home_tab_contacts) {
            fragment = new FriendsFragment();
        } else if (tabId == R.id.home_tab_me) {
            fragment = new MeFragment();
        } else if (tabId == R.id.home_tab_discover) {
            fragment = new DiscoverFragment();
        } else if (tabId == R.id.home_tab_custom_web) {
            fragment = new CustomWebFragment();
        }
        // commitNow applies the swap at once, so the next check already finds the new tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_content, fragment, tag).commitNow();
    }
}
