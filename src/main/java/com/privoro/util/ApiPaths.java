package com.privoro.util;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 接口api列表
 * －新增接口请按照前缀大项分类
 *
 */
public class ApiPaths {
	/**
	 *API 路由表，接口编号对应接口路径
	 */
	
	@SuppressLint("UseSparseArrays")
	public static final Map apiRoutes = new HashMap();
	
	static {
		
		// Keys are autoboxed Integer codes, so lookups must pass an int or Integer; a Long or
		// String code finds nothing. HashMap keeps no insertion order, so the order of these puts
		// matters only when a code repeats, where the later put replaces the earlier one. Check
		// that a new code is unused before adding it. The map is public and mutable.
		apiRoutes.put(1003, "/account/userInfo");//网络接口-获取用户基本信息
		
		// 1000 to 1019 cover login, registration and basic account settings; 1018 is registered
		// further down, beside the bank entries.
		apiRoutes.put(1000, "/login");//网络接口-登录
		apiRoutes.put(1001, "/logout");//网络接口-注销登录
		apiRoutes.put(1002, "/regist");//网络接口-用户注册
		apiRoutes.put(1008, "/sendVfcode");//网络接口-注册验证码
		apiRoutes.put(1015, "/jcaptcha/regist");//网络接口-注册获取验证码
		
		apiRoutes.put(1007, "/account/setNickName");//网络接口-设置昵称
		apiRoutes.put(1005, "/account/setEmail");//网络接口-绑定邮箱
		apiRoutes.put(1006, "/account/sendEmail");//网络接口-发送邮箱
		apiRoutes.put(1004, "/account/setPassword");//网络接口-登录密码修改
		apiRoutes.put(1009, "/account/setHeadImg");//网络接口-更改头像
		
		apiRoutes.put(1010, "/account/userFeedBackAdd");//网络接口-提交意见反馈
		
		apiRoutes.put(1011, "/account/updatePhoneSendCode");//网络接口-更换绑定手机-发送验证码
		apiRoutes.put(1012, "/account/updatePhoneVerifyCode");//网络接口-更换绑定手机-确认验证码
		apiRoutes.put(1013, "/account/updatePhoneSendCode2");//网络接口-更换绑定手机-发送验证码2
		apiRoutes.put(1014, "/account/updatePhoneVerifyCode2");//网络接口-更换绑定手机-确认验证码2
		apiRoutes.put(1016, "/account/getUserRealInfo");//网络接口-获取用户充值、提现状态信息
		apiRoutes.put(1017, "/account/cashFee");//网络接口-获取线下提现手续费
		apiRoutes.put(1019, "/account/updateRemeberChoose");//网络接口-设置消息通知选择
		
		 /*ChinapnrService-账户接口 begin*/
		apiRoutes.put(1800, "/chinapnr/start-userRegister");//网络接口-注册
		// The 1800 to 1813 block all use the /chinapnr/ prefix; 1800 is a separate registration
		// call from 1002.
		apiRoutes.put(1801, "/chinapnr/start-queryMoney");//网络接口-查询用户余额
		
		apiRoutes.put(1802, "/chinapnr/start-recharge");//网络接口-用户充值
		apiRoutes.put(1808, "/chinapnr/start-recharge-faster");//网络接口-用户快速充值
		apiRoutes.put(1803, "/chinapnr/start-cash");//网络接口-用户提现
		apiRoutes.put(1804, "/chinapnr/start-initiativeTender");//网络接口-主动投标
		apiRoutes.put(1805, "/chinapnr/start-bindBankCard");//网络接口-绑定银行卡
		apiRoutes.put(1807, "/chinapnr/startSendSmsCode");//网络接口-发送短信验证码
		apiRoutes.put(1806, "/chinapnr/start-userLogin");//网络接口-任务幻灯片交易接口登录
		apiRoutes.put(1809, "/chinapnr/start-updatePayPwd");//网络接口-用户修改交易密码
		apiRoutes.put(1810, "/chinapnr/start-queryBankAcctDetail");//网络接口-银行卡充值提现流水查询
		apiRoutes.put(1811, "/chinapnr/start-pinSetting");//网络接口-设置交易密码
		apiRoutes.put(1812, "/chinapnr/start-updateBankMobile");//网络接口-修改预留手机号
		apiRoutes.put(1813, "/chinapnr/start-unbindBankCard");//网络接口-解绑银行卡
		
		/*ChinapnrService-账户接口 end*/
		
		
		apiRoutes.put(1700, "/account/getBankInfoAllList");//网络接口-获得银行详细列表
		// 1700 to 1702 are bank lookups, listed out of order, which has no effect on the map.
		apiRoutes.put(1702, "/account/getBankNameInfo");//网络接口-获取银行信息
		apiRoutes.put(1701, "/account/bankCard");//网络接口-我的银行卡
		apiRoutes.put(1018, "/account/checkHoliday");
		
		
		
		// 2100 to 2119 cover sign-in, score and VIP badge calls.
		apiRoutes.put(2100, "/account/queryUserScoreInfo");//网络接口-获取用户分值信息
		apiRoutes.put(2101, "/account/score");//网络接口-签到明细
		apiRoutes.put(2102, "/account/userDefinedScoreExchange");//网络接口-查询连续签到狗粮兑换信息
		apiRoutes.put(2103, "/account/getRewardByscore");//网络接口-查询狗粮可兑换利息加息券
		apiRoutes.put(2104, "/account/getUserSignIn");//网络接口-获取用户签到信息
		apiRoutes.put(2105, "/account/checkupUserSignIn");//网络接口-查询用户签到日期信息
		apiRoutes.put(2106, "/account/getUserSignInByDay");//网络接口-查询某天用户签到信息
		apiRoutes.put(2107, "/account/userSignIn");//网络接口-用户签到
		apiRoutes.put(2108, "/account/checkupUserBadgeInfo");//网络接口-查询用户VIP勋章信息
		apiRoutes.put(2110, "/account/getUserBadgeReward");//网络接口-查询VIP标签操作任务完成状态
		apiRoutes.put(2111, "/account/checkPrerequisite");//网络接口-查询投资任务操作[投资金额,投资时间]前提条件
		apiRoutes.put(2112, "/account/vipGradeType");//网络接口-查询VIP等级名称
		apiRoutes.put(2114, "/account/queryUserRecharge");//网络接口-判断用户充值次数		
		apiRoutes.put(2115, "/account/checkupBankCard");//网络接口-查询用户在当前银行是否绑定过任何一张卡
		apiRoutes.put(2116, "/account/checkupInvestInfo");//网络接口-判断用户投资次数和大于XXX金额
		apiRoutes.put(2117, "/account/checkupInvite");//网络接口-判断邀请好友条数
		apiRoutes.put(2118, "/account/queryQuestionCount");//网络接口-查询答题次数		
		// 2109 is the only new code in these three lines. 2110 and 2111 repeat their earlier
		// values unchanged.
		apiRoutes.put(2109, "/account/queryUserBadgeType");
		apiRoutes.put(2110, "/account/getUserBadgeReward");
		apiRoutes.put(2111, "/account/checkPrerequisite");
		apiRoutes.put(2119, "/account/listHead");//网络接口－获取VIP级别头像URL
		
		
		// 2200 to 2207 cover red packets, interest coupons and goods.
		apiRoutes.put(2200, "/account/allRewards");//网络接口-充值红包、提现红包列表
		apiRoutes.put(2203, "/account/redMoney");//网络接口-体验红包、兑换码红包使用接口
		apiRoutes.put(2204, "/account/myInterestAdd");//网络接口-获取指定利息加息券列表
		apiRoutes.put(2205, "/account/cashMoney");//网络接口-我的提现红包
		apiRoutes.put(2207, "/account/goods");
		apiRoutes.put(2201, "/validReadMoney");//网络接口-获取充值红包有效个数
		apiRoutes.put(2202, "/account/queryCountUserRedMoney");//网络接口-判断是否投资用户
		
		apiRoutes.put(2206, "/account/redMoneyAward");//networkinterface-get has award red money
		
		
		// 1501 to 1511 cover the home page, version, password recovery, banner and push
		// registration.
		apiRoutes.put(1502, "/index/recommendLoan");//网络接口-获取首页推荐标
		apiRoutes.put(1501, "/sys/currentVersion"); //网络接口-当前版本信息获取
		apiRoutes.put(1503, "/index/forgetPwd"); //网络接口-找回密码
		apiRoutes.put(1506, "/jcaptcha/forgetPwd"); //networkinterface-get authcode
		
		apiRoutes.put(1504, "/index/sendVerifyMobile"); //networkinterface-send authcode to forget password
		apiRoutes.put(1505, "/index/setNewPwd"); //networkinterface-set new password
		
		apiRoutes.put(1507, "/index/allTransactionMoney"); //网络接口-获取平台交易金额
		
		apiRoutes.put(1508, "/index/banner"); //networkinterface-get banner image and content
		/*GeTui SDK*/
		apiRoutes.put(1509, "/sys/registrationID");
		apiRoutes.put(1510, "/sys/receiverMsg");
		apiRoutes.put(1511, "/sys/controllerOption"); //用户登陆后，获取用户的request消息
		/*GeTui SDK*/
		
		//标
		apiRoutes.put(1300, "/loanList/ajaxLoanList");//网络接口-我要投资-我要投资全部标、定期		
		// 1300 to 1306 cover the loan list and loan details; 1302 is registered below with an
		// /account path.
		apiRoutes.put(1301, "/loan/loanDetail");//网络接口-获取标的详情
		apiRoutes.put(1304, "/loan/images");//networkinterface-get bidinfo images		
		apiRoutes.put(1306, "/loan/investorList");//networkinterface-get invest bidding list
		apiRoutes.put(1305, "/account/getUserLoanInvestorByUserId");//networkinterface-query current bid investment record
		
		//账户
		apiRoutes.put(2010, "/account/queryForAccBalance");//网络接口-账户总额明细
		apiRoutes.put(2011, "/account/investRecord");//networkinterface-get txstate list
		apiRoutes.put(2017, "/account/capital");//网络接口-回款计划
		//消息
		apiRoutes.put(2001, "/account/getMessagePage");//网络接口-查询站内消息
		apiRoutes.put(2002, "/account/toNewMsgDetailPage");//网络接口－查询消息详细
		apiRoutes.put(2003, "/account/delInnerMail");//网络接口－删除消息
		apiRoutes.put(2004, "/account/setInnerMail");//networkinterface-set message
		
		
		apiRoutes.put(2005, "/account/setMessageConfig");//networkinterface-set message
		apiRoutes.put(2006, "/account/requestMessageConfig");//networkinterface-request message
		
		
		apiRoutes.put(2015, "/account/inviteFriends");//network interface-get invite friend information list
		apiRoutes.put(2018, "/account/sendinviteMessage");//network interface-friend invite phone sms info
		apiRoutes.put(1302, "/account/getEarningList");//networkinterface-query investing list
		//新闻接口
		apiRoutes.put(3001, "/news/gonggao");//接口编号-3001-新闻公告获取
		
		//体验金
		apiRoutes.put(4001, "/account/totalExperienceMoney");//networkinterface-account experience gold information
		// 4001 to 4003 cover experience money, 5001 the service agreement, and 6001 to 6005 the
		// happyBuy activity.
		apiRoutes.put(4002, "/account/start-investExperienceLoan");
		apiRoutes.put(4003, "/account/experience");
		
		apiRoutes.put(5001, "/index/netServiceAgreement");
		
		apiRoutes.put(6001, "/account/activity/happyBuy-acquireActivityAward");//networkinterface-checkout activity award or red money
		apiRoutes.put(6002, "/account/activity/happyBuy-myActivityAward");//networkinterface-get activity my award information
		apiRoutes.put(6003, "/account/getHappyBuyByUserId");//networkinterface-happy buy activity by phone have judgement
		apiRoutes.put(6004, "/account/checkHappyBuyInvestChannel");//networkinterface-check happy buy invest website
		apiRoutes.put(6005, "/account/activity/happyBuy-checkActivityTime");//networkinterface-check activity start time
	}
}
