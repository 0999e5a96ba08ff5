/*
 * Frame layout for the refresh header: a text hint and a background image that plays GIF
 * animations through Glide. refreshState moves from -1 to 0 (pull hint), 1 (release hint), 2
 * (loading) and 3 (success), and each show* method checks it before changing the text or starting
 * an animation. imageResources holds the pull GIF, the image that follows it and the success GIF,
 * in that order, so it needs at least three entries. Each animation's listener starts a timer task
 * when its frames have played.
 */
package com.privoro.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.privoro.R;

public class RefreshHeaderLayout
        extends FrameLayout {
    private TextView pullText;
    ImageView backgroundImage;
    RequestManager imageLoader;
    HeaderImageListener pullListener;
    HeaderImageListener releaseListener;
    int[] imageResources;
    private View innerView;
    /**
     * -1 until the first pull hint; setRefreshType can put any value back.
     */
    int refreshState = -1;

    public RefreshHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.refresh_head, this);
        this.innerView = findViewById(R.id.fl_inner);
        // The views, the Glide manager and both listeners are set only when the fl_inner view
        // exists in the inflated layout.
        if (this.innerView != null) {
            this.backgroundImage = (ImageView) this.innerView.findViewById(R.id.backgroundImage);
            this.backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
            this.pullText = (TextView) this.innerView.findViewById(R.id.pull_to_refresh_text);

            this.imageLoader = Glide.with(context);
            this.pullListener = new HeaderImageListener(this);
            // Two listeners, so the pull and success animations each keep their own timer and
            // task.
            this.releaseListener = new HeaderImageListener((RefreshHeaderLayout) this);
        }
    }

    public void showRefreshSuccess(Runnable onComplete) {

        // Without background images, nothing here runs at all, including the state change to 3.
        if (this.getBackImageResource() != null) {
            // The success text replaces the hint only if loading was in progress; the state still
            // becomes 3, which stops HeaderHideRunnable's image swap.
            if (this.refreshState == 2) {
                this.pullText.setText("刷新成功");
            }
            this.refreshState = 3;
            this.releaseListener.setTimerTask(new HeaderCompleteTask(this, onComplete));
            // Loop count 1 plays the success GIF once; its total frame delay decides when
            // HeaderCompleteTask runs the callback.
            this.imageLoader.load(Integer.valueOf(this.imageResources[2])).placeholder(this.imageResources[2]).listener(this.releaseListener)
                    .into(new GlideDrawableImageViewTarget(this.backgroundImage, 1));

        }
    }

    public boolean isRefreshing() {
        // 1 即将刷新，2 刷新中
        Log.i("View", "refreshStatu=" + this.refreshState);
        return (this.refreshState == 1) || (this.refreshState == 2);
    }

    public void showPullHint() {
        this.pullText.setText("下拉刷新");
        // The pull animation starts only on the first hint after state -1, so later hints in the
        // same pull only change the text.
        if (this.getBackImageResource() != null && this.refreshState == -1) {
            this.pullListener.setTimerTask(new HeaderRefreshTask(this));
            this.imageLoader.load(Integer.valueOf(this.imageResources[0])).placeholder(this.imageResources[0]).listener(this.pullListener)
                    .into(new GlideDrawableImageViewTarget(this.backgroundImage, 1));
        }
        this.refreshState = 0;
    }

    public void showReleaseHint() {
        this.pullText.setText("松开刷新");
        this.refreshState = 1;
    }

    public void showLoading() {
        // Loading starts only from the release state 1; any other state is left unchanged.
        if (this.refreshState == 1) {
            this.pullText.setText("正在加载……");
            this.refreshState = 2;
        }

    }

    public int[] getBackImageResource() {
        return this.imageResources;
    }

    public void setBackImageResource(int[] args) {
        this.imageResources = args;
        // The first image is shown right away as the view background.
        if (this.backgroundImage != null) {
            this.backgroundImage.setBackgroundResource(args[0]);
        }
    }

    public final void setHeight(int height) {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Without layout params only a layout pass is requested, and the height stays as it was.
        if (params != null) {
            params.height = height;
        }
        this.requestLayout();
    }

    public void setRefreshType(int state) {
        this.refreshState = state;
    }
}
