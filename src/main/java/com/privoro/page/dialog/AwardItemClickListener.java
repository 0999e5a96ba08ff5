/*
 * Reacts to a tap on one cell of a red-envelope or rate-ticket grid row in the benefit dialog. It
 * reads the cell's amount and id from the row map, using the 1-based column as a key suffix. It
 * then updates the owner's static totals and selected-id lists, restyles the cell and writes the
 * totals to the dialog labels. Rate tickets act as a single choice tracked by canSelect and
 * selectedView, while red envelopes add up. When an amount was entered, the input field and
 * projected income are recomputed too.
 */
package com.privoro.page.dialog;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.privoro.R;
import com.privoro.util.AppUtils;

import java.math.BigDecimal;
import java.util.Map;

class AwardItemClickListener implements View.OnClickListener
{
	/**
	 * The dialog whose shared totals, selection lists and views every cell listener updates.
	 */
	final private RedMoneyBenefitView owner;

	private View rootView;

	/**
	 * The 1-based column (1 to 3) indexes amountViews at position - 1 and suffixes the row-map
	 * keys.
	 */
	private int position;

	/**
	 * The row map holds keys such as "id2" and "redmoney2" for the second cell.
	 */
	private Map itemData;

	private String listType;

	/**
	 * The caller's map supplies the income and label views plus product id, term and term unit,
	 * all read on each tap.
	 */
	private Map pageData;

	private TextView[] amountViews;

	public AwardItemClickListener(RedMoneyBenefitView owner, View rootView, int index, Map data, String name,
	                              Map dataMap, TextView[] textViews, int rowIndex)
	{
		this.owner = owner;
		this.rootView = rootView;
		this.listType = name;
		this.position = index;
		this.itemData = data;
		this.pageData = dataMap;
		this.amountViews = textViews;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			TextView redMoneyText = rootView.findViewById(R.id.redMoneymessage);
			TextView addTicketText = rootView.findViewById(R.id.addTicketmessage);
			TextView earnedAmount = (TextView) this.pageData.get("income");
			Integer proId = (Integer) this.pageData.get("proId");
			Integer term = (Integer) this.pageData.get("termCount");
			Integer termUnit = ((Integer) this.pageData.get("termUnit"));

			if ("DialogAddTicket".equals(this.listType))
			{
				// For column 2 this reads "addticket2" and "id2" and styles amountViews[1].
				TextView selected = this.amountViews[this.position - 1];
				String amountTxt = this.itemData.get("addticket" + this.position).toString();
				String ticketId = this.itemData.get("id" + this.position).toString();
				// When canSelect is true no ticket is chosen yet, so this one becomes the single
				// selection and closes canSelect.
				if (owner.canSelect)
				{
					owner.selectedView = selected;
					owner.canSelect = false;
					selected.setTextColor(Color.parseColor("#FFFFFF"));
					selected.setBackgroundResource(R.drawable.style_benefit_addticket);
					owner.addTicketTotal = new BigDecimal(amountTxt);
					owner.selectedAddTicketIds.add(ticketId);
				}
				else
				{
					ColorStateList colorStateList = selected.getTextColors();
					int defaultColor = colorStateList.getDefaultColor();
					// A default text color of -1, which is what parseColor("#FFFFFF") yields,
					// marks the cell as selected. Tapping it again clears the selection, zeroes
					// the ticket total and reopens canSelect.
					if (defaultColor == -1)
					{
						selected.setTextColor(Color.parseColor("#b30bc7"));
						selected.setBackgroundResource(R.drawable.style_benefit_addticket_white);
						owner.canSelect = true;
						owner.addTicketTotal = BigDecimal.ZERO;
						owner.selectedAddTicketIds.clear();
					}
					else
					{
						// Another ticket was selected, so the previous cell is reset and its id
						// removed before this one takes its place, which keeps at most one ticket
						// id.
						owner.selectedView.setTextColor(Color.parseColor("#b30bc7"));
						owner.selectedView.setBackgroundResource(R.drawable.style_benefit_addticket_white);
						owner.selectedAddTicketIds.clear();
						owner.selectedView = selected;
						selected.setTextColor(Color.parseColor("#FFFFFF"));
						selected.setBackgroundResource(R.drawable.style_benefit_addticket);
						owner.addTicketTotal = new BigDecimal(amountTxt);
						owner.selectedAddTicketIds.add(ticketId);
					}
				}
				// Totals are mirrored into the caller's labels only when an amount was entered.
				if (!"".equals(owner.amountText))
				{
					((TextView) this.pageData.get("axjmsg")).setText(owner.addTicketTotal.toString());
					((TextView) this.pageData.get("axjmsgId")).setText(owner.selectedAddTicketIds.toString());
				}
			}
			else if ("DialogRedMoney".equals(this.listType))
			{
				TextView selected = this.amountViews[this.position - 1];
				String redMoneyStr = this.itemData.get("redmoney" + this.position).toString();
				String reqStr = this.itemData.get("int_requirement" + this.position).toString();
				String envelopeId = this.itemData.get("id" + this.position).toString();
				ColorStateList colorStateList = selected.getTextColors();
				int defaultColor = colorStateList.getDefaultColor();
				// Red envelopes toggle one by one: a white cell is deselected and its amount and
				// requirement are subtracted; otherwise both are added. Picking 10 and then 20
				// gives a total of 30.
				if (defaultColor == -1)
				{
					selected.setTextColor(Color.parseColor("#FF4A5E"));
					selected.setBackgroundResource(R.drawable.style_benefit_white_up);
					owner.redMoneyTotal = owner.redMoneyTotal.subtract(new BigDecimal(redMoneyStr));
					owner.requirementTotal = owner.requirementTotal.subtract(new BigDecimal(reqStr));
					owner.selectedRedMoneyIds.remove(envelopeId);
				}
				else
				{
					selected.setTextColor(Color.parseColor("#FFFFFF"));
					selected.setBackgroundResource(R.drawable.style_benefit_red);
					owner.redMoneyTotal = owner.redMoneyTotal.add(new BigDecimal(redMoneyStr));
					owner.requirementTotal = owner.requirementTotal.add(new BigDecimal(reqStr));
					owner.selectedRedMoneyIds.add(envelopeId);
				}
				if (!"".equals(owner.amountText))
				{
					((TextView) this.pageData.get("yhmsg")).setText(owner.redMoneyTotal.toString());
					((TextView) this.pageData.get("yhmsgId")).setText(owner.selectedRedMoneyIds.toString());
				}
			}
			// Marks that the choice changed; submit clears the flag again when an amount was
			// entered.
			owner.selectionChanged = true;
			redMoneyText.setText(owner.redMoneyTotal.toString());
			addTicketText.setText(owner.addTicketTotal.toString());
			if (!"".equals(owner.amountText))
			{
				// The invest field shows the entered amount plus the red-envelope total. Interest
				// is computed on that sum at the base rate plus the ticket rate, so 1000 with
				// envelopes of 30 and a ticket of 1 uses 1030 at rate + 1.
				owner.inputAmountView.setText(AppUtils.formatInteger(owner.investAmount.add(owner.redMoneyTotal).toString()));
				BigDecimal txt = BigDecimal.ZERO;
				earnedAmount.setText(AppUtils.calcInterest(proId.intValue(), owner.investAmount.add(owner.redMoneyTotal), owner.rate.add(owner.addTicketTotal), term.intValue(), termUnit.intValue()).toString());
			}
		}
		catch (Exception xe)
		{
			// A missing key or failed cast is only printed, and any changes made before it stay in
			// place.
			xe.printStackTrace();
		}
	}
}
