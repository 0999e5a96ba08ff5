/*
 * Scales ViewPager pages between 95% and full size by their distance from the centre, and shrinks
 * a page to the minimum the first time its tag is seen unless that tag equals 0. The set of seen
 * tags lasts as long as the transformer, so each tag gets that first-sight shrink only once.
 */
package com.privoro.anim;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * 页面进入离开动画设置
 *
 */
public class ScalePageTransformer implements ViewPager.PageTransformer{
    private static final float MAX_SCALE = 0.95f;
    /**
     * Holds view tags. A tag is added before the page's first scale is computed, so later calls
     * for the same tag use the normal distance-based scale.
     */
    private Set seenViews = new HashSet();

    @Override
    public void transformPage(View view, float position){
        scalePage(view, position);
    }

    private void scalePage(View v, float position){

        // API版本低于19需要强制重绘
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT )
            v.getParent().requestLayout();
        float scaleFactor = MAX_SCALE;
        float scale = 1.0f;

        // The offset is clamped to [-1, 1], so pages two or more slots away are treated the same
        // as pages one slot away.
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }

        if( position < 0.0f ){
            scale += position;
        }else{
            scale -= position;
        }

        if( !seenViews.contains( v.getTag() ) ){
            seenViews.add( v.getTag() );
            if( !v.getTag().equals( 0 ) )
                scale = 0.0f;
        }

        // Maps scale 0..1 onto 0.95..1. For example, position 0.3 gives scale 0.7 and ret = 0.95 +
        // 0.7 * 0.05 = 0.985, while position 0 gives exactly 1.
        float ret = scaleFactor + ( scale *(1-scaleFactor) );
        v.setScaleX( ret );
        v.setScaleY( ret );
    }
}
