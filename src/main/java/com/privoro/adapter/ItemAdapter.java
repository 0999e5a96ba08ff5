/*
 * Adapts a list of Map rows to one inflated row layout, with a mode string that picks extra
 * per-row behavior. For each row, getView reuses or inflates the view and runs the branch for the
 * mode: colors, visibility, image loading and click listeners. It then copies map values into the
 * views named by the key/id arrays. Any exception in that sequence is printed and the partly built
 * row is still returned. ItemRowClickListener and MessageSelectListener read data, type, activity
 * and experienceId, and MessageSelectListener updates the shared selection lists and count. A
 * RenderListener is notified at most once per adapter.
 */
package com.privoro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.privoro.R;
import com.privoro.util.AppUtils;
import com.privoro.util.DateUtils;
import com.privoro.util.ImageCache;
import com.privoro.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ItemAdapter extends BaseAdapter  {
	/**
	 * Rows are Map instances read by position here and by both click listeners; getCount is its
	 * size.
	 */
	List data;
	private final LayoutInflater inflater;
	Context context;
	/**
	 * Parallel to toIds: the value under fromKeys[n] goes to the view with id toIds[n], so this
	 * array must be at least as long as toIds.
	 */
	private String[] fromKeys;
	private int[] toIds;
	/**
	 * Consulted first for each bound view; a true return from setViewValue skips the default
	 * binding.
	 */
	private SimpleAdapter.ViewBinder viewBinder;
	/**
	 * Compared with equals against fixed mode names in getView and ItemRowClickListener; a mode
	 * that matches none gets only the plain key/id binding.
	 */
	String type;
	Activity activity;
	/**
	 * Text1 labels of messageCenterOther rows, each added once; recycled views mean it holds
	 * views, not one entry per row.
	 */
	private java.util.List selectedViews;
	/**
	 * Message ids that MessageSelectListener adds on select and removes on deselect, kept in step
	 * with selectedItems and selectedCount.
	 */
	List selectedIds;
	List selectedItems;
	/**
	 * Shows selectedCount after each MessageSelectListener toggle.
	 */
	TextView selectedCountText;
	int selectedCount = 0;
	/**
	 * Stays true after the first notification, so renderListener fires at most once for this
	 * adapter's lifetime.
	 */
	private boolean notified;
	private int layoutId;
	/**
	 * Row highlighted in newsInfo mode; -1 matches no position because positions start at 0.
	 */
	private int selectedPosition = -1;
	private RenderListener renderListener;
	/**
	 * Rewritten on every newsInfo bind, so it reflects only the row bound most recently.
	 */
	boolean highlighted = false;
	/**
	 * Compared with each loan row's loanId to mark the experience loan, both here and in
	 * ItemRowClickListener.
	 */
	String experienceId = "";

/**
 * The row layout and the key/id arrays are shared by every row; the selection lists start empty
 * and experienceId is read from config once.
 */
public ItemAdapter(Context context, List dataList, int layoutId, String[] fromKeys, int[] toIds, Activity activity, String type, TextView selectedCountText)
  {
    this.data = dataList;
    this.context = context;
    this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.fromKeys = fromKeys;
    this.toIds = toIds;
    this.type = type;
    this.layoutId = layoutId;
    this.activity = activity;
    selectedViews = new ArrayList<View>();
    selectedIds = new ArrayList<String>();
    this.selectedCountText = selectedCountText;
	this.experienceId = AppUtils.loadConfig(context).getProperty("experienceId");
    selectedItems = new ArrayList<Map>();
  }

  // Binds the row's map values to the views listed in toIds, the way SimpleAdapter does
  private void bindView(int position, View view)
  {
    Map itemMap = (Map)data.get(position);

    // A null row skips all default binding; the mode-specific branch has already run by then.
    if (itemMap == null) {
        return;
    }


    SimpleAdapter.ViewBinder binder = this.viewBinder;
    String[] keys = this.fromKeys;
    int[] ids = this.toIds;

    // With no target ids there is nothing to bind.
    if (ids == null) {
        return;
    }
    // i holds the number of target ids; n walks them in order until it reaches i.
    int i = ids.length;
    int n = 0;
    while (true) {

      View child;
      Object value;
      String str;
      if (n >= i){
        return;
      }

      child = view.findViewById(ids[n]);
      // Ids that are absent from this row layout are skipped rather than treated as errors.
      if (child == null) {
        ++n;
        continue;
      }
      // A missing key or null value binds as the empty string; for example, an absent key leaves
      // its TextView showing "".
      value = itemMap.get(keys[n]);
      if (value == null) {
        str= "";
      } else {
        str = value.toString();
      }
      if (str == null)
        str = "";
      boolean bool = false;
      if (binder != null)
        bool = binder.setViewValue(child, value, str);

      Checkable checkable;
      // Default dispatch: a Checkable with a Boolean is checked or unchecked; a Checkable with
      // anything else must also be a TextView and gets the text; a TextView gets the text; an
      // ImageView takes an Integer as a resource or anything else as a string. Any other view type
      // throws, which getView catches, leaving later ids of that row unbound.
      if (!bool)
        if ((child instanceof Checkable))
          if ((value instanceof Boolean)) {
            checkable = (Checkable)child;
            checkable.setChecked(((Boolean)value).booleanValue());
          } else {
              if (!(child instanceof TextView))
              {
                  throw new IllegalStateException(new StringBuilder().append(child.getClass().getName()).append(" should be bound to a Boolean, not a ")
                          .append(value == null ? "<unknown type>" : value.getClass()).toString());
              }

            setTextValue((TextView)child, str);
          }
          else if ((child instanceof TextView))
          {
              setTextValue((TextView)child, str);
          } else {
                if (!(child instanceof ImageView))
                {
                    throw new IllegalStateException(new StringBuilder().append(child.getClass().getName()).append(" is not a ").append(" view that can be bounds by this SimpleAdapter").toString());
                }

            if ((value instanceof Integer))
                setImageOrBackground((ImageView)child, ((Integer)value).intValue());
            else
                setImageFromString((ImageView)child, str);

         }
      ++n;
    }
  }

      public List getSelectedViews() {
          return selectedViews;
      }

      public void setSelectedPosition(final int position) {
          selectedPosition = position;
      }

      /**
       * In bindBank mode the resource becomes the background; every other mode sets it as the
       * image content.
       */
      public void setImageOrBackground(ImageView imageView, int resId) {
          if("bindBank".equals(type)) {
              imageView.setBackgroundResource(resId);
          }else {
              imageView.setImageResource(resId);
          }
    }

      /**
       * A numeric string is used as a resource id, for example "2131165300"; any text that fails
       * parseInt is loaded as a URI instead.
       */
      public void setImageFromString(ImageView imageView, String value) {
        try {
          int i = Integer.parseInt(value);
          imageView.setImageResource(i);
        } catch (NumberFormatException e) {
          imageView.setImageURI(Uri.parse(value));
        }
    }

      public void setTextValue(TextView textView, String value) {
          textView.setText(value);
    }

      /**
       * Saves the text size in pixels and the color list under the R.id.text4 tag the first time
       * only, so later restyling of the same recycled view cannot overwrite the original.
       */
      private void keepDefaultStyle(TextView view) {
          if (view.getTag(R.id.text4) == null) {
              view.setTag(R.id.text4, new Object[]{view.getTextSize(), view.getTextColors()});
          }
      }

      /**
       * Does nothing for a view that was never saved; the size is restored in pixel units because
       * getTextSize returned pixels.
       */
      private void restoreDefaultStyle(TextView view) {
          Object[] style = (Object[]) view.getTag(R.id.text4);
          if (style != null) {
              view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) style[0]);
              view.setTextColor((ColorStateList) style[1]);
          }
      }

      public void setRenderListener(final RenderListener renderListener) {
          this.renderListener = renderListener;
      }

      /**
       * Replaces the list MessageSelectListener writes to; neither this nor setSelectedCount
       * refreshes selectedCountText.
       */
      public void setSelectedIds(final List selectedIds) {
          this.selectedIds = selectedIds;
      }

      public List<String> getSelectedIds() {
          return selectedIds;
      }

      public void setSelectedCount(final int selectedCount) {
          this.selectedCount = selectedCount;
      }

      public List getSelectedItems() {
          return selectedItems;
      }


      @Override
      public int getCount() {
          return data.size();
      }

      @Override
      public Object getItem(int position) {
          return data.get(position);
      }

      @Override
      public long getItemId(int position) {
          // The position doubles as the id, so ids are not stable if data is reordered.
          return position;
      }

      @Override
      public View getView(final int position, View convertView, final ViewGroup parent) {

          // Every row shares one layout, so any recycled view fits. Branches that change a view's
          // state in one case reset it in the other, so a recycled row does not keep a previous
          // row's look.
          if (convertView == null) {
              convertView = inflater.inflate(layoutId, parent, false);
          }
          // An exception anywhere below, such as a missing map key, skips bindView for this row,
          // and the view is returned as far as it got.
          try {
              if ("loan".equals(type)) {
                Map loanMap = (Map) data.get(position);
                  View ll = convertView.findViewById(R.id.loaf);
                // The background of R.id.loaf must be a GradientDrawable; its stroke and fill are
                // recolored on this row's own copy, so other rows keep their colors.
                GradientDrawable gradientDrawable = (GradientDrawable)ll.getBackground().mutate();
                  // Hides the RelativeLayout for the loan whose loanId equals experienceId and
                  // shows it for every other loan.
                  if(experienceId.equals(loanMap.get("loanId").toString())){
                      convertView.findViewById(R.id.RelativeLayout).
                              setVisibility(View.GONE);
                  } else {
                      convertView.findViewById(R.id.RelativeLayout).
                              setVisibility(View.VISIBLE);
                  }
                // Statuses "1", "2" and "5" each get their own stroke and fill color; any other
                // status, for example "3", falls through to the last color.
                if ("1".equals(loanMap.get("loanStatus").toString())) {
                    gradientDrawable.setStroke(2, Color.parseColor("#26b0ff"));
                    gradientDrawable.setColor(Color.parseColor("#26b0ff"));
                } else if ("2".equals(loanMap.get("loanStatus").toString())) {
                    gradientDrawable.setStroke(2, Color.parseColor("#fdbc02"));
                    gradientDrawable.setColor(Color.parseColor("#fdbc02"));
                } else if ("5".equals(loanMap.get("loanStatus").toString())) {
                    gradientDrawable.setStroke(2, Color.parseColor("#6bb347"));
                    gradientDrawable.setColor(Color.parseColor("#6bb347"));
                } else {
                    gradientDrawable.setStroke(2, Color.parseColor("#ff6600"));
                    gradientDrawable.setColor(Color.parseColor("#ff6600"));
                }
                  TextView loanType0 = (TextView) convertView.findViewById(R.id.loanType0);
                  // Only status "4" shows the loanType0 label. For example, remark
                  // "#a#:#7#:#188#:#6#" becomes key "#7#:#188#:#6#", and that entry's "t" value is
                  // shown. An unknown key leaves the label's text unchanged.
                  if ("4".equals(loanMap.get("loanStatus").toString())) {
                      // Product table keyed by the loan's remark (without the "#a#:" prefix)
                      JSONObject jsonObject = new JSONObject("{\"#1#:#388#:#6#\":{\"t\":\"IPhone7\",\"g\":\"IPhone7\",\"r\":388,\"i\":3001},\"#1#:#288#:#12#\":{\"t\":\"IPhone7\",\"g\":\"IPhone7\",\"r\":288,\"i\":3167},\"#7#:#188#:#6#\":{\"t\":\"IPhone8\",\"g\":\"IPhone8\",\"r\":188,\"i\":1556},\"#7#:#288#:#12#\":{\"t\":\"IPhone8\",\"g\":\"IPhone8\",\"r\":288,\"i\":1712},\"#12#:#288#:#12#\":{\"t\":\"IPhone8\",\"g\":\"IPhone8\",\"r\":288,\"i\":1945},\"#8#:#188#:#6#\":{\"t\":\"I-watch3\",\"g\":\"I-watch3\",\"r\":188,\"i\":698},\"#8#:#288#:#12#\":{\"t\":\"I-watch3\",\"g\":\"I-watch3\",\"r\":288,\"i\":776},\"#9#:#288#:#12#\":{\"t\":\"IPhone X\",\"g\":\"IPhone X\",\"r\":288,\"i\":3115},\"#9#:#388#:#18#\":{\"t\":\"IPhone X\",\"g\":\"IPhone X\",\"r\":388,\"i\":3772},\"#2#:#188#:#12#\":{\"t\":\"I-watch1\",\"g\":\"I-watch1\",\"r\":188,\"i\":1516},\"#2#:#288#:#6#\":{\"t\":\"I-watch1\",\"g\":\"I-watch1\",\"r\":288,\"i\":1408},\"#3#:#188#:#12#\":{\"t\":\"华为Mate9\",\"g\":\"华为Mate9 32G\",\"r\":188,\"i\":1834},\"#3#:#188#:#6#\":{\"t\":\"华为Mate9\",\"g\":\"华为Mate9 32G\",\"r\":188,\"i\":1799},\"#5#:#188#:#12#\":{\"t\":\"荣耀8\",\"g\":\"华为荣耀8\",\"r\":188,\"i\":1262},\"#11#:#188#:#12#\":{\"t\":\"荣耀9\",\"g\":\"华为荣耀9\",\"r\":188,\"i\":1262},\"#6#:#188#:#12#\":{\"t\":\"华为P10\",\"g\":\"华为P10\",\"r\":188,\"i\":2088},\"#4#:#188#:#12#\":{\"t\":\"华为Mate9\",\"g\":\"华为Mate9 64G\",\"r\":188,\"i\":2088},\"#10#:#188#:#6#\":{\"t\":\"Mate10\",\"g\":\"Mate10\",\"r\":188,\"i\":1223},\"#10#:#288#:#12#\":{\"t\":\"Mate10\",\"g\":\"Mate10\",\"r\":288,\"i\":1555}}");
                        Map<String,Map> item = (Map<String, Map>) JsonUtils.toMap(jsonObject);
                        Map<String,Object> pd = item.get(loanMap.get("remark").toString().replace("#a#:",""));
                        if(pd != null && pd.get("t")!=null){
                            String info = pd.get("t").toString();
                            loanType0.setText(info);
                        }
                        loanType0.setBackgroundResource(R.drawable.style_loanhead_bg);
                      loanType0.setVisibility(View.VISIBLE);
                  } else {
                      loanType0.setVisibility(View.GONE);
                  }
                LinearLayout lineLayout2 = (LinearLayout) convertView.findViewById(R.id.LinearLayout1);
                lineLayout2.setBackgroundResource(R.drawable.style_button_login2);
                // A new listener is built on every bind so it captures this row's position, not
                // the one a recycled view was last bound to.
                lineLayout2.setOnClickListener(new ItemRowClickListener(this, position));
            } else if ("investment".equals(type)) {
                LinearLayout lineLayout2 = (LinearLayout) convertView.findViewById(R.id.LinearLayout1);
                lineLayout2.setOnClickListener(new ItemRowClickListener(this, position));
            } else if ("frozen".equals(type)) {
                LinearLayout lineLayout2 = (LinearLayout) convertView.findViewById(R.id.LinearLayout1);
                lineLayout2.setOnClickListener(new ItemRowClickListener(this, position));
            } else if ("bindBank".equals(type)) {
                Map bindBankMap = (Map) data.get(position);
                // "img" must hold an Integer drawable id; it is used as the background of the
                // TextView with id imageView.
                int i = (Integer) bindBankMap.get("img");
                RelativeLayout relativeLayout2 = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout1);
                relativeLayout2.setOnClickListener(new ItemRowClickListener(this, position));
                TextView text = (TextView) convertView.findViewById(R.id.imageView);
                text.setBackgroundResource(i);
            } else if ("messageCenter".equals(type)) {
                TextView readView = (TextView) convertView.findViewById(R.id.text1);
                // Boolean.valueOf is true only for "true", ignoring case, so any other text marks
                // the message unread and shows the red marker; resource 0 clears the background.
                Boolean isread = Boolean.valueOf(((Map) data.get(position)).get("isread").toString());
                if (!isread) {
                    readView.setBackgroundResource(R.drawable.img_message_ovl_red);
                } else {
                    readView.setBackgroundResource(0);
                }
            } else if ("messageCenterOther".equals(type)) {
                TextView readView01 = (TextView) convertView.findViewById(R.id.text1);
                // Text color 2 and this background are the state that MessageSelectListener reads
                // as unselected, and every bind resets the label to that state.
                readView01.setTextColor(2);
                readView01.setBackgroundResource(R.drawable.img_messagecenter_ovl);
                RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout);
                relativeLayout.setOnClickListener(new MessageSelectListener(this, position, readView01));
                    if((Map) data.get(position) != null) {
                        // Added once per view; rebinds of a recycled view do not add it again.
                        if (!selectedViews.contains(readView01)) {
                            selectedViews.add(readView01);
                        }
                    }
            } else if ("invitationInfo".equals(type)) {

                TextView text1 = (TextView) convertView.findViewById(R.id.text1);
                TextView text2 = (TextView) convertView.findViewById(R.id.text2);
                TextView text3 = (TextView) convertView.findViewById(R.id.text3);
                TextView text4 = (TextView) convertView.findViewById(R.id.text4);

                TextView[] levelViews = {text1, text2, text3, text4};
                    // Row 0 is styled as a header at 14 units and black. Other rows restore the
                    // saved defaults, so a header view recycled into a normal row loses the header
                    // style.
                    if (position == 0) {
                        for (int i = 0; i < levelViews.length; i++) {
                            keepDefaultStyle(levelViews[i]);
                            levelViews[i].setTextSize(14);
                            levelViews[i].setTextColor(Color.parseColor("#000000"));
                        }
                    } else {
                        for (int i = 0; i < levelViews.length; i++) {
                            restoreDefaultStyle(levelViews[i]);
                        }
                    }
                // equals matches only the String "false", not a Boolean false. Matching rows get
                // an orange, clickable text4; other rows have the listener removed and
                // clickability turned off, because setting a listener had made the view clickable.
                if("false".equals(((Map) data.get(position)).get("status"))){
                    keepDefaultStyle(text4);
                    text4.setTextColor(Color.parseColor("#ff6600"));
                    text4.setOnClickListener(new ItemRowClickListener(this,position));
                } else {
                    text4.setOnClickListener(null);
                    text4.setClickable(false);
                }

            } else if ("loanInfo".equals(type)) {

                TextView text1 = (TextView) convertView.findViewById(R.id.text1);
                TextView text2 = (TextView) convertView.findViewById(R.id.text2);
                TextView text3 = (TextView) convertView.findViewById(R.id.text3);
                TextView text4 = (TextView) convertView.findViewById(R.id.text4);

                TextView[] levelViews = {text1, text2, text3, text4};
                    // Same header treatment as invitationInfo, without the clickable status
                    // column.
                    if (position == 0) {
                        for (int i = 0; i < levelViews.length; i++) {
                            keepDefaultStyle(levelViews[i]);
                            levelViews[i].setTextSize(14);
                            levelViews[i].setTextColor(Color.parseColor("#000000"));
                        }
                    } else {
                        for (int i = 0; i < levelViews.length; i++) {
                            restoreDefaultStyle(levelViews[i]);
                        }
                    }

            } else if ("scoreInfo".equals(type)) {
                TextView Text = (TextView) convertView.findViewById(R.id.text4);
                // Hides text4 in this mode; the other views still get normal binding.
                Text.setVisibility(View.GONE);
            } else if ("ohter".equals(type)) {
                Map weidaozhang = (Map) data.get(position);
                TextView text3 = (TextView) convertView.findViewById(R.id.text3);
                // Only a status equal to this literal recolors text3; text4 is hidden for every
                // row of this mode.
                if("未发放".equals(weidaozhang.get("status"))){
                    text3.setTextColor(Color.parseColor("#F8CFBC"));
                }
                TextView Text2 = (TextView) convertView.findViewById(R.id.text4);
                Text2.setVisibility(View.GONE);
            } else if ("invest_record".equals(type)) {
                TextView Text = (TextView) convertView.findViewById(R.id.text4);
                Text.setVisibility(View.GONE);
            } else if ("LoanImage".equals(type)) {
                Map map = (Map) data.get(position);
                ImageView loanImage = (ImageView) convertView.findViewById(R.id.image);
                // Glide shows the placeholder until the image at "url" loads and center-crops it;
                // a missing "url" throws and skips binding for the row.
                Glide.with(this.context).load(map.get("url").toString()).centerCrop().placeholder(R.drawable.img_loading1).into(loanImage);

            } else if ("newsInfo".equals(type)) {
                Map item = (Map) data.get(position);
                TextView title = (TextView) convertView.findViewById(R.id.title_text);

                TextView content = (TextView) convertView.findViewById(R.id.content_text);
                String contentStr = "";
                if(item.get("CONTENT_BRIEF") != null) {
                    contentStr = item.get("CONTENT_BRIEF").toString();
                    // Briefs longer than 25 characters are cut to 25 plus "...", so a 30-character
                    // brief is shown as 28 characters.
                    if (contentStr.length() > 25) {
                        contentStr = contentStr.substring(0, 25) + "...";
                    }
                }
                content.setText(contentStr);

                TextView date = (TextView) convertView.findViewById(R.id.date_text);
                String dateStr = "";
                if(item.get("TITLE") != null) {
                    // dateStr holds the TITLE, which is cut to 12 characters plus "..." and shown
                    // in the title view.
                    dateStr = item.get("TITLE").toString();
                    if (dateStr.length() > 12) {
                        dateStr = dateStr.substring(0, 12) + "...";
                    }
                }
                title.setText(dateStr);

                // A missing ISSUE_TIME passes the empty string to DateUtils.formatMillis.
                date.setText(DateUtils.formatMillis(
                        item.get("ISSUE_TIME") != null ? item.get("ISSUE_TIME").toString() : "",
                        "yyyy-MM-dd"));
                RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout);
                // Only the row at selectedPosition gets the light gray background; every other row
                // is set back to white.
                if (position == selectedPosition) {
                    highlighted = true;
                    rl.setBackgroundColor(Color.parseColor("#f3f5f8"));
                } else {
                    highlighted = false;
                    rl.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            } else if ("experienceInfo".equals(type)) {

                TextView text1 = (TextView) convertView.findViewById(R.id.text1);
                TextView text2 = (TextView) convertView.findViewById(R.id.text2);
                TextView text3 = (TextView) convertView.findViewById(R.id.text3);
                TextView text4 = (TextView) convertView.findViewById(R.id.text4);

                TextView[] levelViews = {text1, text2, text3, text4};
                if (position == 0) {
                    // The loop stops at length-1, so text4 is neither restyled nor restored in
                    // this mode.
                    for (int i = 0; i < levelViews.length-1; i++) {
                        keepDefaultStyle(levelViews[i]);
                        levelViews[i].setTextSize(14);
                        levelViews[i].setTextColor(Color.parseColor("#333333"));
                    }
                } else {
                    for (int i = 0; i < levelViews.length-1; i++) {
                        restoreDefaultStyle(levelViews[i]);
                    }
                }

            } else if ("homeItem".equals(type)) {
                Map itemMap = (Map) data.get(position);

                ImageView header = (ImageView) convertView
                        .findViewById(R.id.ItemImage);
                String url = itemMap.get("ItemImage").toString();
                // The name is the part after the last "/", for example "img/banner.gif" gives
                // "banner.gif". The test is a substring match, so any name containing "gif" goes
                // through ImageCache.loadImage.
                String imageName = url.substring(url.lastIndexOf("/")+1);
                if(imageName.contains("gif")){
                    ImageCache.loadImage(url, header);
                }else {
                    ImageCache.display(url, header);
                }
            }else if ("badgeImage".equals(type)) {
                Map itemMap = (Map) data.get(position);
                ImageView header = (ImageView) convertView
                        .findViewById(R.id.ItemImage);
                String url = itemMap.get("ItemImage").toString();
                ImageCache.display(url, header);
            } else if ("account_item_happytobuy".equals(type)) {
                Map item = (Map) data.get(position);
                // The hot badge is shown only for the item whose itemText equals this literal and
                // is hidden for all others, so recycled rows reset it.
                if("欢乐购".equals(item.get("itemText"))){
                    View tip = convertView.findViewById(R.id.iv_happybuy_hot);
                    tip.setVisibility(View.VISIBLE);
                } else {
                    convertView.findViewById(R.id.iv_happybuy_hot).setVisibility(View.GONE);
                }
            }

              // Binding runs after the branches, so values from the map overwrite any text set
              // above on views that appear in toIds.
              bindView(position, convertView);
          } catch (Exception e) {
              e.printStackTrace();
          }

          // Fires when the parent already holds one fewer child than there are rows, for example 4
          // children with 5 rows. An empty list never matches, since size - 1 is -1.
          if (parent.getChildCount() == this.data.size() - 1 && renderListener != null && !notified) {
              notified = true;
              renderListener.onRendered();
          }
          return convertView;
    }


}
