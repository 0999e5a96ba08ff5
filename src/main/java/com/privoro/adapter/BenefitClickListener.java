/*
 * Handles a tap on one row of a benefit-picking dialog list by toggling that row's selection and
 * updating totals kept on the shared BenefitListAdapter. In "DialogAddTicket" mode a ticket works
 * as a single choice: tapping another ticket moves the highlight, and tapping the highlighted one
 * clears it. In "DialogRedMoney" mode each red-money row toggles on its own, adding or subtracting
 * its amount and investment requirement. After either, it refreshes the dialog's summary labels
 * and recomputes the income through AppUtils.calcInterest from the base amounts plus the current
 * selections. Any exception is printed and swallowed, so a failed tap leaves the labels as they
 * were.
 */
package com.privoro.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.util.AppUtils;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Created per row by BenefitListAdapter.getView, which passes the row view and position so onClick
 * knows which data item to read and which badge to restyle.
 */
class BenefitClickListener implements View.OnClickListener {

	final BenefitListAdapter adapter;
	private View itemView;
	private String dialogType;
	private int position;

	public BenefitClickListener(BenefitListAdapter adapter,
			View itemView, int position, String dialogType) {
		this.adapter = adapter;
		this.itemView = itemView;
		this.dialogType = dialogType;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		try {

			// The row map must hold the keys read below ("addticket" or "redmoney",
			// "int_requirement", "id"); a missing key makes toString throw before any state
			// changes, and the catch swallows it.
			Map map = (Map) adapter.items.get(position);
			TextView redMoneyMsg = (TextView) adapter.dialogView
					.findViewById(R.id.redMoneymessage);
			TextView addTicketMsg = (TextView) adapter.dialogView
					.findViewById(R.id.addTicketmessage);

			// Holds the income label plus the product id, term count and term unit used for the
			// interest call; a missing entry only fails at the unboxing near the end, after
			// selection state has already changed.
			TextView incomeView = (TextView) adapter.dialogViews
					.get("income");
			Integer proId = (Integer) adapter.dialogViews.get("proId");
			Integer termCount = (Integer) adapter.dialogViews.get("termCount");
			Integer termUnit = (Integer) adapter.dialogViews.get("termUnit");

			if ("DialogAddTicket".equals(dialogType)) {
				TextView tv = (TextView) itemView.findViewById(R.id.addticket);
				String amount = map.get("addticket").toString();
				String id = map.get("id").toString();
				// No ticket is selected yet, so this one becomes the selection; for example,
				// tapping row 2 with addticket 50 sets position 2 and amount 50.
				if (adapter.noTicketSelected) {
					adapter.selectedTicketView = tv;
					adapter.selectedTicketPosition = position;
					adapter.noTicketSelected = false;
					tv.setTextColor(Color.parseColor("#FFFFFF"));
					tv.setBackgroundResource(R.drawable.style_benefit_addticket);

					adapter.selectedTicketAmount = new BigDecimal(amount);
					adapter.selectedTicketIds.add(id);
				}  else {
					// A second tap on the highlighted ticket clears it: position -1, amount zero,
					// empty id list.
					if (adapter.selectedTicketPosition == position) {
						adapter.selectedTicketPosition = -1;
						tv.setTextColor(Color.parseColor("#b30bc7"));
						tv.setBackgroundResource(R.drawable.style_benefit_addticket_white);
						adapter.noTicketSelected = true;
						adapter.selectedTicketAmount = BigDecimal.ZERO;
						adapter.selectedTicketIds.clear();
					}else {
						// A different ticket was selected, so its old badge is restyled as
						// unselected and the id list cleared before this row takes over; this
						// keeps only one highlighted ticket.
						adapter.selectedTicketView
								.setTextColor(Color.parseColor("#b30bc7"));
						adapter.selectedTicketView
								.setBackgroundResource(R.drawable.style_benefit_addticket_white);
						adapter.selectedTicketIds.clear();
						adapter.selectedTicketView = tv;
						adapter.selectedTicketPosition = position;
						tv.setTextColor(Color.parseColor("#FFFFFF"));
						tv.setBackgroundResource(R.drawable.style_benefit_addticket);

						adapter.selectedTicketAmount = new BigDecimal(amount);
						adapter.selectedTicketIds.add(id);
					}
				}
				TextView axjmsg = (TextView) adapter.dialogViews
						.get("axjmsg");
				axjmsg.setText(adapter.selectedTicketAmount.toString());
				TextView axjmsgId = (TextView) adapter.dialogViews
						.get("axjmsgId");
				axjmsgId.setText(adapter.selectedTicketIds.toString());

			} else if ("DialogRedMoney".equals(dialogType)) {
				TextView tv = (TextView) itemView.findViewById(R.id.redmoeny1);
				String amount = map.get("redmoney").toString();
				String requirement = map.get("int_requirement").toString();
				String id = map.get("id").toString();
				// The white text color serves as the selected flag; for example, with totals 30
				// and 1000, deselecting a row of 10 with requirement 500 leaves 20 and 500.
				if (tv.getTextColors().getDefaultColor() == Color.WHITE) {
					tv.setTextColor(Color.parseColor("#FF4A5E"));
					tv.setBackgroundResource(R.drawable.style_benefit_white_up);
					adapter.totalRedMoney = adapter.totalRedMoney
							.subtract(new BigDecimal(amount));
					adapter.totalRequirement = adapter.totalRequirement
							.subtract(new BigDecimal(requirement));
					// remove(Object) drops the first matching id string.
					adapter.selectedRedMoneyIds.remove(id);
				} else {
					tv.setTextColor(Color.parseColor("#FFFFFF"));
					tv.setBackgroundResource(R.drawable.style_benefit_red);
					adapter.totalRedMoney = adapter.totalRedMoney
							.add(new BigDecimal(amount));
					adapter.totalRequirement = adapter.totalRequirement
							.add(new BigDecimal(requirement));
					adapter.selectedRedMoneyIds.add(id);
				}

				TextView yhmsg = (TextView) adapter.dialogViews.get("yhmsg");
				yhmsg.setText(adapter.totalRedMoney.toString());
				TextView yhmsgId = (TextView) adapter.dialogViews
						.get("yhmsgId");
				yhmsgId.setText(adapter.selectedRedMoneyIds.toString());
			}

			// Both summary labels are refreshed in either mode, reading the static totals on the
			// adapter.
			redMoneyMsg.setText(adapter.totalRedMoney.toString());
			addTicketMsg.setText(adapter.selectedTicketAmount.toString());

			// The shown total is the red-money base plus the selected red money, for example 100
			// plus 20 giving 120.
			adapter.totalView
			.setText(adapter.redMoneyBaseAmount.add(adapter.totalRedMoney).toString());

			 // The second argument is the red-money-adjusted amount and the third the
			 // ticket-adjusted amount; swapping them changes the result.
			 BigDecimal income = AppUtils.calcInterest(
					proId.intValue(),
					adapter.redMoneyBaseAmount.add(adapter.totalRedMoney),
					 adapter.ticketBaseAmount.add(adapter.selectedTicketAmount),
					 termCount.intValue(), termUnit.intValue());
			 incomeView.setText(income.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
