/*
 * Shows a help screen that has a title, a back control in the title bar, and a list of frequently
 * asked questions backed by HelpItemAdapter. The questions and answers arrays pair by index and
 * hold thirteen entries each, so editing one needs the matching edit in the other.
 */
package com.garneno.bakapp.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.bakapp.R;

public class HBHelpActivity extends Activity {
	private HelpItemAdapter helpAdapter;
	/**
	 * Each question carries its own leading number in the text, so reordering entries also means
	 * renumbering them.
	 */
	String[]questions=new String[]{
			"1.易话宝电话的标准资费是多少？",
			"2.如何使用易话宝拨打电话？",
			"3.如何成为易话宝会员用户？",
			"4.易话宝可以拨打国际长途吗？",
			"5.如何开通去电显示服务？",
			"6.如何开通亲情套餐？",
			"7.如何获得积分？可以兑换什么？",
			"8.直拨怎么使用？资费多少？",
			"9.如何实时查看我账户的最新余额？",
			"10.账号有效期是多久？",
			"11.如何天天签到赚话费？",
			"12.如何使用抽奖赚话费？",
			"13.更多问题？"
			
	};
	
	/**
	 * Every answer begins with a tab character, and answers[i] responds to questions[i].
	 */
	String []answers=new String[]{
			"\t易话宝电话无月租、无漫游费用，国内通话为0.15元/分钟，同时您可通过充值赠送获得更多话费优惠折扣。账户分为本金账户、赠送账户。1.本金账户:用户的首次注册赠送及之后的充值都直接存入本金账户；2.赠送账户:用户在参加我公司开展的充值赠送、节日活动等活动获得的。使用的具体规则是：话费按资费标准从本金账户与赠送账户按1:1比例同时扣除，本金帐户无余额将不能通话。",
			"\t使用易话宝拨打电话需要联网，支持WiFi/3G/2G方式，每次通话前的请求流量小于1K，通话接通后无需消耗流量费用。手机号直接拨打，固定电话前无论是否本地都要加区号，系统会先拨打您注册的手机号码，此时系统号码可能是陌生号码或未知号码，接听后即可拨通对方号码。使用易话宝消费的费用会从您的易话宝账户中扣除，绝不会扣除手机话费。",
			"\t进入易话宝->个人中心，点击右上角充值，选择充值方式和充值金额，成功充值后，就可以成为易话宝会员用户。根据充值金额不同，您将成为不同等级的VIP用户。请您密切关注易话宝每月的最新优惠活动。",
			"\t易话宝充值用户可以拨打国际长途。充值用户进入易话宝->个人中心->VIP服务，可自主选择打开、关闭国际通话功能。国际长途最低9分起，更多国际电话资费请登录 www.voiceapp.example 查询",
			"\t去电显示定制功能是会员用户专属服务，开通后被叫方将显示呼叫方的真实号码。充值升级成会员后可进入易话宝->个人中心->VIP专享->去电显示功能中开通包月服务，开通后用户可随时选择打开或关闭该功能。您也可以进入易话宝->易话坊->兑优惠中用积分兑换去电显示。",
			"\t用户充值后可进入易话宝->个人中心->VIP专享->亲情套餐中开通，不同套餐分钟数也不同，分钟数越长话费越便宜，不限制呼叫号码的数量，国际通话除外。您也可以进入易话宝->易话坊->兑优惠中用积分兑换亲情套餐。",
			"\t易话宝V4.0发布起开始启用积分制度，用户使用易话宝拨打电话1分钟则计1个积分，以此类推。用户第二次升级VIP级别时将赠送500积分。进入易话宝->易话坊->兑优惠中，可使用积分兑换话费、去电显示、亲情套餐等。用户可在个人中心页面查看积分数。积分有效期自发布起至2014年12月31日，之后有效期为1年，到期未使用将清空。",
			"\t当您处于WiFi/3G网络环境下，可进入易话宝->易话坊->直拨电话，无需回拨直接拨打，资费仅9分/分钟。",
			"\t进入易话宝->个人中心->账号服务->查询余额，点击查看。",
			"\t账号有效期为2年，本金有效期2年。每次充值后，账号的有效期和本金有效期顺延。具体规则可联系客服咨询，最终解释权归本公司所有。",
			"\t用户连续签到一个周期（共5天），就能领取累积的15分钟话费奖励，奖励实时到账。如果用户没有连续签到，则累积签到次数将被清空，用户需重新签到来累积奖励。",
			"\t易话宝充值用户每天有一次免费抽奖赚手机或赢话费的机会，奖品包括品牌安卓智能机、最高100分钟的话费等大礼。用户当天还可继续参加抽奖，机会无限，每次抽奖仅需从本金账户中扣除3角。",
			"\t欢迎您拨打客服热线咨询：0123-4567890(周一至周日9:00-18:00)，同时也欢迎您积极反映使用过程中的各种问题。我们都会有客服专员或产品经理及时为您解决和答复。"
	};
	/**
	 * Built in a field initializer, before onCreate runs, and attached to the title bar's left
	 * layout.
	 */
	private View.OnClickListener backListener=new HelpCloseListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_info);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(this.getResources().getString(R.string.sys_help));
		View backView=findViewById(R.id.title_bar_left_layout);
		backView.setOnClickListener(backListener);
		// The adapter is given this activity rather than the two arrays.
		helpAdapter=new HelpItemAdapter(this);
		ListView helpListView=(ListView)findViewById(R.id.help_listview);
		helpListView.setAdapter(helpAdapter);
		
	}

	/**
	 * Only defers to the superclass, so nothing is refreshed on resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	
}
