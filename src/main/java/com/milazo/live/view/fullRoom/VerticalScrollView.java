/*
 * ScrollView holding three stacked full-screen images, moved only from code because it ignores all
 * touches. initView inflates the layout, binds the images and shows a blurred bitmap in the first
 * and third. onMeasure sizes each image to the screen until the first changed layout. onLayout
 * then jumps to one screen height, which shows the middle image. The scroll methods move between
 * offsets 0, screenHeight and twice screenHeight.
 */
package com.milazo.live.view.fullRoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milazo.live.R;
import com.milazo.live.util.ImageBlurUtil;
import com.milazo.live.util.ScreenUtils;

public class VerticalScrollView extends ScrollView {
    private Context context;

    @BindView(R.id.fr_full_video_image1)
    ImageView imageView1;
    @BindView(R.id.fr_full_video_image2)
    ImageView imageView2;
    @BindView(R.id.fr_full_video_image3)
    ImageView imageView3;

    private int screenWidth;
    private int screenHeight;
    private boolean laidOut;


    public VerticalScrollView(Context context) {
        super(context);

        this.context = context;
        initView();
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initView();
    }

    private void initView(){
        // attachToRoot is true, so the inflated layout becomes this ScrollView's single direct
        // child.
        View view = LayoutInflater.from(context).inflate(R.layout.view_full_video_scrollview, this, true);
        ButterKnife.bind(this, view);

        this.setVerticalScrollBarEnabled(false);

        // One decoded bitmap is blurred for both outer images. image2 gets nothing here and
        // callers reach it through getImage2.
        Bitmap temp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.banner_test);
        imageView1.setImageBitmap(ImageBlurUtil.blur(temp));
        imageView3.setImageBitmap(ImageBlurUtil.blur(temp));
    }

    public ImageView getImage1(){
        return imageView1;
    }
    public ImageView getImage2(){
        return imageView2;
    }
    public ImageView getImage3(){
        return imageView3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Sizing stops once the first changed layout sets laidOut. Each image is one screen tall,
        // so the content is three screens tall.
        if (!laidOut) {
            screenWidth = ScreenUtils.getScreenWidth(context);
            screenHeight = ScreenUtils.getScreenHeight(context);

            imageView1.getLayoutParams().width = screenWidth;
            imageView1.getLayoutParams().height = screenHeight;
            imageView2.getLayoutParams().width = screenWidth;
            imageView2.getLayoutParams().height = screenHeight;
            imageView3.getLayoutParams().width = screenWidth;
            imageView3.getLayoutParams().height = screenHeight;
        }


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // With a screen height of 1920, scrollTo(0, 1920) shows image2. The offset relies on
        // screenHeight set in onMeasure.
        if (changed) {
            this.scrollTo(0, screenHeight);
            laidOut = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false drops every touch before children or scrolling see it.
        return false;
    }

    public void scrollToTop(){
        this.smoothScrollTo(0,0);
    }

    public void scrollToSecondPage(){
        // Smooth scroll to image3, for example 2 × 1920 = 3840. ScrollView clamps this to its
        // maximum scroll range.
        this.smoothScrollTo(0, screenHeight * 2);
    }

    public void scrollToFirstPage(){
        // Jumps without animation back to image2.
        this.scrollTo(0, screenHeight);
    }

}
