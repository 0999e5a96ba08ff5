/*
 * Backs the benefit dialog lists by binding each row's Map values to child views through paired
 * key and view-id arrays, following SimpleAdapter's rules. In the "DialogAddTicket" and
 * "DialogRedMoney" modes each row also gets a BenefitClickListener, which reads and writes this
 * adapter's package-private fields directly. Selection state lives here: the chosen ticket view,
 * its position and the no-ticket flag, the id lists and the running totals. Three of the totals
 * are static, so every instance shares them.
 */
package com.privoro.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.privoro.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class BenefitListAdapter extends BaseAdapter
{
	/**
	 * Label the listener sets to redMoneyBaseAmount plus totalRedMoney after each tap.
	 */
	TextView totalView ;
	BigDecimal redMoneyBaseAmount;
	
	BigDecimal ticketBaseAmount; 
	List items;
	private int layoutResId;
	private String[] fromKeys;
	private int[] toViewIds;
	private LayoutInflater inflater;
	private SimpleAdapter.ViewBinder viewBinder;
	//标识是否有过投券选中项  默认为null
	TextView selectedTicketView;
	
	 /**
	  * Static, so the running red-money total is shared by all instances and outlives any one
	  * adapter.
	  */
	 public static BigDecimal totalRedMoney = BigDecimal.ZERO;
	
	//上一个选中
	int selectedTicketPosition ;
	//标识投券是否为不选项
	boolean noTicketSelected ;
	
	View dialogView;
	
	//选中的券的金额
	public static BigDecimal selectedTicketAmount = BigDecimal.ZERO;
	Map dialogViews;
	private String dialogType;
    
    List selectedTicketIds ;
    //存储选中红包对象的id
    List selectedRedMoneyIds;
    
    //标识选中红包的总的投资要求
    public static BigDecimal totalRequirement = BigDecimal.ZERO;

	/**
	 * A custom ViewBinder gets the first chance at each view. Otherwise binding goes by view type:
	 * a Checkable takes a Boolean, or text if it is also a TextView. A TextView gets the string
	 * form, and an ImageView takes an Integer resource or a string. Any other view type throws
	 * IllegalStateException.
	 */
	private void bindView(int position, View view)
	{
		Map dataSet = (Map) items.get(position);
		// A null row map returns early, so a recycled view keeps showing its previous row's
		// content.
		if (dataSet == null)
		{
			return;
		}

		SimpleAdapter.ViewBinder binder = this.viewBinder;
		String[] from = this.fromKeys;
		int[] to = this.toViewIds;

		// The loop runs over to.length and indexes from with the same i, so fromKeys must be at
		// least as long as toViewIds.
		int length = to.length;
		for (int i = 0; i < length; i++)
		{
			View v = view.findViewById(to[i]);
			if (v != null)
			{
				// A null value binds as empty text, while the Checkable branch still receives the
				// raw null.
				Object data = dataSet.get(from[i]);
				String text = data == null ? "" : data.toString();
				if (text == null)
					text = "";
				boolean bound = false;
				if (binder != null)
				{
					bound = binder.setViewValue(v, data, text);
				}

				if (!(bound))
				{
					if (v instanceof Checkable)
					{
						if (data instanceof Boolean)
						{
							((Checkable) v).setChecked(((Boolean) data)
									.booleanValue());
						}
						else
						{
							if (v instanceof TextView)
							{
								setTextValue((TextView) v, text);
							}
							else
							{
								throw new IllegalStateException(
										new StringBuilder(String.valueOf(v
												.getClass().getName()))
												.append(" should be bound to a Boolean, not a ")
												.append(
														(data == null) ? "<unknown type>"
																: data
																		.getClass())
												.toString());
							}
						}
					}
					else if (v instanceof TextView)
					{
						setTextValue((TextView) v, text);
					}
					else if (v instanceof ImageView)
					{
						if (data instanceof Integer)
						{
							setImageResource((ImageView) v, ((Integer) data)
									.intValue());
						}
						else
							setImageFromString((ImageView) v, text);
					}
					else
					{
						throw new IllegalStateException(new StringBuilder(
								String.valueOf(v.getClass().getName()))
								.append(" is not a ").append(" view that can be bounds by this SimpleAdapter").toString());
					}
				}
			}
		}
	}

	public void setImageResource(ImageView v, int resId)
	{
		v.setImageResource(resId);
	}

	public void setImageFromString(ImageView v, String data)
	{
		try
		{
			// A numeric string such as "12" is used as a drawable resource id; anything else,
			// including empty text, is parsed as a URI.
			int id = Integer.parseInt(data);
			v.setImageResource(id);
		}
		catch (NumberFormatException nfe)
		{
			v.setImageURI(Uri.parse(data));
		}
	}

	public void setTextValue(TextView v, String text)
	{
		v.setText(text);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		// Reuses the recycled view when given; inflating with a null parent ignores the layout
		// params declared on the row XML root.
		if (convertView == null)
			view = this.inflater.inflate(this.layoutResId, null);
		else
			view = convertView;

		// A fresh listener replaces the one left from the view's previous position, so a tap acts
		// on the row now shown; the layout must contain R.id.RelativeLayout or this throws.
		if ("DialogAddTicket".equals(dialogType)||"DialogRedMoney".equals(dialogType)) {
			RelativeLayout addticketclick = (RelativeLayout) view
					.findViewById(R.id.RelativeLayout);
			addticketclick.setOnClickListener(new BenefitClickListener(this,view,position,dialogType));
		}
		bindView(position, view);
		return view;
	}

}
