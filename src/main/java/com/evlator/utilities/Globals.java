/*
 * Holds process-wide static state that screens read and write directly, with no synchronisation or
 * lifecycle of its own. Session data lives in the DataList lists, and Utility's logout helpers
 * empty most of them. Login flags and web-service settings are plain mutable fields that start
 * empty or false and stay that way until other code assigns them. The one-constant enums carry no
 * data; they are passed only so that the compiler can pick the matching typed getLayoutObject
 * overload.
 */
package com.evlator.utilities;

import com.evlator.entities.AdminReports;
import com.evlator.entities.AuctionedAccounts;
import com.evlator.entities.BalanceInfo;
import com.evlator.entities.Customer;
import com.evlator.entities.DepositAccounts;
import com.evlator.entities.Employee;
import com.evlator.entities.GoldLoanItem;
import com.evlator.entities.Inventory;
import com.evlator.entities.InventoryInterestSlab;
import com.evlator.entities.InventoryItem;
import com.evlator.entities.InventoryScheme;
import com.evlator.entities.LiveAccounts;
import com.evlator.entities.PGServiceInfo;
import com.evlator.entities.SettledAccounts;
import com.evlator.entities.TransactionTable;
import com.evlator.entities.WithdrawalAccounts;

import java.util.ArrayList;

/**
 * App-wide state shared by the screens and the web service helper. Everything is static.
 * The view-type enums below only select a getLayoutObject overload and shadow the
 * android.widget names inside this class.
 */
public class Globals {

	// commitFragment does nothing while this is false
	public static boolean AppStatus = true;
	public static boolean appPaused = false;
	public static boolean needappPaused = false;
	/**
	 * Stays null until a login assigns Customer or Employee, so code that reads it must handle
	 * null.
	 */
	public static EmployeeMode UserMode;
	public static String CustomerID = "";
	public static String SMSCode = "";
	public static String OTP = "";
	public static String PGURL = "";
	public static String customerMobileNo = "";
	/**
	 * Status and message of the last web-service call, overwritten by each later call.
	 */
	public static boolean WSStatus = false;
	public static String WSMeggage = "";

	/**
	 * Endpoint settings; both are empty strings until code assigns them.
	 */
	public static class WS_URL {
		public static String NAMESPACE = "";
		public static String URL = "";
	}

	/**
	 * Credentials and version values; like the endpoint, they are empty until set.
	 */
	public static class AuthHeaderVariables {
		public static String UserName = "";
		public static String Password = "";
		public static String Version = "";
	}

	/**
	 * Holds only the latest exception's message and type, so each new failure replaces the
	 * previous one.
	 */
	public static class ExceptionInfo {
		public static String ExMessage = "";
		public static Exceptions ExType;
	}

	public enum Exceptions { TimeoutException }

	public enum EmployeeMode { Customer, Employee }

	/**
	 * Names the value kinds of a database column.
	 */
	public enum SQLITE_FIELD_TYPE {
		FIELD_TYPE_FLOAT, FIELD_TYPE_INTEGER, FIELD_TYPE_STRING, FIELD_TYPE_BLOB, FIELD_TYPE_NULL
	}

	/**
	 * Each enum has a single constant that matches its name, for example
	 * Globals.TextView.TextView, and only steers the overload choice. Inside this class, the short
	 * names refer to these enums and not to the widget classes.
	 */
	public enum TextView { TextView }
	public enum Button { Button }
	public enum EditText { EditText }
	public enum ScrollView { ScrollView }
	public enum ListView { ListView }
	public enum ImageButton { ImageButton }
	public enum LinearLayout { LinearLayout }
	public enum RelativeLayout { RelativeLayout }
	public enum ImageView { ImageView }
	public enum CheckBox { CheckBox }
	public enum WebView { WebView }
	public enum Spinner { Spinner }

	/**
	 * These lists are shared by every screen and are never replaced, only cleared and refilled, so
	 * references to them stay valid.
	 */
	public static class DataList {
		/**
		 * The logout helpers keep this list and reset the LogOut flag of its first record only.
		 */
		public static ArrayList<Customer> Customer_info = new ArrayList<Customer>();
		public static ArrayList<Employee> Employee_info = new ArrayList<Employee>();
		public static ArrayList<LiveAccounts> LiveAccounts_info = new ArrayList<LiveAccounts>();
		public static ArrayList<SettledAccounts> SettledAccounts_info = new ArrayList<SettledAccounts>();
		public static ArrayList<AuctionedAccounts> AuctionedAccounts_info = new ArrayList<AuctionedAccounts>();
		public static ArrayList<DepositAccounts> Deposit_info = new ArrayList<DepositAccounts>();
		public static ArrayList<WithdrawalAccounts> Withdrawal_info = new ArrayList<WithdrawalAccounts>();
		public static ArrayList<GoldLoanItem> GoldLoanItem_info = new ArrayList<GoldLoanItem>();
		public static ArrayList<BalanceInfo> BalanceInfo_info = new ArrayList<BalanceInfo>();
		public static ArrayList<PGServiceInfo> PGServiceInfo_info = new ArrayList<PGServiceInfo>();
		public static ArrayList<TransactionTable> TransactionTable_info = new ArrayList<TransactionTable>();
		public static ArrayList<AdminReports> AdminReports_info = new ArrayList<AdminReports>();
		public static ArrayList<Inventory> Inventory_info = new ArrayList<Inventory>();
		public static ArrayList<InventoryItem> InventoryItem_info = new ArrayList<InventoryItem>();
		public static ArrayList<InventoryScheme> InventoryScheme_info = new ArrayList<InventoryScheme>();
		public static ArrayList<InventoryInterestSlab> InventoryInterestSlab_info = new ArrayList<InventoryInterestSlab>();
		/**
		 * Kept separate from LiveAccounts_info, so the accounts picked for the cart survive
		 * reloads of the live list until logout clears both.
		 */
		public static ArrayList<LiveAccounts> SelectedCartLiveAccounts_info = new ArrayList<LiveAccounts>();
	}
}
