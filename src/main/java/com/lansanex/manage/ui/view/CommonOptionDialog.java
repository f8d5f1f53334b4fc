/*
 * Builds a list dialog anchored to the bottom of the screen, with one row per string, a check mark
 * on the row whose position equals the given index, and a cancel button. The constructor saves its
 * arguments and calls initView, which builds the rows in list order. Tapping a row reports its
 * position to the callback and then closes the dialog, while tapping the root or cancel only
 * closes it. The option TextViews stay reachable through getTvList, so callers can restyle them
 * later.
 */
package com.lansanex.manage.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansanex.manage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项对话框
 */
public class CommonOptionDialog extends Dialog {

    /**
     * Position of the pre-selected row; a value outside 0 to size-1 leaves every check mark
     * hidden.
     */
    private int mIndex;
    private Context mContext;
    private List<String> mDataList;
    private View mRoot;
    private LinearLayout mLl;
    /**
     * One params object shared by every row: full width, with height wrapping the content.
     */
    private LinearLayout.LayoutParams mParams;
    private TextView mTvCancel;
    private OptionSelectCallBack mCallBack;
    /**
     * Filled in row order, so element i is the text view of option i.
     */
    private ArrayList<TextView> mTvList;
    private LayoutInflater mInflater;

    //取消
    private View.OnClickListener mTvCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CommonOptionDialog.this.dismiss();
        }
    };

    public CommonOptionDialog(Context context, List<String> datas, int index, OptionSelectCallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        this.mContext = context;
        this.mDataList = datas;
        this.mIndex = index;
        this.mCallBack = callBack;
        mInflater = LayoutInflater.from(mContext);
        mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvList = new ArrayList<>();
        initView();
    }

    private void initView(){
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_option_dialog, null);
        mRoot = contentView.findViewById(R.id.root);
        mLl = contentView.findViewById(R.id.ll);
        mTvCancel = contentView.findViewById(R.id.tv_cancel);

        //事件
        mRoot.setOnClickListener(mTvCancelClickListener);
        mTvCancel.setOnClickListener(mTvCancelClickListener);

        //动态创建选项
        for(int i = 0 ; i < mDataList.size(); i++){
            String item = mDataList.get(i);
            View view = mInflater.inflate(R.layout.layout_option, null);
            TextView tvOption = view.findViewById(R.id.tv_content);
            ImageView ivHook = view.findViewById(R.id.iv_select);
            View line = view.findViewById(R.id.line);

            tvOption.setText(item);
            ivHook.setVisibility(i == mIndex ? View.VISIBLE : View.GONE);
            // The divider is hidden only under the last row: with 3 items, size minus i is 1 only
            // at i = 2.
            line.setVisibility((mDataList.size() - i == 1) ? View.GONE : View.VISIBLE);

            //添加到列表中
            mLl.addView(view, i, mParams);

            //事件
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a callback a row tap does nothing, and the dialog stays open.
                    if(mCallBack == null){
                        return;
                    }
                    mCallBack.onOptionClick(index);
                    CommonOptionDialog.this.dismiss();
                }
            });

            mTvList.add(tvOption);
        }

        setContentView(contentView);
        // Unlike the full-screen dialogs, back presses and outside touches close this one.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomInAndOutDialogAnim);
        window.setAttributes(lp);
    }

    /**
     * 获得列表
     * @return
     */
    public ArrayList<TextView> getTvList(){
        // Returns the live list rather than a copy; initView has filled it by the time the
        // constructor returns.
        return mTvList;
    }

    public interface OptionSelectCallBack{
        //点击选项
        void onOptionClick(int optionIndex);
    }
}
