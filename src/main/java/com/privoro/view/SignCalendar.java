/*
 * Shows a month of sign-in days as a two-page ViewFlipper of 6x7 day cells. setSignData stores the
 * marked days, the first-sign day and today's signed flag, then initViews rebuilds both pages and
 * fills the active one for today's month. fillCalendar walks the grid row by row: first
 * previous-month days, then this month's days with today and sign styling, then next-month days.
 * It records each cell's yyyy-MM-dd key in dateGrid so dayBgColorMap and dayIconMap lookups can
 * style it. Touches pass through a GestureDetector whose callbacks here all return false.
 */
package com.privoro.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.privoro.R;
import com.privoro.page.Index;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SignCalendar extends ViewFlipper implements GestureDetector.OnGestureListener {
	/** 颜色常量 */
	public static final int COLOR_DIVIDER = Color.parseColor("#FFE4E4E4");
	public static final int COLOR_WHITE = Color.parseColor("#FFFFFF");//白
	public static final int COLOR_TEXT_ACCENT = Color.parseColor("#EF4D5C");//强调色,非本月的日期文字
	public static final int COLOR_SELECTED_BG =Color.parseColor("#EF4D5C");//今日背景色
	public static final int COLOR_LIGHT = Color.parseColor("#FFFFFF");

	private float iconRadius;
	private GestureDetector gestureDetector;
	/**这些变量不要在外面改 */
	private int currentYear;
	private int currentMonth;
	private Date displayDate;
	/** 2页的ViewFlipper,当前的一页 */
	private LinearLayout pageOne;
	/** 2页的ViewFlipper,另一页 */
	private LinearLayout pageTwo;
	/** 活动页面 */
	private LinearLayout activePage;

	private String markedDays;//传入本月已签到日期    格式(3,7,13,15,20,)
	private String firstSignDay;//一号签到
	private String todaySigned;//是否签到的标识
	/**
	 * dateGrid below is sized from weekRows and dayColumns, which works because instance
	 * initializers run in textual order.
	 */
	private int weekRows = 6;//行--固定6
	private int dayColumns = 7;//列,--固定7
	/** 日历格子中对应的日期 */
	String[][] dateGrid = new String[weekRows][dayColumns];
	/** 今天 */
	private Date today = new Date();
	/** 当日签到标注的图标列表 */
	private Map dayIconMap = new HashMap();
	/** 当日背景色列表 */
	private Map dayBgColorMap = new HashMap();
	/** 日历点击监听器 */
	CellClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	public SignCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);  
	}
	public SignCalendar(Context context) {
		super(context);  
	}

	/**============================================================================各种实用方法开始============================================================================ */
	/** 返回指定月份的天数 */
	private int daysInMonth(int year, int month) {
		// year is years since 1900, as from Date.getYear, and month is 0-based; month 1 of a leap
		// year gives 29.
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year + 1900);
		calendar.set(Calendar.MONTH, month);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 格式化日期
	 * YYYY-MM-DD 
	 * */
	private String formatDate(Date date) {
		StringBuilder sb = new StringBuilder();
		// Date.getYear counts from 1900 and getMonth from 0, hence the corrections; the result is
		// the key shared by dateGrid and both maps.
		sb.append(padNumber(date.getYear() + 1900, 4)).append("-");
		sb.append(padNumber(date.getMonth() + 1, 2)).append("-");
		sb.append(padNumber(date.getDate(), 2));

		return sb.toString();
	}
	/**
	 * 给数字填充0
	 * @param num 要填充的数字
	 * @param length 长度,2--4
	 * @return
	 */
	private static String padNumber(int num, int length) {
		// Length 2 pads single digits, so 7 becomes 07; length 4 pads small numbers, so 5 becomes
		// 0005; other cases return the plain digits.
		if (length == 2 && num < 10) {
			return "0" + num;
		}else if(length == 4){
			if (num < 10) {
				return "000" + num;
			}
			if (num < 100 && num > 10) {
				return "00" + num;
			}
			if (num < 1000 && num > 100) {
				return "0" + num;
			}
		}
		return num + "";
	}
	/**============================================================================各种实用方法结束============================================================================ */


	/**
	 * 初始化,创建UI,更新状态
	 */
	private void initViews() {
		// Created here, so touch handling uses the default path until the first setSignData call.
		gestureDetector = new GestureDetector(this.getContext(), this);

		/**
		 * 2页的ViewFlipper
		 * pageOne        第一层
		 * pageTwo        第二层
		 * pageHead       第一层的第一行,标题行
		 * pageBody       第一层第二行,每天的日期
		 * TextView       标题元素中的文本
		 * RelativeLayout 显示背景色,签到图标和文字
		 */

		/** 2页的ViewFlipper,当前的一页 */
		pageOne = new LinearLayout(this.getContext());
		pageOne.setOrientation(LinearLayout.VERTICAL);
		pageOne.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		/** 2页的ViewFlipper,另一页 */
		pageTwo = new LinearLayout(this.getContext());
		pageTwo.setOrientation(LinearLayout.VERTICAL);
		pageTwo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		/** 活动页 */
		activePage = pageOne;

		// Old pages are removed first so repeated calls do not stack extra pages in the flipper.
		this.removeAllViews();
		this.addView(pageOne);   
		this.addView(pageTwo);

		// Both pages get the same cell structure, but only activePage, always pageOne here, is
		// filled.
		this.buildPage(pageOne);

		this.buildPage(pageTwo);

		//日历一进来看的是今天的月份
		currentYear = today.getYear() + 1900;
		currentMonth = today.getMonth();
		displayDate = new Date(currentYear - 1900, currentMonth, 1);

		//背景色,图标,日期--的状态都更新好,填充进去
		fillCalendar();
	}
	/**
	 *  第一层
	 *  创建一页的ui(标题,每天的日期)
	 *  
	 * @param page
	 */
	private void buildPage(LinearLayout page) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("MM");

		/** ---第一层的第一行,标题行---由一个显示XX月的textView组成 */
		LinearLayout pageHead = new LinearLayout(this.getContext());
		pageHead.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams headLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// 标题图标大小
		this.getResources();
		// Fixed 20px radius, which updateCellMarker turns into a 40px square marker.
		iconRadius = 20f;

		pageHead.setLayoutParams(headLayoutParams);
		page.addView(pageHead);

		TextView month = new TextView(this.getContext());
		month.setGravity(Gravity.RIGHT);
		month.setPadding(0, 10, 15, 10);
		// The header shows the system clock's month, not displayDate or the today field.
		month.setText(dateFormat.format(new Date()) + "月");
		month.setTextColor(COLOR_WHITE);
		month.setTextSize(16);
		month.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);//斜体
		LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1);
		month.setLayoutParams(mlp); 
		pageHead.addView(month);
		
		/** ---第一层的第二行,每天的日期---格子里面是一个相对布局,在填充的时候再加值 */
		LinearLayout pageBody = new LinearLayout(this.getContext());
		pageBody.setOrientation(LinearLayout.VERTICAL); // 每行日期自上而下排列
		//LayoutParams  (宽度,高度,自重--和同级控件的比例,主要用于线性布局)
		pageBody.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 7f));
		page.addView(pageBody);
		
		//构建ui
		for (int i = 0; i < weekRows; i++) {//行--固定6
			
			/** 每行 */
			LinearLayout pageBodyRow = new LinearLayout(this.getContext());
			pageBodyRow.setOrientation(LinearLayout.HORIZONTAL); // 日期一个接一个横向放
			pageBodyRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1f));
			pageBody.addView(pageBodyRow);

			for (int j = 0; j < dayColumns; j++) {//列,--固定7

				/** 用一个RelativeLayout显示背景色,签到图标和文字 */
				RelativeLayout iconCell = new RelativeLayout(this.getContext());
				iconCell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1f));//0,是X
				iconCell.setClickable(false);
				pageBodyRow.addView(iconCell);

				// Each cell gets its own SignDayClickListener bound to this calendar; attaching a
				// click listener makes the cell clickable again.
				iconCell.setOnClickListener(new SignDayClickListener(this));
				
			}
		}

	}
	/** 取得活动页中指定行列的格子 */
	private RelativeLayout getCell(int row, int col) {
		// Relies on buildPage's structure: child 0 of a page is the header, child 1 the body,
		// whose children are rows of cells.
		return (RelativeLayout) ((LinearLayout) ((LinearLayout) activePage.getChildAt(1)).getChildAt(row)).getChildAt(col);
	}
	/**
	 * ---------设置日历的核心代码 
	 * 用于填充日历月视图
	 */
	private void fillCalendar() {
		/** 本月一号是星期几 */
		int currentDayIndex = displayDate.getDay();
		/** 本月含有多少天 */
		int currentMonthMaxDays = daysInMonth(displayDate.getYear(), displayDate.getMonth());
		int count = 0;//已填入的本月及下月天数
		RelativeLayout day;
		for (int row = 0; row < weekRows; row++) {
			for (int col = 0; col < dayColumns; col++) {
				// When the 1st is not a Sunday, the first visit fills cells 0 to currentDayIndex-1
				// of row 0 at once.
				if (row == 0 && col == 0 && currentDayIndex != 0) {
					int preDays = 0;
					int preYear = 0;
					int preMonth = 0;
					
					/**------上个月-----如果是1月份,年跳到上一年,一号之前的格子用上个月末尾几天填充*/
					if (this.displayDate.getMonth() == 0) {
						preYear = this.displayDate.getYear() - 1;
						preMonth = 11;
					} else {
						preYear = this.displayDate.getYear();
						preMonth = this.displayDate.getMonth() - 1;
					}
					// First shown day of the previous month: with 30 days there and the 1st on a
					// Wednesday (3), preDays is 28, giving cells 28, 29 and 30.
					preDays = daysInMonth(preYear, preMonth) - currentDayIndex + 1;

					//将上个月末尾几天填入日历
					for (int i = 0; i < currentDayIndex; i++) {
						int d = preDays+i;
						day = getCell(row, i);
						day.setGravity(Gravity.TOP);
						TextView date;
						// Child 0 is reused on refills so text views are created once per cell;
						// child 1, if present, is the sign marker.
						if (day.getChildCount() > 0) {
							date = (TextView) day.getChildAt(0);
						} else {
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
							// 日期TextView 的布局参数
							date = new TextView(this.getContext());
							date.setLayoutParams(lp);
							date.setGravity(Gravity.CENTER);
							day.addView(date);
						}
						date.setText(Integer.toString(d));
						date.setTextSize(11);
						date.setTextColor(COLOR_TEXT_ACCENT);

						dateGrid[0][i] = formatDate(new Date(preYear, preMonth, d));
						//有指定背景则使用,否则透明
						if (dayBgColorMap.get(dateGrid[0][i]) != null) {
							int color = (Integer) dayBgColorMap.get(dateGrid[0][i]);
							// Map values are used as drawable resource ids, not color ints.
							date.setBackgroundResource(color);
						} else {
							date.setBackgroundColor(Color.TRANSPARENT);
						}
						//更新签到图标
						updateCellMarker(day, 0, i);
					}
					// Skips the filled cells; the loop's col++ then lands on the 1st's column.
					col = currentDayIndex-1;
				} else {
					day = getCell(row, col);
					
					//用padding控制相对应的大小,排版会有相应的变化
					day.setPadding(Index.dipToPx(6),Index.dipToPx(2),Index.dipToPx(6),Index.dipToPx(2));
					day.setGravity(Gravity.TOP);
					TextView date;

					if (day.getChildCount() > 0) {
						date = (TextView) day.getChildAt(0);
					} else {
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
						date = new TextView(this.getContext());
						date.setLayoutParams(lp);
						date.setGravity(Gravity.CENTER);
						day.addView(date);
					}

					// count is the number of days placed since the 1st. Up to the month's length
					// the cell belongs to this month; past it, count+1-max numbers the next month,
					// so a 30-day month shows 1 at count 30.
					if (count + 1 <= currentMonthMaxDays) {
						dateGrid[row][col] = formatDate(new Date(displayDate.getYear(), displayDate.getMonth(), count + 1));
						/**本月------当月1-28-30-31号,当月是什么.就添加什么*/
						date.setText(Integer.toString(++count));
						date.setTextSize(11);
						//日期和当前日期一致，并且是本月
						if (today.getDate() == count && today.getMonth() == displayDate.getMonth() && today.getYear() == displayDate.getYear()) {//今日
							
							
							//用户当天已经签过到了,显示
							if (todaySigned != null && "true".equals(todaySigned)) {
								date.setBackgroundResource(R.drawable.img_memberday1);
								date.setTextColor(COLOR_WHITE);
							} else {
								date.setBackgroundColor(COLOR_SELECTED_BG);
								date.setTextColor(COLOR_WHITE);//白
							}

						}
						//如果不是本月，文字用强调色
						else if (!(today.getMonth() == displayDate.getMonth() && today.getYear() == displayDate.getYear())) {//---非本月
							
							date.setTextColor(COLOR_TEXT_ACCENT);
							
						}else {//本月
							
							// signedDays is firstSignDay minus 1 unless it is null or "0"; a
							// non-numeric value makes Integer.valueOf throw NumberFormatException.
							int signedDays = 0;
							if (("0".equals(firstSignDay) || firstSignDay == null)) {
								//这里就是:"开始月份"没有"签到"
							} else {
								//这里是:"开始月"有签到
								signedDays = Integer.valueOf(firstSignDay)-1;
							}
							
							// Matches the cell where count equals today's day minus signedDays
							// plus 6; with firstSignDay "3" and today the 10th that is the 14th,
							// shown as an image with no number.
							if (today.getDate() == signedDays + (count-6)) {
								
								if ("0".equals(firstSignDay) || firstSignDay == null) {
									date.setTextColor(COLOR_WHITE);//显示白色字体
								} else {
									date.setText("");//显示点签,无数字
									date.setBackgroundResource(R.drawable.img_memberday2);
									
								}
								
							} else {
								date.setTextColor(COLOR_WHITE);
								
								// markedDays is split on commas, and a trailing comma yields no
								// empty entry; each entry must parse as an integer, and a cell
								// whose day matches gets the img_memberday1 background.
								if (markedDays != null && !"".equals(markedDays)) {
									// 在本月签到过的日期用背景标识
									String[] MarkedDay = this.markedDays.split(",");
									for (String mDay : MarkedDay) {
										if (Integer.valueOf(mDay) == count) {
											date.setBackgroundResource(R.drawable.img_memberday1);//实心圆底色
										}
									}
								}
							}
						}
						// A mapped background is applied last, so it overrides the today and
						// signed-day backgrounds set above.
						if (dayBgColorMap.get(dateGrid[row][col]) != null) {
							date.setBackgroundResource((Integer) dayBgColorMap.get(dateGrid[row][col]));
						}
						updateCellMarker(day, row, col);
					} else {//下个月的日期(从1号开始往后排)
						// December rolls over to January of the next year.
						if (displayDate.getMonth() == 11) {
							dateGrid[row][col] = formatDate(new Date(displayDate.getYear() + 1, 0, count + 1 - currentMonthMaxDays));
						} else {
							dateGrid[row][col] = formatDate(new Date(displayDate.getYear(), displayDate.getMonth() + 1, count + 1 - currentMonthMaxDays));
						}
						date.setText(Integer.toString(count + 1 - currentMonthMaxDays));
						date.setTextSize(11);
						date.setTextColor(COLOR_TEXT_ACCENT);
						// With a mapped entry the reused view's background is left untouched;
						// otherwise it is cleared.
						if (dayBgColorMap.get(dateGrid[row][col]) != null) {
							//不影响
						} else {
							date.setBackgroundColor(Color.TRANSPARENT);
						}

						updateCellMarker(day, row, col);

						// count keeps growing past the month's length so the next-month numbering
						// continues.
						count++;
					}
				}
			}
		}
	}
	/** 根据dayIconMap更新格子中的签到图标 */
	private void updateCellMarker(RelativeLayout iconCell, int row, int col) {
		// Child 0 is the date text and child 1 the marker. A mapped icon adds a centered 40px
		// ImageView if none exists, an existing marker keeps its old image, and an unmapped key
		// removes child 1.
		int childCount = iconCell.getChildCount();
		//需要显示图标时
		if (dayIconMap.get(dateGrid[row][col]) != null) {
			if (childCount < 2) {
				RelativeLayout.LayoutParams markLp = new RelativeLayout.LayoutParams((int) (iconRadius*2), (int) (iconRadius*2));
				markLp.setMargins(0, 0, 1, 1);
				markLp.addRule(RelativeLayout.CENTER_IN_PARENT);
				ImageView mI = new ImageView(this.getContext());
				mI.setImageResource((Integer) dayIconMap.get(dateGrid[row][col]));
				mI.setLayoutParams(markLp);
				mI.setBackgroundResource(R.drawable.img_memberday1);
				iconCell.addView(mI);
			}
		//不显示图标时
		} else if (childCount > 1) {
			iconCell.removeView(iconCell.getChildAt(1));
		}
	}
	public void setDayBgColorMap(Map dayBgColorMap) {
		this.dayBgColorMap = dayBgColorMap;
	}
	public void setThisday(Date today) {
		// A new today only shows on the next fill, which setSignData triggers.
		this.today = today;
	}
	/**============================================================================触摸,手势事件开始============================================================================ */
	/**
	 * 日历的手势
	 * */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// gestureDetector is null until setSignData has run initViews.
		if (gestureDetector == null) {
			return super.onTouchEvent(event);
		}
		return gestureDetector.onTouchEvent(event);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	/** 判断手势。 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1.getX() - e2.getX() > 20) {//向左滑动事件
		}else if (e1.getX() - e2.getX() < -20) {//向右滑动事件
		}
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {

	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {

	}
	/**============================================================================触摸,手势事件结束============================================================================ */

	public int getCalendarMonth() {
		// displayDate is set only in initViews, so these getters need setSignData to have run; the
		// month is 1-based and the year is full.
		return displayDate.getMonth() + 1;
	}
	public int getCalendarYear() {
		return displayDate.getYear() + 1900;
	}
	public Map getDayBgColorMap() {
		return dayBgColorMap;
	}
	public CellClickListener getOnCalendarClickListener() {
		return onCalendarClickListener;
	}
	public OnCalendarDateChangedListener getOnCalendarDateChangedListener() {
		return onCalendarDateChangedListener;
	}
	public Date getThisday() {
		return today;
	}

	public void setOnCalendarClickListener(CellClickListener onCalendarClickListener) {
		this.onCalendarClickListener = onCalendarClickListener;
	}
	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
		this.onCalendarDateChangedListener = onCalendarDateChangedListener;
	}
	/**
	 * Each call runs initViews, which replaces the flipper's two pages with new ones and resets
	 * the view to today's month.
	 */
	public void setSignData(String markedDays, String firstSignDays,String todaySigned) {
		this.markedDays = markedDays;
		this.firstSignDay = firstSignDays;
		this.todaySigned = todaySigned;
		initViews();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		//手势检测器消费了事件时直接拦截
		if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
