/*
 * Only scrolling does anything here: a leftward drag past a threshold asks NoticeUtils to show its
 * confirm notice, and every other gesture callback is left inert.
 */
package com.prilelio.v20240815.listen;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.prilelio.v20240815.MainActivity;
import com.prilelio.v20240815.config.BaseConfig;
import com.prilelio.v20240815.utils.NoticeUtils;

/**
 * 描述：手势监听实现类：WebView手势重写实现类
 */
public class GestureListenImpl implements GestureDetector.OnGestureListener {
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
        // Distance is measured from the gesture's first touch, not per event; moving from x=500 to
        // x=300 gives -200, which triggers when BaseConfig.checkDistance is 100, since -200 <
        // -100.
        float distance = motionEvent1.getX() - motionEvent.getX();
        //向左滑动超过检测距离
        if (!(distance > BaseConfig.checkDistance) && distance < 0 && distance < -BaseConfig.checkDistance) {
            NoticeUtils.getInstance(MainActivity.self).ConfirmNotice();
        }
        // Returning true marks every scroll as consumed, whether or not the notice was shown.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
        return false;
    }
}
