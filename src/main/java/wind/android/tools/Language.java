/*
 * Holds the app's fixed text as public static final String constants: Chinese prompts, error
 * messages, tab and column labels, disclaimers and long agreement text, plus a few lowercase ASCII
 * values such as "price" and "search_record". The class has no methods and no mutable state.
 * Because every field is a compile-time constant, the Java compiler copies its value into each
 * class that reads it. Changing a value therefore only takes effect in classes that are recompiled
 * against this file.
 */
package wind.android.tools;

public class Language {

	public final static String NOTICE = "提示";

	/**
	 * This constant and the next three hold short lowercase ASCII words rather than display text.
	 * Some values differ from their field names: STOCKNAME holds "name" and WINDCODE holds "code".
	 * Anything matching on them sees the value, not the field name.
	 */
	public final static String HOLDAMOUNT = "holdAmount";

	public final static String PRICE = "price";

	public final static String STOCKNAME = "name";

	public final static String WINDCODE = "code";

	/**
	 * This constant starts with a full-width comma, and HAIPU_INSTRUCT_FIRST ends with "来自" (come
	 * from). The two read as one sentence only when joined FIRST then SECOND, with any inserted
	 * text placed between them. The declaration order is the reverse of the reading order. Each
	 * embedded \n starts a new line of the disclaimer.
	 */
	public final static String HAIPU_INSTRUCT_SECOND = "，示例科技尊重并倡导保护知识产权，如相关方就示例科技提供该等系统链接服务存在异议，请致电4000000000。\n2.本文所引述机构或个人的观点、言论、数据及其他信息仅作参考和资讯传播之目的，不代表示例科技赞同其观点或证实其描述。";

	public final static String HAIPU_INSTRUCT_FIRST = "免责申明：\n1.新闻链接来自";

	public final static String BOTTOM_STR = "已更新";

	/**
	 * This is a single ASCII space.
	 */
	public final static String BOTTOM_SPACE_STR = " ";

	public final static String NOVALUES = "无数据,下拉刷新!";

	public final static String NEW_PASSWORD_FAILED = "修改失败!";

	public final static String NEW_PASSWORD_OK = "修改成功!";

	public final static String OLD_PASSWORD_ERROR = "原密码错误，请重新输入!";

	/**
	 * The message states a 4 to 20 character range. The string only reports that rule; nothing in
	 * this class checks a password's length.
	 */
	public final static String NEW_PASSWORD_ERROR = "密码必须是4至20个字符!";

	public final static String INVALIDATE_ERROR = "验证码错误，请重新输入!";

	public final static String INVALIDATE_HAS_SEND = "验证码已发送，请注意查收!";

	public final static String GET_CHECK_NUM_FIRST = "请先获取验证码!";

	public final static String PLEASE_CHANGE_MAIL = "您填写的邮箱已被注册，请使用其他邮箱!";

	public final static String MAIL_IS_ERROR = "邮箱格式不正确!";

	public final static String PHONENUMBER_IS_ERROR = "手机号码不正确，请重新输入!";

	public final static String PHONENUMBER_IS_EXIST = "手机号码已被注册，请重新输入!";

	public final static String PLEASE_INPUT_CHECK_NUM = "请输入验证码!";

	public final static String PHONE_CERTIFY_SUSS = "手机号码验证成功!";

	public final static String UN_OR_PASS_ERROR = "用户名或者密码错误，请重新输入!";

	public final static String SEND_PASS_MESSAGE_OK = "密码短信已发送到您的手机，请注意查收!";

	public final static String SEND_NEWPASS_MESSAGE_OK = "新密码短信已发送到您的手机，请注意查收!";

	public final static String USERNAME_IS_NOT_EXIST = "未找到该用户，请重新输入!";

	public final static String USERINFO_SAVE_FAILED = "请联系您的客户经理或拨打客服电话，修改您的资料!";

	public final static String IS_NOT_BAND_PHONE = "手机未绑定!";

	public final static String USERNAME_IS_W_CODENAME = "请联系您的客户经理或拨打客服电话，询问您的密码!";

	public final static String EMPTY_NAME_OR_PASS = "用户名或者密码为空，请重新输入!";

	public final static String IWIND_BANDING_ERROR = "账号未绑定，请咨询您的客户经理!";

