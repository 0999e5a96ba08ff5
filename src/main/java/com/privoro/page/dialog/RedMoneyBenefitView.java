/*
 * Drives the dialog for choosing red envelopes and rate tickets for an investment. The constructor
 * resets the static totals and then runs three setup calls. loadData finds the views and reads the
 * rate and input field from the caller's map. bindData builds the two grids, and refreshView wires
 * the tabs, submit and rule buttons. The grids pack the lists three per row into maps whose keys
 * are a field name plus a column number. Each cell gets an AwardItemClickListener that changes the
 * totals held here. Submit closes the dialog, or shows a notice through ruleDialog when benefits
 * were picked without an amount.
 */
package com.privoro.page.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.adapter.BenefitListAdapter;
import com.privoro.f.a.account.ReportRequest;
import com.privoro.page.base.BasePageActivity;
import com.privoro.page.base.UiUpdateMessage;
import com.privoro.page.member.MemberColors;
import com.privoro.util.AppUtils;
import com.privoro.util.DateUtils;
import com.privoro.util.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包加息券页面
 */
public class RedMoneyBenefitView extends BasePageActivity implements View.OnClickListener
{
	/**
	 * 用来记录可用的红包金额
	 */
	public static BigDecimal redMoneyTotal;
	/**
	 * 用来记录可用的加息券
	 */
	public static BigDecimal addTicketTotal;
	/**
	 * 用来记录可用的投资总额
	 */
	public static BigDecimal requirementTotal = BigDecimal.ZERO;
	/**
	 * Like the totals above, this is static and shared with AwardItemClickListener. The
	 * constructor resets it, a cell tap sets it and submit with an entered amount clears it.
	 */
	public static boolean selectionChanged = false;
	/**
	 * Created in loadData with this page passed in.
	 */
	private ReportRequest benefitPresenter;
	/**
	 * 根视图
	 */
	private View rootView;
	/**
	 * 使用说明
	 */
	View ruleView;
	private TextView redMoneyText;
	private TextView addTicketText;
	private TextView rechargeText;
	/**
	 * Index 0 is the red-envelope tab and index 1 the rate-ticket tab, matching the two onClick
	 * cases.
	 */
	private TextView[] tabViews = new TextView[2];
	private LinearLayout addTicketLayout;
	private LinearLayout redMoneyLayout;
	private LinearLayout submitLayout;
	/**
	 * The caller's map supplies the rate, the input field, both benefit lists and the label views
	 * the item listeners write to.
	 */
	private Map dataMap;
	/**
	 * The benefit dialog itself, which both submit and ConfirmClickListener cancel.
	 */
	Dialog parentDialog;
	/**
	 * Dialog弹出框,用来展示使用说明
	 */
	Dialog ruleDialog;
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 当前选中的加息券
	 */
	TextView selectedView;
	/**
	 * Stays true while no rate ticket is selected; AwardItemClickListener flips it to limit the
	 * ticket choice to one.
	 */
	boolean canSelect = true;
	/**
	 * The entered invest amount as text. An empty string means none was entered and turns off the
	 * amount-based label updates.
	 */
	String amountText;
	BigDecimal rate;
	BigDecimal investAmount;
	private int rowIndex = 0;
	private View confirmDialogView;
	private String mode;
	/**
	 * These arrays are rebuilt for each rendered row, so after rendering they hold the last row's
	 * views.
	 */
	private RelativeLayout[] itemLayouts;
	private TextView[] itemAmountViews;
	TextView inputAmountView;
	/**
	 * 记录所选中加息券的id
	 */
	List selectedAddTicketIds;
	/**
	 * Ids of the chosen red envelopes; unlike tickets, any number of them may be present.
	 */
	List selectedRedMoneyIds;

