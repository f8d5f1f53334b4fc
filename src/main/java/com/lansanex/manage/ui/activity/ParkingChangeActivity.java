/*
 * Lets the user pick the current parking lot from a list grouped by pinyin heading. onCreate reads
 * the saved park list. initData sorts that list and builds newData, a flat list in which a header
 * row comes before the first park of each heading, and it records each heading in customLetters
 * and its header row in positin. init then gives the letters to the side bar and newData to the
 * adapter. Tapping a park row saves it as the user's park and finishes with a result code;
 * touching a side-bar letter scrolls to that heading.
 */
package com.lansanex.manage.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.lansanex.manage.R;
import com.lansanex.manage.app.MyApplication;
import com.lansanex.manage.app.UserManager;
import com.lansanex.manage.entity.ParkingChangeItem;
import com.lansanex.manage.entity.QueryParkBean;
import com.lansanex.manage.entity.UserInfo;
import com.lansanex.manage.utils.ActivityControl;
import com.lansanex.manage.utils.CityComparator;
import com.lansanex.manage.utils.HanziToPinYin;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkingChangeActivity extends AppCompatActivity implements OnQuickSideBarTouchListener {
    /**
     * Request code that callers can pass when starting this screen for a result; nothing in this
     * class reads it.
     */
    public static final int REQUESTCODE = 101;
    /**
     * RESULTCODE_CHANGE is returned after a different park was saved, RESULTCODE_NO_CHANGE when
     * the tapped park is already the user's park.
     */
    public static final int RESULTCODE_CHANGE = 1101;
    public static final int RESULTCODE_NO_CHANGE = 1100;
    RecyclerView recyclerView;
    ImageView back_view;
    QuickSideBarView quickSideBarView;
    ArrayList<String> customLetters = new ArrayList<>();
    /**
     * Maps heading text to the index of its header row in newData; onLetterChanged uses it to jump
     * there.
     */
    Map<String, Integer> positin = new HashMap<>();
    CommonAdapter<QueryParkBean.DataBean.ParkBean> commonAdapter;
    private List<ParkingChangeItem> itemList;
    private List<String> cityList;
    ArrayList<QueryParkBean.DataBean.ParkBean> parkData = new ArrayList<>();
    ArrayList<QueryParkBean.DataBean.ParkBean> newData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_change);
        ActivityControl.getInstance().add(this);
        // Binding must happen before the side bar listener is set. initData must run before init,
        // because init hands customLetters and newData to the views as they stand at that point.
        ButterKnife.bind(this);
        parkData = UserManager.getParkInfo(this);
        quickSideBarView.setOnQuickSideBarTouchListener(this);
        initData();
        init();
    }

    private void init() {
        quickSideBarView.setLetters(customLetters);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        commonAdapter = new CommonAdapter<QueryParkBean.DataBean.ParkBean>(this, R.layout.item_common, newData) {
            @Override
            protected void convert(ViewHolder holder, QueryParkBean.DataBean.ParkBean model, int position) {
                if (model.getType() == 0){
                    holder.setText(R.id.tv_parking, model.getLetter());
                }else {
                    holder.setText(R.id.tv_parking, model.getValue());
                }

                holder.setOnClickListener(R.id.recyclerView_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        UserInfo user = UserManager.getUser(MyApplication.getInstance().getApplicationContext());
                        // Header rows are built in initData without setKey, so tapping them, or
                        // any park with an empty key, leaves the screen open.
                        if (!TextUtils.isEmpty(model.getKey())) {
                            if (model.getKey().equals(user.getParkId())) {
                                setResult(RESULTCODE_NO_CHANGE, i);
                            } else {
                                // The user record is updated in place and saved before finishing,
                                // so a caller reading UserManager after RESULTCODE_CHANGE sees the
                                // new park id and name.
                                user.setParkId(model.getKey());
                                user.setParkName(model.getValue());

                                UserManager.saveUser(ParkingChangeActivity.this, user);
                                setResult(RESULTCODE_CHANGE, i);
                            }
                            finish();
                        }

                    }
                });
            }
        };


        recyclerView.setAdapter(commonAdapter);
    }


    private void initData() {
        positin.clear();
        // Sorting first keeps parks with the same heading next to each other; the loop starts a
        // new header only when a heading differs from the previous park's.
        Collections.sort(parkData, new CityComparator());
        String lastCapital = null;
        for (int i = 0; i < parkData.size(); i++) {
            QueryParkBean.DataBean.ParkBean parkBean = parkData.get(i);
            // The heading is whatever HanziToPinYin.toPinYin returns.
            String capital = "";
            // Park names containing the first literal get the pinyin of the second literal as
            // their heading, not the pinyin of their own name.
            if (parkBean.getValue().contains("重庆")){
                capital = HanziToPinYin.toPinYin("崇庆");
            }else {
                capital = HanziToPinYin.toPinYin(parkBean.getValue());
            }
            //if still the same head
            if (capital.equals(lastCapital)) {
                // The heading matches the previous park's, so only a park row is added, with the
                // park's name and key and the heading as both letter and item type.
                QueryParkBean.DataBean.ParkBean parkBean2 = new QueryParkBean.DataBean.ParkBean();
                parkBean2.setItemType(capital);
                parkBean2.setLetter(capital);
                parkBean2.setValue(parkBean.getValue());
                parkBean2.setKey(parkBean.getKey());

                newData.add(parkBean2);
            } else {
                // New heading: a header row is added and its index recorded, then the park row
                // follows. For sorted parks with headings A, A, B this gives head A at 0, parks at
                // 1 and 2, head B at 3 and its park at 4, with positin {A=0, B=3}.
                QueryParkBean.DataBean.ParkBean parkBean1 = new QueryParkBean.DataBean.ParkBean();
                parkBean1.setLetter(capital);
                parkBean1.setItemType("head");

                newData.add(parkBean1);
                lastCapital = capital;
                customLetters.add(lastCapital);
                positin.put(lastCapital, newData.size() - 1);

                QueryParkBean.DataBean.ParkBean parkBean2 = new QueryParkBean.DataBean.ParkBean();
                parkBean2.setItemType(capital);
                parkBean2.setLetter(capital);
                parkBean2.setValue(parkBean.getValue());
                parkBean2.setKey(parkBean.getKey());

                newData.add(parkBean2);


            }

        }
    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        // Letters with no header row are ignored, so the list stays where it is.
        if (positin.containsKey(letter)) {
            recyclerView.scrollToPosition(positin.get(letter));
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {

    }

    /**
     * Only the back view is handled, and it finishes without calling setResult, so the caller gets
     * the default canceled result.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
        }
    }
}
