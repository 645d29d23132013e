/*
 * Holds the client's shared constants for talking to its server: relative endpoint paths, outer
 * parameter and header names, paging sizes, event codes, status codes and home-list item types.
 * Every field is implicitly public, static and final, so code reads them by name or by
 * implementing the interface. The String, int and boolean fields are compile-time constants that
 * the compiler copies into each class using them, so changing one means recompiling those classes
 * too. Several names share one value, so the value, not the name, decides which endpoint or key is
 * used.
 */
package net.dravator.temp.data;

public interface TempHttpParams {
	String APP_ID = "";
	String AppId = "";
	String APP_NAME = "";
	String WEIXIN_ID = "";
	String AppKey = "";
	String MAP_KEY = "";
	String AppMarkeyId = "";
	String AppStoreId = "";
	String DB_NAME = "";
	String FILEDIR = "";
	String SITEID = "";
	String RegType = "";
	String REQUEST_URL = "";
	String WEIBO_URL = "";
	String ABOUT_US = "";
	String USER_AGREMENT = "";
	/**
	 * Endpoint paths from here on are relative, with no scheme or host, and their casing differs
	 * between entries, so they are kept exactly as written.
	 */
	String ACTION_LAUNCH = "general/GetSplash";
	String ACTION_HOME = "General/GetShowByKey";
	String ACTION_HOMECONTENT = "general/getindexlist";
	String ACTION_PICLIST = "modilar/GetChildModilarWithImg";

	String ACTION_WANGSHI = "news/GetNewsZgwsModilar";
	String ACTION_WANGSHIDETAIL = "news/GetNewsZgwsDetail";
	String ACTION_WANGSHILIST = "news/GetNewsZgwsList";
	String ACTION_TYPELIST = "modilar/GetChildModilar";

	String ACTION_PODCASTDETAIL = "News/GetDetail";
	String ACTION_POCASTUPLOAD = "News/save";
	String ACTION_POD_FTP = "general/GetVodServer";
	String ACTION_POCAST = "News/getlist";
	/**
	 * Same path as ACTION_SUBMITCOMMENT below, so both names resolve to one comment endpoint.
	 */
	String ACTION_PODCASTSUBCOMMENT = "News/InsertComment";
	String ACTION_HOMEADVCONTENT = "general/GetIndexStyle";
	String ACTION_HOMEHOTNEWS = "news/gethotnewslist";
	String ACTION_HOMEHOTVIDEO = "video/GetHotVideolist";

	String ACTION_LIVE = "live/livebill";
	String ACTION_NEWSLIST = "News/getnewslist";
	String ACTION_NEWSLISTANDADV = "News/getNoTopNewslist";
	String ACTION_NEWSDETAIL = "News/GetNewsDetail";
	String ACTION_PAIKE = "News/GetAtlasList";
	String ACTION_PAIKEDETAIL = "News/GetAtlasDetail";
	String ACTION_PAIKEIMGLIST = "News/GetPicList";
	String ACTION_PAIKEFTP = "general/GetPicServer";
	String ACTION_MYNEWSLIST_NEWS = "News/getmynewslist";
	String ACTION_COMMENTLIST = "News/GetNewsCommentList";// 获取评论
	String ACTION_SUBMITCOMMENT = "News/InsertComment";
	String ACTION_ADVFORNEWSLIST = "News/getTopNewslist";
	String ACTION_HOTLINE = "hotline/getlist";
	String ACTION_ANSWERLIST = "answer/getlist";
	String ACTION_ANSWERSUBMIT = "answer/saveanswer";
	String ACTION_ANSWERDETAIL = "answer/getdetail";
	String ACTION_NEWSUP = "News/UpNews";
	String ACTION_CITYID = "";
	String ACTION_UPDATE = "general/GetVerInfo";
	String ACTION_LOGIN = "user/Login";
	String ACTION_REGISTER = "user/Reg";
	String ACTION_REGBYPHONE = "user/RegByPhone";
	/**
	 * Same path as ACTION_REGISTER, so registration by email and plain registration use one
	 * endpoint.
	 */
	String ACTION_REGBYEMAIL = "user/Reg";
	String ACTION_FINDPWD = "user/ResetPwd";
	String ACTION_FINDPWDBYPHO = "user/EditPwdByPhone";
	/**
	 * Same path as ACTION_FINDPWD; only the phone variant has its own path.
	 */
	String ACTION_FINDPWDBYEMAIL = "user/ResetPwd";
	String ACTION_USER_HEAD = "User/EditAvatar";
	String ACTION_UPDATEPWD = "user/EditPwd";
	String ACTION_CHECK_CODE = "user/checkcode";
	String ACTION_GET_CODE = "user/getcode";
	String ACTION_UPDATE_ACCOUNT = "user/SaveName";
	String ACTION_WEATHER = "general/GetWeather";
	/**
	 * Unlike the relative paths above, this is a full URL whose query string ends at "code=", so a
	 * code value must be appended before it is requested.
	 */
	String CITY_WEATHER = "http://app.newsportal.example/content/weather/default.aspx?code=";

