/*
 * Auto-advancing image banner. setImages inflates a pager with one image per URL and a row of
 * indicator spots, and each image gets a click listener holding its paired link. A single-thread
 * scheduler created in the constructor runs a SlideTask every 4 seconds after a 1 second delay,
 * and it is shut down when the view leaves the window. imageCount, indicatorLimit and autoPlay are
 * static, so every instance shares them.
 */
package com.milazo.live.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milazo.live.R;
import com.milazo.live.model.AnchorViewPagerAdapter;
import im.apollox.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideShowView extends FrameLayout {
    //轮播图图片数量
    private static int imageCount = 5;
    /**
     * These static fields are shared by every banner; setImages overwrites imageCount for all
     * instances.
     */
    private static int indicatorLimit = 10;

    /**
     * Read only in the constructor, so a change affects only banners created afterwards.
     */
    private static boolean autoPlay = true;

    private String[] imageUrls;
    private String[] linkUrls;

    private ScheduledExecutorService scheduler;
    //当前轮播页
    int currentIndex = 0;

    List<ImageView> imageViews;
    List<View> indicatorViews;

    ViewPager viewPager;

    Context viewContext;
    private Context context;

    Handler handler = new SlideShowHandler(this);

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        viewContext = context;

        imageViews = new ArrayList();
        indicatorViews = new ArrayList();

        // Only the constructor creates the scheduler, so a view that is detached and attached
        // again does not resume auto play.
        if (autoPlay) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(new SlideTask(this), 1L, 4L, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The carousel's scheduler thread ends with the view.
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    public final void setImages(String[] imageUrls, String[] linkUrls) {
        this.imageUrls = imageUrls;
        this.linkUrls = linkUrls;

        // Set before the empty check, so a null or empty array still records 0 images.
        imageCount = this.imageUrls == null ? 0 : this.imageUrls.length;

        Context context = this.context;

        // A null or empty array returns before inflating, leaving the view with no pages.
        if (this.imageUrls == null || this.imageUrls.length == 0) {
            return;
        }

        // New images replace the pages and spots of earlier ones.
        removeAllViews();
        imageViews.clear();
        indicatorViews.clear();
        LayoutInflater.from(context).inflate(R.layout.slide_show_view_layout, this, true);
        LinearLayout indicator = (LinearLayout) findViewById(R.id.slide_show_indicator);
        indicator.removeAllViews();
        for (int i = 0; i < this.imageUrls.length; i++) {
            // linkUrls must be at least as long as imageUrls, or this index throws.
            final String link = this.linkUrls[i];

            //设置图片点击事件
            ImageView imageView = new ImageView(context);
            ImageLoader.getInstance().displayImage(this.imageUrls[i], imageView);
            imageView.setTag(this.imageUrls[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageView);

            imageView.setOnClickListener(new SlideShowLinkListener(this, link));

            ImageView spot = new ImageView(context);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);

            // Margins of 4 px on each side, not scaled by density.
            layoutParams.leftMargin = 4;
            layoutParams.rightMargin = 4;
            indicator.addView(spot, layoutParams);

            indicatorViews.add(spot);
        }

        viewPager = (ViewPager) findViewById(R.id.slide_show_pager);
        viewPager.setFocusable(true);

        // The pager uses the same adapter class as the anchor grids, fed with the image views as
        // its pages.
        viewPager.setAdapter(new AnchorViewPagerAdapter((List) imageViews));
        viewPager.setOnPageChangeListener(new SlidePageChangeListener(this));
    }
}
