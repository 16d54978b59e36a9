/*
 * Activity that hosts one MeachFragment for a ranking list whose kind is the int "type" passed to
 * start. The type moves from the launching intent's extra into the fragment's arguments bundle
 * under the same key, and defaults to 0 when absent. Rank data events reaching handleGetRankData
 * go to the superclass first and are then forwarded to the fragment.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

import net.calnovan.ALXmppEvent;

public class NewRankingActivity extends TitleBarActivity {

    public final String Ranking_Tag = "ranking_f";
    private MeachFragment fragment;
    private String fragmentTag;

    public static void start(Context context, int type) {
        Intent  intent = new Intent ();
        intent.setClass(context, NewRankingActivity.class);
        intent.putExtra("type", type);
        
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarActivityContentView(R.layout.activity_ranking);
        App.registerActivity(this, getClass().getSimpleName());
        addRankingFragment();
        enableSlidFinish(false);
    }

    private void addRankingFragment() {
        int type = getIntent().getIntExtra("type", 0);
        fragment = new MeachFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        // The add is put on the back stack, so Back first pops the fragment before the activity
        // itself goes away.
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_layout, fragment, Ranking_Tag).addToBackStack(null).commit();
        fragmentTag = Ranking_Tag;
    }


    @Override
    public void handleGetRankData(ALXmppEvent event) {
        super.handleGetRankData(event);
        // Guards events that arrive before addRankingFragment has created the fragment.
        if (fragment != null) {
            fragment.updateXmppEvent(event);
        }
    }
}
