/*
 * Holds app-wide constants: an app id, fixed display strings, server addresses, numeric result
 * codes, project type labels and keys for account-state events.
 */
package mobi.talrolor.cactus.app;

public class Constants
{
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	
	public static final String Adminstrator_Name="管理员";
	
	public static final String Contact_Mobile="000-00000000";
	
	public static class ServerConfig
	{
		public static final String APP_NAME = "Cactus";

		public static final String VERSION = "2.0.0";
	
		// base address of the server, from the system property cactus.server
		public static final String SERVER_BASE = System.getProperty("cactus.server", "http://203.0.113.10:8080/");

		/**
		 * Both derived URLs are fixed when the class initializes, so the system property must be
		 * set before that. SERVER_BASE must end with a slash because paths are appended directly.
		 */
		public static final String SERVER_URL = SERVER_BASE + "xrq_back/";
		
		public static final String PROTOCOL_URL = SERVER_BASE + "xrq/service_protocol.html";
	}

	public static class ErrorCode
	{
		public static final int INVALID_FILE = 100;

		public static final int SAVE_IMAGE_SUCCESS = 2000;

		public static final int SAVE_IMAGE_FAIL = 2002;

		public static final int SAVE_IMAGE_EXIST = 2003;
	}

	public static class ProjectType
	{
		/**
		 * The same labels ProjectListAdapter writes for type codes 1, 2, 3 and all others.
		 */
		public static final String REALTY = "房地产";

		public static final String INFRASTRUCTURE = "基础设施";

		public static final String STOCK = "股票";

		public static final String OTHERS = "其它";
	}

	public final static String ADMINSTRATOR = "item_adminstrator";

	// ################# Account Conflict ###############
	public static final String ACCOUNT_REMOVED = "account_removed";

	public static final String ACCOUNT_CONFLICT = "conflict";

}
