package com.lansanex.manage.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lansanex.manage.R;
import com.lansanex.manage.ui.fragment.AFragment;
import com.lansanex.manage.ui.fragment.BFragment;
import com.lansanex.manage.ui.fragment.CFragment;
import com.lansanex.manage.ui.fragment.DFragment;
import com.lansanex.manage.utils.ActivityControl;

/**
 * Main screen with four tabs: home, cameras and gates, reports, profile. A fragment is added the
 * first time its tab is chosen and afterwards only shown and hidden, so its onHiddenChanged runs.
 */
public class MainActivity extends AppCompatActivity {

    TextView mTvTabA;
    TextView mTvTabB;
    TextView mTvTabC;
    TextView mTvTabD;
    ImageView mIvTabA;
    ImageView mIvTabB;
    ImageView mIvTabC;
    ImageView mIvTabD;

    Fragment[] fragments;
    /**
     * Index of the tab on show, -1 before the first one is chosen.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Bound before any fragment is added: fragment_c and fragment_d reuse the ids layout_a to
        // layout_d.
        ButterKnife.bind(this);
        ActivityControl.getInstance().add(this);
        fragments = new Fragment[]{new AFragment(), new BFragment(), new CFragment(), new DFragment()};
        // RemoteStartActivity comes back here with type "back" after binding a camera, so the
        // camera tab is shown.
        if ("back".equals(getIntent().getStringExtra("type"))) {
            changeTab(1);
        } else {
            changeTab(0);
        }
    }

    /**
     * The binding routes clicks from layout_a to layout_d here.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_a:
                changeTab(0);
                break;
            case R.id.layout_b:
                changeTab(1);
                break;
            case R.id.layout_c:
                changeTab(2);
                break;
            case R.id.layout_d:
                changeTab(3);
                break;
        }
    }

    /**
     * Shows the fragment of tab index (0 to 3) in fl_content and hides the one shown before.
     */
    public void changeTab(int index) {
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex != -1) {
            transaction.hide(fragments[currentIndex]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_content, fragments[index]);
        }
        // Run at once, so isAdded() is already true when the next tab change asks.
        transaction.commitNow();
        currentIndex = index;

        // The tab texts and icons are state_selected selectors.
        mTvTabA.setSelected(index == 0);
        mTvTabB.setSelected(index == 1);
        mTvTabC.setSelected(index == 2);
        mTvTabD.setSelected(index == 3);
        mIvTabA.setSelected(index == 0);
        mIvTabB.setSelected(index == 1);
        mIvTabC.setSelected(index == 2);
        mIvTabD.setSelected(index == 3);
    }
}