	/**
	 * FORWARD_REPEAT and ALERT_USER_OR_PASS_ERROR both mention a too-high forwarding rate.
	 * FORWARD_FREQUENT is the short form of the same condition.
	 */
	public final static String FORWARD_REPEAT = "转发新浪微博内容重复,或转发频率过高,请稍后重试!";

	public final static String FORWARD_FREQUENT = "转发频率过高!";

	public final static String ALERT_SUCCESS = "转发新浪微博成功!";

	public final static String ALERT_FORWARD_TOO_LONG = "转发内容过长!";

	public final static String ALERT_USER_OR_PASS_ERROR = "帐号密码错误，或转发频率过高,请稍后重试!";

	public final static String CAN_NOT_SAVE_NAME = "无法保存姓名!";

	/**
	 * The 30-character limit exists only in this message text; no length is enforced here.
	 */
	public final static String CAN_NOT_SAVE_NAME_MESSAGE = "姓名的长度不能超过30个字符，请重新输入!";

	public final static String FIND_PASSWORD_ERROR = "找回密码失败!";

	public final static String CONNECT_ERROR = "网络连接失败!";

	public final static String FINDPASSWORD_NOINPUT = "请输入手机号";

	public final static String CAN_NOT_MODIFY = "无法修改";

	public final static String MY_OPTIONAL = "本地自选股";

	/**
	 * STOPSTOCK and all seven STOPSTOCK_ variants below it hold the identical text "停牌"
	 * (suspended). Whatever duration their names suggest, the text shown is the same, and
	 * comparing by value cannot tell them apart.
	 */
	public final static String STOPSTOCK = "停牌";

	public final static String STOPSTOCK_ONEDAY = "停牌";

	public final static String STOPSTOCK_HALFDAY = "停牌";

	public final static String STOPSTOCK_AFTERN = "停牌";

	public final static String STOPSTOCK_HALFHOURE = "停牌";

	public final static String STOPSTOCK_ONEHOURE = "停牌";

	public final static String STOPSTOCK_TWOHOURE = "停牌";

	public final static String STOPSTOCK_TMPSTOP = "停牌";

	/**
	 * This is a lowercase ASCII value like the ones near the top of the class.
	 */
	public final static String SEARCH_RECORD = "search_record";

	public final static String RANK_TITLE_NAME = "名称";

	public final static String RANK_TITLE_NEWPRICE = "最新价";

	public final static String RANK_TITLE_NETVALUE = "最新净值";

	public final static String RANK_TITLE_CHANGE = "涨跌";

	public final static String RANK_TITLE_CHANGERATE = "涨跌幅";

	public final static String RANK_TITLE_CHANGEYEARBEGIN = "年初至今";

	public final static String RANK_TITLE_VOLUMN = "成交量";

	public final static String RANK_TITLE_TOTALAMOUNT = "成交金额";

	public final static String RANK_TITLE_POSITION = "持仓";

	public final static String RANK_TITLE_DailyPositionChange = "日增仓";

	/**
	 * The three RANK_NEXTPAGE_MESSAGE parts build a paging line when concatenated with two
	 * numbers. For example, MESSAGE1 + 1 + MESSAGE2 + 20 + MESSAGE3 gives "当前显示:1 - 20条".
	 */
	public final static String RANK_NEXTPAGE_MESSAGE1 = "当前显示:";

	public final static String RANK_NEXTPAGE_MESSAGE2 = " - ";

	public final static String RANK_NEXTPAGE_MESSAGE3 = "条";

	public final static String MORE_NEWS_INFORMATION = "您还可以通过新浪微博＠示例科技 浏览更多资讯";

	public final static String NOTE_NEWS_INFORMATION = "(分享自示例科技股票专家)";

	public final static String NEWS_DISNOMAL = "突发新闻";

	/**
	 * Many tab labels here put an ASCII space between their two characters, as in "要 闻". A string
	 * equality check against the two characters without the space will not match.
	 */
	public final static String MARKET_NEWS = "要 闻";

	public final static String MARKET_GLOBAL = "全 球";

	public final static String MARKET_MARKET = "大 盘";

	public final static String MARKET_PLATE = "板 块";

	public final static String FUND = "基金";

	public final static String STOCK_OPTIONAL = "自 选";

	public final static String STOCK_NEWS = "新 闻";

	public final static String STOCK_MARKET = "市 场";