	public RedMoneyBenefitView(View rootView, Context context, String amount, String title, Dialog dialog, Map result, Dialog confirmation)
	{
		this.context = context;
		this.rootView = rootView;
		amountText = amount;
		mode = title;
		parentDialog = dialog;
		dataMap = result;
		ruleDialog = confirmation;
		// Resetting the static totals here stops values from an earlier dialog from carrying over.
		redMoneyTotal = BigDecimal.ZERO;
		addTicketTotal = BigDecimal.ZERO;
		requirementTotal = BigDecimal.ZERO;
		rate = BigDecimal.ZERO;
		investAmount = BigDecimal.ZERO;
		selectionChanged = false;
		rowIndex = 0;
		selectedAddTicketIds = new LinkedList();
		selectedRedMoneyIds = new LinkedList();
		// The order matters: bindData renders into layouts that loadData finds, and refreshView
		// wires views that loadData looked up.
		loadData();
		bindData();
		refreshView();
	}


	/**
	 * Adds one placeholder layout, which is used when a benefit list is empty.
	 */
	private void addInflatedView(Context context, ViewGroup parent, int resource)
	{
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(resource, null);
		parent.addView(view);
		parent.refreshDrawableState();
	}

	@Override
	public void loadData()
	{
		// Also zeroes the adapter's static totals so both sets of counters start from zero.
		BenefitListAdapter.totalRedMoney = BigDecimal.ZERO;
		BenefitListAdapter.selectedTicketAmount = BigDecimal.ZERO;
		BenefitListAdapter.totalRequirement = BigDecimal.ZERO;
		this.benefitPresenter = new ReportRequest(this);
		// 初始化选项卡
		tabViews[0] = this.rootView.findViewById(R.id.fragment1);
		tabViews[1] = this.rootView.findViewById(R.id.fragment2);
		//初始化确定按钮
		submitLayout = this.rootView.findViewById(R.id.submit);
		//增加使用说明
		ruleView = LayoutInflater.from(this.context).inflate(R.layout.redmoney_rule, null);
		redMoneyLayout = this.rootView.findViewById(R.id.award_item1);
		addTicketLayout = this.rootView.findViewById(R.id.award_item2);
		// Clearing the containers first stops rows from an earlier fill from piling up.
		this.redMoneyLayout.removeAllViews();
		addTicketLayout.removeAllViews();
		this.redMoneyText = this.rootView.findViewById(R.id.redMoneymessage);
		this.redMoneyText.setText("0");
		addTicketText = this.rootView.findViewById(R.id.addTicketmessage);
		addTicketText.setText("0");
		rechargeText = this.rootView.findViewById(R.id.recharge);
		rechargeText.setText(this.amountText);
		// The rate must be present in dataMap, because each ticket tap adds to it when computing
		// income.
		rate = (BigDecimal) this.dataMap.get("rate");
		inputAmountView = (TextView) this.dataMap.get("inputAmount");
		// With an empty amount, investAmount stays zero; a non-numeric amount makes the BigDecimal
		// constructor throw.
		if (!"".equals(amountText))
		{
			investAmount = new BigDecimal(this.amountText);
		}
	}

