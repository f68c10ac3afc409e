/*
 * Builds a single-line white 15sp text view from a ChatWelcomeMsg: the formatted rich level, then
 * the formatted nickname, then a fixed suffix. It also prepares a linear horizontal slide across
 * the whole screen. The constructor does all setup, and startSlide runs the animation. The end
 * listener is stored in a package-visible field.
 */
package com.milazo.live.view.welcomeLayout;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.milazo.live.R;
import com.milazo.live.text.ChatTextFormatter;
import com.milazo.live.bean.chat.ChatWelcomeMsg;
import com.milazo.live.util.ScreenUtils;

public class WelcomeText extends TextView {

    private Context context;
    private Animation slideAnimation;
    private int textWidth;
    /**
     * Slide length in milliseconds.
     */
    private int duration = 7000;
    OnAnimationEndListener animationEndListener;

    public WelcomeText(Context context, ChatWelcomeMsg chatMsg) {
        super(context);
        this.context = context;
        String nickname = chatMsg.getUserinfo().getNickname();
        int richlevel = chatMsg.getUserinfo().getRichlevel();

        SpannableStringBuilder sp = new SpannableStringBuilder();
        // The int rich level is turned into a String by concatenation before formatting.
        sp.append(ChatTextFormatter.formatRichLevel(context, richlevel + ""))
                .append(ChatTextFormatter.formatNickname(nickname))
                .append("驾到");
        // The width comes from a dimension resource, not from measuring the text, and sets how far
        // left the slide ends. It must be set before initAnimation runs.
        textWidth = (int) (getResources().getDimension(R.dimen.welcome_text_width));
        setTextSize(15f);
        setTextColor(Color.WHITE);

        setText(sp);
        setSingleLine(true);


        initAnimation();
    }

    /**
     * Worked example: on a 1080px-wide screen with textWidth 300, the slide runs from x=1180 to
     * x=-400. That is 1580px in 7000ms at a constant speed.
     */
    private void initAnimation() {
        // Slides from just past the right screen edge to just past the left edge
        slideAnimation = new TranslateAnimation(ScreenUtils.getScreenWidth(context) + 100, -textWidth - 100, 0, 0);
        slideAnimation.setAnimationListener(new SlideEndListener(this));
        // Keeps the view at its end position, off the left edge, after the slide finishes.
        slideAnimation.setFillAfter(true);
        slideAnimation.setDuration(duration);
        slideAnimation.setInterpolator(new LinearInterpolator());
    }

    public void startSlide() {
        startAnimation(slideAnimation);
    }

    public void setOnAnimationEndListener(OnAnimationEndListener l) {
        this.animationEndListener = l;
    }
}
