/*
 * Shows the share history as a two-page pager, the SendFragment list first and the ReceiveFragment
 * list second, each titled from string resources. It uses the same activity_pager layout and
 * TitledPagerAdapter as the earn-credits screen.
 */
package com.dorriren.likesdislikes.Design;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.dorriren.likesdislikes.R;
import com.dorriren.likesdislikes.adapter.TitledPagerAdapter;
import com.dorriren.likesdislikes.fragments.ReceiveFragment;
import com.dorriren.likesdislikes.fragments.SendFragment;

import java.util.Arrays;

/**
 * The sent and the received shares, each list on its own page.
 */
public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment list and the title list are given in the same order, so the "sent" title
        // labels SendFragment.
        setContentView(R.layout.activity_pager);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new TitledPagerAdapter(getSupportFragmentManager(),
                Arrays.<Fragment>asList(new SendFragment(), new ReceiveFragment()),
                Arrays.asList(getString(R.string.sent), getString(R.string.received))));
    }
}