	/**
	 * 渲染红包列表或是加息券列表数据
	 */
	public void renderAwardItems(Context context, ViewGroup parent, List data, int resource, Map mapping, String mode, int total)
	{
		// Each data map becomes one inflated row. The mapping pairs a data key with a child view
		// id; text views get the value's string and other views get it as an image resource.
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int rowIndex = 0;

		for (Iterator rowIterator = data.iterator(); rowIterator.hasNext(); )
		{
			Map item = (Map) rowIterator.next();
			View view = layoutInflater.inflate(resource, null);

			// A view id is set only when the map has a plain "id" key; the grouped maps built in
			// this class use "id1" to "id3".
			if (item.containsKey("id"))
			{

				view.setId((Integer) item.get("id"));
			}

			for (Iterator columnIterator = mapping.keySet().iterator(); columnIterator.hasNext(); )
			{
				String key = (String) columnIterator.next();
				Integer id = (Integer) mapping.get(key);
				View subView = view.findViewById(id);
				// Keys missing from the map, such as the empty cells of a last row, are skipped.
				if (item.get(key) != null)
				{
					if (subView instanceof TextView)
					{
						((TextView) subView).setText(item.get(key).toString());
					}
					else
					{
						((ImageView) subView).setImageResource((Integer) item.get(key));
					}
				}
			}
			int columnIndex = 1;
			this.itemLayouts = new RelativeLayout[3];
			this.itemLayouts[0] = view.findViewById(R.id.RelativeLayout);
			this.itemLayouts[1] = view.findViewById(R.id.RelativeLayout1);
			this.itemLayouts[2] = view.findViewById(R.id.RelativeLayout2);

			// 最后一行隐藏多余的格子
			if (total / 3 == rowIndex)
			{
				// The last row is the one where rowIndex equals total / 3. With 7 items, row 2
				// holds one cell, so cells 2 and 3 are hidden; with 8 items, only the third is
				// hidden. With 6 items no row 2 exists, so nothing is hidden.
				if (total % 3 == 1)
				{
					this.itemLayouts[1].setVisibility(View.GONE);
					this.itemLayouts[2].setVisibility(View.GONE);
				}
				else if (total % 3 == 2)
				{
					this.itemLayouts[2].setVisibility(View.GONE);
				}
			}
			this.itemAmountViews = new TextView[3];
			this.itemAmountViews[0] = view.findViewById(R.id.redmoeny1);
			this.itemAmountViews[1] = view.findViewById(R.id.redmoeny2);
			this.itemAmountViews[2] = view.findViewById(R.id.redmoeny3);
			// Columns are numbered 1 to 3 to match the key suffixes in the row map.
			for (RelativeLayout relativeLayout : itemLayouts)
			{
				relativeLayout.setOnClickListener(new AwardItemClickListener(this, rootView, columnIndex, item, mode, this.dataMap, this.itemAmountViews, this.rowIndex));
				columnIndex++;
			}
			parent.addView(view);
			rowIndex++;
		}
		parent.refreshDrawableState();
	}

	/**
	 * 渲染列表数据
	 *
	 * @param context 应用上下文
	 * @param parent  所属布局组件
	 * @param data    数据
	 * @param json    数据模式--使用json格式
	 */
	public void renderAwardItemsJson(Context context, LinearLayout parent, List data, int resource,
	                                 String json, String mode, int total) throws JSONException
	{
		// The mapping arrives as JSON text of key-to-view-id pairs and becomes a map of Integer
		// values before rendering.
		JSONObject jsonObj = new JSONObject(json);
		Map map = JsonUtils.toMapTyped(jsonObj, Integer.class);
		renderAwardItems(context, parent, data, resource, map, mode, total);
	}

