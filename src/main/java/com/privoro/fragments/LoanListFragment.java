/*
 * Lists loan projects under three tabs, each with its own page counter and request sort type: zcb
 * uses pageCounts[0] with 1, zht uses pageCounts[1] with 3, and xsb uses pageCounts[2] with 2.
 * onLoad, reload and the tab listeners request page 1, and the tab listeners and onLoad turn
 * appending off. LoadMoreListener raises the current tab's page and sets appending. Each 1300
 * response gets display fields added and then replaces the list or is appended to it, and a new
 * adapter over the whole list is installed. The fields are package-private so those listeners can
 * drive paging.
 */
package com.privoro.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.ItemAdapter;
import com.privoro.adapter.RenderListener;
import com.privoro.fragments.base.BaseFragment;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.util.AppUtils;
import com.privoro.util.JsonUtils;
import com.privoro.view.ExpandScrollView;
import com.privoro.view.refresh.PullToRefreshScrollView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanListFragment extends BaseFragment {
    /**
     * One of zcb, zht or xsb; any other value makes the load paths request nothing.
     */
    String currentTab;
    private int pageIndex = 0;
    // 各标签当前页码
    int[] pageCounts = new int[]{1, 1, 1};
    // 是否为追加加载模式
    boolean appending = false;
    TextView[] tabViews = new TextView[3];
    // 数据加载器
    com.privoro.f.a.account.LoanListRequest loader;
    // 请求的项目类型：1常规项目，3智慧投，2新手项目
    int sortType = 1;
    // 是否读取更多
    boolean loadingMore;
    private ListView listView;
    // 列表项绑定回调
    private RenderListener viewBinder;
    // 刷新视图
    PullToRefreshScrollView refreshView;
    // 列表：投标列表
    private List loans;
    // 列表适配器
    com.privoro.adapter.ItemAdapter adapter;
    private RelativeLayout headLayout;

    /**
     * Starts on the zcb tab and sets up pull-to-refresh. The viewBinder created here is reused by
     * every adapter built in onUiUpdate.
     */
    @Override
    protected void initViews() {
        currentTab = "zcb";
        refreshView = (PullToRefreshScrollView) findView(R.id.scrollView);
        // 允许刷新
        pullToRefresh = true;
        // 设置刷新动画图片
        refreshView.setBackImageResource(new int[]{R.drawable.img_white_refresh_1,
                R.drawable.img_white_refresh_2, R.drawable.img_white_refresh_3});

        ImageView backgroundImageView = (ImageView) findView(R.id.backgroundImage);
        backgroundImageView.setBackgroundResource(R.drawable.img_white_refresh_1);
        refreshView.setRefreshListener(new LoanRefreshListener(this));

        viewBinder = new LoanInitListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_loanlist, container, false);
    }

    /**
     * Ends the pull-to-refresh animation when a refresh was pending, before the base class handles
     * leaving.
     */
    @Override
    public void onPageLeave() {
        Log.i(logTag, "加载页面结束");
        if (needsRefresh) {
            Log.i(logTag, "刷新结束");
            refreshView.onRefreshComplete();
        }
        super.onPageLeave();
    }

    /**
     * Sets a white status bar and header, binds the list and tab views, and creates the loader
     * used by every load path.
     */
    @Override
    public void onBeforeLoad() {
        loadingPending = true;
        setStatusBarColor(Color.parseColor("#FFFFFF"));

        headLayout = (RelativeLayout) findView(R.id.head);
        headLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        listView = (ListView) findView(R.id.ListView1);
        loader = new com.privoro.f.a.account.LoanListRequest(this);
        tabViews[0] = (TextView) findView(R.id.fragment1);
        tabViews[1] = (TextView) findView(R.id.fragment2);
        tabViews[2] = (TextView) findView(R.id.fragment3);

        tabViews[0].setText("常规项目");
        tabViews[1].setText("智慧投");
        tabViews[2].setText("新手项目");
    }

    @Override
    public void onUiUpdate(UiUpdateMessage msg) throws JSONException {
        int curReq = msg.getRequestMethod();
        final JSONObject json = msg.getJsonBody();
        switch (curReq) {
            case 1300:
                // 计算可投金额（剩余可投）
                List newLoans = JsonUtils.toList(json.getJSONArray("voList"));
                for (Object fetch : newLoans) {
                    Map record = (Map) fetch;
                    // The remaining amount is amount minus biddingAmount. These casts need
                    // JsonUtils to yield both as Double, and the termUnit casts below need an
                    // Integer.
                    double remainderAmount = (double) record.get("amount")
                            - (double) record.get("biddingAmount");
                    String statusCode = record.get("status").toString();
                    switch (statusCode) {
                        case "300":
                            // Amounts of 10,000 or more are shown in units of 万, rounded half-up
                            // to two places, e.g. 50000 - 12345 = 37655 becomes 3.77万. Smaller
                            // amounts stay plain, e.g. 9876.5 becomes 9876.50.
                            if (remainderAmount >= 1e4) {
                                record.put("useamount", BigDecimal
                                        .valueOf(remainderAmount / 1e4).setScale(2, BigDecimal.ROUND_HALF_UP)
                                        + "万");
                            } else {
                                record.put("useamount", BigDecimal.valueOf(
                                        remainderAmount).setScale(2, BigDecimal.ROUND_HALF_UP));
                            }
                            record.put("statuText", "可投金额");
                            break;
                        case "301":
                            record.put("statuText", "即将开标");
                            record.put("useamount", "");
                            break;
                        case "400":
                            record.put("statuText", "已满标");
                            record.put("useamount", "");
                            break;
                        case "500":
                            record.put("statuText", "还款中");
                            record.put("useamount", "");
                            break;
                        case "600":
                            record.put("statuText", "已还款");
                            record.put("useamount", "");
                            break;
                        // Unknown status codes get an empty amount and no statuText from this
                        // switch.
                        default:
                            record.put("useamount", "");
                            break;
                    }
                    // 处理特别的信用标
                    if (record.get("type").equals("credit")) {
                        int creditDays = Integer.valueOf(record.get("_days")
                                .toString());
                        if (creditDays > 0) {
                            record.put("termUnit", AppUtils.getTermUnit(1));
                            record.put("termCount", record.get("_days").toString());
                        } else {
                            record.put("termUnit", AppUtils.getTermUnit((int) record.get("termUnit")));
                        }
                    } else {
                        // 处理标期显示
                        record.put("termUnit", AppUtils.getTermUnit((int) record.get("termUnit")));
                    }
                }
                // A non-appending response replaces the list, so rows from an earlier tab or page
                // set are dropped.
                if (appending) {
                    // 追加加载
                    loans.addAll(newLoans);
                } else {
                    loans = newLoans;
                }
                // 使用投标加载适配器
                adapter = new ItemAdapter(
                        getContext(),
                        loans,
                        R.layout.activity_loanlist_content_item,
                        new String[]{"title", "statuText", "useamount",
                                "annualInterestRate", "termCount", "termUnit"},
                        new int[]{R.id.loanTitle0, R.id.me, R.id.moeny0,
                                R.id.rate0, R.id.day0, R.id.dayType0},
                        getActivity(), "loan", null);
                adapter.setRenderListener(viewBinder);
                // 绑定适配器
                listView.setAdapter(adapter);
                hideLoading();
                break;
        }
    }

    /**
     * Clears both paging flags so the response replaces the list, then requests page 1 of the
     * current tab. Exceptions are printed rather than propagated.
     */
    @Override
    public void onLoad() {
        loadingMore = false;
        appending = false;
        try {
            // 投标加载
            if ("zcb".equals(currentTab)) {
                pageCounts[0] = 1;
                sortType = 1;
                loader.loadLoans(pageCounts[0], sortType);
            } else if ("zht".equals(currentTab)) {
                pageCounts[1] = 1;
                sortType = 3;
                loader.loadLoans(pageCounts[1], sortType);
            } else if ("xsb".equals(currentTab)) {
                pageCounts[2] = 1;
                sortType = 2;
                loader.loadLoans(pageCounts[2], sortType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paging is driven by the scroll view's end-of-scroll callback; each tab view gets its own
     * click listener.
     */
    @Override
    public void onLoaded() {
        ExpandScrollView scrollView = (ExpandScrollView) refreshView.getRefreshableView();
        scrollView.setScrollEndListener(new LoadMoreListener(this));

        findView(R.id.fragment1).setOnClickListener(new ZcbTabListener(this));

        findView(R.id.fragment2).setOnClickListener(new ZhtTabListener(this));

        findView(R.id.fragment3).setOnClickListener(new LoanTabClickListener(this));
    }

    /**
     * Same page reset as onLoad, but appending and loadingMore are left untouched and loader
     * exceptions propagate.
     */
    public void reload() {
        // 重新加载当前标签的第一页
        if ("zcb".equals(currentTab)) {
            pageCounts[0] = 1;
            sortType = 1;
            loader.loadLoans(pageCounts[0], sortType);
        } else if ("zht".equals(currentTab)) {
            pageCounts[1] = 1;
            sortType = 3;
            loader.loadLoans(pageCounts[1], sortType);
        } else if ("xsb".equals(currentTab)) {
            pageCounts[2] = 1;
            sortType = 2;
            loader.loadLoans(pageCounts[2], sortType);
        }
    }

}