	public final static String MY_HOLD = "我的持仓";

	public final static String STOCK_MORE = "更 多";

	/**
	 * This holds the same text as MY_HOLD, so the two render identically.
	 */
	public final static String TRADE_STOCK = "我的持仓";

	public final static String STOCK_IM = "iWind";

	public final static String STOCK_ABOUT = "关于";

	public final static String STOCK_SEARCH = "搜 索";

	public final static String STOCK_BUY = "买入";

	public final static String STOCK_SALE = "卖出";

	public final static String STOCK_TRADE = "交易";

	public final static String STOCK_RANK = "排行榜";

	/**
	 * "亿" is the Chinese unit for one hundred million. A value of 12.5 with this suffix reads as
	 * 1,250,000,000.
	 */
	public final static String FUND_SCALE = "亿";

	public final static String KLINE_KLINE = "K线图";

	public final static String KLINE_TREAD = "分时走势";

	/**
	 * The count of 20 is fixed inside the text. If the number of items actually loaded changes,
	 * this label will not change with it.
	 */
	public final static String KLINE_SEE_LAST_NEWS = "查看后20条";

	public final static String KLINE_NEWS = "个股新闻";

	public final static String KLINE_BIGEVENT = "大事件";

	public final static String KLINE_BULLENT = "公告";

	public final static String KLINE_INFO = "个股资料";

	public final static String KLINE_DRIVER_UP = "驱动成分(领涨)";

	public final static String KLINE_DRIVER_DOWN = "驱动成分(领跌)";

	public final static String KLINE_DRIVER_EXCHANGE = "驱动成分(成交量)";

	/**
	 * This holds the same text as RANK_TITLE_CHANGERATE.
	 */
	public final static String KLINE_TITLE_UP = "涨跌幅";

	public final static String KLINE_TITLE_EXCHANGE = "成交额";

	public final static String KLINE_NEWS_LIST = "新闻";

	public final static String ERROR = "错误";

	public final static String IS_LOADING = "数据加载中...";

	public final static String NOT_SUPPORT_NOTE = "短信功能不支持";

	public final static String NEWS_BLOG_TRANSMIT = "微博转发";

	public final static String NEWS_NOTE_TRANSMIT = "短信转发";

	public final static String NEWS_MAIL_TRANSMIT = "邮件转发";

	public final static String NEWS_FOCUS = "热点聚焦：";

	public final static String NEWS_ARRIVED_HEAD = "到头了!";

	public final static String NEWS_ARRIVED_FOOT = "到尾了!";

	public final static String HASNOPOWERTOREADNEWS = "注：您没有浏览此新闻的权限。如需浏览新闻，请联系您的客户经理，谢谢。";

	public final static String NEWS_DETIL = "新闻详情";

	public final static String ADD_TEMP_NONEWS = "暂无新闻";

	public final static String ADD_TEMP_NOANEVENT = "暂无大事提醒";

	public final static String ADD_TEMP_NOBULLENT = "暂无公告";

	public final static String ADD_REQUEST_DATA = "暂无数据";

	/**
	 * The wording differs slightly from UN_OR_PASS_ERROR: it asks the user to log in again rather
	 * than re-enter.
	 */
	public final static String PASSWORD_ERROR = "用户名或密码错误,请重新登录!";

	public final static String CAN_NOT_REGEIST = "不能注册";