	@Override
	public void onUiUpdate(UiUpdateMessage data)
	{
		// Only request method 2201 is handled, and it builds both grids from lists already in
		// dataMap.
		switch (data.getRequestMethod())
		{
			// 加载红包、加息券列表
			case 2201:
				try
				{
					List result = new ArrayList();
					//获取用户红包列表
					List redMoneyList = (List) this.dataMap.get("redMoneyList");
					//获取加息券列表
					List upTicketList = (List) this.dataMap.get("addTicketList");

					// Tickets are packed three per map. rowLen starts at 1, so rowLen % 3 gives
					// columns 1 and 2, and then 0, which becomes 3 and closes the map.
					if (upTicketList != null && upTicketList.size() > 0)
					{
						int totalRedMoney = upTicketList.size();
						Map item = new HashMap();
						int rowLen = 1;
						for (Iterator rowIterator = upTicketList.iterator(); rowIterator.hasNext(); )
						{
							Map row = (Map) rowIterator.next();
							// For five tickets, rowLen 1 to 3 fill and close the first map, and 4
							// and 5 fill a second map that is added after the loop.
							int rowIndex = rowLen % 3;
							if (rowIndex == 0)
							{
								rowIndex = rowIndex + 3;
								item.put("id" + rowIndex, row.get("id"));
								item.put("ratio" + rowIndex, row.get("ratio") + "%");
								item.put("addticket" + rowIndex, row.get("ratio"));
								// A reserve of "#000#" shows the text for no end date; any other
								// value needs endTime as a Long of epoch milliseconds.
								if (!"#000#".equals(row.get("reserve")))
								{
									// 获取加息券有效期
									String period = DateUtils.formatWithPattern("yyyy.MM.dd", new Date(((Long) row.get("endTime"))));
									item.put("endTime" + rowIndex, period + "到期");
								}
								else
								{
									item.put("endTime" + rowIndex, "长期有效");
								}
								result.add(item);
								item = new HashMap();
							}
							else if (rowIndex == 1 || rowIndex == 2)
							{
								item.put("id" + rowIndex, row.get("id"));
								item.put("ratio" + rowIndex, row.get("ratio") + "%");
								item.put("addticket" + rowIndex, row.get("ratio"));
								if (!"#000#".equals(row.get("reserve")))
								{
									// 获取加息券有效期
									String period = DateUtils.formatWithPattern("yyyy.MM.dd", new Date(((Long) row.get("endTime"))));
									item.put("endTime" + rowIndex, period + "到期");
								}
								else
								{
									item.put("endTime" + rowIndex, "长期有效");
								}
							}
							rowLen++;
						}
						// After the loop, rowLen - 1 is the ticket count, and a remainder means a
						// partly filled map still has to be added.
						if ((rowLen - 1) % 3 > 0)
						{
							result.add(item);
						}
						// The ticket count, not the row count, is passed as total so the last row
						// can hide its empty cells.
						this.renderAwardItemsJson(this.context, addTicketLayout, result, R.layout.activity_benefit_addticket_item, "{'ratio1':2131362177,'endTime1':2131362178,'ratio2':2131362179,'endTime2':2131362180,'ratio3':2131362181,'endTime3':2131362182}", "DialogAddTicket", totalRedMoney);
					}
					else
					{
						this.addInflatedView(this.context, addTicketLayout, R.layout.activity_benefit_no_addticket_item);
					}

					// A new list keeps red-envelope rows apart from the ticket rows.
					result = new ArrayList();
					if (redMoneyList != null && redMoneyList.size() > 0)
					{
						int totalRedMoney = redMoneyList.size();
						Map item = new HashMap();
						int rowLen = 1;
						for (Iterator rowIterator = redMoneyList.iterator(); rowIterator.hasNext(); )
						{
							Map row = (Map) rowIterator.next();
							int rowIndex = rowLen % 3;
							if (rowIndex == 0)
							{
								rowIndex = rowIndex + 3;
								item.put("id" + rowIndex, row.get("id"));
								//红包
								item.put("amount" + rowIndex, AppUtils.formatInteger("" + row.get("amount")) + "元");
								// The redmoney and int_requirement keys hold the bare formatted
								// numbers the click listener parses as BigDecimal, while amount
								// and requirement hold the display text.
								item.put("redmoney" + rowIndex, AppUtils.formatInteger("" + row.get("amount")));
								item.put("requirement" + rowIndex, "投资" + AppUtils.formatInteger("" + row.get("requirement")) + "可用");
								item.put("int_requirement" + rowIndex, AppUtils.formatInteger("" + row.get("requirement")));
								// Envelopes use mark and endDate where tickets use reserve and
								// endTime.
								if (!"#000#".equals(row.get("mark")))
								{
									// 获取红包有效期
									String period = DateUtils.formatWithPattern("yyyy.MM.dd", new Date(((Long) row.get("endDate"))));
									item.put("endDate" + rowIndex, period + "到期");
								}
								else
								{
									item.put("endDate" + rowIndex, "长期有效");
								}
								result.add(item);
								item = new HashMap();
							}
							else if (rowIndex == 1 || rowIndex == 2)
							{
								item.put("id" + rowIndex, row.get("id"));
								item.put("amount" + rowIndex, AppUtils.formatInteger("" + row.get("amount")) + "元");
								item.put("redmoney" + rowIndex, AppUtils.formatInteger("" + row.get("amount")));
								item.put("requirement" + rowIndex, "投资" + AppUtils.formatInteger("" + row.get("requirement")) + "可用");
								item.put("int_requirement" + rowIndex, AppUtils.formatInteger("" + row.get("requirement")));
								if (!"#000#".equals(row.get("mark")))
								{
									// 获取红包有效期
									String period = DateUtils.formatWithPattern("yyyy.MM.dd", new Date(((Long) row.get("endDate"))));
									item.put("endDate" + rowIndex, period + "到期");
								}
								else
								{
									item.put("endDate" + rowIndex, "长期有效");
								}
							}
							rowLen++;
						}
						if ((rowLen - 1) % 3 > 0)
						{
							result.add(item);
						}
						this.renderAwardItemsJson(this.context, redMoneyLayout, result, R.layout.activity_benefit_redmoney_item, "{'amount1':2131362177,'requirement1':2131362195,'endDate1':2131362196,'amount2':2131362179,'requirement2':2131362197,'endDate2':2131362198,'amount3':2131362181,'requirement3':2131362199,'endDate3':2131362200}", "DialogRedMoney", totalRedMoney);
					}
					else
					{
						//增加无红包布局文件
						this.addInflatedView(this.context, this.redMoneyLayout, R.layout.activity_benefit_no_redmoney_item);
					}
				}
				catch (Exception xe)
				{
					// A failure leaves any grid already built in place and is only logged.
					Log.e(this.logTag, "加载红包、加息券",xe);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void bindData()
	{
		try
		{
			// Builds the grids synchronously through the same handler that update messages use.
			this.onUiUpdate(new UiUpdateMessage(this, 2201));
		}
		catch (Exception e)
		{
			Log.e(this.logTag, "加载红包");
		}
	}

	@Override
	public void refreshView()
	{
		// The tabs and submit go to this class's onClick, and the rule link opens the rule dialog.
		tabViews[0].setOnClickListener(this);
		tabViews[1].setOnClickListener(this);
		submitLayout.setOnClickListener(this);
		TextView ruleTextView = this.rootView.findViewById(R.id.rule);
		ruleTextView.setOnClickListener(new RuleClickListener(this));
	}

	@Override
	public Context getAppContext()
	{
		return this.context;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.fragment1:
				// The red-envelope tab shows its grid and the matching part of the rule view and
				// hides the ticket parts; the second tab does the reverse.
				tabViews[0].setTextColor(MemberColors.colorWhite);
				tabViews[0].setBackgroundResource(R.drawable.style_button_login12_1);
				tabViews[1].setTextColor(MemberColors.colorRed);
				tabViews[1].setBackgroundResource(0);
				this.redMoneyLayout.setVisibility(View.VISIBLE);
				addTicketLayout.setVisibility(View.GONE);
				this.ruleView.findViewById(R.id.relativeLayout2).setVisibility(View.GONE);
				this.ruleView.findViewById(R.id.relativeLayout1).setVisibility(View.VISIBLE);
				break;
			case R.id.fragment2:
				tabViews[0].setTextColor(MemberColors.colorRed);
				tabViews[0].setBackgroundResource(0);
				tabViews[1].setTextColor(MemberColors.colorWhite);
				tabViews[1].setBackgroundResource(R.drawable.style_button_login12_2);
				redMoneyLayout.setVisibility(View.GONE);
				addTicketLayout.setVisibility(View.VISIBLE);
				this.ruleView.findViewById(R.id.relativeLayout2).setVisibility(View.VISIBLE);
				this.ruleView.findViewById(R.id.relativeLayout1).setVisibility(View.GONE);
				break;
			case R.id.submit:
				// With no amount entered, chosen benefits are dropped: the input and requirement
				// total are cleared, both id lists are emptied and a notice is shown. The break
				// then keeps the dialog open until the notice is confirmed.
				if ("".equals(this.amountText))
				{
					if (addTicketTotal.compareTo(new BigDecimal(0)) > 0 || redMoneyTotal.compareTo(new BigDecimal(0)) > 0)
					{
						this.inputAmountView.setText("");
						requirementTotal = BigDecimal.ZERO;
						this.selectedAddTicketIds.clear();
						this.selectedRedMoneyIds.clear();
						this.confirmDialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_button1, null);
						TextView textView = this.confirmDialogView.findViewById(R.id.content);
						textView.setText("输入的投资金额才能使用红包或加息劵");
						this.ruleDialog.setContentView(this.confirmDialogView);
						this.ruleDialog.getWindow().setGravity(Gravity.CENTER);
						this.ruleDialog.show();
						this.confirmDialogView.findViewById(R.id.button_ok).setOnClickListener(new ConfirmClickListener(this));
						break;
					}
				}
				else
				{
					// With an amount entered, the change flag is cleared before closing.
					this.selectionChanged = false;
				}
				// Reached with an amount, or without one when both totals are zero.
				this.parentDialog.cancel();
				break;
			default:
				break;
		}
	}

}