	String ACTION_QUESTIONlIST = "NetWork/GetList";
	String ACTION_ASK_TO_PEOPLE = "NetWork/GetTypeList";
	String ACTION_TITICK = "News/GetTicketWithDetailList";
	String ACTION_BROKE_COMMUNITY = "News/GetBrokeList";
	String ACTION_SAVECOMPLAINANT = "NetWork/SaveComplainantInfo";
	String ACTION_SAVE_ANSWER = "NetWork/SaveAnswer"; // 提交
	String ACTION_VIDEOLIST = "video/Getvideolist";
	String ACTION_SHOWLIST = "General/GetShowById";
	String ACTION_SUGGESSTION = "user/feedback";
	String ACTION_EXPOSURE_UPLOAD = "news/SaveNews";
	String ACTION_SEARCH_NEWS = "News/GetNewsListByKey";
	/**
	 * The array reference is fixed, but its 19 elements can still be reassigned at run time; the
	 * first 18 are empty strings and the last, at index 18, is "0".
	 */
	String[] appConfing = new String[] { "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "0" };
	// 返回数据外部参数
	String OUT_PARAM_UID = "xyuid";
	String OUT_PARAM_CTIME = "xyctime";
	// 生成标识
	String OUT_PARAM_ASIGN = "xyasign";
	/**
	 * The outer parameter names all share the "xy" prefix, unlike the lower camel case header
	 * names further down.
	 */
	String OUT_PARAM_CVER = "xycver";
	String OUT_PARAM_CTYPE = "xyctype";
	String OUT_PARAM_CNET = "xycnet";
	String OUT_PARAM_CMODEL = "xycmodel";
	String OUT_PARAM_AID = "xyaid";
	String OUT_PARAM_CID = "xycid";

	int OUT_PARAM_NULL = 0;
	int OUT_PARAM_ADD = 1;

	String HEADER_CLIENTMODEL = "clientModel";
	String HEADER_APPID = "appId";
	String HEADER_CLIENTVER = "clientVer";
	String HEADER_CLIENTOS = "clientOs";
	String HEADER_CLIENTID = "clientId";
	String HEADER_CLIENTKEYS = "clientKeys";
	String HEADER_ACTION = "action";
	String HEADER_CLIENTTOKEN = "clientToken";
	String HEADER_CLIENTAPP = "clientApp";
	String HEADER_ISDEV = "isDev";
	String HEADER_STOREID = "appstoreid";
	String HEADER_CLIENTNET = "clientNet";
	String HEADER_CLIENTTYPE = "clientType";
	String CLIENT_WIDTH = "clientWidth";
	String CLIENT_HEIGHT = "clientHeight";
	String CLIENT_LONGITUDE = "clientLongitude";
	String CLIENT_LATITUDE = "clientLatitude";
	String DEVICE_IMSI = "deviceIMS";
	String DEVICE_BRAND = "deviceBrand";
	String CLIENT_BUNDLE_ID = "clientBundleID";
	String CLIENT_MARKET = "clientMarket";
	String CLIENTTYPE = "2"; // 2 android 1 iphone
	String CLIENT_VER = "1";

	// 下载路径
	String SHARE_DOWNLOAD_URL = "";

	String DES_KEY = "CHANGEME";
	/**
	 * Page sizes are held as decimal strings rather than ints, so callers that need a number must
	 * parse them.
	 */
	String PAGE_GIRD_SIZE = "14";
	String ANSWERLIST_PAGESIZE = "10";
	String PAGE_SIZE = "15";

	String HOME_DTATA_KEY = "IndexList";

	/**
	 * Same value as HOME_ADV below, so either name selects the same "IndexFlash" key.
	 */
	String HOME_ADVROTATION_KEY = "IndexFlash";

	String HOME_ITEM = "Jiugongge";

	String HOME_ADV = "IndexFlash";

	String ADV_LIST = "TravelFlash";

	/**
	 * Event codes are three-digit strings so their leading zeros survive; numeric order does not
	 * follow declaration order, for example 014, 015, 024, 025 and then 016.
	 */
	String Acqu_Click_News = "004";

	String Acqu_Click_Column = "001";

	String Acqu_Collect_News = "006";

	String Acqu_Share_News = "008";

	String Acqu_Comment_News = "009";

	String Acqu_DianZan_news = "011";

	String QUXIAO_COLLECTION = "007";

	String Acqu_Install_App = "014";

	String Acqu_User_Login = "015";
	String Acqu_Enter_App = "024";
	String Acqu_Exit_App = "025";

	String Acqu_User_Exit = "016";
	// 爆料标识
	String BAOLIAO_MODEL = "019";
	// 查询标识
	String SEARCH_INFO = "017";
	// 意见反馈
	String Acqu_Suggest_Back = "021";
	// 更新
	String Acqu_Update_App = "027";
	// 注册
	String Acqu_User_Reg = "023";
	// 找回密码
	String Acqu_User_FindPw = "026";

	int CODE_REGISTER = 1;
	int CODE_FIND_PWD = 2;

	boolean HasUp = true;
	/**
	 * Written as 10 * 1000, which the compiler folds to the constant 10000.
	 */
	int REFRESH_INTERVAL = 10 * 1000;

	// 存储名称统一变量
	String USER_ID = "userID";
	String PROVINCE = "province";
	String ADDRESS = "address";
	/**
	 * Status codes fall in bands by leading digit: 1xxx parameter checks, 2xxx operation outcomes,
	 * 3xxx registration conflicts, 4xxx version, password, account and request-rate states.
	 */
	int STATE_ILLEGAL = 1001;// 非法参数
	int STATE_LEGITIMATE = 1002;// 合法参数
	int STATE_FAILURE = 2001;// 操作失败
	int STATE_SUCCESS = 2002;// 操作成功
	int STATE_EXIST = 2003;
	int STATE_DATAISNULL = 2004;// 数据为空
	int STATE_STATE = 2005;// 状态
	int STATE_REGEXISTEMAIL = 3001;// 邮箱存在
	int STATE_REGEXISTACCOUNT = 3002;// 帐户存在
	int STATE_NO_NEW_VER = 4001;// 没有新版本
	int STATE_HAS_NEW_VER = 4002;// 有新版本
	int STATE_OLDPWD_FALSE = 4003;// 旧密码不正确
	int STATE_NOTEXIST = 4004;
	// 帐号被禁用
	int STATE_USER_DISABLED = 4005;
	// 发送验证码：请求过频
	int STATE_REQ_FREQUENT = 4008;
	/**
	 * Home-list item types use the 5000x range, with 50003 for adverts; HOME_TYPE_TXT_NEWS and
	 * HOME_TYPE_WAP use the separate 70002x range.
	 */
	int HOME_ADVERT = 50003;
	// 首页列表
	int HOME_HOT_TXT_NEWS = 50007;
	int HOME_HOT_VIDEO_NEWS = 50008;
	int HOME_TXT_NEWS = 50001;
	int HOME_VIDEO_NEWS = 50002;
	int HOME_RELEASE_NEWS = 50004;
	int HOME_SUBJECT_NEWS = 50005;
	int HOME_MORE_COLUMN = 50006;
	int HOME_TYPE_TXT_NEWS = 700020;
	int HOME_TYPE_WAP = 700021;
	String INIT_KEY = "init";
	String SearchRange = "0";
	/**
	 * Default cache size text, written with two decimals and an "M" suffix.
	 */
	String DEFAULT_CACHE = "0.00M";
	String QUESTIONlIST_CODE = "1";

}
