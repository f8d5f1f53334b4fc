/*
 * Shows one parking fee record with its plate, entry and exit times and four price values, plus an
 * OK button. The constructor keeps the record and the callback. onCreate sets the layout, binds
 * the seven TextViews, copies the record's getter values into them and wires OK to call ok() and
 * then dismiss.
 */
package com.lansanex.manage.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lansanex.manage.R;
import com.lansanex.manage.entity.ParkingFeeBean;

public class ParkingFeeDialog extends Dialog{
    private CancelDialogCallBack callBack;
    /**
     * Read only in onCreate, so changes to the record after the dialog is first created do not
     * appear.
     */
    ParkingFeeBean.DataBeanX.DataBean dataBean;

    TextView tv_car;

    TextView tv_in_time;

    TextView tv_out_time;

    TextView tv_price1;

    TextView tv_price2;

    TextView tv_price3;

    TextView tv_price4;


    public ParkingFeeDialog(Context context,ParkingFeeBean.DataBeanX.DataBean dataBean,CancelDialogCallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.dataBean = dataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_parkingfee);
        // Fills the seven TextView fields; they are null before this call.
        ButterKnife.bind(this);
        tv_car.setText(dataBean.getCarNo());
        tv_in_time.setText(dataBean.getInTime());
        tv_out_time.setText(dataBean.getOutTime());
        // tv_price1 to tv_price4 take getOnPay, getCash, getOnPayDiscount and getCashDiscount, in
        // that order.
        tv_price1.setText(dataBean.getOnPay());
        tv_price2.setText(dataBean.getCash());
        tv_price3.setText(dataBean.getOnPayDiscount());
        tv_price4.setText(dataBean.getCashDiscount());
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs without a null check, so the constructor needs a non-null callBack.
                callBack.ok();
                ParkingFeeDialog.this.dismiss();
            }
        });
    }

    private void callPhone(String phoneNumber) {
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        getContext().startActivity(phoneIntent);
    }


    public interface CancelDialogCallBack {
        void ok();
    }
}
