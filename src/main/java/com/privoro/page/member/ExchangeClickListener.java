/*
 * Handles the exchange button on the points page, choosing the path from the text of typeText. For
 * "redmoney" and "addticket" it reads the selected value and count from the matching fragment. It
 * prices them with MemberSubScore.prizeAmounts and compares the cost with the score shown in
 * scoreText. Any other type runs a 100-point draw. Each outcome is reported by setting
 * dialogMessage, dialogType and sometimes positiveListener on the page, and then posting the page
 * to its handler.
 */
package com.privoro.page.member;

import android.view.View;

import java.util.Timer;

class ExchangeClickListener implements View.OnClickListener {
	final MemberSubScore score;

	ExchangeClickListener(MemberSubScore score) {
		this.score = score;
	}
	@Override
	public void onClick(View view) {
		// The button is disabled first. Each message path re-enables it, while the draw path
		// leaves it disabled.
		score.disableLayout(score.lotteryButton);
		if ("redmoney".equals(score.typeText.getText().toString())) {
			String amount = score.redPacketFragment.getSelectedValue();
			String amountNum = score.redPacketFragment.getSelectedNum();
			if (amount == null || "".equals(amount)) {
				score.dialogMessage = "红包金额不能为空";
				score.dialogType = -101;
				score.handler.post(score);
				score.enableLayout(score.lotteryButton);
			} else if (amountNum == null || "".equals(amountNum)) {
				score.dialogMessage = "红包数量不能为空";
				score.dialogType = -101;
				score.handler.post(score);
				score.enableLayout(score.lotteryButton);
			} else {
				Integer prizeAmount = Integer
						.valueOf((String) MemberSubScore.prizeAmounts.get(amount));
				Integer prizeCount = Integer.valueOf(amountNum);
				// Cost is the per-unit price times the count. For example, amount "10" costs 1000
				// each, so count "3" gives 3000 points.
				Integer totleCost = prizeAmount * prizeCount;
				Integer currentScore = Integer.valueOf(score.scoreText
						.getText().toString());
				// With a score of 2500 and a cost of 3000 the difference is -500, so the shortage
				// message is shown.
				if (currentScore - totleCost.intValue() < 0) {
					score.dialogMessage = "您的积分不足兑换当前数量的红包";
					score.dialogType = -101;
					score.handler.post(score);
					score.enableLayout(score.lotteryButton);
				} else {
					score.enableLayout(score.lotteryButton);
					score.dialogMessage = "您兑换" + amountNum + "个" + amount
							+ "元红包需消耗" + totleCost + "积分";
					// The amount and count go into the confirmation listener, which is stored as
					// positiveListener before the page is posted.
					score.positiveListener = new ExchangeTypeOneClickListener(
							this, amount, amountNum);
					score.dialogType = -102;
					score.handler.post(score);
				}
			}
		} else if ("addticket".equals(score.typeText.getText().toString())) {
			String amount = score.ticketFragment.getSelectedValue();
			String amountNum = score.ticketFragment.getSelectedNum();
			if (amount == null || "".equals(amount)) {
				score.dialogMessage = "加息劵不能为空";
				score.dialogType = -101;
				score.handler.post(score);
				score.enableLayout(score.lotteryButton);
			} else if (amountNum == null || "".equals(amountNum)) {
				score.dialogMessage = "加息劵数量不能为空";
				score.dialogType = -101;
				score.handler.post(score);
				score.enableLayout(score.lotteryButton);
			} else {
				// Ticket prices come from the same map. For example, "0.3" costs 3000 per ticket.
				Integer prizeAmount = Integer
						.valueOf((String) MemberSubScore.prizeAmounts.get(amount));
				Integer prizeCount = Integer.valueOf(amountNum);
				Integer totleCost = prizeAmount * prizeCount;
				Integer currentScore = Integer.valueOf(score.scoreText
						.getText().toString());
				if (currentScore - totleCost.intValue() < 0) {
					score.dialogMessage = "您的积分不足兑换当前数量的加息劵";
					score.dialogType = -101;
					score.handler.post(score);
					score.enableLayout(score.lotteryButton);
				} else {
					score.enableLayout(score.lotteryButton);
					score.dialogMessage = "您兑换" + amountNum + "张" + amount
							+ "%加息劵需消耗" + totleCost + "积分";
					score.positiveListener = new ExchangeTypeTwoClickListener(
							this, amount, amountNum);
					score.dialogType = -102;
					score.handler.post(score);
				}
			}
		} else {
			// The draw costs a fixed 100 points, and below that only the shortage message is
			// shown.
			if (Integer.valueOf(score.scoreText.getText().toString()).intValue() < 100) {
				score.dialogMessage = "您的积分不足";
				score.dialogType = -101;
				score.handler.post(score);
				score.enableLayout(score.lotteryButton);
			} else {
				// The reward views are saved in lastParams before the draw request is sent.
				score.lastParams = score.pointsFragment.getRewardViews();
				score.dataHelper.drawRewardByScore("100");
				score.timer = new Timer();
				// createTimerTask runs before timerPeriod is read, so the period passed here
				// already includes its seed. With seed 0 it is unchanged.
				score.timer.schedule(score.createTimerTask(0), 0, score.timerPeriod);
			}
		}
	}
}
