/*
 * Binds a list of Map rows to inflated row layouts for the task lists. The constructor takes
 * parallel fromKeys/toIds arrays, and getView inflates or reuses a row. getView then wires the
 * row's button to TaskClickListener or ProgressTaskClickListener, depending on taskType and the
 * row's "button" value. Finally bindView copies each mapped value into its view. The listeners
 * read newbieTargets, progressTargets and activity directly from this adapter and index them by
 * row position.
 */
package com.privoro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.fragments.LoanListFragment;
import com.privoro.page.ActivityPage;
import com.privoro.page.RegisterPage;
import com.privoro.page.account.AccountBank;
import com.privoro.page.account.AccountInvitation;
import com.privoro.page.account.AccountRecharge;
import com.privoro.page.chinapnr.Chinapnr;
import com.privoro.page.member.MemberIndex;
import com.privoro.page.setting.SettingEmail;
import com.privoro.page.setting.SettingNickName;
import com.privoro.page.setting.UserFeedBackPage;

import java.util.List;
import java.util.Map;

/**
 * newbieTargets and progressTargets are indexed by row position. Their order must match the order
 * of rows in the item list for each task type.
 */
public class SimpleMapAdapter extends BaseAdapter {

    //新手任务跳转到的页面
    Class[] newbieTargets = {RegisterPage.class, Chinapnr.class,
            AccountRecharge.class, RegisterPage.class};

    //进行中的任务页面
    Class[] progressTargets = {MemberIndex.class, SettingNickName.class,
            SettingEmail.class, AccountBank.class,
            LoanListFragment.class, LoanListFragment.class,
            AccountInvitation.class, AccountInvitation.class,
            ActivityPage.class, UserFeedBackPage.class};

    private List items;
    private Context context;
    private LayoutInflater inflater;
    private String[] fromKeys;
    private int[] toIds;
    private int layoutId;
    private SimpleAdapter.ViewBinder viewBinder;
    /**
     * Package-private so the click listeners can use it as the context for navigation.
     */
    Activity activity;

    /**
     * Only "newbieTask" and "progressTask" attach click listeners. For any other value, the
     * buttons stay inert.
     */
    private String taskType;


    /**
     * @param layoutId 列表每行包涵视图的布局ID
     * @param fromKeys 数据源的key数组
     * @param toIds    与fromKeys对应的前端view ID数组
     */
    public SimpleMapAdapter(Context context, List items, int layoutId, String[] fromKeys, int[] toIds, Activity activity, String taskType) {
        this.items = items;
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fromKeys = fromKeys;
        this.toIds = toIds;
        this.layoutId = layoutId;
        this.activity = activity;
        this.taskType = taskType;
    }

    /**
     * 把数据源与view绑定
     *
     * @param position
     * @param vi
     */
    private void bindView(int position, View vi) {
        // Rows are cast to Map. A null row leaves the recycled view showing whatever it was last
        // bound with.
        Map dataSet = (Map) items.get(position);
        if (dataSet == null) {
            return;
        }

        final SimpleAdapter.ViewBinder binder = viewBinder;
        final String[] from = fromKeys;
        final int[] to = toIds;
        // Index i pairs fromKeys[i] with toIds[i]. fromKeys must be at least as long as toIds, or
        // the lookup throws ArrayIndexOutOfBoundsException.
        int count = to.length;

        for (int i = 0; i < count; i++) {
            final View v = vi.findViewById(to[i]);
            if (v != null) {
                final Object data = dataSet.get(from[i]);
                // A missing or null value becomes "", so text views are cleared rather than
                // keeping recycled content.
                String text = data == null ? "" : data.toString();
                if (text == null) {
                    text = "";
                }

                boolean bound = false;
                if (binder != null) {
                    // A ViewBinder that returns true takes over that view entirely, and the
                    // built-in handling below is skipped.
                    bound = binder.setViewValue(v, data, text);
                }

                // Types are checked in order. Checkable comes before TextView because a view such
                // as CheckBox is both.
                if (!bound) {

                    //如果是按钮
                    if (v instanceof Checkable) {
                        if (data instanceof Boolean) {
                            ((Checkable) v).setChecked((Boolean) data);
                        } else if (v instanceof TextView) {
                            // A Checkable TextView bound to a non-Boolean value shows the value as
                            // text.
                            setHtmlText((TextView) v, text);
                        } else {
                            // A Checkable view that is neither given a Boolean nor a TextView
                            // cannot be bound, so binding fails loudly.
                            throw new IllegalStateException(v.getClass().getName() +
                                    " should be bound to a Boolean, not a " +
                                    (data == null ? "<unknown type>" : data.getClass()));
                        }
                    } else if (v instanceof TextView) {
                        setHtmlText((TextView) v, text);

                    } else if (v instanceof ImageView) {
                        //如果是图片
                        if (data instanceof Integer) {
                            setImageResourceId((ImageView) v, (Integer) data);
                        } else {
                            // Non-Integer image values go through the string path, for example a
                            // numeric string or a URI.
                            setImageFromString((ImageView) v, text);
                        }
                    } else {
                        throw new IllegalStateException(v.getClass().getName() + " is not a " +
                                " view that can be bounds by this SimpleAdapter");
                    }
                }
            }
        }

    }

