/*
 * Shows a menu of report and management tiles and opens the matching screen when one is tapped.
 * The layout is inflated and handed to ButterKnife, whose CFragment_ViewBinding class attaches a
 * click listener to each tile. Every tap comes back to onClick, which picks the activity to start
 * from the tapped view's id.
 */
package com.lansanex.manage.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lansanex.manage.R;
import com.lansanex.manage.ui.activity.BlackListManageActivity;
import com.lansanex.manage.ui.activity.BusinessDayActivity;
import com.lansanex.manage.ui.activity.BusinessMonthlyActivity;
import com.lansanex.manage.ui.activity.ExitandEntryRecordActivity;
import com.lansanex.manage.ui.activity.MonthLyCarReportActivity;
import com.lansanex.manage.ui.activity.MonthlyCarManageActivity;
import com.lansanex.manage.ui.activity.OffLineControlActivity;
import com.lansanex.manage.ui.activity.ParkingCapitalReportActivity;
import com.lansanex.manage.ui.activity.ParkingFeeReportActivity;
import com.lansanex.manage.ui.activity.ParkingInCarRecordActivity;
import com.lansanex.manage.ui.activity.RentManageActivity;
import com.lansanex.manage.ui.base.BaseFragment;

/**
 * 日月报表
 */
public class CFragment extends BaseFragment {

    public CFragment() {
    }

    /**
     * The view must be inflated before binding, because the binding looks up each tile inside this
     * view and throws if one is absent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_c, null);

        // The Unbinder that bind returns is not kept here, so this class never calls unbind on it.
        ButterKnife.bind(this, parent);
        return parent;
    }

    /**
     * Not an interface override: the listeners set in CFragment_ViewBinding call this, passing the
     * tapped tile. A view id with no case below falls out of the switch with no action.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_a:
                // Each case starts its activity with a bare Intent and no extras. For example, a
                // tap on layout_b opens BusinessMonthlyActivity, and a tap on layout_l opens
                // OffLineControlActivity.
                startActivity(new Intent(getContext(), BusinessDayActivity.class));
                break;
            case R.id.layout_b:
                startActivity(new Intent(getContext(), BusinessMonthlyActivity.class));
                break;
            case R.id.layout_c:
                startActivity(new Intent(getContext(), MonthLyCarReportActivity.class));
                break;
            case R.id.layout_d:
                startActivity(new Intent(getContext(), ParkingFeeReportActivity.class));
                break;
            case R.id.layout_e:
                startActivity(new Intent(getContext(), ParkingInCarRecordActivity.class));
                break;

            case R.id.layout_f:
                startActivity(new Intent(getContext(), ExitandEntryRecordActivity.class));
                break;
            // The cases run from layout_f straight to layout_h, so a view with id layout_g that
            // routed here would do nothing.
            case R.id.layout_h:
                startActivity(new Intent(getContext(), BlackListManageActivity.class));
                break;
            case R.id.layout_i:
                startActivity(new Intent(getContext(), MonthlyCarManageActivity.class));
                break;
            case R.id.layout_j:
                startActivity(new Intent(getContext(), RentManageActivity.class));
                break;
            case R.id.layout_k:
                startActivity(new Intent(getContext(), ParkingCapitalReportActivity.class));
                break;
            case R.id.layout_l:
                startActivity(new Intent(getContext(), OffLineControlActivity.class));
                break;
        }
    }
}
