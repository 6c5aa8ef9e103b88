/*
 * Builds a pager with one EarnactAnimFragment page for each group in DB_GroupList, titled with
 * that group's name. The pages and the titles are filled in the same loop, so index i in one list
 * matches index i in the other. With no stored groups the pager has no pages.
 */
package com.dorriren.likesdislikes.Design;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.dorriren.likesdislikes.DB_Helper.DB_GroupList;
import com.dorriren.likesdislikes.R;
import com.dorriren.likesdislikes.adapter.TitledPagerAdapter;
import com.dorriren.likesdislikes.fragments.EarnactAnimFragment;
import com.dorriren.likesdislikes.model.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per stored group, listing its downloaded animations with a button that earns credits.
 */
public class EarnCreditsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        List<EarnactAnimFragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // The groups come from the local database only, so a group the main screen has not synced
        // yet gets no page here.
        for (Group group : new DB_GroupList(this).selectAllGroup()) {
            pages.add(EarnactAnimFragment.newInstance(group));
            titles.add(group.getName());
        }
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new TitledPagerAdapter(getSupportFragmentManager(), pages, titles));
    }
}