    /**
     * Called by    bindView()
     * <p/>
     * 把图片数据源赋值给图片视图
     *
     * @param v
     * @param resid
     */
    public void setImageResourceId(ImageView v, int resid) {
        v.setImageResource(resid);
    }

    /**
     * Called by       bindView()
     * <p/>
     * To set a String value to a ImageView. The string is used as a resource
     * id if it is a number, otherwise it is treated as a URI.
     *
     * @param v
     * @param value
     */
    public void setImageFromString(ImageView v, String value) {
        try {
            // A numeric string such as "2130837504" is used as a resource id. Anything that does
            // not parse falls back to being treated as a URI.
            final int resId = Integer.parseInt(value);
            v.setImageResource(resId);
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }
    }

    public void setHtmlText(TextView v, String value) {
        // The text is parsed as HTML, so "<b>5</b>" shows a bold 5. Stray "<" characters in plain
        // data may be read as tags.
        v.setText(Html.fromHtml(value));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if items are reordered.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            // The button's original background is stored as a tag, keyed by R.id.button, only when
            // the row is first inflated. It can then be restored on every reuse.
            vi = inflater.inflate(this.layoutId, null);
            View inflatedButton = vi.findViewById(R.id.button);
            inflatedButton.setTag(R.id.button, inflatedButton.getBackground());
        }

        Map data = (Map) items.get(position);
        TextView button = (TextView) vi.findViewById(R.id.button);
        button.setOnClickListener(null);
        // The listener is cleared and the saved background restored on every call, because a
        // recycled row may still carry the grey background or the click handler from another
        // position.
        button.setBackgroundDrawable((Drawable) button.getTag(R.id.button));

        // For newbie tasks, only "可参与" is clickable; every other value gets the grey background
        // and no listener.
        if ("newbieTask".equals(this.taskType)) {
            if ("可参与".equals(data.get("button"))) {
                button.setOnClickListener(new TaskClickListener(this, position));
            } else {
                button.setBackgroundResource(R.drawable.b_666666_corners_5);
            }
        } else if ("progressTask".equals(this.taskType)) {
            //进行中的任务
            String taskButton = (String) data.get("button");
            if (taskButton != null) {
                // For progress tasks, "可参与" and "已完成" are clickable and other strings are greyed.
                // A null value leaves the default background with no listener.
                if (taskButton.equals("可参与") || taskButton.equals("已完成") || taskButton.equals("可参与")) {
                    button.setOnClickListener(new ProgressTaskClickListener(this, position));
                } else {
                    button.setBackgroundResource(R.drawable.b_666666_corners_5);
                }
            }
        }

        // Binding runs after the button setup, so the values from the row map are applied to the
        // same reused views.
        bindView(position, vi);
        return vi;
    }


}