	/**
	 * The agreement has six sections, numbered 一 to 六, separated by blank lines ("\n\n"). The four
	 * pledges under 3.2 are separated by runs of ASCII spaces rather than newlines, so they stay
	 * on one wrapped line when displayed.
	 */
	public final static String TRADE_AGREEMENT = "一、总则\n1.1 示例科技股票专家交易功能的所有权和运营权归示例科技有限公司（以下简称本公司）所有。\n1.2 用户在使用示例科技股票专家交易功能的服务之前，应当仔细阅读本协议，并同意遵守本协议所有规则后方可成为用户。一旦用户使用示例科技股票专家交易功能，则用户与本公司之间形成协议关系，用户应当受本协议所有规则的约束。用户在使用特殊的服务或产品时，应当同意接受相关协议后方能使用。\n\n二、服务内容\n2.1 示例科技股票专家交易功能的具体内容为向用户提供中华人民共和国境内A股证券交易。\n2.2 本公司仅提供相关的证券交易服务，除此之外与相关网络服务有关的设备(如个人电脑、手机、及其他与接入互联网或移动网有关的装置)及所需的费用(如为接入互联网而支付的电话费及上网费、为使用移动网而支付的手机费)均应由用户自行负担。\n\n三、使用规则\n3.1 用户应遵守中华人民共和国相关法律法规，包括但不限于《中华人民共和国计算机信息系统安全保护条例》、《计算机软件保护条例》、《最高人民法院关于审理涉及计算机网络著作权纠纷案件适用法律若干问题的解释(法释[2004]1号)》、《全国人大常委会关于维护互联网安全的决定》和《互联网著作权行政保护办法》等有关计算机互联网规定和知识产权的法律和法规及其他规范性文件的相关规定。\n3.2 用户承诺：      (1)不得为任何非法目的而使用服务系统；      (2)遵守所有与网络服务有关的网络协议、规定和程序；      (3)不得利用示例科技股票专家交易功能进行任何可能对互联网的正常运转造成不利影响的行为；      (4)不得利用示例科技股票专家交易功能进行任何不利于本公司的行为。\n3.3 如用户在使用示例科技股票专家交易功能时违反上述任何规定，本公司有权要求用户改正或直接采取一切必要的措施(包括但不限于暂停或终止用户使用示例科技股票专家交易功能的权利)以减轻用户不当行为而造成的影响。\n\n四、版权声明\n4.1 示例科技股票专家交易功能的文字、图片、音频、视频等版权均归本公司享有，未经本公司许可，不得任意转载。\n4.2 示例科技股票专家交易功能的标识、版面设计、编排方式等版权均属本公司享有，未经本公司许可，不得任意复制或转载。\n4.3 使用示例科技股票专家交易功能的任何内容均应注明'来源于示例科技股票专家交易功能'及署上作者姓名，按法律规定需要支付稿酬的，应当通知本公司，并独立承担一切法律责任。\n4.4 恶意使用示例科技股票专家交易功能内容的，本公司保留将其诉诸法律的权利。\n\n五、责任声明\n5.1 用户在获取示例科技股票专家交易功能所提供的服务时，因下列情形导致用户损失的，本公司将不承担任何责任：\n(一) 由于互联网数据传输等原因，交易指令可能出现的中断、停顿、延迟、数据错误等情况。\n(二) 因用户的疏忽导致用户交易账号及密码信息泄露或用户身份被仿冒。\n(三) 由于互联网上存在黑客恶意攻击的可能性，网络服务器可能会出现故障及其他不可预测的因素，行情信息及其他证券信息可能会出现错误或延迟。\n(四) 用户网络终端设备及软件系统可能会受到非法攻击或病毒感染，导致无法下达委托或委托失败。\n(五) 用户网络终端设备及软件系统与本公司所提供的网上交易系统不兼容，无法下达委托或委托失败。\n(六) 因用户操作不当造成委托失败或委托失误。\n(七) 由于网络故障，用户通过示例科技股票专家交易功能进行证券交易时，用户网络终端设备已显示委托成功，而本公司交易服务器未接到其委托指令，从而产生用户不能买入和卖出的风险；用户网络终端设备对其委托未显示成功，于是用户再次发出委托指令，而本公司交易服务器已收到投资者两次委托指令，并按其指令进行了交易，使用户由此产生重复买卖的风险。\n(八) 法律和政策重大变化或本公司不可预测和不可控制因素导致的突发事件。\n(九) 对因战争、通讯故障、自然灾害、罢工、政府部门的行为等不可抗力造成示例科技股票专家交易功能无法接受申请，从而造成的用户经济损失。\n5.2 本公司无法保证示例科技股票专家交易功能一定能满足用户的要求。\n5.3 本公司有权于任何时间暂时或永久修改或终止本服务(或其任何部分)，而无论其通知与否，本公司对用户和任何第三人均无需承担任何责任。 \n5.4 无论因任何原因导致本公司需要支付违约金或赔偿金等情况发生时，本公司承担的最高金额不超过本公司提供本协议项下服务而自用户处获取对价的金额。\n\n六、附则\n6.1 本协议的订立、执行和解释及争议的解决均应适用中华人民共和国法律。\n6.2 如本协议中的任何条款无论因何种原因完全或部分无效或不具有执行力，本协议的其余条款仍应有效并且有约束力。\n6.3 本协议解释权及修订权归示例科技有限公司所有。";

