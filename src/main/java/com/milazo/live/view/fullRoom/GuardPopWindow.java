/*
 * Full-screen popup listing an anchor's guards in a three-column grid, with a button that opens
 * GuardActivity. The owner calls setGuardInfo to store the anchor id, nickname and guard flag and
 * to pick the button text, and calls showGuardList to fill the count label and the adapter.
 * Clicking the start button puts the stored values and the room number, given at construction,
 * into the intent, then dismisses the popup. Touches on the root layout go through a
 * GestureDetector built with GuardGestureListener.
 */
package com.milazo.live.view.fullRoom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milazo.live.R;
import com.milazo.live.act.GuardActivity;
import com.milazo.live.adapter.GuardAdapter;
import com.milazo.live.bean.GuardBean;

import java.util.List;

public class GuardPopWindow extends PopupWindow {
    private Context context;
    @BindView(R.id.guard_rl)
    RelativeLayout guardLayout;
    @BindView(R.id.guard_num)
    TextView guardNum;
    @BindView(R.id.guard_list)
    RecyclerView guardRv;
    @BindView(R.id.guard_start_tv)
    TextView guardStartTv;

    private GuardAdapter guardAdapter;

    private String anchorId;
    private String anchorNickname;
    private String roomNumber;
    private boolean isGuard;

    /**
     * Receives every touch on guardLayout; what counts as a gesture is decided by
     * GuardGestureListener.
     */
    GestureDetector gestureDetector;


    public GuardPopWindow(Context context, String roomNumber) {
        super(context);
        this.context = context;
        this.roomNumber = roomNumber;
        View view = View.inflate(context, R.layout.popup_guard, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // Built with the constructor that takes no Context, so the detector gets no context of its
        // own.
        gestureDetector = new GestureDetector(new GuardGestureListener(this));

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a background drawable before outside touches can dismiss it on older
        // platform releases, so this pairs with setOutsideTouchable above.
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_bg));

        // Starts with no data; rows appear only after showGuardList hands the list to setData.
        guardAdapter = new GuardAdapter(context, null);
        guardRv.setLayoutManager(new GridLayoutManager(context, 3));
        guardRv.setAdapter(guardAdapter);

        guardLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns true, meaning the touch is consumed, only when the detector does not
                // handle it; when the detector handles it, false lets the layout process the event
                // as usual.
                return !gestureDetector.onTouchEvent(event);
            }
        });
    }

    @OnClick({R.id.guard_start_tv, R.id.guard_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guard_start_tv:
                Intent intent = new Intent(context, GuardActivity.class);
                intent.putExtra("anchorId", anchorId);
                intent.putExtra("anchorNickname", anchorNickname);
                intent.putExtra("roomNumber", roomNumber);
                intent.putExtra("isGuard", isGuard);
                ((Activity) context).startActivityForResult(intent, 100);
                // Dismissed after the launch, so the popup is gone when the user returns from
                // GuardActivity.
                dismiss();
                break;
            case R.id.guard_list:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before the start button is clicked; until then the anchor extras are null and
     * isGuard is false.
     */
    public void setGuardInfo(String anchorId, String anchorNickname, boolean isGuard) {
        this.anchorId = anchorId;
        this.anchorNickname = anchorNickname;
        this.isGuard = isGuard;
        if (isGuard) {
            guardStartTv.setText(context.getString(R.string.start_tip_2));
        } else {
            guardStartTv.setText(context.getString(R.string.start_tip));
        }
    }

    public void showGuardList(String guardCount, List<GuardBean> guardBeans) {
        // The count is shown as given, with no parsing, so any string the caller passes appears
        // inside the label.
        guardNum.setText("   总守护: " + guardCount + "   ");
        guardAdapter.setData(guardBeans);
    }
}
