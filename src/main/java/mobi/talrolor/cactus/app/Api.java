/*
 * Builds the server's request URLs as string constants, grouped by area. Each one is SERVER_URL
 * plus a path ending in "/?", so query parameters can be appended directly. All of them are
 * computed once, when Api is first initialized, from Constants.ServerConfig.SERVER_URL.
 */
package mobi.talrolor.cactus.app;

public class Api
{
	/**
	 * SERVER_URL already ends with a slash, so every path below starts without one.
	 */
	public static final String URL = Constants.ServerConfig.SERVER_URL;

	/**
	 * Account endpoints. LOGIN goes to the oauth2/access_token path, and PROJECT_LIST lists
	 * requirements under user/, apart from the general Project.LIST.
	 */
	public static class Account
	{
		public final static String REGISTER = URL + "account/create/?";

		public final static String RESET_PWD = URL + "account/resetPassword/?";

		public final static String UPDATE_INFO = URL + "user/updateInfo/?";

		public final static String LOGIN = URL + "oauth2/access_token/?";

		public final static String PROJECT_LIST = URL
				+ "user/requirement/list/?";

	}

	/**
	 * Requirement endpoints. Publish and detail each use three paths, split by house, government
	 * and stock. BUY and WX_BUY both bid, on the bid and bidwx paths.
	 */
	public static class Project
	{
		public final static String PUBLISH_REALTY = URL
				+ "requirement/publish/house/?";

		public final static String PUBLISH_INFRAS = URL
				+ "requirement/publish/government/?";

		public final static String PUBLISH_STOCK = URL
				+ "requirement/publish/stock/?";

		public final static String REALTY_DETAIL = URL
				+ "requirement/view/house/?";

		public final static String INFRAS_DETAIL = URL
				+ "requirement/view/government/?";

		public final static String STOCK_DETAIL = URL
				+ "requirement/view/stock/?";

		public final static String LIST = URL + "requirement/list/?";

		public final static String SCREEN = URL + "requirement/search/?";

		public final static String BUY = URL + "requirement/bid/?";
		
		public final static String WX_BUY= URL + "requirement/bidwx/?";

		public final static String FOLLOW = URL + "requirement/option/?";
	}

	/**
	 * Knowledge endpoints. PASS here uses knowledge/check, a different path from Message.PASS at
	 * info/check, so the two must not be swapped.
	 */
	public static class Knowledge
	{
		public final static String LIST = URL + "knowledge/list/?";

		public final static String SEARCH = URL + "knowledge/search/?";

		public final static String HOT_SEARCH = URL
				+ "knowledge/search/history/?";

		public final static String VIEW = URL + "knowledge/view/?";

		public final static String SEND = URL + "knowledge/comment/create/?";

		public final static String REPLY = URL + "knowledge/comment/reply/?";

		public final static String COMMENT = URL + "knowledge/comment/list/?";

		public final static String CLICK = URL + "knowledge/comment/click/?";
		
		public final static String PASS = URL+"knowledge/check/?";
	}

	/**
	 * Contact and user endpoints, all under the user/ path.
	 */
	public static class Moments
	{
		public final static String OWNER = URL + "user/contact/?";

		public final static String USER_INFO = URL + "user/info/?";

		public final static String RECOMMEND = URL + "user/contact/recommend/?";

		public final static String SEARCH = URL + "user/contact/search/?";

		public final static String USER_OPTION = URL + "user/contact/option/?";

		public final static String INVITE_USER = URL + "user/invite/?";

	}

	public static class MainPage
	{
		public final static String ADVTISEMENT = URL + "mainpage/ad/?";
	}

	public static class Message
	{
		public final static String NEWS_LIST = URL + "info/list/?";

		public final static String NEWS_VIEW = URL + "info/view/?";

		public final static String SHARE = URL + "info/share/?";

		public final static String PASS = URL + "info/check/?";

		public final static String MESSAGE_LIST = URL + "msg/list/?";
		
		public final static String DELETE_MESSAGE = URL + "msg/delete/?";
	}

	/**
	 * Shared endpoints. GET_CITYS sits under knowledge/ and MATCH_CONTACT under user/, even though
	 * they are grouped here.
	 */
	public static class Common
	{
		public final static String GET_VCODE = URL + "common/getVCode/?";

		public final static String GET_CITYS = URL + "knowledge/getprovince/?";

		public final static String UPLOAD = URL + "common/upload/?";

		public final static String REPORT = URL + "common/report/?";

		public final static String FEEDBACK = URL + "common/comment/?";

		public final static String UPDATE = URL + "common/checkupgrade/?";

		public final static String MATCH_CONTACT = URL
				+ "user/contact/match/?";
	}

}