	/**
	 * The value is already in key=value form beginning with "appid=". A caller appending it to a
	 * query string needs only a separator, not the key.
	 */
	public static final String READ_APPID = "appid=YOUR_APP_ID";

	public final static String STOCK_INFO_NESWS = "最新资料";

	public final static String STOCK_INFO_SUMMARY = "财务摘要";

	public final static String STOCK_INFO_EQUITY = "股本股东";

	public final static String STOCK_INFO_ABOUT = "公司概况";

	public final static String STOCK_INFO_FORECAST = "盈利预测";

	/**
	 * Each paragraph is indented with two full-width ideographic spaces (U+3000) rather than ASCII
	 * spaces.
	 */
	public final static String SETTING_DETAIL = "　　少则明，多则惑。\n　　我们坚信世界上所有美好、实用的事物，在本质上都是极尽简约的。一款优秀的股票软件也应如此。\n　　和您一样，我们早已厌倦了大量功能模块和资料的堆砌。我们要的是一款手机股票软件， 简单实用——地铁里，飞机场，5秒之内，让您快速到达目标页面，完成操作。\n　　大道至简。\n　　股票专家彩虹版，您看得到的，是“自选、新闻、市场”三个简单的按钮；您“看不到”的，是强大的自选股即时跟踪、创新的智能语音听说、业内首创树形市场全景设计及全球市场行情资讯功能。我们努力的目标，是每一个极致功能的设计，都只出现在最必要的地方。\n　　简于形，精于心。\n　　我们是示例科技的产品经理，和您一样，我们也是一群追求简约生活的人。";

	/**
	 * The text ends with three newlines, which add trailing blank lines wherever it is displayed.
	 */
	public final static String SETTING_JOINUS_DETAIL = "　　加入我们\n\n　　2008年，示例科技凭着七八个人，三五条枪，与国内其他先行者一起，推出了全中国第一批移动金融软件。\n\n　　如今，示例科技的移动产品已经覆盖iOS、Android和Windows Phone三大平台，为近千万个人和机构投资者提供全方位的金融信息服务。\n\n　　这些年，我们曾在拥挤的座位前研究过100款以上的优秀软件，也曾与公司董事长一起在会议室的白板上修改产品界面，还曾在7、8月停空调的周末，整个项目组成员光着膀子一起改BUG。\n\n　　我们所有的荣光，都来自浸透着汗水的付出和梦想。\n\n　　如今，面对高速发展的金融和移动市场，我们迫切需要新鲜血液的加入。\n\n　　在这里，你可以接触到全中国最顶尖的机构投资者，第一时间用到最新潮的移动产品，同样，还能获得最具想象力的薪资待遇。但我们知道，吸引你的，其实是一种梦想。当你睡眼惺忪地坐在早上拥挤的地铁中、当你揉着血红的眼睛改产品bug、当你伸着懒腰走出示例大厦坐进车里时，这种梦想会让你感到在平凡琐碎的日常生活中，原来还可以有这样一种充实和快乐——中国的千万投资者，正因为有你的存在而发生改变。\n\n　　示例科技，中国首家金融财经电子信息公司，中国大陆领先的金融数据、信息和软件服务企业。在这里，和中国第一批移动金融先行者一起，为投资者提供最专业的金融服务。\n\n　　无论你是产品经理、产品开发或产品运营，还是有志于移动金融领域的专业人士，我们都热忱期待您的到来。\n\n　　示例市示例路1号，我们来了，你在哪儿？\n\n\n";

	public final static String TRADE_LOGIN_JJS_HINT = "请选择您的经纪商";

	public final static String TRADE_LOGIN_YYB_HINT = "请选择您的营业部";

	public final static String TRADE_LOGIN_ACCOUT_HINT = "请输入您的资金账号";

	public final static String TRADE_LOGIN_PASSWORD_HINT = "请输入密码";

	public final static String TRADE_LOGIN_NOWIND = "使用交易账户功能，请先登录";

	public final static String TRADE_LOGIN_NO_BROKER = "请先选择券商";

	/**
	 * The wording is close to TRADE_LOGIN_YYB_HINT but drops "您的" (your). The two are distinct
	 * strings.
	 */
	public final static String TRADE_LOGIN_NO_YYB = "请选择营业部";

}
