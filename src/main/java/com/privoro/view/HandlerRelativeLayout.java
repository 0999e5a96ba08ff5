/*
 * Pattern-lock pad whose nine child ImageViews are the cells. It tracks a finger across them,
 * draws the joined path, and on release checks or stores the pattern according to the host
 * SetHandlerPwd activity's operateMode. A pattern is the list text of the selected cell indexes in
 * visit order, such as "[0, 1, 2, 5]", and is saved in ConfigDao under keys built from the last
 * logged-in user. onTouchEvent fills selectedCells and the line fields, dispatchDraw paints from
 * them, and resetPattern clears the selection and path after each release.
 */
package com.privoro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.page.setting.SetHandlerPwd;
import com.privoro.storage.ConfigDao;
import com.privoro.util.AppUtils;
import com.privoro.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class HandlerRelativeLayout extends RelativeLayout {

    /**
     * Cell indexes in touch order, without duplicates. Its toString is the pattern text.
     */
    private List selectedCells = new ArrayList();
    /**
     * View ids of the children in child order, filled in onFinishInflate. A cell index is a
     * position in this list.
     */
    private List cellIds = new ArrayList();

    /**
     * Centre of the most recently selected cell, where the live line to the finger starts.
     */
    private int lineStartX;
    private int lineStartY;

    /**
     * Current finger position, which is the far end of the live line.
     */
    private Point lastPoint = new Point();

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;
    private TextView tipText;
    /**
     * firstPattern holds the first of two drawings that must match. verifiedPattern holds the old
     * pattern once update mode has confirmed it. Neither is cleared between releases.
     */
    private String firstPattern, verifiedPattern;
    private ConfigDao settingsStore;

    public HandlerRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Semi-transparent white stroke, 20 px wide with round caps and joins, used for both the
        // path and the live line.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(90);
        paint.setStrokeWidth(20);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        path = new Path();
        settingsStore = new ConfigDao(getContext());
    }

    /**
     * Hit test over the first nine cells that uses the width for both sides, treating cells as
     * square. For example, a cell at left 100, top 200 and width 80 contains (150, 260). Returns
     * the first matching index, or -1.
     */
    public int cellIndexAt(int x, int y) {
        for (int index = 0; index < 9; index++) {
            int translationWidth = findViewById((Integer) cellIds.get(index)).getWidth();
            int translationX = findViewById((Integer) cellIds.get(index)).getLeft();
            int translationY = findViewById((Integer) cellIds.get(index)).getTop();
            if ((x >= translationX) && (y >= translationY) && (x <= translationX + translationWidth)
                && (y <= translationY + translationWidth)) {
                return index;
            }
        }
        return -1;
    }

    private void resetPattern() {
        // Every child is cast to ImageView, so every child must be one. The line fields and
        // lastPoint are left as they are.
        selectedCells.clear();
        path.reset();
        // 5. 重置九个Item的状态
        int size = this.getChildCount();
        for (int index = 0; index < size; index++) {
            ImageView item = (ImageView) this.getChildAt(index);
            item.setImageResource(R.drawable.img_handler_pw_item);
        }
    }

    private int[] cellCenter(int x, int y) {
        // Uses the same hit test as cellIndexAt but returns the cell's centre, such as (140, 240)
        // for the cell above. A miss returns {0, 0}.
        int[] position = new int[2];
        for (int index = 0; index < 9; index++) {
            int translationWidth = findViewById((Integer) cellIds.get(index)).getWidth();
            int translationX = findViewById((Integer) cellIds.get(index)).getLeft();
            int translationY = findViewById((Integer) cellIds.get(index)).getTop();
            if ((x >= translationX) && (y >= translationY) && (x <= translationX + translationWidth)
                && (y <= translationY + translationWidth)) {
                position[0] = translationX + translationWidth / 2;
                position[1] = translationY + translationWidth / 2;
                break;
            }
        }
        return position;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Draws the children first, then the path and the live line on top.
        super.dispatchDraw(canvas);
        if (path != null) {
            canvas.drawPath(path, paint);
        }
        // The live line only shows once a cell is selected and a start centre has been set.
        if ((selectedCells.size() > 0) && (lineStartX != 0) && (lineStartY != 0)) {
            canvas.drawLine(lineStartX, lineStartY, lastPoint.x, lastPoint.y, paint);
        }
        // Queues another draw after each one, so the path keeps redrawing while the view is shown.
        postInvalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are inflated by now, so cellIds follows their order. The hit tests need at
        // least nine children.
        int childCount = this.getChildCount();
        for (int index = 0; index < childCount; index++) {
            cellIds.add(this.getChildAt(index).getId());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        int x = (int) e.getX();
        int y = (int) e.getY();
        // 1. 取坐标点
        int[] center = cellCenter(x, y);
        // The context must be a SetHandlerPwd activity. center was computed above and is {0, 0}
        // when the touch misses every cell.
        SetHandlerPwd activity = (SetHandlerPwd) this.getContext();
        tipText = (TextView) activity.findViewById(R.id.textView1);
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // 2. 开始
            int cellIndex = cellIndexAt(x, y);
            // A press starts a pattern only on a cell. That cell is recorded and highlighted, and
            // both the line start and the finger point are set to its centre.
            if (cellIndex > -1) {
                AppUtils.vibrate(getContext());
                System.out.println("=====开始划线=====");
                selectedCells.add(cellIndex);
                ImageView item = (ImageView) findViewById((Integer) cellIds.get(cellIndex));
                item.setImageResource(R.drawable.img_handler_pw_item2);
                lineStartX = center[0];
                lineStartY = center[1];
                lastPoint.x = lineStartX;
                lastPoint.y = lineStartY;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // 3. 移动过程
            int cell = cellIndexAt(x, y);
            // Entering a cell not yet selected adds it and moves the line start to its centre.
            // Cells already in the pattern are passed over.
            if (cell > -1) {
                if (!(selectedCells.contains(cell))) {
                    // 3.1 选中新的Item, 并连线
                    selectedCells.add(cell);
                    ImageView item = (ImageView) findViewById((Integer) cellIds.get(cell));
                    item.setImageResource(R.drawable.img_handler_pw_item2);
                    lineStartX = center[0];
                    lineStartY = center[1];
                    AppUtils.vibrate(getContext());
                }
            }
            // With one cell the path only moves to the start. After that, each move event adds a
            // segment to the newest centre, repeating the same point until a new cell is hit.
            if (selectedCells.size() == 1) {
                path.moveTo(lineStartX, lineStartY);
            }
            else if (selectedCells.size() > 1) {
                path.lineTo(lineStartX, lineStartY);
            }
            if (selectedCells.size() >= 4) {
                tipText.setText("完成后松开手 ");
            }
            // 跟手点
            lastPoint.x = x;
            lastPoint.y = y;
            break;
        case MotionEvent.ACTION_UP:

            System.out.println("密码点数：" + selectedCells.size());
            // A pattern of fewer than four cells is cleared here and never reaches the mode
            // handling.
            if (selectedCells.size() < 4) {
                tipText.setText("至少连接4个点，请重试");
                AppUtils.shake(this);
                resetPattern();
                break;
            }
            // List text such as "[0, 1, 2, 5]", which is compared with stored values and saved as
            // is.
            String pattern = selectedCells.toString();
            switch (activity.operateMode) {
            case "regist":
                // The first drawing is kept, and its cells are marked in gridView1, whose children
                // are matched to cells by index.
                if (null == firstPattern) {
                    firstPattern = selectedCells.toString();
                    tipText.setText("请再次绘制手势密码");

                    GridView gv = (GridView) activity.findViewById(R.id.gridView1);
                    for (Integer pos : (List<Integer>) selectedCells) {
                        ImageView ivv = ((ImageView) gv.getChildAt(pos).findViewById(R.id.item));
                        ivv.setImageResource(R.drawable.img_handler_pw_ico2);
                    }


                }
                else if (firstPattern.equals(selectedCells.toString())) {// 两次输入手势密码相同
                    // When the second drawing matches, the pattern and an enabled flag of "true"
                    // are saved for the last logged-in user, and openHome is called. If no user is
                    // recorded, nothing is saved.
                    DialogHelper.showFooterToast(getContext(), "手势密码设置成功");
                    String lastLoginUser = this.settingsStore.getConfig("lastLoginUser");
                    if (lastLoginUser != null) {
                        this.settingsStore.saveConfig(lastLoginUser + "_handlerPwd", firstPattern);
                        this.settingsStore.saveConfig(lastLoginUser + "_usehpwd", "true");
                    }
                    activity.openHome();// 进入主界面
                }
                else {
                    // On a mismatch firstPattern is kept, so the next drawing is compared with it
                    // again.
                    tipText.setText(" 与上次图案不一致，请重新绘制");
                    AppUtils.shake(this);
                }
                break;
            // Same two-drawing flow as regist, except that success finishes the activity.
            case "set":
                if (null == firstPattern) {
                    firstPattern = selectedCells.toString();
                    tipText.setText("请再次绘制手势密码");

                    GridView gv = (GridView) activity.findViewById(R.id.gridView1);
                    for (Integer pos : (List<Integer>) selectedCells) {
                        ImageView ivv = ((ImageView) gv.getChildAt(pos).findViewById(R.id.item));
                        ivv.setImageResource(R.drawable.img_handler_pw_ico2);
                    }


                }
                else if (firstPattern.equals(selectedCells.toString())) {// 两次输入手势密码相同
                    DialogHelper.showFooterToast(getContext(), "手势密码设置成功");
                    String lastLoginUser = this.settingsStore.getConfig("lastLoginUser");
                    if (lastLoginUser != null) {
                        this.settingsStore.saveConfig(lastLoginUser + "_handlerPwd", firstPattern);
                        this.settingsStore.saveConfig(lastLoginUser + "_usehpwd", "true");
                    }
                    activity.finish();
                }
                else {
                    tipText.setText(" 与上次图案不一致，请重新绘制");
                    AppUtils.shake(this);
                }
                break;
            case "update":
                // Runs in three stages: confirm the old pattern against storedPwdHash, take a new
                // one that must differ from it, then confirm the new one.
                if (verifiedPattern == null) {
                    if (pattern.equals(activity.storedPwdHash)) {
                        verifiedPattern = pattern;
                        tipText.setText("请绘制新手势密码");
                    }
                    else {
                        tipText.setText("旧手势密码错误");
                        AppUtils.shake(this);
                        activity.findViewById(R.id.operate).setVisibility(View.VISIBLE);
                    }
                }
                else if (firstPattern == null) {
                    if (verifiedPattern.equals(pattern)) {
                        tipText.setText("新手势密码不能和旧手势密码一致");
                        AppUtils.shake(this);
                        // This break leaves only the mode switch, so the cells are still reset
                        // below.
                        break;
                    }
                    firstPattern = pattern;
                    tipText.setText("请再次绘制手势密码");

                    GridView gv = (GridView) activity.findViewById(R.id.gridView1);
                    for (Integer pos : (List<Integer>) selectedCells) {
                        ImageView ivv = ((ImageView) gv.getChildAt(pos).findViewById(R.id.item));
                        ivv.setImageResource(R.drawable.img_handler_pw_ico2);
                    }


                }
                else if (firstPattern.equals(selectedCells.toString())) {// 两次输入手势密码相同
                    DialogHelper.showFooterToast(getContext(), "手势密码修改成功");
                    String lastLoginUser = this.settingsStore.getConfig("lastLoginUser");
                    if (lastLoginUser != null) {
                        // Only the pattern is saved, and the enabled flag is left unchanged.
                        this.settingsStore.saveConfig(lastLoginUser + "_handlerPwd", firstPattern);
                    }
                    activity.finish();
                }
                else {
                    tipText.setText(" 与上次图案不一致，请重新绘制");
                    AppUtils.shake(this);
                }
                break;
            case "login":
                // A match calls goBack, and nothing is saved.
                if (pattern.equals(activity.storedPwdHash)) {
                    activity.goBack();
                }
                else {
                    tipText.setText("手势密码错误");
                    AppUtils.shake(this);
                }
                break;
            case "close":
                // Needs the current pattern. On a match the enabled flag becomes "false", while
                // the stored pattern stays in place.
                if (pattern.equals(activity.storedPwdHash)) {
                    String lastLoginUser = this.settingsStore.getConfig("lastLoginUser");
                    if (lastLoginUser != null) {
                        this.settingsStore.saveConfig(lastLoginUser + "_usehpwd", "false");
                    }
                    activity.finish();
                }
                else {
                    tipText.setText("手势密码错误");
                    AppUtils.shake(this);
                    activity.findViewById(R.id.operate).setVisibility(View.VISIBLE);
                }
                break;
            }
            // Runs after every mode, including unmatched ones, so the next drawing starts empty.
            resetPattern();
            break;
        }
        // Consuming every event keeps the rest of the gesture's events arriving.
        return true;
    }

}
