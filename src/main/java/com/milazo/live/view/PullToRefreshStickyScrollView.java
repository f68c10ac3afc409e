/*
 * Pull-to-refresh scroll view for the index screen that turns a JSON result into a pager of
 * three-column anchor grids, one page per category, with a banner slideshow above them. loadData
 * builds categories, adapters, grids and pager pages in matching order, and showSearchResult and
 * appendSearchResult later refill those same adapters through filterGridData, so loadData must run
 * first. Two AnchorIndicateView tab bars drive the pager through setPage: one sits in the scrolled
 * header and one is a sticky bar found in the activity, and b keeps them aligned on scroll. The
 * pager height is recomputed from a grid's item count whenever the page or the data changes.
 */
package com.milazo.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExScrollView;
import com.handmark.pulltorefresh.library.RLScrollView;
import com.milazo.live.R;
import com.milazo.live.act.IndexActivity;
import com.milazo.live.frag.MainFragment;
import com.milazo.live.model.AnchorViewPagerAdapter;
import com.milazo.live.model.ItemListAdapter;
import com.milazo.live.model.RoomItem;
import com.milazo.live.util.JsonUtils;
import im.apollox.web.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PullToRefreshStickyScrollView extends PullToRefreshExScrollView {

    /**
     * The sticky tab bar lives in the activity layout, not in this view; loadData looks it up, and
     * b looks it up again if it is still null.
     */
    public AnchorIndicateView anchorIndicator;

    /**
     * Tab bar inside the scrolled header, found in onFinishInflate; loadData and b use it, so both
     * need inflation to have finished first.
     */
    private AnchorIndicateView headerIndicator;
    ViewPager viewPager;
    PullToRefreshExScrollView scrollView;

    public final int pageSize = 18;

    boolean dataLoaded = false;
    /**
     * Scroll offset in pixels past which the sticky bar shows; it stays 0 until onFinishInflate
     * sets it to 115 dp.
     */
    private int scrollThreshold = 0;
    /**
     * Each constructor casts its context, so this view can only be created inside an
     * IndexActivity; any other context throws ClassCastException.
     */
    IndexActivity indexActivity;

    /**
     * Index i of gridAdapters, gridViews and categories refers to the same category, because
     * loadData adds all three in one loop.
     */
    List<ItemListAdapter> gridAdapters = new ArrayList<ItemListAdapter>();
    List<JSONObject> categories = null;
    /**
     * Current anchors in display order, with items that have no played time first; the search
     * methods replace or extend this list.
     */
    List<RoomItem> anchors = new ArrayList<RoomItem>();
    List<GridView> gridViews = new ArrayList<GridView>();
    private AdapterView.OnItemClickListener itemClickListener;

    public SlideShowView slideShow;
    public PullToRefreshStickyScrollView(Context context) {
        super(context);
        this.itemClickListener = new PullItemClickListener(this);
        indexActivity = (IndexActivity) context;

    }

    public PullToRefreshStickyScrollView(Context context, Mode mode,
                                         AnimationStyle style) {
        super(context, mode, style);
        this.itemClickListener = new PullItemClickListener(this);
        indexActivity = (IndexActivity) context;
    }

    public PullToRefreshStickyScrollView(Context context, Mode mode) {
        super(context, mode);
        this.itemClickListener = new PullItemClickListener(this);
        indexActivity = (IndexActivity) context;

    }

    public PullToRefreshStickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.itemClickListener = new PullItemClickListener(this);
        indexActivity = (IndexActivity) context;

    }
    // Items without a played time come first, the rest keep their order after them.
    private static List<RoomItem> sortAnchorList(List<RoomItem> anchors){
        List<RoomItem> sortedList = new ArrayList<RoomItem>();
        List<RoomItem> listA = new ArrayList<RoomItem>();
        List<RoomItem> listB = new ArrayList<RoomItem>();

        for(int j=0;j<anchors.size();j++){
            if(anchors.get(j).playedTime == null || anchors.get(j).playedTime.equals("")){
                listA.add(anchors.get(j));
            }
            else {
                listB.add(anchors.get(j));
            }
        }
        sortedList.addAll(listA);
        sortedList.addAll(listB);
        return sortedList;
    }
    /**
     * Reads the "show" array of the JSON result into RoomItem objects, copying each field as a
     * string through JsonUtils; the list keeps the JSON order.
     */
    private static List<RoomItem> parseAnchors(String result){
        JSONObject json = JsonUtils.parseJson(result);
        List<RoomItem> items = new ArrayList<RoomItem>();
        List<JSONObject> showers = JsonUtils.getJsonList(json, "show");
        for (JSONObject item: showers) {
            RoomItem anchor = new RoomItem();
            anchor.roomNumber = JsonUtils.getString(item, "roomnumber");
            anchor.nickname = JsonUtils.getString(item, "nickname");
            anchor.cover = JsonUtils.getString(item, "showcover");
            anchor.viewerCount = JsonUtils.getString(item, "viewernum");
            anchor.categoryId = JsonUtils.getString(item, "showercateid");
            anchor.playedTime = JsonUtils.getString(item, "playedtime");
            anchor.starLevel = JsonUtils.getString(item, "starlevel");
            anchor.isOnline = JsonUtils.getString(item, "isonline");
            items.add(anchor);
        }
        return items;
    }
    /**
     * Rebuilds every adapter's items from anchors. categories and gridAdapters must have the same
     * length and order, as loadData builds them. An anchor whose categoryId is missing or not a
     * category's id shows on the all-category page only.
     */
    private void filterGridData(){
        for(int i=0; i< categories.size(); i++){
            int catId = JsonUtils.getInt(categories.get(i), "id");
            List<RoomItem> items = new ArrayList<RoomItem>();
            for (int j = 0; j < anchors.size(); j++){
                RoomItem anchor = new RoomItem();
                anchor = anchors.get(j);
                if(catId == 0 || String.valueOf(catId).equals(anchor.categoryId)){
                    items.add(anchor);
                }
            }
            gridAdapters.get(i).setItems(items);
        }
    }
    /**
     * Replaces all anchors with the parsed result, re-sorts them, refills every grid and resizes
     * the pager for the current page. An empty result returns early and leaves the grids
     * unchanged; otherwise the search box text of the MainFragment from the tab host is reset at
     * the end.
     */
    public final void showSearchResult(String result){
        List<RoomItem> newAnchors = parseAnchors(result);
        if(newAnchors.size() == 0)
            return;
        anchors = sortAnchorList(newAnchors);
        filterGridData();
        int page = viewPager.getCurrentItem();
        setPageHeight(page);
        MainFragment frag = (MainFragment)indexActivity.tabHost.getFragment("直播");
        frag.searchView.setText("搜索主播昵称,房间号");
    }

    // Shows the sticky indicator once scrolled past the threshold and keeps both indicators in sync.
    @Override
    protected final void b(int x) {
        if (anchorIndicator == null) {
            anchorIndicator = (AnchorIndicateView) indexActivity.findViewById(R.id.idx_selectbar_layer);
        }

        // Example: at density 2 the threshold is 230 px, so x = 231 shows the sticky bar and x =
        // 230 hides it.
        if (x > scrollThreshold) {
            anchorIndicator.setVisibility(VISIBLE);
        } else {
            anchorIndicator.setVisibility(GONE);
        }

        // The visible bar is the one the user can drag, so its scroll offset is copied to the
        // hidden one, which lets either bar take over without a jump.
        if (anchorIndicator.getVisibility() == VISIBLE) {
            this.headerIndicator.tabScrollView.setScrollX(anchorIndicator.tabScrollView.getScrollX());
        } else {
            this.anchorIndicator.tabScrollView.setScrollX(headerIndicator.tabScrollView.getScrollX());
        }
    }
    /**
     * Unlike showSearchResult, this adds the parsed anchors to the existing list before
     * re-sorting, so earlier results stay; anchors that arrive twice are kept twice.
     */
    public final void appendSearchResult(String result){
        List<RoomItem> newAnchors = parseAnchors(result);
        if(newAnchors.size() == 0)
            return;
        for(int i=0;i<newAnchors.size();i++){
            anchors.add(newAnchors.get(i));
        }
        // Sorting again after the append moves new items with no played time ahead of older items
        // that have one.
        anchors = sortAnchorList(anchors);
        filterGridData();
        int page = viewPager.getCurrentItem();
        setPageHeight(page);
        MainFragment frag = (MainFragment)indexActivity.tabHost.getFragment("直播");
        frag.searchView.setText("搜索主播昵称,房间号");
    }
    /**
     * Builds the whole pager from a fresh JSON result. It needs viewPager and headerIndicator from
     * onFinishInflate and slideShow assigned from outside this class. gridAdapters and gridViews
     * are only appended to here; resetGridState is what clears them.
     */
    protected final void loadData(String result) throws JSONException {
        JSONObject json = JsonUtils.parseJson(result);
        categories = new ArrayList<JSONObject>();
        anchors = sortAnchorList(parseAnchors(result));

        // The all category has id 0, which the filter below treats as matching every anchor; it
        // goes at index 0 so the first tab and page show everything.
        JSONObject allCategory = new JSONObject("{'id':'0','catename':'全部'}");

        categories.add(0,allCategory);

        List<String> categoryNames = new ArrayList<String>();
        for (JSONObject category: categories) {
            categoryNames.add(JsonUtils.getString(category, "catename"));
        }

        anchorIndicator = (AnchorIndicateView) indexActivity.findViewById(R.id.idx_selectbar_layer);
        // Tapping the sticky bar moves the header bar to the same tab, then switches the page.
        anchorIndicator.setOnAnchorViewClickListener(new AnchorIndicateView.OnAnchorViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                headerIndicator.setPosition(position);
                PullToRefreshStickyScrollView.this.setPage(position);
            }
        });

        headerIndicator.setNames(categoryNames);
        anchorIndicator.setNames(categoryNames);

        List<View> gridCollection = new ArrayList<View>();

        for (JSONObject category: categories) {
            int catId = JsonUtils.getInt(category, "id");

            GridView gv = new GridView(getContext());
            gv.setClipChildren(false);

            ItemListAdapter adapter = new ItemListAdapter(getContext());

            List<RoomItem> items = new ArrayList<RoomItem>();
            for (int j = 0; j < anchors.size(); j++){
                RoomItem anchor = new RoomItem();
                anchor = anchors.get(j);
                if(catId == 0 || String.valueOf(catId).equals(anchor.categoryId)){
                    items.add(anchor);
                }
            }

            adapter.setItems(items);
            gridAdapters.add(adapter);

            gv.setGravity(Gravity.CENTER);
            gv.setAdapter(adapter);
            gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gv.setNumColumns(3);
            gv.setVerticalScrollBarEnabled(false);
            gv.setHorizontalSpacing(DisplayHelper.toPixels(10));
            gv.setVerticalSpacing(DisplayHelper.toPixels(10));
            gv.setOnItemClickListener(this.itemClickListener);

            gridCollection.add(gv);
            gridViews.add(gv);
        }

        // The first height counts all anchors at three per row and 167 dp per row, with no
        // minimum. For example, 7 anchors give ceil(2.33) = 3 rows, or 501 dp. setPageHeight adds
        // a 350 dp floor later.
        double num = anchors.size() / 3.0;
        int pageHeight = (int) (Math.ceil(num) * 167);

        AnchorViewPagerAdapter adapter = new AnchorViewPagerAdapter(
                gridCollection
        );

        viewPager.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DisplayHelper.toPixels(pageHeight)));
        viewPager.setAdapter(adapter);
        viewPager.setPadding(20, 0, 20, 0);
        // Swiping to a page resizes the pager and moves only the header bar's position.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                setPageHeightTask(position);
                headerIndicator.setPosition(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        List<JSONObject> ads = JsonUtils.getJsonList(json, "ads");
        // Both arrays have one slot per ad in the same order, so setImages can pair each image
        // with its link.
        String[] imageUrls = new String[ads.size()];
        String[] linkUrls = new String[ads.size()];

        int i = 0;
        for (JSONObject ad: ads)
        {
            imageUrls[i] = JsonUtils.getString(ad, "img");
            linkUrls[i] = JsonUtils.getString(ad, "url");
            i++;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        LayoutParams layoutParams =
                (LayoutParams) slideShow.getLayoutParams();
        // The banner height is a third of the screen width, for example 360 px on a screen 1080 px
        // wide.
        layoutParams.height  = screenWidth / 3;
        slideShow.setLayoutParams(layoutParams);
        slideShow.setImages(imageUrls, linkUrls);
    }

    @Override
    protected void onFinishInflate() {
        scrollView = this;
        viewPager = (ViewPager) findViewById(R.id.tutorial_pagers);
        headerIndicator = (AnchorIndicateView) findViewById(R.id.idx_selectbar_banner);
        headerIndicator.setOnAnchorViewClickListener(new AnchorIndicateView.OnAnchorViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                if(anchorIndicator.getVisibility() == VISIBLE){
                    anchorIndicator.setPosition(position);
                }
                PullToRefreshStickyScrollView.this.setPage(position);
            }
        });

        scrollThreshold = DisplayHelper.toPixels(115);

        // Half a second after inflation, scrolls the inner scroll view to y = -5.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.getRefreshableView().scrollTo(0, -5);
            }
        }, 500);

        setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<RLScrollView>() {
            @Override
            public void onPullEvent(PullToRefreshBase refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
            }
        });
        // Pulling down loads the first page, pulling up the next; the first load starts at once.
        setMode(Mode.BOTH);
        setOnRefreshListener(new PullRefreshListener(this));
        post(new PullRefreshRunnable(this));
    }

    /** Clears the grids before the first load builds them, and marks the data as loaded. */
    static void resetGridState(PullToRefreshStickyScrollView view) {
        view.gridAdapters.clear();
        view.gridViews.clear();
        view.dataLoaded = true;
    }

    /**
     * Selecting the page already shown does nothing, so a tap on the current tab neither switches
     * nor resizes.
     */
    public void setPage(int page) {
        if (page != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(page);
            setPageHeightTask(page);
        }
    }

    /**
     * Sizes the pager for one page's grid at three items per row and 167 dp per row, with at least
     * 350 dp. For example, 4 items give ceil(1.33) = 2 rows, or 334 dp, which is raised to 350; 10
     * items give 4 rows, or 668 dp. page must be a valid index into gridAdapters.
     */
    public void setPageHeight(int page) {
        int realSize = gridAdapters.get(page).getCount();
        double num = realSize / 3.0;
        int pageHeight = (int) (Math.ceil(num) * 167);
        if (pageHeight < 350) {
            pageHeight = 350;
        }
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DisplayHelper.toPixels(pageHeight)));
    }

    /**
     * Hands the page to a RefreshDelayTask instead of resizing at once; setPage and page swipes go
     * this way, while the search methods call setPageHeight directly.
     */
    public void setPageHeightTask(int page) {
        RefreshDelayTask task = new RefreshDelayTask(PullToRefreshStickyScrollView.this, page);
        task.execute();
    }
}
