/*
 * Builds the Find tab: two icon grids, a banner pager, a score pager and a one-line platform
 * notice. onBeforeLoad looks up the views, sizes the grids, creates the adapters and records
 * request ids 1508 and 3001. onLoad issues the banner and notice requests. onUiUpdate applies each
 * response by its request method, and onLoaded attaches the click listeners. bannerUrls,
 * bannerTitles, newsId and targetClasses are package-private so the listener classes in this
 * package can read, at tap time, what the responses stored.
 */
package com.privoro.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.ImagePagerAdapter;
import com.privoro.adapter.ItemAdapter;
import com.privoro.adapter.UrlPagerAdapter;
import com.privoro.anim.ScalePageTransformer;
import com.privoro.fragments.base.BaseFragment;
import com.privoro.f.a.account.MessageRequest;
import com.privoro.page.ActivityPage;
import com.privoro.page.account.AccountCalculator;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.member.MemberSubScore;
import com.privoro.page.setting.UserFeedBackPage;
import com.privoro.rollviewpager.RollPagerView;
import com.privoro.util.AppUtils;
import com.privoro.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FindFragment extends BaseFragment {
    /**
     * FindGridItemClickListener indexes this array by grid position, so its order must match the
     * five tool items from buildToolItems. Positions 1 and 4 both use ActivityPage, with the URL
     * supplied by that listener.
     */
    Class[] targetClasses = {MemberSubScore.class, ActivityPage.class, AccountCalculator.class, UserFeedBackPage.class, ActivityPage.class};

    private GridView toolGrid, newsGrid;

    private UrlPagerAdapter bannerPagerAdapter;
    private ImagePagerAdapter scorePagerAdapter;
    private RollPagerView bannerPager, scorePager;
    private RelativeLayout headLayout;
    private HorizontalScrollView scrollView;
    private MessageRequest newsLoader;

    /**
     * bannerUrls and bannerTitles are parallel arrays filled by the 1508 response and indexed by
     * banner position; both stay null until that response arrives.
     */
    String[] bannerUrls;
    String[] bannerTitles;
    /**
     * Decimal string of the first notice's ID, used by NoticeDetailClickListener to build the
     * notice URL. It stays null if no notice with an ID has arrived.
     */
    String newsId;

    /**
     * Returns one map per tool item keyed "ItemImage" and "tvName", the keys the ItemAdapter binds
     * to R.id.ItemImage and R.id.tvName. The loop runs over names, so images must have at least as
     * many entries, in the same order.
     */
    private List buildToolItems() {
        int[] images = new int[]{R.drawable.img_find_luckdraw, R.drawable.img_find_helper, R.drawable.img_find_calculator, R.drawable.img_find_feedback, R.drawable.img_find_evaluating};
        String[] names = new String[]{"抽奖", "帮助", "计算器", "反馈", "测评"};
        List list = new ArrayList();
        for (int i = 0; i < names.length; i++) {
            Map item = new HashMap<>();
            item.put("ItemImage", images[i]);
            item.put("tvName", names[i]);
            list.add(item);
        }
        return list;
    }

    /**
     * Same shape as buildToolItems for the four news categories, whose order NewsItemClickListener
     * relies on for positions 0 to 3.
     */
    private List buildNewsItems() {
        int[] images = new int[]{R.drawable.img_find_meitibaodao, R.drawable.img_find_meiwentuijian, R.drawable.img_find_hangyezixun, R.drawable.img_find_weixinrewen};
        String[] names = new String[]{"媒体报道", "美文推荐", "行业资讯", "微信热文"};
        List list = new ArrayList();
        for (int i = 0; i < names.length; i++) {
            Map item = new HashMap<>();
            item.put("ItemImage", images[i]);
            item.put("tvName", names[i]);
            list.add(item);
        }
        return list;
    }

    @Override
    public void onBeforeLoad() {
        setStatusBarColor(Color.rgb(0xff, 0x8a, 0x39));
        headLayout = (RelativeLayout) findView(R.id.head);
        scrollView = (HorizontalScrollView) findView(R.id.move0);
        toolGrid = (GridView) findView(R.id.grid);
        newsGrid = (GridView) findView(R.id.grid_zixun);
        headLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        newsLoader = new MessageRequest(this);
        List toolItems = buildToolItems();
        int gridCount = toolItems.size();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each tool column is a fifth of the screen width, and the grid is as wide as all its
        // columns together, so five items span one screen. For example, 1080 px gives 216 px
        // columns and a 1080 px grid.
        int columnWidth = dm.widthPixels / 5;
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(columnWidth * gridCount, LinearLayout.LayoutParams.FILL_PARENT);
        toolGrid.setLayoutParams(params1);
        toolGrid.setColumnWidth(columnWidth);
        toolGrid.setNumColumns(toolItems.size());
        ItemAdapter toolAdapter = new ItemAdapter(getActivity(), toolItems, R.layout.activity_find_subject_item, new String[]{"ItemImage", "tvName"}, new int[]{R.id.ItemImage, R.id.tvName}, getActivity(), "findGridImage", null);
        toolGrid.setAdapter(toolAdapter);
        List newsItems = buildNewsItems();
        int newsCount = newsItems.size();
        DisplayMetrics dm1 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm1);
        // News columns use a quarter of the width, so the four categories span one screen; 1080 px
        // gives 270 px each.
        int newsColumnWidth = dm1.widthPixels / 4;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(newsColumnWidth * newsCount, LinearLayout.LayoutParams.FILL_PARENT);
        newsGrid.setLayoutParams(params2);
        newsGrid.setColumnWidth(newsColumnWidth);
        newsGrid.setNumColumns(newsItems.size());
        ItemAdapter newsAdapter = new ItemAdapter(getActivity(), newsItems, R.layout.activity_find_subject_item, new String[]{"ItemImage", "tvName"}, new int[]{R.id.ItemImage, R.id.tvName}, getActivity(), "findGridImage", null);
        newsGrid.setAdapter(newsAdapter);
        scorePager = (RollPagerView) findView(R.id.vp_score);
        bannerPager = (RollPagerView) findView(R.id.vp);
        scorePagerAdapter = new ImagePagerAdapter(scorePager, getContext());
        bannerPagerAdapter = new UrlPagerAdapter(bannerPager, getContext());
        // These are the same two method values that onUiUpdate switches on for the banner and
        // notice responses.
        requestIds.add(1508);
        requestIds.add(3001);
    }

    @Override
    public void onUiUpdate(UiUpdateMessage msg) throws JSONException {
        int method = msg.getRequestMethod();
        JSONObject jsonBody = msg.getJsonBody();
        switch (method) {
            case 1508: {
                // getJSONObject and getJSONArray throw JSONException if "data" or "banner" is
                // missing; onUiUpdate declares that exception and passes it up.
                List banners = JsonUtils.toList(jsonBody.getJSONObject("data").getJSONArray("banner"));
                if (banners != null && banners.size() > 0) {
                    Map merged = new HashMap();
                    // The helper returns the image URLs and puts the "url" and "title" arrays into
                    // merged, where the fragment reads them for taps. A null or empty banner list
                    // leaves the previous arrays and images in place.
                    String[] images = AppUtils.getBannerImages(getHostActivity(), banners, merged, "9");
                    bannerUrls = (String[]) merged.get("url");
                    bannerTitles = (String[]) merged.get("title");
                    bannerPagerAdapter.setImageUrls(images);
                }

                break;
            }

            case 3001: {
                List newsList = JsonUtils.toList(jsonBody.getJSONArray("commonNews"));
                // Only the first notice is shown. A null or empty list instead sets a placeholder
                // title and leaves the brief text and newsId as they were.
                if (newsList != null && newsList.size() > 0) {
                    Map firstNews = (Map) newsList.get(0);
                    if (firstNews.get("TITLE") != null) {
                        String newsTitle = firstNews.get("TITLE").toString();
                        // A title over 20 characters is cut to 20 plus "...", so a 30-character
                        // title shows its first 20 characters and the ellipsis; a title of exactly
                        // 20 is shown whole.
                        if (newsTitle.length() > 20) {
                            ((TextView) findView(R.id.gonggaotitle)).setText(newsTitle.substring(0, 20) + "...");
                        } else {
                            ((TextView) findView(R.id.gonggaotitle)).setText(newsTitle);
                        }
                    }

                    if (firstNews.get("CONTENT_BRIEF") != null) {
                        String briefContent = firstNews.get("CONTENT_BRIEF").toString();
                        // The brief is cut the same way at 25 characters, so a 40-character brief
                        // shows 25 characters and "...".
                        if (briefContent.length() > 25) {
                            ((TextView) findView(R.id.gonggaocontext)).setText(briefContent.substring(0, 25) + "...");
                        } else {
                            ((TextView) findView(R.id.gonggaocontext)).setText(briefContent);
                        }
                    }

                    if (firstNews.get("ID") != null) {
                        // The parsed ID is cast to Integer and kept as its decimal string, for
                        // example 42 becomes "42".
                        newsId = String.valueOf(((Integer) firstNews.get("ID")).intValue());
                    }
                } else {
                    ((TextView) findView(R.id.gonggaotitle)).setText("暂无平台公告,敬请期待关注！");
                    Log.d(logTag, "暂无平台公告！");
                }

                break;
            }

            default: {
                // Initial setup of both pagers before any data has arrived
                bannerPager.getViewPager().setPageTransformer(true, new ScalePageTransformer());
                bannerPager.setHintView(null);
                // The banner adapter gets a loading drawable before any image URLs exist; the 1508
                // branch later supplies real images through setImageUrls.
                bannerPagerAdapter.forceCurrentItem(R.drawable.img_loading2);
                bannerPagerAdapter.setShrinkImages(true);
                bannerPager.setAdapter(bannerPagerAdapter);
                // Both pagers are given a play delay of 5000 ms; the score pager shows three fixed
                // local drawables.
                bannerPager.setPlayDelay(5000);
                scorePagerAdapter.setImageResIds(new int[]{R.drawable.img_integrate_bag, R.drawable.img_integrate_add, R.drawable.img_integrate_draw});
                scorePager.setAdapter(scorePagerAdapter);
                scorePager.setPlayDelay(5000);
            }
        }
    }

    @Override
    public void onLoad() {
        // "9" is the same value the 1508 branch passes to AppUtils.getBannerImages.
        newsLoader.loadBanners("9");
        newsLoader.loadNews("gonggao", 1, 1);
        // Any method other than 1508 and 3001, such as this -1002, reaches the default branch of
        // onUiUpdate, which sets up both pagers.
        handler.post(new UiUpdateMessage(FindFragment.this, -1002));
    }

    @Override
    public void onLoaded() {
        // Each listener holds this fragment and reads its fields only when tapped, so it sees
        // whatever the latest responses have stored.
        toolGrid.setOnItemClickListener(new FindGridItemClickListener(this));
        newsGrid.setOnItemClickListener(new NewsItemClickListener(this));
        bannerPager.setOnItemClickListener(new BannerItemClickListener(this));
        scorePager.setOnItemClickListener(new BannerScoreClickListener(this));
        findView(R.id.textView).setOnClickListener(new PlatformNoticeClickListener(this));
        findView(R.id.ly_plateform_gonggao).setOnClickListener(new NoticeDetailClickListener(this));
        findView(R.id.more).setOnClickListener(new MoreClickListener(this));
        // NoOpTouchListener returns false, so the scroll view still handles its own touches.
        scrollView.setOnTouchListener(new NoOpTouchListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's view is returned to the framework rather
        // than added to the container here.
        return inflater.inflate(R.layout.activity_find, container, false);
    }
}
