/*
 * Wraps a SOAP web service for a loan and deposit app. Each public method builds a ksoap2 SOAP 1.1
 * envelope in .NET mode, usually attaches the header from buildAuthHeader, posts it to serviceUrl
 * and reads Flag, Status Code and Message from the first child of the reply body. Results leave in
 * two ways: through the return value, and through static state in Globals. That state is
 * ExceptionInfo.ExMessage for messages, the DataList lists rebuilt from XML strings embedded in
 * the reply, and SMSCode, OTP and PGURL. Many methods read the first entry of
 * Globals.DataList.Customer_info or Employee_info, which UserLogin fills, so login has to succeed
 * before those calls. Embedded XML is parsed with DOM, and fields are read through
 * getDataFromXMLNode.
 */
package com.evlator.wshelpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;
import com.evlator.datamanagerhelpers.DataManager;
import com.evlator.datamanagerhelpers.DatabaseHelper;
import com.evlator.entities.AccountStatus;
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
import com.evlator.entities.NEFTDetails;
import com.evlator.entities.PGServiceInfo;
import com.evlator.entities.SettledAccounts;
import com.evlator.entities.TransactionTable;
import com.evlator.entities.WithdrawalAccounts;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * One instance holds the endpoint and namespace taken at construction, plus a soapActionUrl that
 * each call rewrites. Every method writes the same static Globals fields, so a caller should read
 * ExMessage and the DataList lists before starting another call, on this instance or on any other.
 */
@SuppressWarnings("deprecation")
public class WSFetchformobileapp {
    /**
     * Used only to resolve string resources, to show Toasts and to open the local SQLite database.
     * Methods that toast or touch the database need it to be a live application or activity
     * context.
     */
    Context context;
    /**
     * Serves as the XML namespace of each request element and of each auth header child. Most
     * methods also use it as the prefix of the SOAPAction, so the action and the element name
     * match when both use the same method name string.
     */
    String namespace = "";
    String soapActionUrl = "";
    /**
     * Copied from Globals.WS_URL.URL in the constructor. A later change to that global, such as
     * the one GetWSURL makes, reaches only instances created afterwards.
     */
    String serviceUrl = "";
    /**
     * No method in this class assigns it; GetAppStatusChecker passes it to HttpTransportSE as the
     * endpoint.
     */
    String credentialsNamespace = "";


    /**
     * Takes the namespace and endpoint once and clears WSStatus, WSMeggage and ExMessage. A caller
     * that checks those globals after one call then sees only what that call wrote, provided
     * nothing else ran in between.
     */
    public WSFetchformobileapp(Context cxt) {
        context = cxt;
        namespace = Globals.WS_URL.NAMESPACE;
        serviceUrl = Globals.WS_URL.URL;

        // The reset happens once per instance, not once per method. Two calls on the same instance
        // therefore share it, and a method whose path never assigns ExMessage can leave the
        // previous call's text in place.
        Globals.WSStatus = false;
        Globals.WSMeggage = "";
        Globals.ExceptionInfo.ExMessage = "";

    }

    /**
     * Calls GetAppStatusChecker2 in its own namespace, with credentials sent as ordinary body
     * properties and no auth header, and returns the AppcoderStatusURL text. An empty result means
     * nothing was read; in that case ExMessage and ExType are marked as a timeout whatever went
     * wrong.
     */
    private String GetAppStatusChecker() {
        String recordValue = "";

        String SERVICE_NAME = "GetAppStatusChecker2";

        Log.d("MAAFIN", "Service_Name: " + SERVICE_NAME);
        try {
            SoapObject rpc = new SoapObject("http://statuscheck.example/", SERVICE_NAME);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 write the body the way a .NET ASMX service expects, and
            // implicitTypes leaves out xsi:type attributes. The same pair is set on every envelope
            // in this class.
            envelope.dotNet = true;
            envelope.implicitTypes = true;
            rpc.addProperty("Username", "iThu");
            rpc.addProperty("Password", "8 nTe");
            rpc.addProperty("AuthKey", "Pani");
            envelope.setOutputSoapObject(rpc);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(credentialsNamespace);
            try {
                // The action here is built from the same literal namespace as the request element,
                // not from the namespace field, so this call does not depend on
                // Globals.WS_URL.NAMESPACE.
                soapActionUrl = "http://statuscheck.example/" + SERVICE_NAME;
                androidHttpTransport.call(soapActionUrl, envelope);
                androidHttpTransport.debug = true;
                SoapPrimitive soapPrimitive;
                // getResponse only chooses the branch. An object reply is then read from bodyIn
                // property 0, while a primitive reply is itself the value returned.
                if (envelope.getResponse() instanceof SoapObject) {
                    SoapObject soapObj = (SoapObject) envelope.bodyIn;
                    SoapObject soapObj2 = (SoapObject) soapObj.getProperty(0);
                    // If AppcoderStatusURL is not a SoapPrimitive the cast throws; the inner catch
                    // then leaves the result "" and sets the timeout markers.
                    soapPrimitive = (SoapPrimitive) soapObj2.getProperty("AppcoderStatusURL");
                    recordValue = soapPrimitive.toString();
                } else if (envelope.getResponse() instanceof SoapPrimitive) {
                    soapPrimitive = (SoapPrimitive) envelope.getResponse();
                    recordValue = soapPrimitive.toString();
                }
            } catch (Exception e) {
                // Both catch blocks record the same timeout text and type. A cast error, a parse
                // error and a real timeout therefore look identical to the caller.
                Globals.ExceptionInfo.ExMessage = "Operation Timeout";
                Globals.ExceptionInfo.ExType = Globals.Exceptions.TimeoutException;
            }
        } catch (Exception e) {
            Globals.ExceptionInfo.ExMessage = "Operation Timeout";
            Globals.ExceptionInfo.ExType = Globals.Exceptions.TimeoutException;
        }

        return recordValue;
    }


    /**
     * Looks up the AppStatus value of the local info table and, when it is not blank, makes it the
     * process-wide endpoint in Globals.WS_URL.URL. Any database or lookup error is swallowed and
     * leaves the endpoint as it was.
     */
    private void GetWSURL() {
        String AppStatus = "AppStatus";

        // The condition matches every row of info, so which row's value comes back is up to
        // DataManager.getdata.
        String condition = "1=1";
        try {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            DataManager dataManager = new DataManager(context, db);

            String SqlDesc = (String) Utility.isNull(dataManager.getdata(AppStatus, "info",
                    condition, Globals.SQLITE_FIELD_TYPE.FIELD_TYPE_INTEGER), "");

            // A null or whitespace-only value keeps the current endpoint; for example "   " trims
            // to length 0 and is ignored.
            if (SqlDesc != null && SqlDesc.trim().length() > 0) {
                // Only the global changes here. The serviceUrl field of existing instances, this
                // one included, keeps the value copied at construction.
                Globals.WS_URL.URL = SqlDesc;
            }
            // The database is closed only on this path. An exception after getWritableDatabase
            // jumps to the empty catch and skips the close.
            if (db.isOpen())
                db.close();

        } catch (Exception e) {
        }

    }


    /**
     * Returns true only when the reply's result element carries Code 100. Here Code sits directly
     * in that element, not inside a Status object as in most methods. ExMessage is cleared at the
     * start; after a failure it holds the timeout text, the no-connection string or the exception
     * text.
     */
    public boolean CheckLatestVersion() {
        int res = 0;
        String response = "";
        // The leading space is part of the text. This default is what reaches ExMessage after a
        // SocketTimeoutException, because that catch assigns nothing.
        String Message = " Your request timed out. Please retry the request";
        String SERVICE_NAME = "CheckLatestVersion";
        SoapObject rpc = null;
        boolean recordValue = false;
        // Clearing before the call lets a caller tell a completed exchange (empty message) from a
        // transport failure (non-empty message), whatever the boolean says.
        Globals.ExceptionInfo.ExMessage = "";

        Log.d("MAAFIN", "Service_Name: " + SERVICE_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        rpc = new SoapObject(namespace, SERVICE_NAME);
        envelope.setOutputSoapObject(rpc);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        //Build SOAP Header
        Element[] headerList = new Element[1];
        // headerOut is given the array before its slot is filled. This works because the envelope
        // keeps a reference to the same array and reads it only when call serialises the request.
        envelope.headerOut = headerList;
        headerList[0] = buildAuthHeader();

        // No timeout argument is passed, so the transport's default applies, unlike
        // CheckUserIDAndSendOTP, which passes one.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
        try {

            soapActionUrl = namespace + SERVICE_NAME;
            androidHttpTransport.debug = true;

            envelope.encodingStyle = SoapEnvelope.XSD;
            androidHttpTransport.call(soapActionUrl, envelope);
            SoapObject soapObj = null;
            SoapPrimitive soapPrimitive = null;

            if (envelope.getResponse() instanceof SoapObject) {
                soapObj = (SoapObject) envelope.bodyIn;
                SoapObject soapObj2 = (SoapObject) soapObj.getProperty(0);
                // A non-numeric Code throws NumberFormatException. The generic catch then reports
                // e.toString() and the method returns false.
                res = Integer.parseInt(soapObj2.getPropertyAsString("Code"));
                // The Message text is fetched and dropped, so this method never hands a server
                // message to the caller.
                soapObj2.getPropertyAsString("Message");
                // Example: Code "100" gives true; "101" or "0" gives false.
                recordValue = (res == 100) ? true : false;

            } else if (envelope.getResponse() instanceof SoapPrimitive) {

                // A bare primitive reply counts as not current: its text is kept in a local and
                // false is returned.
                response = envelope.getResponse().toString();
                recordValue = false;

            }
            // A completed call leaves the error message untouched
            return recordValue;
        } catch (SocketTimeoutException ste) {


        } catch (UnknownHostException ukh) {

            Message = Utility.getStringVal(context, R.string.noconnectionmsg);
        } catch (Exception e) {
            Message = e.toString();
        }


        Globals.ExceptionInfo.ExMessage = Message;
        return recordValue;
    }


    /**
     * Returns a string that encodes the PAN state: "updated", "notupdate#<outstanding>#0",
     * "notupdate#<outstanding>#2", or the initial "false". The last comes back when the reply is
     * not an object or the call fails, so callers compare strings and split on '#' rather than
     * parse a boolean.
     */
    public String CheckPanCardStatus(String customerId, int firmId) {
        // Every path that skips the parsing branch returns this text unchanged, including
        // SoapPrimitive replies and each exception path.
        String recordValue = "false";

        String SERVICE_NAME = "CheckPanCardStatus";

        Log.d("MAAFIN", "Service_Name: " + SERVICE_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        SoapObject rpc = new SoapObject(namespace, SERVICE_NAME);
        envelope.setOutputSoapObject(rpc);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        //Build SOAP Header
        Element[] headerList = new Element[1];
        envelope.headerOut = headerList;
        headerList[0] = buildAuthHeader();

        rpc.addProperty("CustomerID", customerId);
        rpc.addProperty("FirmID", firmId);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
        String Message = " Your request timed out. Please retry the request";
        try {
            soapActionUrl = namespace + SERVICE_NAME;
            androidHttpTransport.debug = true;

            envelope.encodingStyle = SoapEnvelope.XSD;
            androidHttpTransport.call(soapActionUrl, envelope);

            SoapObject soapObj = null;
            //Get response
            if (envelope.getResponse() instanceof SoapObject) {
                soapObj = (SoapObject) envelope.bodyIn;
                SoapObject methodResult = (SoapObject) soapObj.getProperty(0);
                // The property is read under the name PanStaus as spelled. A non-numeric value
                // throws, and the method returns "false" with e.toString() in ExMessage.
                int panStatus = Integer.parseInt(methodResult.getPropertyAsString("PanStaus"));
                if (panStatus == 0) {
                    double outstanding = Double.parseDouble(methodResult.getPropertyAsString("OutStanding"));
                    // The amount is formatted by Double.toString. OutStanding "1500" gives
                    // "notupdate#1500.0#0", and 12000000 gives "notupdate#1.2E7#0", so a caller
                    // splitting on '#' must parse the middle part as a double.
                    recordValue = "notupdate" + "#" + outstanding + "#0";
                } else if (panStatus == 2) {
                    double outstanding = Double.parseDouble(methodResult.getPropertyAsString("OutStanding"));
                    recordValue = "notupdate" + "#" + outstanding + "#2";
                } else {
                    // Any status other than 0 or 2, for example 1, counts as updated and carries
                    // no amount.
                    recordValue = "updated";
                }
                // Printed to standard output, not to the Android log.
                System.out.println("SOAP status:" + methodResult);
            }
            // Returning here means the ExMessage assignment at the end runs only after an
            // exception.
            return recordValue;

        } catch (SocketTimeoutException ste) {


        } catch (UnknownHostException ukh) {

            Message = Utility.getStringVal(context, R.string.noconnectionmsg);
        } catch (Exception e) {
            Message = e.toString();
        }


        Globals.ExceptionInfo.ExMessage = Message;
        return recordValue;
    }




    /**
     * Asks the server to validate the user and send an OTP. Returns true only when the result's
     * Flag is 1 and Status Code is 100, and in that case copies the OTP into Globals.SMSCode. The
     * server Message reaches ExMessage whenever an object reply is parsed; any exception
     * overwrites it with the fixed timeout text.
     */
    public boolean CheckUserIDAndSendOTP(String CustomerID,String PhoneNumber,String Password,String UserID,String Flag)
    {
        int Code = 0;
        String SERVICE_NAME = "CheckUserIDAndSendOTP";
        boolean recordValue = false;
        Log.d("MAAFIN", "Service_Name: " + SERVICE_NAME);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        SoapObject rpc = new SoapObject(namespace, SERVICE_NAME);
        envelope.setOutputSoapObject(rpc);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        //Build SOAP Header
        Element[] headerList = new Element[1];
        envelope.headerOut = headerList;
        headerList[0] = buildAuthHeader();

        rpc.addProperty("CustomerID", CustomerID);
        rpc.addProperty("PhoneNumber", PhoneNumber);
        rpc.addProperty("Password", Password);
        rpc.addProperty("UserID", UserID);
        // The caller's Flag argument travels under the element name ID.
        rpc.addProperty("ID", Flag);
        // The password is masked in this log line; the other values are logged as passed.
        Log.d("requestparams","CustomerID: "+CustomerID+", PhoneNumber: "+PhoneNumber+", Password: ****, UserID: "+UserID+", ID :"+Flag);

        // The second argument is the ksoap2 timeout in milliseconds: 6,000,000 ms is 100 minutes,
        // so a stalled server can hold the calling thread that long.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl,6000000);

        try {
            soapActionUrl = namespace + SERVICE_NAME;
            androidHttpTransport.debug = true;

            envelope.encodingStyle = SoapEnvelope.XSD;
            androidHttpTransport.call(soapActionUrl, envelope);
            SoapObject soapObj = null;

            //Get response
            if (envelope.getResponse() instanceof SoapObject) {
                soapObj = (SoapObject) envelope.bodyIn;
                SoapObject methodResult = (SoapObject) soapObj.getProperty(0);
                SoapObject listObj = (SoapObject) methodResult.getProperty("Status");
                // The Flag parameter is reused to hold the server's Flag text; the caller's value
                // has already been sent as ID.
                Flag = ((SoapPrimitive) methodResult.getProperty("Flag")).toString();
                int flag = Integer.parseInt(Flag);

                Code = Integer.parseInt(listObj.getPropertyAsString("Code"));
                // Stored before the success check, so a refusal still leaves the server's
                // explanation for the caller.
                Globals.ExceptionInfo.ExMessage = listObj.getPropertyAsString("Message");
                if (flag == 1 && Code == 100) {
                    // Example: Flag "1", Code "100" and SMSCode "4821" leave Globals.SMSCode as
                    // "4821" and return true. Flag "1" with Code "101" returns false and leaves
                    // SMSCode as it was.
                    Globals.SMSCode = ((SoapPrimitive) methodResult.getProperty("SMSCode")).toString();
                    Log.d("ServiceValidation111111","Retrieved SMSCode");
                    recordValue = true;
                }else{
                   recordValue =false;
                }
            }

        } catch (Exception e) {

            // Every exception, including a cast or parse failure, reports this same text.
            Globals.ExceptionInfo.ExMessage = "Requst time out";
        }
        return recordValue;
    }

    /**
     * Calls the web method named by the caller with LastUpdated and no auth header. On success it
     * replaces the single row of the local ContactUs table. Success is Flag 1 and Code 1, both
     * read from Status. A SoapPrimitive reply also returns true; every exception is swallowed and
     * gives false with no message.
     */
    public boolean GetContactUs(String SERVICE_NAME, String LastUpdated) {
        String response = "";
        int Flag = 0;
        int Code = 0;
        String Message = "";
        int Step = 0;
        String Updated = "";
        boolean recordValue = false;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        SoapObject rpc = new SoapObject(namespace, SERVICE_NAME);
        envelope.setOutputSoapObject(rpc);

        Log.d("MAAFIN", "Service_Name: " + SERVICE_NAME);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        rpc.addProperty("LastUpdated", LastUpdated);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
        try {

            soapActionUrl = namespace + SERVICE_NAME;
            androidHttpTransport.debug = true;

            envelope.encodingStyle = SoapEnvelope.XSD;
            androidHttpTransport.call(soapActionUrl, envelope);
            SoapObject soapObj = null;
            SoapPrimitive soapPrimitive = null;
            if (envelope.getResponse() instanceof SoapObject) {
                soapObj = (SoapObject) envelope.bodyIn;
                SoapObject methodResult = (SoapObject) soapObj.getProperty(0);
                SoapObject listObj = (SoapObject) methodResult.getProperty("Status");
                // Flag is read from inside Status here, unlike most methods, where it sits beside
                // Status in the result element.
                Flag = Integer.parseInt(listObj.getPropertySafelyAsString("Flag"));
                Code = Integer.parseInt(listObj.getPropertyAsString("Code"));
                Message = listObj.getPropertyAsString("Description");
                // Steps and UpdatedOn are kept in locals only. A non-numeric Steps value still
                // throws, and the method then returns false even when Flag and Code were good.
                Step = Integer.parseInt(listObj.getPropertyAsString("Steps"));
                Updated = ((SoapPrimitive) methodResult.getProperty("UpdatedOn")).toString();
                ContentValues values = new ContentValues();
                // Code 1, not 100, marks success for this call.
                if (Flag == 1 && Code == 1) {
                    // The walk goes to ContactUsInfo, then its second child, then that child's
                    // first child as the row collection, then the first row. Any level with no
                    // children stops the walk with nothing written, yet true is still returned.
                    listObj = (SoapObject) methodResult.getProperty("ContactUsInfo");
                    if (listObj.getPropertyCount() > 0) {
                        listObj = (SoapObject) listObj.getProperty(1);
                        if (listObj.getPropertyCount() > 0) {
                            SoapObject rows = (SoapObject) listObj.getProperty(0);
                            if (rows.getPropertyCount() > 0) {
                                // Only the first row is stored, so the table holds at most one
                                // contact record.
                                SoapObject row = (SoapObject) rows.getProperty(0);
                                if (row.getPropertyCount() > 0) {
                                    DatabaseHelper dbHelper = new DatabaseHelper(context);
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    DataManager dataManager = new DataManager(context, db);

                                    // The table is emptied only once a non-empty row is in hand,
                                    // so an empty reply keeps the previous contact details.
                                    db.delete("ContactUs", null, null);

                                    // getPropertySafelyAsString with "" as the default stores an
                                    // absent column as an empty string instead of throwing.
                                    values.put("Address", row.getPropertySafelyAsString("Address", ""));
                                    values.put("CompanyName", row.getPropertySafelyAsString("CompanyName", ""));
                                    values.put("CompanyNameAr", row.getPropertySafelyAsString("CompanyNameAr", ""));
                                    values.put("EmailID", row.getPropertySafelyAsString("EmailID", ""));
                                    values.put("Facebook", row.getPropertySafelyAsString("Facebook", ""));
                                    values.put("Fax", row.getPropertySafelyAsString("Fax", ""));
                                    values.put("GooglePlus", row.getPropertySafelyAsString("GooglePlus", ""));
                                    values.put("Instagram", row.getPropertySafelyAsString("Instagram", ""));
                                    values.put("LastUpdatedDataSync", row.getPropertySafelyAsString("LastUpdatedDataSync", ""));
                                    values.put("LinkedIn", row.getPropertySafelyAsString("LinkedIn", ""));
                                    values.put("PhoneNumber", row.getPropertySafelyAsString("PhoneNumber", ""));
                                    values.put("Twitter", row.getPropertySafelyAsString("Twitter", ""));
                                    values.put("Website", row.getPropertySafelyAsString("Website", ""));
                                    values.put("YouTube", row.getPropertySafelyAsString("YouTube", ""));

                                    dataManager.insertMember("ContactUs", values);
                                    // Closed only after a successful insert; an exception between
                                    // opening and this line skips the close.
                                    db.close();
                                }
                            }
                        }
                    }

                    // Set as soon as Flag and Code pass, whether or not a row was written.
                    recordValue = true;
                }
            } else if (envelope.getResponse() instanceof SoapPrimitive) {

                soapPrimitive = (SoapPrimitive) envelope.getResponse();
                response = soapPrimitive.toString();
                recordValue = true;
            }

        } catch (Exception e) {
        }
        return recordValue;

    }


    /**
     * Sends a contact message (name, mobile number, email and text) without the auth header.
     * Returns true whenever the reply is a SoapObject whose Status yields a numeric Code, whatever
     * that Code is. Flag, Code and Description end up in locals only; exceptions mark a timeout in
     * ExMessage and ExType.
     */
    public boolean GetCustomerMessage(String Name, String Phone, String Email, String Message) {
        boolean flag = false;
        String response = "";
        int Flag = 0;
        int Code = 0;
        String Messages = "";
        String SERVICE_NAME = "GetCustomerMessage";
        Log.d("MAAFIN", "Service_Name: " + SERVICE_NAME);

        try {
            SoapObject rpc = new SoapObject(namespace, SERVICE_NAME);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.implicitTypes = true;
            rpc.addProperty("Name", Name);
            rpc.addProperty("MobileNumber", Phone);
            rpc.addProperty("EmailID", Email);
            rpc.addProperty("Message", Message);
            envelope.setOutputSoapObject(rpc);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
            try {
                soapActionUrl = namespace + SERVICE_NAME;
                androidHttpTransport.call(soapActionUrl, envelope);
                androidHttpTransport.debug = true;


                SoapObject soapObj = null;
                SoapPrimitive soapPrimitive = null;
                if (envelope.getResponse() instanceof SoapObject) {
                    soapObj = (SoapObject) envelope.bodyIn;
                    SoapObject methodResult = (SoapObject) soapObj.getProperty(0);
                    SoapObject listObj = (SoapObject) methodResult.getProperty("Status");
                    // Holds the number of children of Status, not a server flag value.
                    Flag = listObj.getPropertyCount();
                    Code = Integer.parseInt(listObj.getPropertyAsString("Code"));
                    Messages = listObj.getPropertyAsString("Description");

                    // True does not depend on Code; a caller that needs the server's verdict
                    // cannot get it from this method.
                    flag = true;

                } else if (envelope.getResponse() instanceof SoapPrimitive) {
                    soapPrimitive = (SoapPrimitive) envelope.getResponse();
                    // Toast.makeText needs a thread with a Looper. Called from a thread without
                    // one it throws, and the inner catch records a timeout while the method
                    // returns false.
                    Toast.makeText(context, "else if"+soapPrimitive.toString(), Toast.LENGTH_LONG).show();
                    response = soapPrimitive.toString();
                }
                else {
                    Toast.makeText(context, "else " , Toast.LENGTH_LONG).show();
                }




            } catch (Exception e) {
                Globals.ExceptionInfo.ExMessage = "Operation Timeout";
                Globals.ExceptionInfo.ExType = Globals.Exceptions.TimeoutException;
            }
        } catch (Exception e) {
            Globals.ExceptionInfo.ExMessage = "Operation Timeout";
            Globals.ExceptionInfo.ExType = Globals.Exceptions.TimeoutException;
        }
        return flag;
    }


    /**
     * Checks whether the customer has a user ID. Returns true only when Flag is 1, Code is 100 and
     * the returned SMSCode is not blank. The SMSCode value is tested but not stored; the server
     * Message goes to ExMessage whenever an object reply is parsed.
     */
    public boolean GetUserID(String CustomerID)
    {
        int Code = 0;
        boolean recordValue = false;

        String SERVICE_NAME = "GetUserID";
        Log.d("MAAFIN", "Service_Name: " + SERVICE_NAME);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        SoapObject rpc = new SoapObject(namespace, SERVICE_NAME);
        envelope.setOutputSoapObject(rpc);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        //Build SOAP Header
        Element[] headerList = new Element[1];
        envelope.headerOut = headerList;
        headerList[0] = buildAuthHeader();

        rpc.addProperty("CustomerID", CustomerID);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);

        try {
            soapActionUrl = namespace + SERVICE_NAME;
            androidHttpTransport.debug = true;

            envelope.encodingStyle = SoapEnvelope.XSD;
            androidHttpTransport.call(soapActionUrl, envelope);
            SoapObject soapObj = null;

            //Get response
            if (envelope.getResponse() instanceof SoapObject) {
                soapObj = (SoapObject) envelope.bodyIn;
                SoapObject methodResult = (SoapObject) soapObj.getProperty(0);
                SoapObject listObj = (SoapObject) methodResult.getProperty("Status");
                // Flag sits beside Status in the result element, while Code and Message sit inside
                // Status.
                String Flag = ((SoapPrimitive) methodResult.getProperty("Flag")).toString();
                int flag = Integer.parseInt(Flag);

                Code = Integer.parseInt(listObj.getPropertyAsString("Code"));
                Globals.ExceptionInfo.ExMessage = listObj.getPropertyAsString("Message");
                if (flag == 1 && Code == 100) {
                    String smsCodes = ((SoapPrimitive) methodResult.getProperty("SMSCode")).toString();
                    // Example: with Flag 1 and Code 100, SMSCode "   " trims to empty and gives
                    // false, while "1234" gives true.
                    if (smsCodes!=null && smsCodes.trim().length()>0) {
                        recordValue = true;
                    }else{
                        recordValue =false;
                    }
                }else{
                    recordValue =false;
                }
            }

        } catch (Exception e) {

            // Every exception, parse errors included, reports the same timeout text.
            Globals.ExceptionInfo.ExMessage = "Requst time out";
        }
        return recordValue;
    }

    /**
     * Sends the push registration ID as GCMRegID without the auth header. Returns true whenever an
     * object reply with a numeric Status Code arrives, whatever that Code is. Other reply shapes
     * give false and show a toast; exceptions mark a timeout in ExMessage and ExType.
     */
    public boolean RegisterDeviceForNotification(String GcmRegID)
    {
        boolean flag = false;

        String SERVICE_NAME = "RegisterDeviceForNotification";
        Log.d("MAAFIN", "Service_Name: " + SERVICE_NAME);

        try {
            SoapObject rpc = new SoapObject(namespace, SERVICE_NAME);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.implicitTypes = true;
            rpc.addProperty("GCMRegID", GcmRegID);
            envelope.setOutputSoapObject(rpc);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
            try {
                soapActionUrl = namespace + SERVICE_NAME;
                androidHttpTransport.call(soapActionUrl, envelope);
                androidHttpTransport.debug = true;


                SoapObject soapObj = null;
                SoapPrimitive soapPrimitive = null;
                int Flag = 0;
                int Code = 0;
                String Messages = "";
                if (envelope.getResponse() instanceof SoapObject) {
                    soapObj = (SoapObject) envelope.bodyIn;
                    SoapObject methodResult = (SoapObject) soapObj.getProperty(0);
                    SoapObject listObj = (SoapObject) methodResult.getProperty("Status");
                    // Holds the count of Status children, not a server flag value.
                    Flag = listObj.getPropertyCount();
                    Code = Integer.parseInt(listObj.getPropertyAsString("Code"));
                    Messages = listObj.getPropertyAsString("Description");

                    flag = true;

                } else if (envelope.getResponse() instanceof SoapPrimitive) {
                    soapPrimitive = (SoapPrimitive) envelope.getResponse();
                    // As in GetCustomerMessage, the toast needs a Looper thread, or the inner
                    // catch turns the failure into a timeout.
                    Toast.makeText(context, "else if"+soapPrimitive.toString(), Toast.LENGTH_LONG).show();
                    String response = soapPrimitive.toString();
                }
                else {
                    Toast.makeText(context, "else " , Toast.LENGTH_LONG).show();
                }




            } catch (Exception e) {
                Globals.ExceptionInfo.ExMessage = "Operation Timeout";
                Globals.ExceptionInfo.ExType = Globals.Exceptions.TimeoutException;
            }
        } catch (Exception e) {
            Globals.ExceptionInfo.ExMessage = "Operation Timeout";
            Globals.ExceptionInfo.ExType = Globals.Exceptions.TimeoutException;
        }
        return flag;
    }


	/**
	 * Requests a password resend for the customer and phone number. Returns true only on Flag 1
	 * with Status Code 100. The server Message lands in ExMessage; any exception, including parse
	 * errors, reports the fixed timeout text.
	 */
	public boolean ResendForgotPassword(String CustomerID, String PhoneNumber) {
		boolean success = false;
		
		String methodName = "ResendForgotPassword";
		Log.d("MAAFIN", "Service_Name: " + methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, methodName);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.headerOut = new Element[1];
		envelope.headerOut[0] = buildAuthHeader();
		request.addProperty("CustomerID", CustomerID);
		request.addProperty("PhoneNumber", PhoneNumber);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
		try {
			soapActionUrl = namespace + methodName;
			androidHttpTransport.debug = true;
			// This literal is the XML Schema namespace, the same value other methods pass as
			// SoapEnvelope.XSD.
			envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
			androidHttpTransport.call(soapActionUrl, envelope);
			if (envelope.getResponse() instanceof SoapObject) {
				SoapObject response = (SoapObject) envelope.bodyIn;
				SoapObject res = (SoapObject) ((SoapObject) response
						.getProperty(0)).getProperty("Status");

				// Flag is read from the result element beside Status; Code comes from inside
				// Status.
				int flg = Integer.parseInt(((SoapPrimitive) ((SoapObject) response
						.getProperty(0)).getProperty("Flag")).toString());
				int code = Integer.parseInt(res.getPropertyAsString("Code"));
				Globals.ExceptionInfo.ExMessage = res
						.getPropertyAsString("Message");
				if (flg == 1 && code == 100) {
					success = true;
				}

			} else {
				// A primitive or other reply returns false without touching ExMessage.
				success = false;
			}
		} catch (Exception ex) {
			Globals.ExceptionInfo.ExMessage = "Requst time out";
		}
		return success;
	}

	/**
	 * Submits a cart of gold-loan payments. On acceptance it stores the payment gateway URL in
	 * Globals.PGURL and returns true. Acceptance is Flag 1 with Code -301, not 100. The first
	 * Customer_info entry supplies the user ID and password, so the list must be filled before
	 * this call.
	 */
	public boolean SubmitGoldLoanCartToPay(String LoanData, String PayMode,
			String CartTotalAmount, String TotalAmountCharge) {
		boolean success = false;
		// Used only by the SocketTimeoutException branch; the no-connection branch replaces it
		// with the resource string.
		String ex_msg = " Your request timed out. Please retry the request";
		String methodName = "SubmitGoldLoanCartToPay";
		Log.d("MAAFIN", "Service_Name: " + methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, methodName);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.headerOut = new Element[1];
		envelope.headerOut[0] = buildAuthHeader();
		// Runs before the try, so an empty Customer_info throws IndexOutOfBoundsException to the
		// caller instead of returning false.
		request.addProperty("UserId", Globals.DataList.Customer_info.get(0)
				.getCUSTID());
		request.addProperty("PassWord", Globals.DataList.Customer_info.get(0)
				.getPasswd());
		request.addProperty("LoanData", LoanData);
		request.addProperty("PayMode", PayMode);
		request.addProperty("CartTotalAmount", CartTotalAmount);
		request.addProperty("TotalAmountCharge", TotalAmountCharge);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
		try {
			soapActionUrl = namespace + methodName;
			androidHttpTransport.debug = true;
			envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
			androidHttpTransport.call(soapActionUrl, envelope);

			if (envelope.getResponse() instanceof SoapObject) {
				SoapObject response = (SoapObject) envelope.bodyIn;

				SoapObject res = (SoapObject) ((SoapObject) response
						.getProperty(0)).getProperty("Status");
				int flg = Integer.parseInt(((SoapPrimitive) ((SoapObject) response
						.getProperty(0)).getProperty("Flag")).toString());
				int code = Integer.parseInt(res.getPropertyAsString("Code"));
				Globals.ExceptionInfo.ExMessage = res
						.getPropertyAsString("Message");

				// Example: Flag 1 with Code -301 sets PGURL and returns true. Flag 1 with Code 100
				// returns false and leaves the server Message in ExMessage.
				if (flg == 1 && code == -301) {
					Globals.PGURL = ((SoapPrimitive) ((SoapObject) response
							.getProperty(0)).getProperty("PGURL")).toString();
					success = true;
				}

			} else if (envelope.getResponse() instanceof SoapPrimitive) {
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				// A primitive reply is treated as error text: it goes into ExMessage and false is
				// returned.
				Globals.ExceptionInfo.ExMessage = response.toString();
			}

		} catch (SocketTimeoutException t) {
			Globals.ExceptionInfo.ExMessage = ex_msg;
		} catch (UnknownHostException ex) {
			ex_msg = Utility
					.getStringVal(context, R.string.noconnectionmsg);
			Globals.ExceptionInfo.ExMessage = ex_msg;
		} catch (Exception ex) {
		}
		// The generic catch assigns nothing. After such an exception ExMessage holds the server
		// Message if it was stored before the failure, or the text from an earlier call otherwise.
		return success;
	}

	/**
	 * Submits one gold-loan payment. It uses the same request shape and success rule as
	 * SubmitGoldLoanCartToPay: Flag 1 with Code -301 stores PGURL and returns true. The loan
	 * number, amounts and pay mode are sent as the caller's strings, and Customer_info must be
	 * non-empty.
	 */
	public boolean SubmitGoldLoanPay(String LoanNumber, String PayAmount,
			String CalculatedAmount, String LoanBalance, String PayMode,
			String AmountToCheck) {
		boolean success = false;
		String ex_msg = " Your request timed out. Please retry the request";
		String methodName = "SubmitGoldLoanPay";
		Log.d("MAAFIN", "Service_Name: " + methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, methodName);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.headerOut = new Element[1];
		envelope.headerOut[0] = buildAuthHeader();
		// Like the cart call, get(0) runs before the try, so an empty customer list throws to the
		// caller.
		request.addProperty("UserId", Globals.DataList.Customer_info.get(0)
				.getCUSTID());
		request.addProperty("PassWord", Globals.DataList.Customer_info.get(0)
				.getPasswd());
		request.addProperty("LoanNumber", LoanNumber);
		request.addProperty("PayAmount", PayAmount);
		request.addProperty("CalculatedAmount", CalculatedAmount);
		request.addProperty("LoanBalance", LoanBalance);
		request.addProperty("PayMode", PayMode);
		request.addProperty("AmountToCheck", AmountToCheck);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
		try {
			soapActionUrl = namespace + methodName;
			androidHttpTransport.debug = true;
			envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
			androidHttpTransport.call(soapActionUrl, envelope);

			if (envelope.getResponse() instanceof SoapObject) {
				SoapObject response = (SoapObject) envelope.bodyIn;

				SoapObject res = (SoapObject) ((SoapObject) response
						.getProperty(0)).getProperty("Status");
				int flg = Integer.parseInt(((SoapPrimitive) ((SoapObject) response
						.getProperty(0)).getProperty("Flag")).toString());
				int code = Integer.parseInt(res.getPropertyAsString("Code"));
				Globals.ExceptionInfo.ExMessage = res
						.getPropertyAsString("Message");

				// -301 is the accepted code here too; Code 100 does not count as success for this
				// call.
				if (flg == 1 && code == -301) {
					Globals.PGURL = ((SoapPrimitive) ((SoapObject) response
							.getProperty(0)).getProperty("PGURL")).toString();
					success = true;
				}

			} else if (envelope.getResponse() instanceof SoapPrimitive) {
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				Globals.ExceptionInfo.ExMessage = response.toString();
			}

		} catch (SocketTimeoutException t) {
			Globals.ExceptionInfo.ExMessage = ex_msg;
		} catch (UnknownHostException ex) {
			ex_msg = Utility
					.getStringVal(context, R.string.noconnectionmsg);
			Globals.ExceptionInfo.ExMessage = ex_msg;
		} catch (Exception ex) {
		}
		// After a generic exception ExMessage keeps whatever it held, possibly the server Message
		// already stored above.
		return success;
	}

	/**
	 * Same as SubmitGoldLoanPay but calls SubmitQuickGoldLoanPay and reformats CalculatedAmount
	 * before sending. Success is still Flag 1 with Code -301, which stores PGURL.
	 */
	public boolean SubmitQuickGoldLoanPay(String LoanNumber, String PayAmount,
			String CalculatedAmount, String LoanBalance, String PayMode,
			String AmountToCheck) {
		boolean success = false;
		String ex_msg = " Your request timed out. Please retry the request";
		String methodName = "SubmitQuickGoldLoanPay";
		Log.d("MAAFIN", "Service_Name: " + methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, methodName);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.headerOut = new Element[1];
		envelope.headerOut[0] = buildAuthHeader();
		request.addProperty("UserId", Globals.DataList.Customer_info.get(0)
				.getCUSTID());
		request.addProperty("PassWord", Globals.DataList.Customer_info.get(0)
				.getPasswd());
		request.addProperty("LoanNumber", LoanNumber);
		request.addProperty("PayAmount", PayAmount);
		// Parsed and reformatted by Utility.FormatAmountToString before the try. A non-numeric
		// CalculatedAmount throws NumberFormatException to the caller, and a null one throws
		// NullPointerException, instead of returning false.
		request.addProperty("CalculatedAmount",
				Utility.FormatAmountToString((Double.parseDouble(CalculatedAmount))));
		request.addProperty("LoanBalance", LoanBalance);
		request.addProperty("PayMode", PayMode);
		request.addProperty("AmountToCheck", AmountToCheck);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
		try {
			soapActionUrl = namespace + methodName;
			androidHttpTransport.debug = true;
			envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
			androidHttpTransport.call(soapActionUrl, envelope);

			if (envelope.getResponse() instanceof SoapObject) {
				SoapObject response = (SoapObject) envelope.bodyIn;

				SoapObject res = (SoapObject) ((SoapObject) response
						.getProperty(0)).getProperty("Status");
				int flg = Integer.parseInt(((SoapPrimitive) ((SoapObject) response
						.getProperty(0)).getProperty("Flag")).toString());
				int code = Integer.parseInt(res.getPropertyAsString("Code"));
				Globals.ExceptionInfo.ExMessage = res
						.getPropertyAsString("Message");

				// Example: Flag 1, Code -301 and a PGURL value leave that value in Globals.PGURL
				// and return true.
				if (flg == 1 && code == -301) {
					Globals.PGURL = ((SoapPrimitive) ((SoapObject) response
							.getProperty(0)).getProperty("PGURL")).toString();
					success = true;
				}

			} else if (envelope.getResponse() instanceof SoapPrimitive) {
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				Globals.ExceptionInfo.ExMessage = response.toString();
			}

		} catch (SocketTimeoutException t) {
			Globals.ExceptionInfo.ExMessage = ex_msg;
		} catch (UnknownHostException ex) {
			ex_msg = Utility
					.getStringVal(context, R.string.noconnectionmsg);
			Globals.ExceptionInfo.ExMessage = ex_msg;
		} catch (Exception ex) {
		}
		return success;
	}

	/**
	 * Submits a deposit payment with the customer's ID, password and name taken from the first
	 * Customer_info entry. Success here is Flag 1 with Code 100, not -301, and stores PGURL.
	 */
	public boolean SubmitQuickSavingDepositPay(String DepositString,
			String PayMode, String branch_id, String FirmId,
			String payValWithoutCharge) {
		boolean success = false;
		String ex_msg = " Your request timed out. Please retry the request";
		String methodName = "SubmitQuickSavingDepositPay";
		Log.d("MAAFIN", "Service_Name: " + methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, methodName);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.headerOut = new Element[1];
		envelope.headerOut[0] = buildAuthHeader();
		request.addProperty("DepositString", DepositString);
		request.addProperty("UserId", Globals.DataList.Customer_info.get(0)
				.getCUSTID());
		request.addProperty("PassWord", Globals.DataList.Customer_info.get(0)
				.getPasswd());
		request.addProperty("PayMode", PayMode);
		// CustName is the third value read from Customer_info.get(0), again outside the try.
		request.addProperty("CustName", Globals.DataList.Customer_info.get(0)
				.getNAME());
		request.addProperty("Branch_id", branch_id);
		request.addProperty("FirmId", FirmId);
		request.addProperty("PayValWithoutCharge", payValWithoutCharge);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
		try {
			soapActionUrl = namespace + methodName;
			androidHttpTransport.debug = true;
			envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
			androidHttpTransport.call(soapActionUrl, envelope);

			if (envelope.getResponse() instanceof SoapObject) {
				SoapObject response = (SoapObject) envelope.bodyIn;

				SoapObject res = (SoapObject) ((SoapObject) response
						.getProperty(0)).getProperty("Status");
				int flg = Integer.parseInt(((SoapPrimitive) ((SoapObject) response
						.getProperty(0)).getProperty("Flag")).toString());
				int code = Integer.parseInt(res.getPropertyAsString("Code"));
				Globals.ExceptionInfo.ExMessage = res
						.getPropertyAsString("Message");

				// Code 100 marks success for deposit payments, unlike the gold-loan payment calls,
				// which expect -301.
				if (flg == 1 && code == 100) {
					Globals.PGURL = ((SoapPrimitive) ((SoapObject) response
							.getProperty(0)).getProperty("PGURL")).toString();
					success = true;
				}

			} else if (envelope.getResponse() instanceof SoapPrimitive) {
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				Globals.ExceptionInfo.ExMessage = response.toString();
			}

		} catch (SocketTimeoutException t) {
			Globals.ExceptionInfo.ExMessage = ex_msg;
		} catch (UnknownHostException ex) {
			ex_msg = Utility
					.getStringVal(context, R.string.noconnectionmsg);
			Globals.ExceptionInfo.ExMessage = ex_msg;
		} catch (Exception ex) {
		}
		return success;
	}

	/**
	 * Submits a deposit withdrawal. On Flag 1 with Code 100 the reply's SMSCode replaces the
	 * server Message in ExMessage, so after a true result the caller reads the code from
	 * ExMessage. Customer_info must be non-empty.
	 */
	public boolean SubmitSDWithDrawal(String DepositConfString,
			String DepositNo, String TotAmount, String AmountCredited,
			String BranchName) {
		boolean success = false;
		String ex_msg = " Your request timed out. Please retry the request";
		String methodName = "SubmitSDWithDrawal";
		Log.d("MAAFIN", "Service_Name: " + methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, methodName);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.headerOut = new Element[1];
		envelope.headerOut[0] = buildAuthHeader();
		request.addProperty("DepositConfString", DepositConfString);
		request.addProperty("UserId", Globals.DataList.Customer_info.get(0)
				.getCUSTID());
		request.addProperty("PassWord", Globals.DataList.Customer_info.get(0)
				.getPasswd());
		request.addProperty("DepositNo", DepositNo);
		request.addProperty("TotAmount", TotAmount);
		request.addProperty("AmountCredited", AmountCredited);
		request.addProperty("BranchName", BranchName);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
		try {
			soapActionUrl = namespace + methodName;
			androidHttpTransport.debug = true;
			envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
			androidHttpTransport.call(soapActionUrl, envelope);

			if (envelope.getResponse() instanceof SoapObject) {
				SoapObject response = (SoapObject) envelope.bodyIn;

				SoapObject res = (SoapObject) ((SoapObject) response
						.getProperty(0)).getProperty("Status");
				int flg = Integer.parseInt(((SoapPrimitive) ((SoapObject) response
						.getProperty(0)).getProperty("Flag")).toString());
				int code = Integer.parseInt(res.getPropertyAsString("Code"));
				Globals.ExceptionInfo.ExMessage = res
						.getPropertyAsString("Message");

				if (flg == 1 && code == 100) {
					// The code overwrites the Message stored a few lines earlier; on failure
					// ExMessage keeps that Message instead.
					Globals.ExceptionInfo.ExMessage = ((SoapPrimitive) ((SoapObject) response
							.getProperty(0)).getProperty("SMSCode"))
							.toString();
					success = true;
				}

			} else if (envelope.getResponse() instanceof SoapPrimitive) {
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				Globals.ExceptionInfo.ExMessage = response.toString();
			}

		} catch (SocketTimeoutException t) {
			Globals.ExceptionInfo.ExMessage = ex_msg;
		} catch (UnknownHostException ex) {
			ex_msg = Utility
					.getStringVal(context, R.string.noconnectionmsg);
			Globals.ExceptionInfo.ExMessage = ex_msg;
		} catch (Exception ex) {
		}
		return success;
	}

	/**
	 * Has the same request fields and rules as SubmitQuickSavingDepositPay but calls
	 * SubmitSavingDepositPay. Flag 1 with Code 100 stores PGURL and returns true.
	 */
	public boolean SubmitSavingDepositPay(String DepositString,
			String PayMode, String branch_id, String FirmId,
			String payValWithoutCharge) {
		boolean success = false;
		String ex_msg = " Your request timed out. Please retry the request";
		String methodName = "SubmitSavingDepositPay";
		Log.d("MAAFIN", "Service_Name: " + methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, methodName);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.headerOut = new Element[1];
		envelope.headerOut[0] = buildAuthHeader();
		request.addProperty("DepositString", DepositString);
		request.addProperty("UserId", Globals.DataList.Customer_info.get(0)
				.getCUSTID());
		request.addProperty("PassWord", Globals.DataList.Customer_info.get(0)
				.getPasswd());
		request.addProperty("PayMode", PayMode);
		request.addProperty("CustName", Globals.DataList.Customer_info.get(0)
				.getNAME());
		request.addProperty("Branch_id", branch_id);
		request.addProperty("FirmId", FirmId);
		request.addProperty("PayValWithoutCharge", payValWithoutCharge);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
		try {
			soapActionUrl = namespace + methodName;
			androidHttpTransport.debug = true;
			envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
			androidHttpTransport.call(soapActionUrl, envelope);

			if (envelope.getResponse() instanceof SoapObject) {
				SoapObject response = (SoapObject) envelope.bodyIn;

				SoapObject res = (SoapObject) ((SoapObject) response
						.getProperty(0)).getProperty("Status");
				int flg = Integer.parseInt(((SoapPrimitive) ((SoapObject) response
						.getProperty(0)).getProperty("Flag")).toString());
				int code = Integer.parseInt(res.getPropertyAsString("Code"));
				Globals.ExceptionInfo.ExMessage = res
						.getPropertyAsString("Message");

				// Example: Flag 1, Code 100 returns true with PGURL set; Flag 0, Code 100 returns
				// false and leaves PGURL unchanged.
				if (flg == 1 && code == 100) {
					Globals.PGURL = ((SoapPrimitive) ((SoapObject) response
							.getProperty(0)).getProperty("PGURL")).toString();
					success = true;
				}

			} else if (envelope.getResponse() instanceof SoapPrimitive) {
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				Globals.ExceptionInfo.ExMessage = response.toString();
			}

		} catch (SocketTimeoutException t) {
			Globals.ExceptionInfo.ExMessage = ex_msg;
		} catch (UnknownHostException ex) {
			ex_msg = Utility
					.getStringVal(context, R.string.noconnectionmsg);
			Globals.ExceptionInfo.ExMessage = ex_msg;
		} catch (Exception ex) {
		}
		return success;
	}

	/**
	 * Sets the user ID for a customer. Returns true only on Flag 1 with Code 100. ExMessage
	 * receives the server Message, or the fixed timeout text after any exception.
	 */
	public boolean UpdateCustomerUserID(String CustomerID, String UserID) {
		boolean success = false;
		String methodName = "UpdateCustomerUserID";
		Log.d("MAAFIN", "Service_Name: " + methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, methodName);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.headerOut = new Element[1];
		envelope.headerOut[0] = buildAuthHeader();
		request.addProperty("CustomerID", CustomerID);
		request.addProperty("UserID", UserID);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
		try {
			soapActionUrl = namespace + methodName;
			androidHttpTransport.debug = true;
			envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
			androidHttpTransport.call(soapActionUrl, envelope);
			if (envelope.getResponse() instanceof SoapObject) {
				SoapObject response = (SoapObject) envelope.bodyIn;
				SoapObject res = (SoapObject) ((SoapObject) response
						.getProperty(0)).getProperty("Status");

				int flg = Integer.parseInt(((SoapPrimitive) ((SoapObject) response
						.getProperty(0)).getProperty("Flag")).toString());
				int code = Integer.parseInt(res.getPropertyAsString("Code"));
				Globals.ExceptionInfo.ExMessage = res
						.getPropertyAsString("Message");
				if (flg == 1 && code == 100) {
					success = true;
				}

			} else {
				success = false;
			}
		} catch (Exception ex) {
			Globals.ExceptionInfo.ExMessage = "Requst time out";
		}

		return success;
	}

   
  //Service to Login the Customer
    public boolean UserLogin(String Username , String Password)
    {
    	
		// Authenticates the user and, on Flag 1 with Code 1, fills Customer_info from
		// CustomerTable rows and Employee_info from EmployeeInfo rows. The plain password is
		// stored in each Customer so later calls can send it. Most other methods read
		// Customer_info.get(0), so this call is their precondition.
		String ExMsg="Request time out";
		String Service_Name = "UserLogin";
		Log.d("MAAFIN", "Service_Name: "+Service_Name);  
		SoapSerializationEnvelope envelope;
		envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, Service_Name);
	    envelope.setOutputSoapObject(request);
	    envelope.dotNet=true;
	    envelope.implicitTypes=true;
	  //declaring some headers;
        Element[] header = new Element[1];
        header[0] = buildAuthHeader();
        envelope.headerOut = header;
        
        //message add the private properties of the soapobject
	    request.addProperty("Username",Username);
	    // Sent under the name Passwd, while registration sends password in lower case.
	    request.addProperty("Passwd",Password);
	  
		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
		try
		{
			//clearing the previous global strings values
			Globals.DataList.Customer_info.clear();
			// Both lists are cleared inside the try before the call, so a failed or interrupted
			// login leaves them empty rather than holding the previous user.
			Globals.DataList.Employee_info.clear();
	    	soapActionUrl = namespace + Service_Name;
		    androidHttpTransport.debug = true;
		    envelope.encodingStyle=SoapSerializationEnvelope.XSD;
		    androidHttpTransport.call(soapActionUrl, envelope);
		    Object response=null;
		    // The reply is fetched once and kept, so the branch test and the later casts agree.
		    response=envelope.getResponse();
		    if (response instanceof SoapObject) 
		    {
		    	/** getting all the soap objects **/
		    	SoapObject SoapOutput = (SoapObject) envelope.bodyIn;
		    	//Reading the service out objects
		    	SoapObject methodResult = (SoapObject) SoapOutput.getProperty(0);
		    	SoapObject status = (SoapObject) methodResult.getProperty("Status");
		    	
		    	/** reading the outpage page listed objects from the return/response object from the web service **/
		    	int Flag = Integer.parseInt(((SoapPrimitive) ((SoapObject) SoapOutput.getProperty(0)).getProperty("Flag")).toString());
		    	// Login success uses Code 1, not 100. Any other Flag or Code returns false with
		    	// the server Message already in ExMessage.
		    	int Code = Integer.parseInt(status.getPropertyAsString("Code"));
		    	
		    	//error message
		    	Globals.ExceptionInfo.ExMessage = status.getPropertyAsString("Message");
		    	
		      //checking the status
		      if(Flag!=1 || Code != 1)
		      {
		    	  return false;
		      }
		    	SoapPrimitive _CustomerInfo = ((SoapPrimitive) methodResult.getProperty("CustomerInfo"));
		    	String _dataset = _CustomerInfo.toString();
		    	
		    	// A blank CustomerInfo still lets the method return true with Customer_info empty.
		    	// Methods that then read its first entry throw IndexOutOfBoundsException.
		    	if(_dataset != null && _dataset.trim().length()>0)
		    	{
		    	    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		            DocumentBuilder db = dbf.newDocumentBuilder();
		            InputSource objISource = new InputSource();
		            objISource.setCharacterStream(new StringReader(_dataset));
		            // The dataset is an XML string inside the SOAP field and gets its own DOM
		            // parse; malformed XML throws, and the method returns false with e.toString()
		            // in ExMessage.
		            Document doc = db.parse(objISource);
		            
		    		// Iterate to the next item in the Document.
		            NodeList nodes = doc.getElementsByTagName("CustomerTable");
		            int i =0;
		            // One Customer is built per CustomerTable element, in document order, so
		            // get(0) is the first row the server sent.
		            for (i = 0; i < nodes.getLength(); i++) 
		            {
		            	ContentValues customerdetails = new ContentValues();
		            	org.w3c.dom.Element appelement = (org.w3c.dom.Element)nodes.item(i);
		            	
		                //Reading of each of the individual data from the datasets
		                customerdetails.put("CUSTID",getDataFromXMLNode(appelement,"CUSTID"));
		                customerdetails.put("TRADT",getDataFromXMLNode(appelement,"TRADT"));
		                customerdetails.put("NAME",getDataFromXMLNode(appelement,"NAME"));
		                // FIRM_ID and BRANCH_ID must be numeric. A missing tag gives "" from
		                // getDataFromXMLNode, parseInt("") throws, and the login ends false while
		                // rows added so far stay in Customer_info.
		                customerdetails.put("FIRM_ID",Integer.parseInt(getDataFromXMLNode(appelement,"FIRM_ID")));
		                customerdetails.put("FIRM_NAME",getDataFromXMLNode(appelement,"FIRM_NAME"));
		                customerdetails.put("BRANCH_ID",Integer.parseInt(getDataFromXMLNode(appelement,"BRANCH_ID")));
		                customerdetails.put("BRANCH_NAME",getDataFromXMLNode(appelement,"BRANCH_NAME"));
		                customerdetails.put("HOUSE_NAME",getDataFromXMLNode(appelement,"HOUSE_NAME"));
		                customerdetails.put("LOCALITY",getDataFromXMLNode(appelement,"LOCALITY"));
		                customerdetails.put("DISTRICT_NAME",getDataFromXMLNode(appelement,"DISTRICT_NAME"));
		                customerdetails.put("STATE_NAME",getDataFromXMLNode(appelement,"STATE_NAME"));
		                customerdetails.put("PIN_CODE",getDataFromXMLNode(appelement,"PIN_CODE"));
		                //Inserting the passwd and Login flag for local usage
		                customerdetails.put("LogOut",1);
		                customerdetails.put("Passwd",Password);

		                // The ContentValues only stage the parsed values; the Customer is built
		                // from them and nothing is written to the database here.
		                Customer objCust = new Customer();
                        objCust.setBRANCH_ID(customerdetails.getAsInteger("BRANCH_ID"));
                        objCust.setBRANCH_NAME(customerdetails.getAsString("BRANCH_NAME"));
                        objCust.setCUSTID(customerdetails.getAsString("CUSTID"));
                        objCust.setDISTRICT_NAME(customerdetails.getAsString("DISTRICT_NAME"));
                        objCust.setFIRM_ID(customerdetails.getAsInteger("FIRM_ID"));
                        objCust.setFIRM_NAME(customerdetails.getAsString("FIRM_NAME"));
                        objCust.setHOUSE_NAME(customerdetails.getAsString("HOUSE_NAME"));
                        objCust.setLOCALITY(customerdetails.getAsString("LOCALITY"));
                        objCust.setLogOut(customerdetails.getAsInteger("LogOut"));
                        objCust.setNAME(customerdetails.getAsString("NAME"));
                        objCust.setPIN_CODE(customerdetails.getAsString("PIN_CODE"));
                        objCust.setSTATE_NAME(customerdetails.getAsString("STATE_NAME"));
                        objCust.setTRADT(customerdetails.getAsString("TRADT"));
                        objCust.setPasswd(customerdetails.getAsString("Passwd"));
                        Globals.DataList.Customer_info.add(objCust);
            		}
		           } 
		    	// An employee's answer carries EmployeeInfo rows instead of customer rows.
		    	if (methodResult.hasProperty("EmployeeInfo")) {
		    		// Each Row element of EmployeeInfo becomes an Employee with code and name.
		    		// getMailReport later sends the first one's EMP_CODE.
		    		NodeList rows = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(methodResult.getPropertyAsString("EmployeeInfo")))).getElementsByTagName("Row");
		    		for (int e = 0; e < rows.getLength(); e++) {
		    			Employee objEmp = new Employee();
		    			objEmp.setEMP_CODE(getDataFromXMLNode((org.w3c.dom.Element) rows.item(e), "EMP_CODE"));
		    			objEmp.setEMP_NAME(getDataFromXMLNode((org.w3c.dom.Element) rows.item(e), "EMP_NAME"));
		    			Globals.DataList.Employee_info.add(objEmp);
		    		}
		    	}
		      // True once Flag and Code pass, whether or not EmployeeInfo was present.
		      return true;
		 }
		 else if (response instanceof SoapPrimitive)
		 {
		 	SoapPrimitive resultsRequestSOAP = (SoapPrimitive) response;
		    resultsRequestSOAP.toString();
		 	// A primitive reply counts as a successful login but fills neither list.
		 	return true;
		 }
		 else
		 {
		 	return false;
		 }
		}
		catch (SocketTimeoutException s)
		{
			// This text has no leading space, unlike the same message in most other methods.
			ExMsg = "Your request timed out. Please retry the request";
		}
		catch (UnknownHostException e)
		{
			ExMsg= Utility.getStringVal(context, R.string.noconnectionmsg);
		} 
		catch (Exception e) 
		{
			ExMsg = e.toString();
		}
    	Globals.ExceptionInfo.ExMessage = ExMsg;
    	return false;
    	
    }
    
  //Service to Register and getOTP
    public boolean UserRegistrationAndGetOTP(String CustID, String MobNo , String Password)
    {
    	
		// Registers the customer's phone and password and asks for an OTP. Returns true only on
		// Flag 1 with Code 100, and then copies the server Message text into both ExMessage and
		// Globals.SMSCode. A failing Flag or Code returns false with the Message in ExMessage; any
		// exception returns false with the fixed timeout text.
		String Service_Name = "UserRegistrationAndGetOTP";
		Log.d("MAAFIN", "Service_Name: "+Service_Name);  
		SoapSerializationEnvelope envelope;
		envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, Service_Name);
	    envelope.setOutputSoapObject(request);
	    envelope.dotNet=true;
	    envelope.implicitTypes=true;
	  //declaring some headers;
        Element[] header = new Element[1];
        header[0] = buildAuthHeader();
        envelope.headerOut = header;
        //message add the private properties of the soapobject
	    request.addProperty("CustomerID",CustID);
	    request.addProperty("PhoneNumber",MobNo);
	    // The password element name is lower case here.
	    request.addProperty("password",Password);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
		try
		{
	    	soapActionUrl = namespace + Service_Name;
		    androidHttpTransport.debug = true;
		    envelope.encodingStyle=SoapSerializationEnvelope.XSD;
		    androidHttpTransport.call(soapActionUrl, envelope);
		    Object response=null;
		    response=envelope.getResponse();
		    if (response instanceof SoapObject) 
		    {
		    	/** getting all the soap objects **/
		    	SoapObject SoapOutput = (SoapObject) envelope.bodyIn;
		    	//Reading the service out objects
		    	SoapObject methodResult = (SoapObject) SoapOutput.getProperty(0);
		    	SoapObject status = (SoapObject) methodResult.getProperty("Status");
		    	
		    	/** reading the outpage page listed objects from the return/response object from the web service **/
		    	int Flag = Integer.parseInt(((SoapPrimitive) ((SoapObject) SoapOutput.getProperty(0)).getProperty("Flag")).toString());
		    	int Code = Integer.parseInt(status.getPropertyAsString("Code"));
		    	
		    	//error message
		    	String ExMsg = Globals.ExceptionInfo.ExMessage = status.getPropertyAsString("Message");
		    	
		      //checking the status
		      if(Flag==1 && Code == 100)
		      {
		    	//setting the global variable for SMS info
		    	  Globals.SMSCode = ExMsg;
		    	  return true;
		      }
		 }
		}
		catch (Exception e) 
		{
			Globals.ExceptionInfo.ExMessage = "Request time out";
		}
    	return false;
    	
    }
    
  //Service to Verify OTP and Activate User Account
    public boolean VerifyOTPAndActivateUserOnlineAccount(String CustID)
    {
     	
		// Sends only the customer ID. Returns true only on Flag 1 with Code 100; the server
		// Message stays in ExMessage either way, and any exception reports the fixed timeout text.
		String Service_Name = "VerifyOTPAndActivateUserOnlineAccount";
		Log.d("MAAFIN", "Service_Name: "+Service_Name);  
		SoapSerializationEnvelope envelope;
		envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, Service_Name);
	    envelope.setOutputSoapObject(request);
	    envelope.dotNet=true;
	    envelope.implicitTypes=true;
	  //declaring some headers;
        Element[] header = new Element[1];
        header[0] = buildAuthHeader();
        envelope.headerOut = header;
        //message add the private properties of the soapobject
	    request.addProperty("CustomerID",CustID);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
		try
		{
	    	soapActionUrl = namespace + Service_Name;
		    androidHttpTransport.debug = true;
		    envelope.encodingStyle=SoapSerializationEnvelope.XSD;
		    androidHttpTransport.call(soapActionUrl, envelope);
		    Object response=null;
		    response=envelope.getResponse();
		    if (response instanceof SoapObject) 
		    {
		    	/** getting all the soap objects **/
		    	SoapObject SoapOutput = (SoapObject) envelope.bodyIn;
		    	//Reading the service out objects
		    	SoapObject methodResult = (SoapObject) SoapOutput.getProperty(0);
		    	SoapObject status = (SoapObject) methodResult.getProperty("Status");
		    	
		    	/** reading the outpage page listed objects from the return/response object from the web service **/
		    	int Flag = Integer.parseInt(((SoapPrimitive) ((SoapObject) SoapOutput.getProperty(0)).getProperty("Flag")).toString());
		    	int Code = Integer.parseInt(status.getPropertyAsString("Code"));
		    	
		    	//error message
		    	Globals.ExceptionInfo.ExMessage = status.getPropertyAsString("Message");
		    	
		      //checking the status
		      if(Flag==1 && Code == 100)
		      {
		    	  return true;
		      }
		 }
		}
		catch (Exception e) 
		{
			Globals.ExceptionInfo.ExMessage = "Requst time out";
		}
    	return false;
    	
    }
    
    /**
     * Builds the WSAuthheader SOAP header with UserName, Password and Version children, all in the
     * service namespace. The values are read from Globals.AuthHeaderVariables at the moment of the
     * call, so changes to those globals apply to the next request built. A new element tree is
     * made per call, so envelopes never share a header.
     */
    public Element buildAuthHeader() 
    {
    	
    	// Element.createElement on a fresh kdom Element returns the new element. Children are
    	// attached as ELEMENT nodes and their values as TEXT nodes.
    	Element h = new Element().createElement(namespace, "WSAuthheader");
        
        Element user = new Element().createElement(namespace, "UserName");
    	user.addChild(org.kxml2.kdom.Node.TEXT, Globals.AuthHeaderVariables.UserName);
        h.addChild(org.kxml2.kdom.Node.ELEMENT, user);

        Element pass = new Element().createElement(namespace,"Password");
        pass.addChild(org.kxml2.kdom.Node.TEXT,Globals.AuthHeaderVariables.Password);
        h.addChild(org.kxml2.kdom.Node.ELEMENT, pass);

        Element version = new Element().createElement(namespace, "Version");
        version.addChild(org.kxml2.kdom.Node.TEXT, Globals.AuthHeaderVariables.Version);
        h.addChild(org.kxml2.kdom.Node.ELEMENT, version);

        return h;
        
    }
   
    /**
     * Sends the totalval, payamt, seramt and loannumber strings to getNominalAmount. Returns true
     * only when the result element's stat field is exactly "1". The reply is taken from bodyIn
     * directly, without getResponse; errors go to ExMessage with their own texts and to the error
     * log.
     */
    public boolean checkNominalFlag(String totalval, String payamt, String seramt, String loannumber) 
    {
        SoapObject request = null;
        boolean result = false;

        try {
            // 1. Envelope setup
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            request = new SoapObject(namespace, "getNominalAmount");

            // 2. Add parameters
            request.addProperty("totalval", totalval);
            request.addProperty("payamt", payamt);
            request.addProperty("seramt", seramt);
            request.addProperty("loannumber", loannumber);
            Log.d("Nominal",totalval);
            Log.d("Nominal",payamt);
            Log.d("Nominal",seramt);
            Log.d("Nominal",loannumber);

            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            envelope.implicitTypes = true;

            // 3. Add authentication header
            Element[] header = new Element[1];
            header[0] = buildAuthHeader();
            envelope.headerOut = header;

            // 4. Set encoding
            envelope.encodingStyle = SoapSerializationEnvelope.XSD;

            // 5. Create transport
            HttpTransportSE transport = new HttpTransportSE(serviceUrl);
            // The call below builds its SOAPAction inline, so soapActionUrl keeps the value from
            // the previous call.
            transport.debug = true;

            // 6. Make the call
            transport.call(namespace + "getNominalAmount", envelope);

            // 7. Process response
            Object response = envelope.bodyIn;
            // Any bodyIn that is not a SoapObject leaves the result false without a message.
            if (response instanceof SoapObject) {
                SoapObject soapResponse = (SoapObject) response;
                SoapObject temp = (SoapObject) soapResponse.getProperty(0);
                SoapPrimitive stat = (SoapPrimitive) temp.getProperty("stat");
                // Example: stat "1" gives true; "0", "true" or " 1" give false.
                result = "1".equals(stat.toString());
            }

        } catch (SocketTimeoutException e) {
            // The timeout and generic texts here ("Connection timeout" and "Request failed: " plus
            // the exception message) differ from the timeout text most other methods use.
            Globals.ExceptionInfo.ExMessage = "Connection timeout";
            Log.e("SOAP_ERROR", "Timeout error", e);
        } catch (Exception e) {
            Globals.ExceptionInfo.ExMessage = "Request failed: " + e.getMessage();
            Log.e("SOAP_ERROR", "General error", e);
        }
        
        
        return result;
    }
    
    //Get Auctioned Accounts Service
	  public boolean getAuctionedAccounts(String CustID)
	  {
	  	
			// Fetches auctioned loans into LiveAccounts_info, the same list getLiveAccounts fills,
			// so the contents belong to whichever ran last. Returns true on Flag 1 with Code 100,
			// even with a blank payload, and on a SoapPrimitive reply. A failing Flag or Code
			// returns false without touching ExMessage.
			String ExMsg=" Your request timed out. Please retry the request";
			String Service_Name = "getAuctionedAccounts";
			Log.d("MAAFIN", "Service_Name: "+Service_Name);  
			SoapSerializationEnvelope envelope;
			envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			SoapObject request = new SoapObject(namespace, Service_Name);
		    envelope.setOutputSoapObject(request);
		    envelope.dotNet=true;
		    envelope.implicitTypes=true;
		  //declaring some headers;
	        Element[] header = new Element[1];
	        header[0] = buildAuthHeader();
	        envelope.headerOut = header;
	        
	        //message add the private properties of the soapobject
		    request.addProperty("CustId",CustID);
		  
			HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
			try
			{
				//clearing the previous global strings values
				Globals.DataList.LiveAccounts_info.clear();
		    	// The list was cleared on the line above inside the try, so a transport failure
		    	// leaves it empty.
		    	soapActionUrl = namespace + Service_Name;
			    androidHttpTransport.debug = true;
			    envelope.encodingStyle=SoapSerializationEnvelope.XSD;
			    androidHttpTransport.call(soapActionUrl, envelope);
			    Object response=null;
			    response=envelope.getResponse();
			    if (response instanceof SoapObject) 
			    {
			    	/** getting all the soap objects **/
			    	SoapObject SoapOutput = (SoapObject) envelope.bodyIn;
			    	//Reading the service out objects
			    	SoapObject methodResult = (SoapObject) SoapOutput.getProperty(0);
			    	SoapObject status = (SoapObject) methodResult.getProperty("Status");
			    	
			    	/** reading the outpage page listed objects from the return/response object from the web service **/
			    	int Flag = Integer.parseInt(((SoapPrimitive) ((SoapObject) SoapOutput.getProperty(0)).getProperty("Flag")).toString());
			    	int Code = Integer.parseInt(status.getPropertyAsString("Code"));
			    	
			    	//error message, read but not reported
			    	status.getPropertyAsString("Message");
			    	
			      //checking the status
			      if(Flag==1 && Code == 100)
			      {
			    	SoapPrimitive _LiveAccounts = ((SoapPrimitive) methodResult.getProperty("LiveAccInfo"));
			    	String _dataset = _LiveAccounts.toString();
			    	
			    	if(_dataset != null && _dataset.trim().length()>0)
			    	{    		
			    		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			            DocumentBuilder db = dbf.newDocumentBuilder();
			            InputSource objISource = new InputSource();
			            objISource.setCharacterStream(new StringReader(_dataset));
			            Document doc = db.parse(objISource);
			            
			    		// Iterate to the next item in the Document.
			            NodeList nodes = doc.getElementsByTagName("LiveAccountTable");
			            int i =0;
			            // One LiveAccounts object is built per LiveAccountTable element, in
			            // document order.
			            for (i = 0; i < nodes.getLength(); i++) 
			            {
			            	ContentValues tempdata = new ContentValues();
			            	org.w3c.dom.Element appelement = (org.w3c.dom.Element)nodes.item(i);
			            	
			                //Reading of each of the individual data from the datasets
			                tempdata.put("LOAN_NUMBER",getDataFromXMLNode(appelement,"LOAN_NUMBER"));
			                tempdata.put("LOAN_VALUE",getDataFromXMLNode(appelement,"LOAN_VALUE"));
			                tempdata.put("LOAN_DATE",getDataFromXMLNode(appelement,"LOAN_DATE"));
			                tempdata.put("INTEREST_RATE",getDataFromXMLNode(appelement,"INTEREST_RATE"));
			                tempdata.put("DURATION",getDataFromXMLNode(appelement,"DURATION"));
			                tempdata.put("DUE_DATE",getDataFromXMLNode(appelement,"DUE_DATE"));
			                tempdata.put("BRANCH_ID",getDataFromXMLNode(appelement,"BRANCH_ID"));
			                tempdata.put("BRANCH_NAME",getDataFromXMLNode(appelement,"BRANCH_NAME"));
			                tempdata.put("ACT_WEIGHT",getDataFromXMLNode(appelement,"ACT_WEIGHT"));
			                tempdata.put("SCHEME_NM",getDataFromXMLNode(appelement,"ACT_WEIGHT"));
			               
			                LiveAccounts objLive = new LiveAccounts();
			                objLive.setACT_WEIGHT(tempdata.getAsString("ACT_WEIGHT"));
			                objLive.setBRANCH_ID(tempdata.getAsString("BRANCH_ID"));
			                objLive.setBRANCH_NAME(tempdata.getAsString("BRANCH_NAME"));
			                objLive.setDUE_DATE(tempdata.getAsString("DUE_DATE"));
			                objLive.setDURATION(tempdata.getAsString("DURATION"));
			                objLive.setINTEREST_RATE(tempdata.getAsString("INTEREST_RATE"));
			                objLive.setLOAN_DATE(tempdata.getAsString("LOAN_DATE"));
			                objLive.setLOAN_NUMBER(tempdata.getAsString("LOAN_NUMBER"));
			                objLive.setLOAN_VALUE(tempdata.getAsString("LOAN_VALUE"));
			                
			                Globals.DataList.LiveAccounts_info.add(objLive);
			            } 
			    	}
					
				      return true;
			      }
			      return false;
			    
			 }
			 else if (response instanceof SoapPrimitive)
			 {
			 	SoapPrimitive resultsRequestSOAP = (SoapPrimitive) response;
			    resultsRequestSOAP.toString();
			 	return true;
			 }
			 else
			 {
			 	return false;
			 }
			}
			catch (SocketTimeoutException s)
			{
				// The timeout branch assigns the same text the variable already held.
				ExMsg = " Your request timed out. Please retry the request";
			}
			catch (UnknownHostException e)
			{
				ExMsg= Utility.getStringVal(context, R.string.noconnectionmsg);
			} 
			catch (Exception e) 
			{
				// A generic exception returns at once, skipping the ExMessage assignment below, so
				// parse errors are not reported.
				return false;
			}
	    	Globals.ExceptionInfo.ExMessage = ExMsg;
	    	return false;
	    	
	    }
	
	/**
	 * Asks for the balance of a loan given a transaction amount, total, rounded balance and isOGL.
	 * Fills BalanceInfo_info with one entry per Balance element and returns the last entry.
	 * Returns null when nothing was parsed, on a failing status, and on a primitive reply. The
	 * server Message goes to ExMessage; exceptions put their own text there.
	 */
	public BalanceInfo getBalanceInfo(String loan_num,String transacamt, String tot_bal,String roundbal,int isOGL)
	{		
		String Service_Name="getBalanceInfo";
		Log.d("MAAFIN", "Service_Name: " + Service_Name);					
		// Cleared first, together with ExMessage, so the list and message describe only this loan.
		Globals.DataList.BalanceInfo_info.clear();
		Globals.ExceptionInfo.ExMessage="";
		BalanceInfo arrBal=null;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, Service_Name);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		envelope.implicitTypes=true;
		envelope.headerOut = new Element[1];
		envelope.headerOut[0] = this.buildAuthHeader();
		request.addProperty("LOAN_NUMBER",loan_num);
		//Amt
		PropertyInfo pinfo=new PropertyInfo();
		pinfo.setName("Amt");
		pinfo.setType(double.class);
		// Amt is declared as a double property while its value is the caller's string; isOGL is
		// declared as Integer with the int argument.
		pinfo.setValue(transacamt);
		request.addProperty(pinfo);
		
		request.addProperty("Totbal",tot_bal);		
		request.addProperty("Roundbal",roundbal);
		
		pinfo=new PropertyInfo();
		pinfo.setName("isOGL");
		pinfo.setType(Integer.class);
		pinfo.setValue(isOGL);
		request.addProperty(pinfo);
		
		HttpTransportSE httpTransport = new HttpTransportSE(serviceUrl);
		try 
		{			
			soapActionUrl=namespace+Service_Name;			
			httpTransport.debug=true;
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
            httpTransport.call(soapActionUrl, envelope);            
            
            if (envelope.getResponse() instanceof SoapObject) 
            {         	
				SoapObject res= (SoapObject)envelope.bodyIn;
				SoapPrimitive prim_MESSAGE;
				SoapObject obj_Status = (SoapObject) ((SoapObject) res.getProperty(0)).getProperty("Status");
				SoapPrimitive prim_Flag = (SoapPrimitive) ((SoapObject) res.getProperty(0)).getProperty("Flag");
				
				int flag = Integer.parseInt(prim_Flag.toString());
				int statusCode = Integer.parseInt(obj_Status.getPropertyAsString("Code"));
				String message ="";
					message = obj_Status.getPropertyAsString("Message");
					try
					{
						// The inner try guards only the store into the static field; the Message
						// read on the line above is outside it.
						Globals.ExceptionInfo.ExMessage=message;
					}
					catch(Exception ex)
					{}				
					
				// Example: Flag 1, Code 100 and two Balance elements leave both in
				// BalanceInfo_info and return the second.
				if (flag == 1&&statusCode==100) 
				{						
					prim_MESSAGE = (SoapPrimitive) ((SoapObject) res.getProperty(0)).getProperty("BalanceInfo");
					String data =prim_MESSAGE.toString();						
					
					if (data != null && data.trim().length() > 0) 
					{
						DocumentBuilderFactory dbf =DocumentBuilderFactory.newInstance();
						DocumentBuilder db = dbf.newDocumentBuilder();
						InputSource is = new InputSource();
						is.setCharacterStream(new StringReader(data));
						Document doc = db.parse(is); 												
						NodeList nodes = doc.getElementsByTagName("Balance");						
						for (int i = 0; i < nodes.getLength(); i++) {
							org.w3c.dom.Element element = (org.w3c.dom.Element) nodes.item(i);								
							arrBal=new BalanceInfo();
							arrBal.setCUSTOMER_ID(this.getDataFromXMLNode(element, "CUSTOMER_ID"));
							arrBal.setLOAN_BALANCE(this.getDataFromXMLNode(element, "LOAN_BALANCE"));
							arrBal.setLOAN_NUMBER(this.getDataFromXMLNode(element, "LOAN_NUMBER"));
							arrBal.setPOST_CHARGES(this.getDataFromXMLNode(element, "POST_CHARGES"));
							arrBal.setSETTLEMENT_AMOUNT(this.getDataFromXMLNode(element, "SETTLEMENT_AMOUNT"));
							arrBal.setTOTAL_INTEREST_AMOUNT(this.getDataFromXMLNode(element, "TOTAL_INTEREST_AMOUNT"));
							// REBATE comes from RCURRAMT and TCURRENT from TCURRAMT. IntWaive is
							// set twice with the same value.
							arrBal.setREBATE(this.getDataFromXMLNode(element, "RCURRAMT"));
							arrBal.setIntWai(this.getDataFromXMLNode(element, "IntWaive"));
							arrBal.setTCURRENT(this.getDataFromXMLNode(element, "TCURRAMT"));
							arrBal.setIntWai(this.getDataFromXMLNode(element, "IntWaive"));
							arrBal.setSERAMT(this.getDataFromXMLNode(element, "SERAMT"));
							
							
							Globals.DataList.BalanceInfo_info.add(arrBal);
						}							
					}
				
				}			
			} 
			else if (envelope.getResponse() instanceof SoapPrimitive) 
			{
				// The primitive text stays in a local; the method returns null.
				SoapPrimitive res = (SoapPrimitive)envelope.getResponse();		
				String ARR_res= res.toString();
			}			
        }
        catch (SocketTimeoutException exTim) 
        {
			String err = " Your request timed out. Please retry the request";
			Globals.ExceptionInfo.ExMessage=err;
		} 
        catch (UnknownHostException exHost) 
        {
			String str = Utility.getStringVal(context, R.string.noconnectionmsg);
			Globals.ExceptionInfo.ExMessage=str;
		} 
        catch (Exception e) 
        {			
        	String s = e.toString();
    		Globals.ExceptionInfo.ExMessage=s;
		}	
        
		// If an exception hits midway through the Balance loop, arrBal may already hold an earlier
		// entry, so a non-null result can come back with exception text in ExMessage.
		return arrBal;
	}
	/**
	 * Returns the text of the element's first child when that child is character data (a text or
	 * CDATA node), and "" otherwise. Example: <A>12</A> gives "12"; <A/> gives ""; <A><B>1</B></A>
	 * gives "". A null element throws NullPointerException, which getDataFromXMLNode relies on.
	 */
	public String getCharacterDataFromElement(org.w3c.dom.Element e) 
	{
		  Node child = e.getFirstChild();
		  if (child instanceof CharacterData) 
		  {
		    CharacterData cd = (CharacterData) child;
		    // Only the first child is read. Text split into several nodes, for example by an
		    // embedded comment, yields only the part before the split.
		    return cd.getData();
		  }
		  return "";
	}
	/**
	 * Returns the text of the first descendant of parentNode named tagName, or "" when the tag is
	 * absent or anything fails. getElementsByTagName searches all depths in document order, so a
	 * nested element with the same name that appears earlier wins over a later direct child.
	 */
	public String getDataFromXMLNode(org.w3c.dom.Element parentNode, String tagName)
	{		
		try
		{
			NodeList list;
			org.w3c.dom.Element targetElement;
			list = parentNode.getElementsByTagName(tagName);
			// An absent tag makes item(0) return null. That null then throws inside
			// getCharacterDataFromElement, and the catch turns it into "".
			targetElement = (org.w3c.dom.Element) list.item(0);		
			String tagValue = this.getCharacterDataFromElement(targetElement);			
			return(tagValue);
		}
		catch(Exception ex)
		{			
			// Callers that parse the result as a number throw on this "", which is how an absent
			// numeric tag usually ends a method with false or null.
			return("");
		}
	}
	
	
	/**
	 * Loads deposit accounts by calling the getLiveAccounts web method with ModId set to isOgl. It
	 * fills Deposit_info from LiveAccountTable rows and PGServiceInfo_info from PaymentServieTable
	 * rows, clearing both first. Returns true on success, even with blank payloads, and on a
	 * SoapPrimitive reply. Returns false without a message on a failing Flag or Code or a generic
	 * exception.
	 */
	public boolean getDepositAccounts(String custID,int isOgl) 
	{
		String Service_Name="getLiveAccounts";
		Log.d("MAAFIN", "Service_Name: " + Service_Name);		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, Service_Name);		
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		envelope.implicitTypes=true;
		envelope.headerOut = new org.kxml2.kdom.Element[1];
        envelope.headerOut[0] = this.buildAuthHeader();        
        
		request.addProperty("CustId",custID);
		request.addProperty("ModId",isOgl);		
		DepositAccounts da;
		PGServiceInfo pgs;
		HttpTransportSE httpTransport = new HttpTransportSE(serviceUrl);
		try 
		{	
			Globals.DataList.Deposit_info.clear();
			Globals.DataList.PGServiceInfo_info.clear();
			soapActionUrl=namespace+Service_Name;			
			httpTransport.debug=true;
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;            

            httpTransport.call(soapActionUrl, envelope);            
            
            if (envelope.getResponse() instanceof SoapObject) 
            {         	
				SoapObject response= (SoapObject)envelope.bodyIn;								
				SoapPrimitive prim_MESSAGE;				
				SoapObject objStatus =(SoapObject) ((SoapObject)response.getProperty(0)).getProperty("Status");
				SoapObject objflag =(SoapObject)response.getProperty(0);
				int flag =Integer.parseInt( ((SoapPrimitive)objflag.getProperty("Flag")).toString());
				int code=Integer.parseInt(objStatus.getPropertyAsString("Code"));
				// The Message text is kept in a local and not reported.
				String msg=objStatus.getPropertyAsString("Message");
				if(flag==1&&code==100)
				{
					prim_MESSAGE= (SoapPrimitive)((SoapObject)response.getProperty(0)).getProperty("LiveAccInfo");					
					String data =prim_MESSAGE.toString();						
					if (data != null && data.trim().length() > 0) 
					{
						DocumentBuilderFactory dbf =DocumentBuilderFactory.newInstance();
						DocumentBuilder db = dbf.newDocumentBuilder();
						InputSource is = new InputSource();
						is.setCharacterStream(new StringReader(data));
						Document doc = db.parse(is); 												
						NodeList nodes = doc.getElementsByTagName("LiveAccountTable");	
						
						for (int i = 0; i < nodes.getLength(); i++) 
						{
							ContentValues CV=new ContentValues();	
							org.w3c.dom.Element element = (org.w3c.dom.Element) nodes.item(i);					
							CV.put("BRANCH_ID", this.getDataFromXMLNode(element, "BRANCH_ID"));
							CV.put("BRANCH_NAME", this.getDataFromXMLNode(element, "BRANCH_NAME"));
							CV.put("DEPOSIT_AMT", this.getDataFromXMLNode(element, "DEPOSIT_AMT"));
							CV.put("DEPOSIT_DATE", this.getDataFromXMLNode(element, "DEPOSIT_DATE"));
							// Deposit rows are read from the same LiveAccountTable element name
							// the loan methods use, but through deposit columns such as DEPOSIT_NO
							// and DEPOSIT_AMT.
							CV.put("DEPOSIT_NO", this.getDataFromXMLNode(element, "DEPOSIT_NO"));
							CV.put("DEPOSIT_TYPE", this.getDataFromXMLNode(element, "DEPOSIT_TYPE"));
							CV.put("INTEREST_RATE", this.getDataFromXMLNode(element, "INTEREST_RATE"));
							CV.put("TRANS_DATE", this.getDataFromXMLNode(element, "TRANS_DATE"));
							CV.put("FIRM_ID", this.getDataFromXMLNode(element, "FIRM_ID"));
							
							da=new DepositAccounts();
							da.setBRANCH_ID(CV.getAsString("BRANCH_ID"));
							da.setBRANCH_NAME(CV.getAsString("BRANCH_NAME"));
							da.setDEPOSIT_AMT(CV.getAsString("DEPOSIT_AMT"));
							da.setDEPOSIT_DATE(CV.getAsString("DEPOSIT_DATE"));
							da.setDEPOSIT_NO(CV.getAsString("DEPOSIT_NO"));
							da.setDEPOSIT_TYPE(CV.getAsString("DEPOSIT_TYPE"));
							da.setINTEREST_RATE(CV.getAsString("INTEREST_RATE"));
							da.setTRANS_DATE(CV.getAsString("TRANS_DATE"));
							da.setFIRM_ID(CV.getAsString("FIRM_ID"));							
							Globals.DataList.Deposit_info.add(da);							
						}
					}
					// Read after the deposits are stored. If this part throws, the deposits stay
					// in Deposit_info even though false is returned.
					prim_MESSAGE= (SoapPrimitive)((SoapObject)response.getProperty(0)).getProperty("PGServiceInfo");					
					String data1 =prim_MESSAGE.toString();						
					if (data1 != null && data1.trim().length() > 0) 
					{
						DocumentBuilderFactory dbf =DocumentBuilderFactory.newInstance();
						DocumentBuilder db = dbf.newDocumentBuilder();
						InputSource is = new InputSource();
						is.setCharacterStream(new StringReader(data1));
						Document doc = db.parse(is); 												
						NodeList nodes = doc.getElementsByTagName("PaymentServieTable");	
						for (int i = 0; i < nodes.getLength(); i++) 
						{
							ContentValues CV=new ContentValues();	
							org.w3c.dom.Element element = (org.w3c.dom.Element) nodes.item(i);	
							CV.put("CHARGE_RATE", this.getDataFromXMLNode(element, "CHARGE_RATE"));
							CV.put("FROM_AMT", this.getDataFromXMLNode(element, "FROM_AMT"));
							CV.put("PAYMODENAME", this.getDataFromXMLNode(element, "PAYMODENAME"));
							// PAYMODE_ID is stored as an Integer, read back with getAsString and
							// parsed again: "3" becomes 3, then "3", then 3. An empty or
							// non-numeric tag throws here and the method returns false.
							CV.put("PAYMODE_ID", Integer.parseInt(this.getDataFromXMLNode(element, "PAYMODE_ID")));
							CV.put("SER_TAX_RATE", this.getDataFromXMLNode(element, "SER_TAX_RATE"));
							CV.put("TO_AMT", this.getDataFromXMLNode(element, "TO_AMT"));
							
							pgs=new PGServiceInfo();
							pgs.setCHARGE_RATE(CV.getAsString("CHARGE_RATE"));
							pgs.setFROM_AMT(CV.getAsString("FROM_AMT"));
							pgs.setPAYMODENAME(CV.getAsString("PAYMODENAME"));
							pgs.setPAYMODE_ID(Integer.parseInt(CV.getAsString("PAYMODE_ID")));
							pgs.setSER_TAX_RATE(CV.getAsString("SER_TAX_RATE"));
							pgs.setTO_AMT(CV.getAsString("TO_AMT"));		
							// BANK_ID is parsed straight from the XML, so it must also be numeric
							// for the row to be added.
							pgs.setBANK_ID(Integer.parseInt(this.getDataFromXMLNode(element, "BANK_ID")));
							pgs.setCALC_TYPE(this.getDataFromXMLNode(element, "CALC_TYPE"));
							
							
							Globals.DataList.PGServiceInfo_info.add(pgs);							
						}
					}
					
				}
				else
				{
					return false;
				}
       		}
            else if (envelope.getResponse() instanceof SoapPrimitive) 
            {
            	SoapPrimitive res = (SoapPrimitive)envelope.getResponse();		
            	String ARR_res= res.toString();
            	return true;
				
            }
            else
            {
            	return false;
            }
            
            
        }
        catch (SocketTimeoutException exTim) {
			String err = " Your request timed out. Please retry the request";
			Globals.ExceptionInfo.ExMessage=err;
			return false;
		} catch (UnknownHostException exHost) {
			String str = Utility.getStringVal(context, R.string.noconnectionmsg);
			Globals.ExceptionInfo.ExMessage=str;
			return false;
		} catch (Exception e) 
        {		
        	// Generic exceptions, parse errors included, return false without updating ExMessage.
        	return false;
		}		
		// Reached only after the SoapObject success branch, since every other branch returns
		// earlier.
		return true;
	}
	

    /**
     * Loads deposit transactions between FromDate and ToDate, computes running balances and
     * returns the opening balance PrevBalance. Rows are appended to TransactionTable_info, which
     * this method does not clear, so callers that want a fresh list clear it first. The whole list
     * is then sorted by numeric TRANS_ID and re-balanced from PrevBalance. Any exception returns
     * 0, which looks the same as a zero opening balance.
     */
    public double getDepositStatement(DepositAccounts account, String FromDate, String ToDate) {
        String errMsg = " Your request timed out. Please retry the request";
        String methodResponse;
        String SERVICE_NAME = "getDepositStatement";

        Log.d("MAAFIN", "Service_Name: " + SERVICE_NAME);

        double response = 0;
        SoapSerializationEnvelope envelope;
        SoapObject request;
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        request = new SoapObject(namespace, SERVICE_NAME);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        Element[] headerList = new Element[1];
        headerList[0] = buildAuthHeader();
        envelope.headerOut = headerList;

        // Runs before the try, so an empty Customer_info throws to the caller.
        request.addProperty("CustID", Globals.DataList.Customer_info.get(0).getCUSTID());
        request.addProperty("DepositNo", account.getDEPOSIT_NO());
        request.addProperty("FirmID", account.getFIRM_ID());
        // ModuleID is sent as 4 on every call.
        request.addProperty("ModuleID", 4);
        request.addProperty("FromDate", FromDate);
        request.addProperty("ToDate", ToDate);
        request.addProperty("BranchID", account.getBRANCH_ID());

        HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
        try {
            soapActionUrl = namespace + SERVICE_NAME;
            androidHttpTransport.debug = true;
            envelope.encodingStyle = SoapEnvelope.XSD;

            androidHttpTransport.call(soapActionUrl, envelope);

            if (envelope.getResponse() instanceof SoapObject) {
                SoapObject responseObj = (SoapObject) envelope.bodyIn;
                SoapObject methodResult = (SoapObject) responseObj.getProperty(0);
                SoapObject Status = (SoapObject) methodResult.getProperty("Status");
                // Parsed before Flag and Code are checked, so a reply with a failing status still
                // returns its PrevBalance. A non-numeric value throws, and the method returns 0.
                response = Double.parseDouble(((SoapPrimitive) methodResult.getProperty("PrevBalance")).toString());
                int Flag = Integer.parseInt(((SoapPrimitive) methodResult.getProperty("Flag")).toString());
                int Code = Integer.parseInt(Status.getPropertyAsString("Code"));
                String Message = Status.getPropertyAsString("Message");
                Globals.ExceptionInfo.ExMessage = Message;

                if (Flag == 1 && Code == 100) {
                    methodResponse = ((SoapPrimitive) methodResult.getProperty("DespositStatementInfo")).toString();
                    if (methodResponse != null && methodResponse.trim().length() > 0) {

                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = factory.newDocumentBuilder();

                        InputSource is = new InputSource();
                        is.setCharacterStream(new StringReader(methodResponse));

                        Document doc = builder.parse(is);
                        NodeList nodes = doc.getElementsByTagName("DespositStatementTable");

                        for (int i = 0; i < nodes.getLength(); i++) {
                            org.w3c.dom.Element element = (org.w3c.dom.Element) nodes.item(i);
                            TransactionTable item = new TransactionTable();

                            item.setAMOUNT(getDataFromXMLNode(element, "AMOUNT"));
                            item.setBALANCE("0");
                            // TYPE is compared case-insensitively with "c". Any other value, empty
                            // included, is treated as a debit.
                            if (getDataFromXMLNode(element, "TYPE").toLowerCase().equalsIgnoreCase("c")) {
                                item.setCREDIT(getDataFromXMLNode(element, "AMOUNT"));
                                item.setDEBIT("0");
                            } else {
                                item.setCREDIT("0");
                                item.setDEBIT(getDataFromXMLNode(element, "AMOUNT"));
                            }
                            item.setDESCR(getDataFromXMLNode(element, "DESCRIPTION"));
                            item.setPLEDGE_NO(account.getDEPOSIT_NO());
                            item.setTRANS_ID(getDataFromXMLNode(element, "TRANSNO"));
                            item.setTRA_DT(getDataFromXMLNode(element, "TRA_DT"));
                            item.setTYPE(getDataFromXMLNode(element, "TYPE"));

                            ContentValues transaction = new ContentValues();
                            transaction.put("PLEDGE_NO", item.getPLEDGE_NO());
                            transaction.put("TRANS_ID", item.getTRANS_ID());
                            transaction.put("TYPE", item.getTYPE());
                            transaction.put("DEBIT", item.getDEBIT());
                            transaction.put("CREDIT", item.getCREDIT());
                            transaction.put("BALANCE", item.getBALANCE());
                            transaction.put("TRA_DT", item.getTRA_DT());
                            transaction.put("DESCR", item.getDESCR());
                            transaction.put("AMOUNT", item.getAMOUNT());

                            Globals.DataList.TransactionTable_info.add(item);
                        }
                    }
                }
                // Runs even when Flag or Code failed, over whatever the list already holds.
                if (Globals.DataList.TransactionTable_info.size() > 0) {

                    Collections.sort(Globals.DataList.TransactionTable_info, new Comparator<TransactionTable>() {
                        @Override
                        public int compare(TransactionTable transactionTable, TransactionTable transactionTable2) {
                            // TRANS_ID must parse as an int. A non-numeric ID throws from inside
                            // the sort, and the method returns 0.
                            int firstValue = Integer.parseInt(transactionTable.getTRANS_ID());
                            int secondValue = Integer.parseInt(transactionTable2.getTRANS_ID());

                            return firstValue - secondValue;
                        }
                    });

                    //calculate balance
                    double prevBalance = response;

                    // The running balance starts at PrevBalance. Example: PrevBalance 1000 with
                    // sorted rows "c" 500 then "d" 200 gives balances 1500.0 and 1300.0.
                    for (int i = 0; i < Globals.DataList.TransactionTable_info.size(); i++) {
                        if (Globals.DataList.TransactionTable_info.get(i).getTYPE().toLowerCase().equalsIgnoreCase("c")) {
                            prevBalance = prevBalance + Double.parseDouble(Globals.DataList.TransactionTable_info.get(i).getAMOUNT());
                        } else {
                            prevBalance = prevBalance - Double.parseDouble(Globals.DataList.TransactionTable_info.get(i).getAMOUNT());
                        }

                        // "" + double yields Double.toString text, such as "1300.0", not a
                        // formatted amount.
                        Globals.DataList.TransactionTable_info.get(i).setBALANCE("" + prevBalance);
                    }
                }
            }

        } catch (SocketTimeoutException se) {
            Globals.ExceptionInfo.ExMessage = errMsg;
            return 0;
        } catch (UnknownHostException e) {
            errMsg = Utility.getStringVal(context, R.string.noconnectionmsg);
            Globals.ExceptionInfo.ExMessage = errMsg;
            return 0;
        } catch (Exception e) {
            return 0;
        }

        return response;
    }

    /**
     * Loads the pledged items of a gold loan into GoldLoanItem_info, tagging each with AccNo.
     * Returns true on Flag 1 with Code 100, even with a blank AccInfo, and on a SoapPrimitive
     * reply. A failing Flag or Code returns false with no message; exceptions return false with
     * the timeout, no-connection or exception text in ExMessage.
     */
    public boolean getGoldLoanItemDetails(String AccNo, long BranchId) {
        String errMsg = " Your request timed out. Please retry the request";
        String methodResponse;
        String SERVICE_NAME = "getGoldLoanItemDetails";

        Log.d("MAAFIN", "Service_Name: " + SERVICE_NAME);

        boolean response = false;
        SoapSerializationEnvelope envelope;
        SoapObject request;
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        request = new SoapObject(namespace, SERVICE_NAME);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        Element[] headerList = new Element[1];
        headerList[0] = buildAuthHeader();
        envelope.headerOut = headerList;

        request.addProperty("AccNo", AccNo);
        // BranchId is a long here, while other methods pass branch identifiers as strings.
        request.addProperty("BranchId", BranchId);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
        try {
            soapActionUrl = namespace + SERVICE_NAME;
            androidHttpTransport.debug = true;
            envelope.encodingStyle = SoapEnvelope.XSD;

            // Cleared before the call, so any failure leaves the list empty.
            Globals.DataList.GoldLoanItem_info.clear();

            androidHttpTransport.call(soapActionUrl, envelope);

            if (envelope.getResponse() instanceof SoapObject) {
                SoapObject responseObj = (SoapObject) envelope.bodyIn;
                SoapObject methodResult = (SoapObject) responseObj.getProperty(0);
                SoapObject status = (SoapObject) methodResult.getProperty("Status");
                int flag = Integer.parseInt(((SoapPrimitive) methodResult.getProperty("Flag")).toString());
                int code = Integer.parseInt(status.getPropertyAsString("Code"));
                // The Message text is fetched and discarded, so a failing status gives the caller
                // no reason.
                status.getPropertyAsString("Message");

                if (flag == 1 && code == 100) {
                    response = true;

                    methodResponse = ((SoapPrimitive) methodResult.getProperty("AccInfo")).toString();

                    if (methodResponse != null && methodResponse.trim().length() > 0) {
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = factory.newDocumentBuilder();

                        InputSource is = new InputSource();
                        is.setCharacterStream(new StringReader(methodResponse));

                        Document doc = builder.parse(is);
                        NodeList nodes = doc.getElementsByTagName("AccountTable");
                        for (int i = 0; i < nodes.getLength(); i++) {
                            ContentValues item = new ContentValues();

                            org.w3c.dom.Element element = (org.w3c.dom.Element) nodes.item(i);

                            item.put("ACT_WT", getDataFromXMLNode(element, "ACT_WT"));
                            item.put("DEDUCTION_NAME", getDataFromXMLNode(element, "DEDUCTION_NAME"));
                            item.put("ITEM_COUNT", getDataFromXMLNode(element, "ITEM_COUNT"));
                            item.put("ITEM_ID", getDataFromXMLNode(element, "ITEM_ID"));
                            item.put("ITEM_NAME", getDataFromXMLNode(element, "ITEM_NAME"));
                            item.put("NET_WT", getDataFromXMLNode(element, "NET_WT"));
                            item.put("STONE_WT", getDataFromXMLNode(element, "STONE_WT"));
                            // LOAN_NUMBER comes from the argument, not from the row.
                            item.put("LOAN_NUMBER", AccNo);

                            GoldLoanItem goldLoanItemInfo = new GoldLoanItem();
                            goldLoanItemInfo.setITEM_NAME(getDataFromXMLNode(element, "ITEM_NAME"));
                            goldLoanItemInfo.setDEDUCTION_NAME(getDataFromXMLNode(element, "DEDUCTION_NAME"));
                            goldLoanItemInfo.setITEM_COUNT(getDataFromXMLNode(element, "ITEM_COUNT"));
                            goldLoanItemInfo.setACT_WT(getDataFromXMLNode(element, "ACT_WT"));
                            goldLoanItemInfo.setNET_WT(getDataFromXMLNode(element, "NET_WT"));
                            goldLoanItemInfo.setSTONE_WT(getDataFromXMLNode(element, "STONE_WT"));
                            goldLoanItemInfo.setITEM_ID(getDataFromXMLNode(element, "ITEM_ID"));
                            goldLoanItemInfo.setLOAN_NUMBER(AccNo);

                            Globals.DataList.GoldLoanItem_info.add(goldLoanItemInfo);
                        }
                    }
                }
            } else if (envelope.getResponse() instanceof SoapPrimitive) {
                envelope.getResponse().toString();
                response = true;
            } else {
                response = false;
            }

            // Returning here keeps the ExMessage assignment below for the exception paths.
            return response;
        } catch (SocketTimeoutException se) {
            // the timeout message is reported as is
        } catch (UnknownHostException e) {
            errMsg = Utility.getStringVal(context, R.string.noconnectionmsg);
        } catch (Exception e) {
            errMsg = e.toString();
        }

        Globals.ExceptionInfo.ExMessage = errMsg;
        return false;
    }

    /**
     * Loads the transactions of a gold loan into TransactionTable_info, clearing the list first,
     * and turns each row's BALANCE into a cumulative figure. Returns true on Flag 1 with Code 100
     * or on a SoapPrimitive reply. A failing Flag or Code returns false with the server Message in
     * ExMessage.
     */
    public boolean getGoldTransactionDetail(String LoanNumber) {
        String errMsg = " Your request timed out. Please retry the request";
        String methodResponse;
        String SERVICE_NAME = "getGoldTransactionDetail";

        Log.d("MAAFIN", "Service_Name: " + SERVICE_NAME);

        boolean response = false;
        SoapSerializationEnvelope envelope;
        SoapObject request;
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        request = new SoapObject(namespace, SERVICE_NAME);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        Element[] headerList = new Element[1];
        headerList[0] = buildAuthHeader();
        envelope.headerOut = headerList;

        request.addProperty("LoanNumber", LoanNumber);
        // Counter is sent as 1 on every call.
        request.addProperty("Counter", 1);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
        try {
            soapActionUrl = namespace + SERVICE_NAME;
            androidHttpTransport.debug = true;
            envelope.encodingStyle = SoapEnvelope.XSD;

            Globals.DataList.TransactionTable_info.clear();

            androidHttpTransport.call(soapActionUrl, envelope);

            if (envelope.getResponse() instanceof SoapObject) {
                SoapObject responseObj = (SoapObject) envelope.bodyIn;
                SoapObject methodResult = (SoapObject) responseObj.getProperty(0);
                SoapObject Status = (SoapObject) methodResult.getProperty("Status");
                int Flag = Integer.parseInt(((SoapPrimitive) methodResult.getProperty("Flag")).toString());
                int Code = Integer.parseInt(Status.getPropertyAsString("Code"));
                String Message = Status.getPropertyAsString("Message");
                Globals.ExceptionInfo.ExMessage = Message;

                if (Flag == 1 && Code == 100) {
                    response = true;

                    methodResponse = ((SoapPrimitive) methodResult.getProperty("TransactionDetailInfo")).toString();

                    if (methodResponse != null && methodResponse.trim().length() > 0) {
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = factory.newDocumentBuilder();

                        InputSource is = new InputSource();
                        is.setCharacterStream(new StringReader(methodResponse));

                        Document doc = builder.parse(is);
                        NodeList nodes = doc.getElementsByTagName("TransactionTable");
                        double balance = 0;
                        for (int i = 0; i < nodes.getLength(); i++) {
                            org.w3c.dom.Element element = (org.w3c.dom.Element) nodes.item(i);
                            TransactionTable item = new TransactionTable();

                            item.setAMOUNT(getDataFromXMLNode(element, "AMOUNT"));

                            // The first row sets the base and each later row adds its own BALANCE.
                            // Example: values 1000, 50 and -20 become 1000.0, 1050.0 and 1030.0.
                            if (i == 0) {
                                // A blank or non-numeric BALANCE throws here. The generic catch
                                // returns false without a message and keeps the rows already
                                // added.
                                balance = Double.parseDouble(getDataFromXMLNode(element, "BALANCE"));
                            } else {
                                balance = balance + Double.parseDouble(getDataFromXMLNode(element, "BALANCE"));
                            }
                            item.setBALANCE(balance + "");
                            item.setCREDIT(getDataFromXMLNode(element, "CREDIT"));
                            item.setDEBIT(getDataFromXMLNode(element, "DEBIT"));
                            item.setDESCR(getDataFromXMLNode(element, "DESCR"));
                            item.setPLEDGE_NO(getDataFromXMLNode(element, "PLEDGE_NO"));
                            item.setTRANS_ID(getDataFromXMLNode(element, "TRANS_ID"));
                            item.setTRA_DT(getDataFromXMLNode(element, "TRA_DT"));
                            item.setTYPE(getDataFromXMLNode(element, "TYPE"));

                            ContentValues transaction = new ContentValues();
                            transaction.put("PLEDGE_NO", item.getPLEDGE_NO());
                            transaction.put("TRANS_ID", item.getTRANS_ID());
                            transaction.put("TYPE", item.getTYPE());
                            transaction.put("DEBIT", item.getDEBIT());
                            transaction.put("CREDIT", item.getCREDIT());
                            transaction.put("BALANCE", item.getBALANCE());
                            transaction.put("TRA_DT", item.getTRA_DT());
                            transaction.put("DESCR", item.getDESCR());
                            transaction.put("AMOUNT", item.getAMOUNT());

                            Globals.DataList.TransactionTable_info.add(item);
                        }
                    }
                }
            } else if (envelope.getResponse() instanceof SoapPrimitive) {
                envelope.getResponse().toString();
                response = true;
            } else {
                response = false;
            }

            return response;
        } catch (SocketTimeoutException se) {
            // the timeout message is reported as is
        } catch (UnknownHostException e) {
            errMsg = Utility.getStringVal(context, R.string.noconnectionmsg);
            Globals.ExceptionInfo.ExMessage = errMsg;
            return false;
        } catch (Exception e) {
            // A generic exception returns false with no message; only the timeout branch falls
            // through to the assignment below.
            return false;
        }

        Globals.ExceptionInfo.ExMessage = errMsg;
        return false;
    }

    /**
     * Asks the server for the interest on an inventory amount under a scheme at a payment date,
     * and returns it as a double. -1 means no figure: a failing status, an unparsable value, a
     * primitive reply or an exception. ExMessage is written only on the exception paths.
     */
    public double getInventoryInterestCalculation(String SchemeID, String InventoryID, String Amount, String PaymentDate) {
        String errMsg = " Your request timed out. Please retry the request";
        String methodResponse;
        String SERVICE_NAME = "getInventoryInterestCalculation";

        Log.d("MAAFIN", "Service_Name: " + SERVICE_NAME);

        double response = -1;
        SoapSerializationEnvelope envelope;
        SoapObject request;
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        request = new SoapObject(namespace, SERVICE_NAME);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        Element[] headerList = new Element[1];
        headerList[0] = buildAuthHeader();
        envelope.headerOut = headerList;

        request.addProperty("SchemeID", SchemeID);
        request.addProperty("InventoryID", InventoryID);
        request.addProperty("Amount", Amount);
        request.addProperty("PaymentDate", PaymentDate);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
        try {
            soapActionUrl = namespace + SERVICE_NAME;
            androidHttpTransport.debug = true;
            envelope.encodingStyle = SoapEnvelope.XSD;

            androidHttpTransport.call(soapActionUrl, envelope);

            if (envelope.getResponse() instanceof SoapObject) {
                SoapObject responseObj = (SoapObject) envelope.bodyIn;
                SoapObject methodResult = (SoapObject) responseObj.getProperty(0);
                SoapObject Status = (SoapObject) methodResult.getProperty("Status");
                int Flag = Integer.parseInt(((SoapPrimitive) methodResult.getProperty("Flag")).toString());
                int Code = Integer.parseInt(Status.getPropertyAsString("Code"));
                Status.getPropertyAsString("Message");

                if (Flag == 1 && Code == 100) {
                    methodResponse = ((SoapPrimitive) methodResult.getProperty("InterestCalcInfo")).toString();
                    try {
                        // Example: InterestCalcInfo "245.75" returns 245.75; "N/A" leaves -1.
                        response = Double.parseDouble(methodResponse);
                    } catch (Exception ex) {
                        // an unparsable value leaves the result at -1
                    }
                }
            } else if (envelope.getResponse() instanceof SoapPrimitive) {
                envelope.getResponse().toString();
            }

            // A failing Flag or Code returns -1 here without setting ExMessage.
            return response;
        } catch (SocketTimeoutException se) {
            // the timeout message is reported as is
        } catch (UnknownHostException e) {
            errMsg = Utility.getStringVal(context, R.string.noconnectionmsg);
        } catch (Exception e) {
            errMsg = e.toString();
        }

        Globals.ExceptionInfo.ExMessage = errMsg;
        return response;
    }


    /**
     * Loads the interest slabs for a scheme and inventory into InventoryInterestSlab_info,
     * clearing it first. When the payload is not blank a label row is added first, so the list
     * holds one more entry than the server sent and index 0 is not data. Returns true on success
     * and on a SoapPrimitive reply; exceptions return false with ExMessage set.
     */
    public boolean getInventoryInterestSlab(
            String _SCHEME_ID, String _InventoryID) {
        Log.d("MAAFIN", "Service_Name: " + "getInventoryInterestSlab");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        SoapObject request = new SoapObject(namespace, "getInventoryInterestSlab");
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        String soapPrimitiveData = "";
        // Bind request params
        request.addProperty("SchemeID", _SCHEME_ID);
        request.addProperty("InventoryID", _InventoryID);

        HttpTransportSE httpTransportSE = new HttpTransportSE(serviceUrl);
        try {
            // Cleared before the call, so a failure leaves the list empty with no label row.
            Globals.DataList.InventoryInterestSlab_info.clear();
            soapActionUrl = namespace + "getInventoryInterestSlab";
            httpTransportSE.debug = true;
            envelope.encodingStyle = SoapSerializationEnvelope.XSD;

            httpTransportSE.call(soapActionUrl, envelope);

            if (envelope.getResponse() instanceof SoapObject) {
                SoapObject root = (SoapObject) envelope.bodyIn;
                SoapObject resultObject = (SoapObject) root.getProperty(0);
                SoapObject _StatusObject = (SoapObject) resultObject.getProperty("Status");
                soapPrimitiveData = ((SoapPrimitive) resultObject.getProperty("Flag")).toString();
                int _Flag = Integer.parseInt(soapPrimitiveData);
                int _StatusCode = Integer.parseInt(_StatusObject.getPropertyAsString("Code"));
                _StatusObject.getPropertyAsString("Message");

                if (_Flag == 1 && _StatusCode == 100) {
                    soapPrimitiveData = ((SoapPrimitive) resultObject.getProperty("InterestSlabInfo")).toString();
                    if (soapPrimitiveData != null && soapPrimitiveData.trim().length() > 0) {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        InputSource is = new InputSource();
                        is.setCharacterStream(new StringReader(soapPrimitiveData));
                        Document result_doc = db.parse(is);
                        NodeList nodeList = result_doc.getElementsByTagName("InventoryInterestSlabTable");
                        // Header row shown above the slab list
                        InventoryInterestSlab pre = new InventoryInterestSlab();
                        pre.setBRANCH_ID("");
                        pre.setINT_RATE("Interest Rate");
                        pre.setMAX_PERIOD("Days To");
                        pre.setMIN_PRD("Days From");
                        pre.setSCHEME_NM("");
                        Globals.DataList.InventoryInterestSlab_info.add(pre);
                        // Example: three InventoryInterestSlabTable elements leave four entries,
                        // the label row followed by the three slabs.
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            ContentValues contentValues = new ContentValues();
                            org.w3c.dom.Element elem = (org.w3c.dom.Element) nodeList.item(i);
                            contentValues.put("BRANCH_ID", getDataFromXMLNode(elem, "BRANCH_ID"));
                            contentValues.put("INT_RATE", getDataFromXMLNode(elem, "INT_RATE"));
                            contentValues.put("MAX_PERIOD", getDataFromXMLNode(elem, "MAX_PERIOD"));
                            contentValues.put("MIN_PRD", getDataFromXMLNode(elem, "MIN_PRD"));
                            contentValues.put("SCHEME_NM", getDataFromXMLNode(elem, "SCHEME_NM"));
                            InventoryInterestSlab inventoryInterestSlab = new InventoryInterestSlab();
                            inventoryInterestSlab.setBRANCH_ID(contentValues.getAsString("BRANCH_ID"));
                            inventoryInterestSlab.setINT_RATE(contentValues.getAsString("INT_RATE"));
                            inventoryInterestSlab.setMAX_PERIOD(contentValues.getAsString("MAX_PERIOD"));
                            inventoryInterestSlab.setMIN_PRD(contentValues.getAsString("MIN_PRD"));
                            inventoryInterestSlab.setSCHEME_NM(contentValues.getAsString("SCHEME_NM"));
                            Globals.DataList.InventoryInterestSlab_info.add(inventoryInterestSlab);
                        }
                    }
                } else {
                    return false;
                }
            } else if (envelope.getResponse() instanceof SoapPrimitive) {
                // A primitive reply falls through to true with an empty list.
                envelope.getResponse().toString();
            } else {
                return false;
            }
        } catch (SocketTimeoutException e) {
            String exceptionInfo = " Your request timed out. Please retry the request";
            Globals.ExceptionInfo.ExMessage = exceptionInfo;
            return false;
        } catch (UnknownHostException ex) {
            String exceptionInfo = Utility.getStringVal(context, R.string.noconnectionmsg);
            Globals.ExceptionInfo.ExMessage = exceptionInfo;
            return false;
        } catch (Exception e) {
            String exceptionInfo = e.toString();
            Globals.ExceptionInfo.ExMessage = exceptionInfo;
            return false;
        }
        return true;
    }

    /**
     * Loads the items of an inventory into InventoryItem_info, clearing it first. The server
     * Message goes to ExMessage before the status check. Returns true on Flag 1 with Code 100,
     * even with a blank payload; any other reply shape, a SoapPrimitive included, gives false.
     */
    public boolean getInventoryItemList(
            String _InventoryID) {
        Log.d("MAAFIN", "Service_Name: " + "getInventoryItemList");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        SoapObject request = new SoapObject(namespace, "getInventoryItemList");
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        String soapPrimitiveData = "";
        // Bind request params
        request.addProperty("InventoryID", _InventoryID);

        HttpTransportSE httpTransportSE = new HttpTransportSE(serviceUrl);
        try {
            Globals.DataList.InventoryItem_info.clear();
            soapActionUrl = namespace + "getInventoryItemList";
            httpTransportSE.debug = true;
            envelope.encodingStyle = SoapSerializationEnvelope.XSD;

            httpTransportSE.call(soapActionUrl, envelope);

            if (envelope.getResponse() instanceof SoapObject) {
                SoapObject root = (SoapObject) envelope.bodyIn;
                SoapObject resultObject = (SoapObject) root.getProperty(0);
                SoapObject _StatusObject = (SoapObject) resultObject.getProperty("Status");
                soapPrimitiveData = ((SoapPrimitive) resultObject.getProperty("Flag")).toString();
                int _Flag = Integer.parseInt(soapPrimitiveData);
                int _StatusCode = Integer.parseInt(_StatusObject.getPropertyAsString("Code"));
                String _StatusMsg = _StatusObject.getPropertyAsString("Message");
                Globals.ExceptionInfo.ExMessage = _StatusMsg;
                if (_Flag == 1 && _StatusCode == 100) {
                    // Reads the payload from root.getProperty(0) again, the same node held in
                    // resultObject.
                    soapPrimitiveData = ((SoapPrimitive) ((SoapObject) root.getProperty(0)).getProperty("InventoryListItemInfo")).toString();
                    if (soapPrimitiveData != null && soapPrimitiveData.trim().length() > 0) {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        InputSource is = new InputSource();
                        is.setCharacterStream(new StringReader(soapPrimitiveData));
                        Document result_doc = db.parse(is);
                        NodeList nodeList = result_doc.getElementsByTagName("InventoryItemTable");
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            ContentValues contentValues = new ContentValues();
                            org.w3c.dom.Element elem = (org.w3c.dom.Element) nodeList.item(i);
                            contentValues.put("ACT_WT", getDataFromXMLNode(elem, "ACT_WT"));
                            contentValues.put("DEDUCTION_NAME", getDataFromXMLNode(elem, "DEDUCTION_NAME"));
                            contentValues.put("ITEM_COUNT", getDataFromXMLNode(elem, "ITEM_COUNT"));
                            contentValues.put("ITEM_ID", getDataFromXMLNode(elem, "ITEM_ID"));
                            contentValues.put("ITEM_NAME", getDataFromXMLNode(elem, "ITEM_NAME"));
                            contentValues.put("NET_WT", getDataFromXMLNode(elem, "NET_WT"));
                            contentValues.put("PURITY_ID", getDataFromXMLNode(elem, "PURITY_ID"));
                            contentValues.put("REMARKS", getDataFromXMLNode(elem, "REMARKS"));
                            contentValues.put("STONE_WT", getDataFromXMLNode(elem, "STONE_WT"));
                            InventoryItem inventoryItem = new InventoryItem();
                            inventoryItem.setACT_WT(contentValues.getAsString("ACT_WT"));
                            inventoryItem.setDEDUCTION_NAME(contentValues.getAsString("DEDUCTION_NAME"));
                            inventoryItem.setITEM_COUNT(contentValues.getAsString("ITEM_COUNT"));
                            inventoryItem.setITEM_ID(contentValues.getAsString("ITEM_ID"));
                            inventoryItem.setITEM_NAME(contentValues.getAsString("ITEM_NAME"));
                            inventoryItem.setNET_WT(contentValues.getAsString("NET_WT"));
                            inventoryItem.setPURITY_ID(contentValues.getAsString("PURITY_ID"));
                            inventoryItem.setREMARKS(contentValues.getAsString("REMARKS"));
                            inventoryItem.setSTONE_WT(contentValues.getAsString("STONE_WT"));
                            Globals.DataList.InventoryItem_info.add(inventoryItem);
                        }
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (SocketTimeoutException e) {
            String exceptionInfo = " Your request timed out. Please retry the request";
            Globals.ExceptionInfo.ExMessage = exceptionInfo;
            return false;
        } catch (UnknownHostException ex) {
            String exceptionInfo = Utility.getStringVal(context, R.string.noconnectionmsg);
            Globals.ExceptionInfo.ExMessage = exceptionInfo;
            return false;
        } catch (Exception e) {
            String exceptionInfo = e.toString();
            Globals.ExceptionInfo.ExMessage = exceptionInfo;
            return false;
        }
        return true;
    }

    /**
     * Loads the customer's inventories into Inventory_info and the payment-mode charge rows into
     * PGServiceInfo_info, clearing both first. The status and return rules match
     * getInventoryItemList. A charge row with a non-numeric PAYMODE_ID or BANK_ID ends the call
     * with false and the exception text, keeping the inventories already added.
     */
    public boolean getInventoryList(
            String _CustomerId, int _Firmid) {
        Log.d("MAAFIN", "Service_Name: " + "getInventoryList");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        SoapObject request = new SoapObject(namespace, "getInventoryList");
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();
        String soapPrimitiveData = "";
        // Bind request params
        request.addProperty("CustomerID", _CustomerId);
        request.addProperty("FirmID", Integer.valueOf(_Firmid));

        HttpTransportSE httpTransportSE = new HttpTransportSE(serviceUrl);
        try {
            Globals.DataList.Inventory_info.clear();
            Globals.DataList.PGServiceInfo_info.clear();
            soapActionUrl = namespace + "getInventoryList";
            httpTransportSE.debug = true;
            envelope.encodingStyle = SoapSerializationEnvelope.XSD;

            httpTransportSE.call(soapActionUrl, envelope);

            if (envelope.getResponse() instanceof SoapObject) {
                SoapObject root = (SoapObject) envelope.bodyIn;
                SoapObject resultObject = (SoapObject) root.getProperty(0);
                SoapObject _StatusObject = (SoapObject) resultObject.getProperty("Status");
                soapPrimitiveData = ((SoapPrimitive) resultObject.getProperty("Flag")).toString();
                int _Flag = Integer.parseInt(soapPrimitiveData);
                int _StatusCode = Integer.parseInt(_StatusObject.getPropertyAsString("Code"));
                String _StatusMsg = _StatusObject.getPropertyAsString("Message");
                Globals.ExceptionInfo.ExMessage = _StatusMsg;
                if (_Flag == 1 && _StatusCode == 100) {
                    soapPrimitiveData = ((SoapPrimitive) ((SoapObject) root.getProperty(0)).getProperty("InventoryListInfo")).toString();
                    if (soapPrimitiveData != null && soapPrimitiveData.trim().length() > 0) {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        InputSource is = new InputSource();
                        is.setCharacterStream(new StringReader(soapPrimitiveData));
                        Document result_doc = db.parse(is);
                        NodeList nodeList = result_doc.getElementsByTagName("InventoryTable");
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            ContentValues contentValues = new ContentValues();
                            org.w3c.dom.Element elem = (org.w3c.dom.Element) nodeList.item(i);
                            contentValues.put("ACT_WT", getDataFromXMLNode(elem, "ACT_WT"));
                            contentValues.put("INVENTORY_ID", getDataFromXMLNode(elem, "INVENTORY_ID"));
                            contentValues.put("INV_DT", getDataFromXMLNode(elem, "INV_DT"));
                            contentValues.put("ITEM_COUNT", getDataFromXMLNode(elem, "ITEM_COUNT"));
                            contentValues.put("NET_WT", getDataFromXMLNode(elem, "NET_WT"));
                            contentValues.put("PLEDGE_NO", getDataFromXMLNode(elem, "PLEDGE_NO"));
                            contentValues.put("STONE_WT", getDataFromXMLNode(elem, "STONE_WT"));
                            contentValues.put("SCHEME_NM", getDataFromXMLNode(elem, "SCHEME_NM"));
                            Inventory informations = new Inventory();
                            informations.setACT_WT(contentValues.getAsString("ACT_WT"));
                            informations.setINVENTORY_ID(contentValues.getAsString("INVENTORY_ID"));
                            informations.setINV_DT(contentValues.getAsString("INV_DT"));
                            informations.setITEM_COUNT(contentValues.getAsString("ITEM_COUNT"));
                            informations.setNET_WT(contentValues.getAsString("NET_WT"));
                            informations.setPLEDGE_NO(contentValues.getAsString("PLEDGE_NO"));
                            informations.setSTONE_WT(contentValues.getAsString("STONE_WT"));
                            informations.setSCHEME_NM(contentValues.getAsString("SCHEME_NM"));
                            Globals.DataList.Inventory_info.add(informations);
                        }
                    }
                    // Read after the inventory rows, from the same result element.
                    soapPrimitiveData = ((SoapPrimitive) ((SoapObject) root.getProperty(0)).getProperty("PGServiceInfo")).toString();
                    if (soapPrimitiveData != null && soapPrimitiveData.trim().length() > 0) {
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        InputSource is = new InputSource();
                        is.setCharacterStream(new StringReader(soapPrimitiveData));
                        Document result_doc = db.parse(is);
                        NodeList nodeList = result_doc.getElementsByTagName("PaymentServieTable");
                        for (int i = 0; i < nodeList.getLength(); i++) {
                            ContentValues contentValues = new ContentValues();
                            org.w3c.dom.Element elem = (org.w3c.dom.Element) nodeList.item(i);
                            contentValues.put("CHARGE_RATE", getDataFromXMLNode(elem, "CHARGE_RATE"));
                            contentValues.put("FROM_AMT", getDataFromXMLNode(elem, "FROM_AMT"));
                            contentValues.put("PAYMODENAME", getDataFromXMLNode(elem, "PAYMODENAME"));
                            // PAYMODE_ID is parsed here and again when copied to the object, so an
                            // empty tag throws at this line.
                            contentValues.put("PAYMODE_ID", Integer.parseInt(getDataFromXMLNode(elem, "PAYMODE_ID")));
                            contentValues.put("SER_TAX_RATE", getDataFromXMLNode(elem, "SER_TAX_RATE"));
                            contentValues.put("TO_AMT", getDataFromXMLNode(elem, "TO_AMT"));
                            PGServiceInfo pgServiceInfo = new PGServiceInfo();
                            pgServiceInfo.setCHARGE_RATE(contentValues.getAsString("CHARGE_RATE"));
                            pgServiceInfo.setFROM_AMT(contentValues.getAsString("FROM_AMT"));
                            pgServiceInfo.setPAYMODENAME(contentValues.getAsString("PAYMODENAME"));
                            pgServiceInfo.setPAYMODE_ID(Integer.parseInt(contentValues.getAsString("PAYMODE_ID")));
                            pgServiceInfo.setSER_TAX_RATE(contentValues.getAsString("SER_TAX_RATE"));
                            pgServiceInfo.setTO_AMT(contentValues.getAsString("TO_AMT"));
                            pgServiceInfo.setBANK_ID(Integer.parseInt(getDataFromXMLNode(elem, "BANK_ID")));
                            pgServiceInfo.setCALC_TYPE(getDataFromXMLNode(elem, "CALC_TYPE"));
                            Globals.DataList.PGServiceInfo_info.add(pgServiceInfo);
                        }
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (SocketTimeoutException e) {
            String exceptionInfo = "Your request timed out. Please retry the request";
            Globals.ExceptionInfo.ExMessage = exceptionInfo;
            return false;
        } catch (UnknownHostException ex) {
            String exceptionInfo = Utility.getStringVal(context, R.string.noconnectionmsg);

            Globals.ExceptionInfo.ExMessage = exceptionInfo;
            return false;
        } catch (Exception e) {
            String exceptionInfo = e.toString();
            Globals.ExceptionInfo.ExMessage = exceptionInfo;
            return false;
        }
        return true;
    }
    
    /**
     * Fetches verification data for an inventory loan and stores the raw NEFTInfo text, unparsed,
     * in Globals.SMSCode. Returns true only on Flag 1 with Code 100. SMSCode is cleared first, so
     * it is empty after any false result.
     */
    public boolean getInventoryLoanVerficationDetails(String InventoryID)
	{
		Globals.SMSCode = "";
		Log.d("MAAFIN", "Service_Name: " + "getInventoryLoanVerficationDetails");
		String errmsg;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, "getInventoryLoanVerficationDetails");
		
		// Set output SOAP object
		envelope.setOutputSoapObject(request);

		envelope.dotNet = true;
		envelope.implicitTypes = true;
		
		envelope.headerOut = new Element[1];		envelope.headerOut[0] = buildAuthHeader();
		
		request.addProperty("InventoryID", InventoryID);
					
		HttpTransportSE Http = new HttpTransportSE(this.serviceUrl);
		
		try
		{			
			soapActionUrl = namespace + "getInventoryLoanVerficationDetails";
			Http.debug = true;
			
			envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
			Http.call(soapActionUrl, envelope);
					
			if(envelope.getResponse() instanceof SoapObject)
			{
				// Business Data
				SoapObject response = (SoapObject)envelope.bodyIn;
				SoapObject Status	= (SoapObject) ((SoapObject) response.getProperty(0)).getProperty("Status");
				int mFlag			= Integer.parseInt(((SoapPrimitive)(((SoapObject) response.getProperty(0)).getProperty("Flag"))).toString());
				int mCode			= Integer.parseInt(Status.getPropertyAsString("Code"));
				String mMessage		= Status.getPropertyAsString("Message");
				
				// A failing Flag or Code returns false without writing the server Message
				// anywhere.
				if(mFlag == 1 && mCode == 100)
				{
					String datainfo = ((SoapPrimitive)(((SoapObject) response.getProperty(0)).getProperty("NEFTInfo"))).toString();
					
					Globals.SMSCode = datainfo;
					
					return true;
				}
				else
					return false;
			}
			else if (envelope.getResponse() instanceof SoapPrimitive) 
			{
				// The reply text stays in the local errmsg; control then reaches return false
				// without updating ExMessage.
				SoapPrimitive errResponse = (SoapPrimitive) envelope.getResponse();
				
				errmsg = errResponse.toString();				
			}
			
			return false;
		}
		catch (SocketTimeoutException ste)
		{
			errmsg = " Your request timed out. Please retry the request";
		}
		catch (UnknownHostException uhe)
		{
			errmsg = Utility.getStringVal(context, R.string.noconnectionmsg);
		} 
		catch (Exception ex)
		{
			errmsg = ex.toString();
		}
		
		Globals.ExceptionInfo.ExMessage = errmsg;
		
		return false;
	}
	
	/**
	 * Returns the NEFT bank details for an inventory as an NEFTDetails, or null. Null comes back
	 * on failure, on a failing status, for a blank payload and for a payload with no NEFTTable
	 * element. Nothing is stored in Globals on success, and ExMessage is written only after
	 * exceptions.
	 */
	public NEFTDetails getInventoryNEFTDetails(String InventoryID)
	{
		Log.d("MAAFIN", "Service_Name: " + "getInventoryNEFTDetails");
		String errmsg;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, "getInventoryNEFTDetails");
		
		// Set output SOAP object
		envelope.setOutputSoapObject(request);

		envelope.dotNet = true;
		envelope.implicitTypes = true;
		
		envelope.headerOut = new Element[1];		envelope.headerOut[0] = buildAuthHeader();
		
		request.addProperty("InventoryID", InventoryID);
					
		HttpTransportSE Http = new HttpTransportSE(this.serviceUrl);
		
		try
		{			
			soapActionUrl = namespace + "getInventoryNEFTDetails";
			Http.debug = true;
			
			envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
			Http.call(soapActionUrl, envelope);
					
			if(envelope.getResponse() instanceof SoapObject)
			{
				// Business Data
				SoapObject response = (SoapObject)envelope.bodyIn;
				SoapObject Status	= (SoapObject) ((SoapObject) response.getProperty(0)).getProperty("Status");
				int mFlag			= Integer.parseInt(((SoapPrimitive)(((SoapObject) response.getProperty(0)).getProperty("Flag"))).toString());
				int mCode			= Integer.parseInt(Status.getPropertyAsString("Code"));
				String mMessage		= Status.getPropertyAsString("Message");
				
				if(mFlag == 1 && mCode == 100)
				{
					String datainfo = ((SoapPrimitive)(((SoapObject) response.getProperty(0)).getProperty("NEFTInfo"))).toString();
							
					if(datainfo != null && datainfo.trim().length() > 0)
					{
						DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
						DocumentBuilder builder = builderFactory.newDocumentBuilder();
						InputSource input_source = new InputSource();
						input_source.setCharacterStream(new StringReader(datainfo));
						Document doc 	= builder.parse(input_source);
						
						NodeList node_list 	= doc.getElementsByTagName("NEFTTable");
						// Stays null when the payload has no NEFTTable element, so a non-blank
						// payload can still return null.
						NEFTDetails objNEFT = null;
						
						// Only the last table entry is returned
						for(int count = 0; count < node_list.getLength(); count ++)
						{
							objNEFT		= new NEFTDetails();
							org.w3c.dom.Element node 			= (org.w3c.dom.Element) node_list.item(count);
							
							objNEFT.setACCOUNT(getDataFromXMLNode(node, "ACCOUNT"));
							objNEFT.setBANK(getDataFromXMLNode(node, "BANK"));
							objNEFT.setIFSC(getDataFromXMLNode(node, "IFSC"));
							objNEFT.setPHONE1(getDataFromXMLNode(node, "PHONE1"));
							objNEFT.setPHONE2(getDataFromXMLNode(node, "PHONE2"));
						}
						return objNEFT;
					}
				}
				
				return null;
			}
			else if (envelope.getResponse() instanceof SoapPrimitive) 
			{
				SoapPrimitive errResponse = (SoapPrimitive) envelope.getResponse();
				
				errmsg = errResponse.toString();				
			}
			
			return null;
		}
		catch (SocketTimeoutException ste)
		{
			errmsg = " Your request timed out. Please retry the request";
		}
		catch (UnknownHostException uhe)
		{
			errmsg = Utility.getStringVal(context, R.string.noconnectionmsg);
		} 
		catch (Exception ex)
		{
			errmsg = ex.toString();
		}
		
		Globals.ExceptionInfo.ExMessage = errmsg;
		
		return null;
	}
	
	/**
	 * Loads loan schemes for an inventory into InventoryScheme_info, clearing it first. Returns
	 * true on Flag 1 with Code 100, even with a blank payload. Unlike the neighbouring inventory
	 * methods, a SoapPrimitive reply here writes its text to ExMessage before returning false.
	 */
	public boolean getInventorySchemeList(String InventoryID)
	{
		Log.d("MAAFIN", "Service_Name: " + "getInventorySchemeList");
		String errmsg;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, "getInventorySchemeList");
		
		// Set output SOAP object
		envelope.setOutputSoapObject(request);

		envelope.dotNet = true;
		envelope.implicitTypes = true;
		
		envelope.headerOut = new Element[1];		envelope.headerOut[0] = buildAuthHeader();
		
		request.addProperty("InventoryID", InventoryID);
					
		HttpTransportSE Http = new HttpTransportSE(this.serviceUrl);
		
		try
		{			
			Globals.DataList.InventoryScheme_info.clear();
			
			soapActionUrl = namespace + "getInventorySchemeList";
			Http.debug = true;
			
			envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
			Http.call(soapActionUrl, envelope);
					
			if(envelope.getResponse() instanceof SoapObject)
			{
				// Business Data
				SoapObject response = (SoapObject)envelope.bodyIn;
				SoapObject Status	= (SoapObject) ((SoapObject) response.getProperty(0)).getProperty("Status");
				int mFlag			= Integer.parseInt(((SoapPrimitive)(((SoapObject) response.getProperty(0)).getProperty("Flag"))).toString());
				int mCode			= Integer.parseInt(Status.getPropertyAsString("Code"));
				String mMessage		= Status.getPropertyAsString("Message");
				
				if(mFlag == 1 && mCode == 100)
				{
					String datainfo = ((SoapPrimitive)(((SoapObject) response.getProperty(0)).getProperty("InventorySchemeListInfo"))).toString();
						
					if(datainfo != null && datainfo.trim().length() > 0)
					{
						DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
						DocumentBuilder builder = builderFactory.newDocumentBuilder();
						InputSource input_source = new InputSource();
						input_source.setCharacterStream(new StringReader(datainfo));
						Document doc 	= builder.parse(input_source);
						
						NodeList node_list 	= doc.getElementsByTagName("InventorySchemeTable");
						
						for(int count = 0; count < node_list.getLength(); count ++)
						{
							ContentValues row 		= new ContentValues();
							org.w3c.dom.Element node 			= (org.w3c.dom.Element) node_list.item(count);
													
							// These tags are read in lower case; the DOM lookup is case-sensitive,
							// so a server sending AMOUNT would yield "".
							row.put("amount", getDataFromXMLNode(node, "amount"));
							row.put("interest", getDataFromXMLNode(node, "interest"));
							row.put("period", getDataFromXMLNode(node, "period"));
							row.put("rate", getDataFromXMLNode(node, "rate"));
							row.put("scheme", getDataFromXMLNode(node, "scheme"));
							row.put("min_loan", getDataFromXMLNode(node, "min_loan"));
							
							InventoryScheme Info_item			= new InventoryScheme();
							Info_item.setAmount(row.getAsString("amount"));
							Info_item.setInterest(row.getAsString("interest"));
							Info_item.setPeriod(row.getAsString("period"));
							Info_item.setRate(row.getAsString("rate"));
							Info_item.setScheme(row.getAsString("scheme"));
							Info_item.setMin_loan(row.getAsString("min_loan"));
										
							Globals.DataList.InventoryScheme_info.add(Info_item);
						}
					}
					
					return true;
				}
				else
					return false;
			}
			else if (envelope.getResponse() instanceof SoapPrimitive) 
			{
				SoapPrimitive errResponse = (SoapPrimitive) envelope.getResponse();
				
				errmsg = errResponse.toString();				
				
				Globals.ExceptionInfo.ExMessage = errmsg;
			}
			
			return false;
		}
		catch (SocketTimeoutException ste)
		{
			errmsg = " Your request timed out. Please retry the request";
		}
		catch (UnknownHostException uhe)
		{
			errmsg = Utility.getStringVal(context, R.string.noconnectionmsg);
		} 
		catch (Exception ex)
		{
			errmsg = ex.toString();
		}
		
		Globals.ExceptionInfo.ExMessage = errmsg;
		
		return false;
	}
	
	/**
	 * Loads the customer's live loans for a module into LiveAccounts_info and payment charges into
	 * PGServiceInfo_info. It clears those two lists and BalanceInfo_info first, so balances from
	 * an earlier getBalanceInfo or getRebateAmount are dropped. Returns true only on Flag 1 with
	 * Code 100; a primitive reply or failing status gives false, the latter with the server
	 * Message in ExMessage.
	 */
	public boolean getLiveAccounts(String CUSTID, int ModuleID)
	{
		Log.d("MAAFIN", "Service_Name: " + "getLiveAccounts");
		String errmsg;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, "getLiveAccounts");
		
		// Set output SOAP object
		envelope.setOutputSoapObject(request);

		envelope.dotNet = true;
		envelope.implicitTypes = true;
		
		envelope.headerOut = new Element[1];		envelope.headerOut[0] = buildAuthHeader();
		
		request.addProperty("CustId", CUSTID);
		request.addProperty("ModId", ModuleID);
					
		HttpTransportSE Http = new HttpTransportSE(this.serviceUrl);
		
		try
		{			
			Globals.DataList.LiveAccounts_info.clear();
			Globals.DataList.PGServiceInfo_info.clear();
			Globals.DataList.BalanceInfo_info.clear();
			
			soapActionUrl = namespace + "getLiveAccounts";
			Http.debug = true;
			
			envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
			Http.call(soapActionUrl, envelope);
					
			if(envelope.getResponse() instanceof SoapObject)
			{
				// Business Data
				SoapObject response = (SoapObject)envelope.bodyIn;
				SoapObject Status	= (SoapObject) ((SoapObject) response.getProperty(0)).getProperty("Status");
				int mFlag			= Integer.parseInt(((SoapPrimitive)(((SoapObject) response.getProperty(0)).getProperty("Flag"))).toString());
				int mCode			= Integer.parseInt(Status.getPropertyAsString("Code"));
				String mMessage		= Status.getPropertyAsString("Message");
				// Stored before the status check, so a refused request still reports the server's
				// reason.
				Globals.ExceptionInfo.ExMessage			= mMessage;
				
				if(mFlag == 1 && mCode == 100)
				{
					String liveaccinfo 			= ((SoapPrimitive)(((SoapObject) response.getProperty(0)).getProperty("LiveAccInfo"))).toString();
					
					if(liveaccinfo != null && liveaccinfo.trim().length() > 0)
					{
						DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
						DocumentBuilder builder = builderFactory.newDocumentBuilder();
						InputSource input_source = new InputSource();
						input_source.setCharacterStream(new StringReader(liveaccinfo));
						Document doc 	= builder.parse(input_source);
						
						NodeList node_list 	= doc.getElementsByTagName("LiveAccountTable");
						
						for(int count = 0; count < node_list.getLength(); count ++)
						{
							ContentValues row 		= new ContentValues();
							org.w3c.dom.Element node 			= (org.w3c.dom.Element) node_list.item(count);
													
							row.put("LOAN_NUMBER", getDataFromXMLNode(node, "LOAN_NUMBER"));
							row.put("LOAN_VALUE", getDataFromXMLNode(node, "LOAN_VALUE"));
							row.put("LOAN_DATE", getDataFromXMLNode(node, "LOAN_DATE"));
							row.put("INTEREST_RATE", getDataFromXMLNode(node, "INTEREST_RATE"));
							row.put("DURATION", getDataFromXMLNode(node, "DURATION"));
							row.put("DUE_DATE", getDataFromXMLNode(node, "DUE_DATE"));
							row.put("BRANCH_ID", getDataFromXMLNode(node, "BRANCH_ID"));
							row.put("BRANCH_NAME", getDataFromXMLNode(node, "BRANCH_NAME"));
							row.put("ACT_WEIGHT", getDataFromXMLNode(node, "ACT_WEIGHT"));
							row.put("SCHEME_NM", getDataFromXMLNode(node, "SCHEME_NM"));
							
							LiveAccounts Info_item			= new LiveAccounts();
							Info_item.setACT_WEIGHT(row.getAsString("ACT_WEIGHT"));
							Info_item.setBRANCH_ID(row.getAsString("BRANCH_ID"));
							Info_item.setBRANCH_NAME(row.getAsString("BRANCH_NAME"));
							Info_item.setDUE_DATE(row.getAsString("DUE_DATE"));
							Info_item.setDURATION(row.getAsString("DURATION"));
							Info_item.setINTEREST_RATE(row.getAsString("INTEREST_RATE"));
							Info_item.setLOAN_DATE(row.getAsString("LOAN_DATE"));
							Info_item.setLOAN_NUMBER(row.getAsString("LOAN_NUMBER"));
							Info_item.setLOAN_VALUE(row.getAsString("LOAN_VALUE"));
							Info_item.setSCHEME_NM(row.getAsString("SCHEME_NM"));
										
							Globals.DataList.LiveAccounts_info.add(Info_item);
						}
					}
				
					// Read after the loan rows. A failure here returns false while the loans
					// already added stay in LiveAccounts_info.
					String pginfo = ((SoapPrimitive)(((SoapObject) response.getProperty(0)).getProperty("PGServiceInfo"))).toString();
					
					if(pginfo != null && pginfo.trim().length() > 0)
					{
						DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
						DocumentBuilder builder = builderFactory.newDocumentBuilder();
						InputSource input_source = new InputSource();
						input_source.setCharacterStream(new StringReader(pginfo));
						Document doc 	= builder.parse(input_source);
						
						NodeList node_list 	= doc.getElementsByTagName("PaymentServieTable");
						
						for(int count = 0; count < node_list.getLength(); count ++)
						{
							ContentValues row 		= new ContentValues();
							org.w3c.dom.Element node 			= (org.w3c.dom.Element) node_list.item(count);
													
							row.put("CHARGE_RATE", getDataFromXMLNode(node, "CHARGE_RATE"));
							row.put("FROM_AMT", getDataFromXMLNode(node, "FROM_AMT"));
							row.put("PAYMODENAME", getDataFromXMLNode(node, "PAYMODENAME"));
							// An empty or non-numeric PAYMODE_ID throws here, ending the call with
							// the exception text in ExMessage.
							row.put("PAYMODE_ID", Integer.parseInt(getDataFromXMLNode(node, "PAYMODE_ID")));
							row.put("SER_TAX_RATE", getDataFromXMLNode(node, "SER_TAX_RATE"));
							row.put("TO_AMT", getDataFromXMLNode(node, "TO_AMT"));
							
							PGServiceInfo Info_item			= new PGServiceInfo();
							Info_item.setCHARGE_RATE(row.getAsString("CHARGE_RATE"));
							Info_item.setFROM_AMT(row.getAsString("FROM_AMT"));
							Info_item.setPAYMODENAME(row.getAsString("PAYMODENAME"));
							Info_item.setPAYMODE_ID(Integer.parseInt(row.getAsString("PAYMODE_ID")));
							Info_item.setSER_TAX_RATE(row.getAsString("SER_TAX_RATE"));
							Info_item.setTO_AMT(row.getAsString("TO_AMT"));
							Info_item.setBANK_ID(Integer.parseInt(getDataFromXMLNode(node, "BANK_ID")));
							Info_item.setCALC_TYPE(getDataFromXMLNode(node, "CALC_TYPE"));
									
							Globals.DataList.PGServiceInfo_info.add(Info_item);
						}
					}
					
					return true;
				}
			}
			
			return false;
		}
		catch (SocketTimeoutException ste)
		{
			errmsg = " Your request timed out. Please retry the request";
		}
		catch (UnknownHostException uhe)
		{
			errmsg = Utility.getStringVal(context, R.string.noconnectionmsg);
		} 
		catch (Exception ex)
		{
			errmsg = ex.toString();
		}
		
		Globals.ExceptionInfo.ExMessage = errmsg;
		
		return false;
	}
	
	public boolean getLoanAgainstAnInventory(String InventoryID, String SCHEMEID, String ReqAMount, String TotAmount, String ConfmAmount, String LoanNo)
	{
		// Cleared first, so after a failing Flag or Code ExMessage stays empty.
		Globals.ExceptionInfo.ExMessage = "";
		Log.d("MAAFIN", "Service_Name: " + "getLoanAgainstAnInventory");
		String errmsg;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, "getLoanAgainstAnInventory");
		
		// Set output SOAP object
		envelope.setOutputSoapObject(request);

		envelope.dotNet = true;
		envelope.implicitTypes = true;
		
		envelope.headerOut = new Element[1];		envelope.headerOut[0] = buildAuthHeader();
		
		request.addProperty("InventoryID", InventoryID);
		request.addProperty("SchemeID", SCHEMEID);
		// Runs before the try, so an empty Customer_info throws to the caller.
		request.addProperty("UserID", Globals.DataList.Customer_info.get(0).getCUSTID());
		request.addProperty("RequiredAmount", ReqAMount);
		request.addProperty("TotalAmount", TotAmount);
		request.addProperty("ConfirmAmount", ConfmAmount);
		request.addProperty("LoanNumber", LoanNo);
					
		HttpTransportSE Http = new HttpTransportSE(this.serviceUrl);
		
		try
		{			
			soapActionUrl = namespace + "getLoanAgainstAnInventory";
			Http.debug = true;
			
			envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
			Http.call(soapActionUrl, envelope);
					
			if(envelope.getResponse() instanceof SoapObject)
			{
				// Business Data
				SoapObject response = (SoapObject)envelope.bodyIn;
				SoapObject Status	= (SoapObject) ((SoapObject) response.getProperty(0)).getProperty("Status");
				int mFlag			= Integer.parseInt(((SoapPrimitive)(((SoapObject) response.getProperty(0)).getProperty("Flag"))).toString());
				int mCode			= Integer.parseInt(Status.getPropertyAsString("Code"));
				String mMessage		= Status.getPropertyAsString("Message");
				
				if(mFlag == 1 && mCode == 100)
				{
					String loaninfo = ((SoapPrimitive)(((SoapObject) response.getProperty(0)).getProperty("LoanInfo"))).toString();
					
					try
					{
						// On success the LoanInfo text replaces the message, so the caller reads
						// the loan details from ExMessage after a true result.
						Globals.ExceptionInfo.ExMessage		= loaninfo;
					}
					catch(Exception ex){}
					
					return true;
				}
				else
					return false;
			}
			else if (envelope.getResponse() instanceof SoapPrimitive) 
			{
				SoapPrimitive errResponse = (SoapPrimitive) envelope.getResponse();
				
				errmsg = errResponse.toString();				
			}
			
			return false;
		}
		catch (SocketTimeoutException ste)
		{
			errmsg = " Your request timed out. Please retry the request";
		}
		catch (UnknownHostException uhe)
		{
			errmsg = Utility.getStringVal(context, R.string.noconnectionmsg);
		} 
		catch (Exception ex)
		{
			errmsg = ex.toString();
		}
		
		Globals.ExceptionInfo.ExMessage = errmsg;
		
		return false;
	}
/**
 * Each call rebuilds soapActionUrl as namespace plus the web method name just before sending, so
 * the field only ever holds the action of the most recent request.
 */

	/**
	 * Returns true only when Flag is 1 and Status Code is 100, or when the service answers with a
	 * bare SoapPrimitive. On success the report path is passed back through
	 * Globals.ExceptionInfo.ExMessage, not through the return value.
	 */
	public boolean getMailReport(
			int ReportId, String ReportDate)
	{
		Log.d("MAAFIN", "Service_Name: " + "getMailReport");
		SoapObject request = null;
		SoapSerializationEnvelope envelope = null;
		SoapObject response = null;
		HttpTransportSE httpTransport = null;
		boolean blnvalidation = true;
		int flag = 0, status = 0;
		// declaring soap envelope and also set its default attributes
		// pass SOAP envelope with correct version
		envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// specifying Webmethod name to be called
		request = new SoapObject(namespace, "getMailReport");
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		// The auth header must be attached before the call, since the envelope is serialised
		// inside httpTransport.call.
		envelope.headerOut = new Element[] { buildAuthHeader() };
		// This runs before the try block, so an empty Employee_info list throws to the caller
		// instead of returning false.
		request.addProperty("EmplyeeID", Globals.DataList.Employee_info.get(0).getEMP_CODE());
		request.addProperty("ReportId",ReportId);
		request.addProperty("ReportDate",ReportDate);

		// do the call to the webservice
		httpTransport = new HttpTransportSE(
				serviceUrl);
		try {

			String wsMethodname="getMailReport";
			// declaring Action Url
			soapActionUrl = namespace + wsMethodname;

			httpTransport.debug = true;
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;

			// invoking web service including header attributes
			httpTransport.call(soapActionUrl, envelope);
			// getResponse decides the branch, but the fields are read from bodyIn. Property 0 of
			// bodyIn is the result element holding Status, Flag and the payload.
			if (envelope.getResponse() instanceof SoapObject) {
				// fetch the response from webservice in soap object
				response = (SoapObject) envelope.bodyIn;

				SoapObject WebServicesStatus = (SoapObject) ((SoapObject) response
						.getProperty(0)).getProperty("Status");

				flag = Integer.parseInt(((SoapPrimitive) ((SoapObject) response
						.getProperty(0)).getProperty("Flag")).toString());

				status = Integer.parseInt(WebServicesStatus
						.getPropertyAsString("Code"));
				// The server message is stored first so that a failed Flag or Code still leaves
				// its text for the caller.
				Globals.ExceptionInfo.ExMessage = WebServicesStatus
						.getPropertyAsString("Message");

				if (flag == 1) {
					String filePath = "";

					if (status == 100) {
						filePath = ((SoapPrimitive) ((SoapObject) response
								.getProperty(0)).getProperty("MailReportInfo")).toString();
					}
					else {
						// With Flag 1 and any Code other than 100, filePath stays empty, so
						// ExMessage keeps the server Message.
						blnvalidation = false;
					}
					// A non-empty MailReportInfo replaces the server message, so callers read the
					// path from ExMessage after a true result.
					if (filePath != null && filePath.length() > 0) {
						Globals.ExceptionInfo.ExMessage = filePath;
					}
				} else {
					blnvalidation = false;
				}
			} else if (envelope.getResponse() instanceof SoapPrimitive) {
				envelope.getResponse().toString();
			} else {
				blnvalidation = false;
			}
		} catch (SocketTimeoutException e) {
			blnvalidation = false;
			Globals.ExceptionInfo.ExMessage = " Your request timed out. Please retry the request";
		} catch (UnknownHostException e) {
			blnvalidation = false;
			Globals.ExceptionInfo.ExMessage = Utility.getStringVal(context, R.string.noconnectionmsg);
		} catch (Exception exception) {
			// ExMessage is not reset in this method, so after a generic exception it keeps
			// whatever it held before.
			blnvalidation = false;
		}

		return blnvalidation;
	}
	/**
	 * Returns -1.0 whenever no MinAmount was parsed: bad Flag, bad Code, SoapPrimitive reply or
	 * any exception. Callers must treat a negative value as "no limit available".
	 */
	public double getMinimumNEFTAmount() {

		Log.d("MAAFIN", "Service_Name: " + "getMinimumNEFTAmount");
		
		// Cleared up front so an empty ExMessage after a -1.0 result means the server sent no
		// Message.
		Globals.ExceptionInfo.ExMessage = "";

		
		SoapObject response = null;
		
		int flag=0,status=0;
		double neftlimit =-1.0;
		// declaring soap envelope and also set its default attributes
		// pass SOAP envelope with correct version
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// specifying Webmethod name to be called
			SoapObject request = new SoapObject(namespace, "getMinimumNEFTAmount");
			envelope.setOutputSoapObject(request);
			envelope.dotNet = true;
			envelope.implicitTypes = true;
			envelope.headerOut = new Element[] { buildAuthHeader() };
			
			HttpTransportSE httpTransport = new HttpTransportSE(serviceUrl);
			
			try{
				
				String wsmethodName="getMinimumNEFTAmount";
				// declaring Action Url
				soapActionUrl = namespace + wsmethodName;

			httpTransport.debug = true;
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			
			// invoking web service including header attributes
			
				httpTransport.call(soapActionUrl, envelope);
				
				if (envelope.getResponse() instanceof SoapObject) {
					// fetch the response from webservice in soap object
					response = (SoapObject) envelope.bodyIn;
					SoapObject WebServicesStatus = (SoapObject) ((SoapObject) response.getProperty(0))	.getProperty("Status");

					flag = Integer.parseInt(((SoapPrimitive) ((SoapObject) response.getProperty(0))
											.getProperty("Flag")).toString());

					status = Integer.parseInt(WebServicesStatus
							.getPropertyAsString("Code"));
					// Reading Message is guarded on its own so a reply without it still goes on to
					// check Flag and Code.
					try {
						Globals.ExceptionInfo.ExMessage = WebServicesStatus.getPropertyAsString("Message");
					} catch (Exception e) {
					}
					
					if (flag == 1) {
						// status 1 means success
						if (status == 100) {
							
							// Example: MinAmount "1000" returns 1000.0. A non-numeric value
							// throws, the generic catch puts the exception text in ExMessage, and
							// -1.0 is returned.
							neftlimit = Double.parseDouble(((SoapPrimitive) ((SoapObject) response.getProperty(0)).getProperty("MinAmount")).toString());
							
						}
						
					}
				} else if (envelope.getResponse() instanceof SoapPrimitive) {
					envelope.getResponse().toString();
				}
			}catch (SocketTimeoutException e) {
					
				Globals.ExceptionInfo.ExMessage = " Your request timed out. Please retry the request";
				
			} catch (UnknownHostException e) {
				
				Globals.ExceptionInfo.ExMessage = Utility.getStringVal(context, R.string.noconnectionmsg) ;
			
			} catch (Exception expt) {
				
				// Unlike the other methods, a generic exception here puts the exception text into
				// ExMessage.
				Globals.ExceptionInfo.ExMessage =expt.toString();
			
			}
		
		return neftlimit;
	}
	
	/**
	 * True only when chk_npa is exactly "1". Any other value, a non-object reply or any exception
	 * gives false.
	 */
	public boolean getNPACheck(String Pledge_num) {
		Log.d("MAAFIN", "Service_Name: " + "Check_NPA");
		boolean blnvalidation = true;
		// response object to hold the web service response
		SoapObject response = null;
		// declaring soap envelope and also set its default attributes
		// pass SOAP envelope with correct version
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// specifying Webmethod name to be called
		SoapObject request = new SoapObject(namespace, "Check_NPA");
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.headerOut = new Element[] { buildAuthHeader() };
		request.addProperty("Pledgenum", Pledge_num);
		HttpTransportSE httpTransport = new HttpTransportSE(
				serviceUrl);
		try {
			String wsMethodname = "Check_NPA";
			// declaring Action Url
			soapActionUrl = namespace + wsMethodname;
			httpTransport.debug = true;
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;

			// invoking web service including header attributes
			httpTransport.call(soapActionUrl, envelope);

			if (envelope.getResponse() instanceof SoapObject) {
				// fetch the response from webservice in soap object
				response = (SoapObject) envelope.bodyIn;
				SoapObject Check_NPA = (SoapObject) response
						.getProperty(0);

				String chk_npa = ((SoapPrimitive) Check_NPA
						.getProperty("chk_npa")).toString();
				// The comparison is exact: "1" gives true, while "0", "01" or "1.0" give false.
				if (chk_npa.equals("1")) {
					blnvalidation = true;

				} else
					blnvalidation = false;
			} else
				blnvalidation = false;
		} catch (Exception exception) {
			blnvalidation = false;
			// Every exception here, timeouts and parse errors alike, reports the same "Request
			// time out" text.
			Globals.ExceptionInfo.ExMessage = "Request time out";
		}
		return blnvalidation;

	}
	/**
	 * Same success rule as getMailReport: Flag 1 with Code 100, or a SoapPrimitive reply, gives
	 * true.
	 */
	public boolean getPledgeStatus(String LoanNumber) {
		Log.d("MAAFIN", "Service_Name: " + "getPledgeStatus");
		SoapObject request = null;
		SoapSerializationEnvelope envelope = null;
		SoapObject response = null;
		HttpTransportSE httpTransport = null;
		boolean blnvalidation = true;
		int flag = 0, status = 0;
		// declaring soap envelope and also set its default attributes
		// pass SOAP envelope with correct version
		envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// specifying Webmethod name to be called
		request = new SoapObject(namespace, "getPledgeStatus");
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.headerOut = new Element[] { buildAuthHeader() };
		request.addProperty("LoanNumber", LoanNumber);
		// Counter is always sent as 1.
		request.addProperty("Counter", 1);

		// do the call to the webservice
		httpTransport = new HttpTransportSE(serviceUrl);
		try {
			String wsMethodName = "getPledgeStatus";
			// declaring Action Url
			soapActionUrl = namespace + wsMethodName;
			httpTransport.debug = true;
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;

			// invoking web service including header attributes
			httpTransport.call(soapActionUrl, envelope);
			if (envelope.getResponse() instanceof SoapObject) {
				// fetch the response from webservice in soap object
				response = (SoapObject) envelope.bodyIn;
				SoapObject WebServicesStatus = (SoapObject) ((SoapObject) response
						.getProperty(0)).getProperty("Status");

				flag = Integer.parseInt(((SoapPrimitive) ((SoapObject) response
						.getProperty(0)).getProperty("Flag")).toString());

				status = Integer.parseInt(WebServicesStatus
						.getPropertyAsString("Code"));
				Globals.ExceptionInfo.ExMessage = WebServicesStatus
						.getPropertyAsString("Message");

				if (flag == 1) {
					if (status != 100) {
						blnvalidation = false;
					}
				} else {
					blnvalidation = false;
				}
			} else if (envelope.getResponse() instanceof SoapPrimitive) {
				envelope.getResponse().toString();
			} else {
				blnvalidation = false;
			}
		} catch (SocketTimeoutException e) {
			blnvalidation = false;
			Globals.ExceptionInfo.ExMessage = " Your request timed out. Please retry the request";
		} catch (UnknownHostException e) {
			blnvalidation = false;
			Globals.ExceptionInfo.ExMessage = Utility.getStringVal(context, R.string.noconnectionmsg);
		} catch (Exception exception) {
			blnvalidation = false;
		}
		return blnvalidation;
	}
	/**
	 * Fills Globals.DataList.BalanceInfo_info with one entry per Balance element and returns the
	 * last entry, or null when none was parsed.
	 */
	public BalanceInfo getRebateAmount(String loanNumber) {

		Log.d("MAAFIN", "Service_Name: " + "getRebateAmount");
		
		// Cleared first so the list never mixes balances from an earlier loan.
		Globals.DataList.BalanceInfo_info.clear();
		
		Globals.ExceptionInfo.ExMessage = "";

		
		SoapObject response = null;
		
		int flag=0,status=0;
		BalanceInfo balInfo= null;
		// declaring soap envelope and also set its default attributes
		// pass SOAP envelope with correct version
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// specifying Webmethod name to be called
			SoapObject request = new SoapObject(namespace, "getRebateAmount");
			envelope.setOutputSoapObject(request);
			envelope.dotNet = true;
			envelope.implicitTypes = true;
			envelope.headerOut = new Element[] { buildAuthHeader() };
			
			request.addProperty("LoanNumber", loanNumber);
			
			HttpTransportSE httpTransport = new HttpTransportSE(serviceUrl);
			
			try{
				
				String webservicemethodname="getRebateAmount";
				// declaring Action Url
				soapActionUrl = namespace + webservicemethodname;

			httpTransport.debug = true;
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			
			// invoking web service including header attributes
			
				httpTransport.call(soapActionUrl, envelope);
			
			
				if (envelope.getResponse() instanceof SoapObject) {
					// fetch the response from webservice in soap object
					response = (SoapObject) envelope.bodyIn;

					SoapObject WebServicesStatus = (SoapObject) ((SoapObject) response
							.getProperty(0)).getProperty("Status");

					flag = Integer.parseInt(((SoapPrimitive) ((SoapObject) response
							.getProperty(0)).getProperty("Flag")).toString());

					status = Integer.parseInt(WebServicesStatus
							.getPropertyAsString("Code"));
					try {
						Globals.ExceptionInfo.ExMessage = WebServicesStatus
								.getPropertyAsString("Message");
					} catch (Exception e) {
					}
					// A failing Flag or Code leaves balInfo null and the list empty, with the
					// server Message in ExMessage.
					if (flag == 1) {
						// status 1 means success
						if (status == 100) {
							String Info = "";
							Info = ((SoapPrimitive) ((SoapObject) response
									.getProperty(0)).getProperty("BalanceInfo"))
									.toString();
							// BalanceInfo arrives as an XML string inside the SOAP field and is
							// parsed separately. A blank string leaves the list empty and the
							// result null.
							if (Info != null && Info.trim().length() > 0) {
								DocumentBuilderFactory builderFactory = DocumentBuilderFactory
										.newInstance();
								DocumentBuilder builder = null;
								builder = builderFactory.newDocumentBuilder();
								InputSource inputXML = new InputSource();
								inputXML.setCharacterStream(new StringReader(Info));
								Document doc = builder.parse(inputXML);

								NodeList mainlist = doc
										.getElementsByTagName("Balance");
								for (int M = 0; M < mainlist.getLength(); M++) {
									Node mainNode = mainlist.item(M);
							
									org.w3c.dom.Element element = (org.w3c.dom.Element) mainNode;
									
									// A new object is built per Balance element. If several are
									// returned, only the last one is returned directly, but all
									// are kept in the list.
									balInfo = new BalanceInfo();
									
									// Customer_info.get(0) runs inside the try, so an empty
									// customer list ends in the generic catch with the exception
									// text in ExMessage. If that happens after some entries were
									// added, the list and the returned object reflect only what
									// was parsed so far.
									balInfo.setCUSTOMER_ID(Globals.DataList.Customer_info.get(0).getCUSTID());
									
									String LOAN_BALANCE = getDataFromXMLNode(		element, "LOAN_BALANCE");
									balInfo.setLOAN_BALANCE(LOAN_BALANCE);
									
									String LOAN_NUMBER = getDataFromXMLNode(element, "LOAN_NUMBER");
									balInfo.setLOAN_NUMBER(LOAN_NUMBER);
								
									String POST_CHARGES = getDataFromXMLNode(		element, "POST_CHARGES");
									balInfo.setPOST_CHARGES(POST_CHARGES);
									
									String SETTLEMENT_AMOUNT = getDataFromXMLNode(	element, "SETTLEMENT_AMOUNT");
								balInfo.setSETTLEMENT_AMOUNT(SETTLEMENT_AMOUNT);
							
									String TOTAL_INTEREST_AMOUNT = getDataFromXMLNode(		element, "TOTAL_INTEREST_AMOUNT");
									balInfo.setTOTAL_INTEREST_AMOUNT(TOTAL_INTEREST_AMOUNT);
									
									String RCURRAMT = getDataFromXMLNode(element, "RCURRAMT");
									balInfo.setREBATE(RCURRAMT);
									
									String IntWaive =getDataFromXMLNode(element, "IntWaive");
									balInfo.setIntWai(IntWaive);
										
									String TCURRAMT =getDataFromXMLNode(element, "TCURRAMT");
									balInfo.setTCURRENT(TCURRAMT);
										
									Globals.DataList.BalanceInfo_info.add(balInfo);

								}
							
							}
						}

						}
						
					} else if (envelope.getResponse() instanceof SoapPrimitive) {
						envelope.getResponse().toString();
					
					}

		}catch (SocketTimeoutException e) {
					
				Globals.ExceptionInfo.ExMessage = " Your request timed out. Please retry the request";
				
			} catch (UnknownHostException e) {
				
				Globals.ExceptionInfo.ExMessage = Utility.getStringVal(context, R.string.noconnectionmsg) ;
			
			} catch (Exception expt) {
				
				// balInfo is not reset here, so a non-null return does not by itself mean the call
				// succeeded; check ExMessage as well.
				Globals.ExceptionInfo.ExMessage =expt.toString();
			
			}
		
		return balInfo;
	}
	/**
	 * The result starts as an empty AccountStatus. It stays non-null but unfilled when Flag or
	 * Code is not a success or the reply is of neither type. It becomes null on a SoapPrimitive
	 * reply or any exception.
	 */
	public AccountStatus getSDWithdrawalAccountStatus(
			String DepositNo, String FirmId, String brid) {
		AccountStatus objSdAccountStatus = new AccountStatus();
		Log.d("MAAFIN", "Service_Name: " + "getSDWithdrawalAccountStatus");
		SoapObject request = null;
		SoapSerializationEnvelope envelope = null;
		SoapObject response = null;
		HttpTransportSE httpTransport = null;
		int flag = 0, status = 0;
		// declaring soap envelope and also set its default attributes
		// pass SOAP envelope with correct version
		envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// specifying Webmethod name to be called
		request = new SoapObject(namespace, "getSDWithdrawalAccountStatus");
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.headerOut = new Element[] { buildAuthHeader() };
		// Customer_info.get(0) runs before the try, so an empty list throws to the caller.
		request.addProperty("CustId", Globals.DataList.Customer_info.get(0).getCUSTID());
		request.addProperty("DepositNo", DepositNo);
		request.addProperty("FirmId", FirmId);
		// ModID is always sent as 4.
		request.addProperty("ModID", 4);
		request.addProperty("brid", brid);

		// do the call to the webservice
		httpTransport = new HttpTransportSE(serviceUrl);
		try {
			String wsmethodn="getSDWithdrawalAccountStatus";
			// declaring Action Url
			soapActionUrl = namespace + wsmethodn;
			httpTransport.debug = true;
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;

			// invoking web service including header attributes
			httpTransport.call(soapActionUrl, envelope);
			if (envelope.getResponse() instanceof SoapObject) {
				// fetch the response from webservice in soap object
				response = (SoapObject) envelope.bodyIn;
				SoapObject WebServicesStatus = (SoapObject) ((SoapObject) response
						.getProperty(0)).getProperty("Status");

				flag = Integer.parseInt(((SoapPrimitive) ((SoapObject) response
						.getProperty(0)).getProperty("Flag")).toString());

				status = Integer.parseInt(WebServicesStatus
						.getPropertyAsString("Code"));
				// Stored before the checks. With a failing status the caller reads the reason here
				// while receiving an unfilled AccountStatus.
				Globals.ExceptionInfo.ExMessage = WebServicesStatus
						.getPropertyAsString("Message");

				if (flag == 1) {
					// status 1 means success
					if (status == 100) {
						// DepositAccountStatusInfo is an XML string parsed here. If it is empty or
						// malformed, the parser throws and the method returns null.
						String QrPleadInfo = ((SoapPrimitive) ((SoapObject) response
								.getProperty(0))
								.getProperty("DepositAccountStatusInfo"))
								.toString();
						DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
								.newInstance();
						DocumentBuilder documentBuilder = null;
						documentBuilder = documentBuilderFactory
								.newDocumentBuilder();
						InputSource inputXML = new InputSource();

						inputXML.setCharacterStream(new StringReader(
								QrPleadInfo));
						Document doc = documentBuilder.parse(inputXML);

						NodeList mainlist = doc
								.getElementsByTagName("AccountStatus");

						// Each AccountStatus element overwrites the same object, so with several
						// elements the last one wins.
						for (int M = 0; M < mainlist.getLength(); M++) {
							Node mainNode = mainlist.item(M);
							org.w3c.dom.Element element = (org.w3c.dom.Element) mainNode;
							
							String AccountBalance = getDataFromXMLNode(element, "AccountBalance");
							// Double.parseDouble throws on an empty or non-numeric value, which
							// lands in the generic catch and yields null. For example, an
							// AccountBalance of "1500.50" becomes 1500.5.
							objSdAccountStatus.setAccountBalance(Double.parseDouble(AccountBalance));
							
							String Beneficiary =getDataFromXMLNode(element, "Beneficiary");
							objSdAccountStatus.setBeneficiary(Beneficiary);
							
							String MinAccountBal = getDataFromXMLNode(element, "MinAccountBal");
							objSdAccountStatus.setMinAccountBal(Double.parseDouble(MinAccountBal));
							
							String WithDrawalCharge = getDataFromXMLNode(element, "WithDrawalCharge");
							objSdAccountStatus.setWithDrawalCharge(Double.parseDouble(WithDrawalCharge));
							
						}

					}

				}
			} else if (envelope.getResponse() instanceof SoapPrimitive) {
				envelope.getResponse().toString();
				objSdAccountStatus = null;
			}
		} catch (SocketTimeoutException e) {
			objSdAccountStatus = null;
			Globals.ExceptionInfo.ExMessage = " Your request timed out. Please retry the request";
		} catch (UnknownHostException e) {
			objSdAccountStatus = null;
			Globals.ExceptionInfo.ExMessage = Utility.getStringVal(context,R.string.noconnectionmsg);
		} catch (Exception exception) {
			objSdAccountStatus = null;
		}
		return objSdAccountStatus;
	} 
    
    /**
     * Loads closed loans into SettledAccounts_info, clearing it first. Returns true on Flag 1 with
     * Code 100, a blank payload included, and on a primitive reply. A failing status or a generic
     * exception returns false without a message; the timeout and no-connection paths write
     * ExMessage.
     */
    public boolean getSettledAccounts(String CustId) {
    	
    	String ExMessage=" Your request timed out. Please retry the request";
    	
    	Log.d("MAAFIN", "Service_Name: "+"getSettledAccounts");
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        SoapObject request = new SoapObject(namespace, "getSettledAccounts");
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        Element[] header = new Element[1];
        header[0] = buildAuthHeader();
        envelope.headerOut=header;

        request.addProperty("CustId", CustId);
        
        HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
        
        try 
	      {
        	 
        	Globals.DataList.SettledAccounts_info.clear();
        	
	         soapActionUrl=namespace+"getSettledAccounts";
	         androidHttpTransport.debug = true;
	         envelope.encodingStyle = SoapSerializationEnvelope.XSD;
	         androidHttpTransport.call(soapActionUrl, envelope);
                    
	            if (envelope.getResponse() instanceof SoapObject) 
	            {
	            	SoapObject response = (SoapObject)envelope.bodyIn;
	                SoapObject info=(SoapObject) response.getProperty(0);
	                
	                SoapObject status =(SoapObject)info.getProperty("Status");
	                
	                SoapPrimitive flggot = (SoapPrimitive)info.getProperty("Flag");
 	                int flagresult = Integer.valueOf(flggot.toString());
	                
	                int Code = Integer.parseInt(status.getPropertyAsString("Code"));
	      	    	// The Message text is kept in a local and not reported.
	      	    	String message = status.getPropertyAsString("Message");
	      	    	if(flagresult==1 && Code==100)
	                {
	                	
	                	 SoapPrimitive buypriceresp=(SoapPrimitive)info.getProperty("SettledAccInfo"); 
	                	 String XMLData =buypriceresp.toString();
	                	 
	                	 if(XMLData!=null && XMLData.trim().length()>0)
	     	        	{
	     					DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
	     					InputSource inputSource = new InputSource();
	     					inputSource.setCharacterStream(new StringReader(XMLData));
	     					Document doc = db.parse(inputSource);
	     					NodeList nodeList = doc.getElementsByTagName("SettledAccountTable");
	     				
	     					for (int i = 0; i < nodeList.getLength(); i++)
	     			         {
	     						ContentValues cv = new ContentValues();
	     						org.w3c.dom.Element el = (org.w3c.dom.Element) nodeList.item(i);
	     						cv.put("LOAN_NUMBER", getDataFromXMLNode(el, "LOAN_NUMBER"));
	     			            cv.put("LOAN_VALUE", getDataFromXMLNode(el, "LOAN_VALUE"));
	     			            cv.put("LOAN_DATE", getDataFromXMLNode(el, "LOAN_DATE"));
	     			            cv.put("INTEREST_RATE", getDataFromXMLNode(el, "INTEREST_RATE"));
	     			            cv.put("DURATION", getDataFromXMLNode(el, "DURATION"));
	     			            cv.put("DUE_DATE", getDataFromXMLNode(el, "DUE_DATE"));
	     			            cv.put("BRANCH_ID", getDataFromXMLNode(el, "BRANCH_ID"));
	     			            cv.put("BRANCH_NAME", getDataFromXMLNode(el, "BRANCH_NAME"));
	     			            cv.put("ACT_WEIGHT", getDataFromXMLNode(el, "ACT_WEIGHT"));
	     			            cv.put("SCHEME_NM", getDataFromXMLNode(el, "SCHEME_NM"));
	     			
	     					
	     			            SettledAccounts settled =new SettledAccounts();
	     			            
	     			            settled.setACT_WEIGHT(cv.getAsString("ACT_WEIGHT"));
	     			            settled.setBRANCH_ID(cv.getAsString("BRANCH_ID"));
	     			            settled.setBRANCH_NAME(cv.getAsString("BRANCH_NAME"));
	     			            settled.setDUE_DATE(cv.getAsString("DUE_DATE"));
	     			            settled.setDURATION(cv.getAsString("DURATION"));
	     			            settled.setINTEREST_RATE(cv.getAsString("INTEREST_RATE"));
	     			            settled.setLOAN_DATE(cv.getAsString("LOAN_DATE"));
	     			            settled.setLOAN_NUMBER(cv.getAsString("LOAN_NUMBER"));
	     			            settled.setLOAN_VALUE(cv.getAsString("LOAN_VALUE"));
	     			            settled.setSCHEME_NM(cv.getAsString("SCHEME_NM"));
	     			            
	     			            Globals.DataList.SettledAccounts_info.add(settled);
	     			               
	     							                    		
	     			         }
	     					
	     					return true;
	                	 }
	                	 else
	                	 {
	                		 // A blank SettledAccInfo is a success with an empty list.
	                		 return true;
	                	 }
	                }
	                else
	                {
	                	return false;
	                }
	            }
	            else if (envelope.getResponse() instanceof SoapPrimitive) 
	            {
	                envelope.getResponse().toString();
	                
	                return true;
	            }
	            else
	            {
	                return false;
	            }
	      }
       catch (SocketTimeoutException s) 
	      {
	      } 
	      catch (UnknownHostException s) 
	      {
	          ExMessage = Utility.getStringVal(context, R.string.noconnectionmsg);
	      } 
	      catch (Exception e) 
	      {
	          return false;
	      }
           
		// Reached from the timeout branch, which keeps the default text, and from the
		// no-connection branch.
		Globals.ExceptionInfo.ExMessage = ExMessage;
		return false;
    }
    
     public String getWaiverAmt(String userName, String passwd, String sVersion, String pledgeId) {

		// Returned unchanged when anything throws, so callers must check for this text before
		// parsing a number from the result.
		String sAmount = "Error fetching waiver amount";
		try {
			// Sends user name, password and version as body properties instead of the auth header,
			// and leaves soapActionUrl untouched.
			String service_name = "Checkwaiverstatus";
			Log.d("service_Name", service_name);
			SoapObject request = new SoapObject(namespace, service_name);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.implicitTypes = true;
			request.addProperty("UserName", userName);
			request.addProperty("Password", passwd);
			request.addProperty("Version", sVersion);
			request.addProperty("pledge_no", pledgeId);
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					serviceUrl);
			androidHttpTransport.call(namespace + service_name, envelope);

			if (envelope.getResponse() instanceof SoapObject) {
				// The result is looked up by the name CheckwaiverstatusResult on bodyIn, not by
				// index 0 as in the other methods.
				SoapObject soapResult = (SoapObject)
						((SoapObject) envelope.bodyIn)
						.getProperty("CheckwaiverstatusResult");

				sAmount = soapResult.getPropertyAsString("waiver");
			} else {
				// A non-object reply returns an empty string, distinct from the error text used
				// for exceptions.
				sAmount = "";
			}
		} catch (Exception e) {

		}
		return sAmount;

	}
    
    
    /**
     * Loads withdrawable deposits into Withdrawal_info and mirrors them into the local
     * WithdrawalAccounts table. The return and message rules match getSettledAccounts.
     */
    public boolean getWithdrawalAccounts(String CustId) {
    	
    	String ExMessage=" Your request timed out. Please retry the request";
    	
    	Log.d("MAAFIN", "Service_Name: "+"getWithdrawalAccounts");
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        SoapObject request = new SoapObject(namespace, "getWithdrawalAccounts");
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        Element[] header = new Element[1];
        header[0] = buildAuthHeader();
        envelope.headerOut=header;

        request.addProperty("CustId", CustId);
        
        HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
        
        try 
	      {
        	 
        	Globals.DataList.Withdrawal_info.clear();
        	
	         soapActionUrl=namespace+"getWithdrawalAccounts";
	         androidHttpTransport.debug = true;
	         envelope.encodingStyle = SoapSerializationEnvelope.XSD;
	         androidHttpTransport.call(soapActionUrl, envelope);
       
	            if (envelope.getResponse() instanceof SoapObject) 
	            {
	            	SoapObject response = (SoapObject)envelope.bodyIn;
	                SoapObject info=(SoapObject) response.getProperty(0);
	                SoapObject status =(SoapObject)info.getProperty("Status");
	                
	                SoapPrimitive flggot = (SoapPrimitive)info.getProperty("Flag");
 	                int flagresult = Integer.valueOf(flggot.toString());
	                
	                int Code = Integer.parseInt(status.getPropertyAsString("Code"));
	      	    	String message = status.getPropertyAsString("Message");
	      	    	if(flagresult==1 && Code==100)
	                {
	                	
	                	 SoapPrimitive buypriceresp=(SoapPrimitive)info.getProperty("WithdrwalInfo"); 
	                	 String XMLData =buypriceresp.toString();
	                	 
	                	 if(XMLData!=null && XMLData.trim().length()>0)
	     	        	{
	                		DatabaseHelper dbHelper=new DatabaseHelper(context);
	                		SQLiteDatabase db=dbHelper.getWritableDatabase();
	                		DataManager  datmgr=new DataManager(context,db);
	                		// The table is emptied only when the payload is not blank, and before
	                		// parsing, so a malformed payload leaves it empty and returns false.
	                		db.delete("WithdrawalAccounts", null, null);
	     					DocumentBuilder dbilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
	     					InputSource isource = new InputSource();
	     					isource.setCharacterStream(new StringReader(XMLData));
	     					Document doc = dbilder.parse(isource);
	     					NodeList nodelist = doc.getElementsByTagName("WithdrawalTable");
	     				
	     					for (int i = 0; i < nodelist.getLength(); i++)
	     			         {
	     						ContentValues cv = new ContentValues();
	     						org.w3c.dom.Element el = (org.w3c.dom.Element) nodelist.item(i);
	     						cv.put("BRANCH_ID", getDataFromXMLNode(el, "BRANCH_ID"));
	     			            cv.put("BRANCH_NAME", getDataFromXMLNode(el, "BRANCH_NAME"));
	     			            // Source tags are renamed on the way in: DEPOSIT_AMOUNT to
	     			            // DEPOSIT_AMT, DOC_ID to DEPOSIT_NO and LAST_TRANSACTION_DATE to
	     			            // TRANS_DATE, matching the column names of DepositAccounts.
	     			            cv.put("DEPOSIT_AMT", getDataFromXMLNode(el, "DEPOSIT_AMOUNT"));
	     			            cv.put("DEPOSIT_DATE", getDataFromXMLNode(el, "DEPOSIT_DATE"));
	     			            cv.put("DEPOSIT_NO", getDataFromXMLNode(el, "DOC_ID"));
	     			            cv.put("DEPOSIT_TYPE", getDataFromXMLNode(el, "DEPOSIT_TYPE"));
	     			            cv.put("INTEREST_RATE", getDataFromXMLNode(el, "INTEREST_RATE"));
	     			            cv.put("TRANS_DATE", getDataFromXMLNode(el, "LAST_TRANSACTION_DATE"));
	     			            cv.put("FIRM_ID", getDataFromXMLNode(el, "FIRM_ID"));
	     							
	     							// Each row is inserted as soon as it is parsed. An exception
	     							// later in the loop keeps the rows already inserted and skips
	     							// the close below.
	     							datmgr.insertMember("WithdrawalAccounts", cv); 
	     			            
	     							WithdrawalAccounts withdrl =new WithdrawalAccounts();
	     			            
	     			            withdrl.setBRANCH_ID(cv.getAsString("BRANCH_ID"));
	     			            withdrl.setBRANCH_NAME(cv.getAsString("BRANCH_NAME"));
	     			            withdrl.setDEPOSIT_AMT(cv.getAsString("DEPOSIT_AMT"));
	     			            withdrl.setDEPOSIT_DATE(cv.getAsString("DEPOSIT_DATE"));
	     			            withdrl.setDEPOSIT_NO(cv.getAsString("DEPOSIT_NO"));
	     			            withdrl.setDEPOSIT_TYPE(cv.getAsString("DEPOSIT_TYPE"));
	     			            withdrl.setINTEREST_RATE(cv.getAsString("INTEREST_RATE"));
	     			            withdrl.setTRANS_DATE(cv.getAsString("TRANS_DATE"));
	     			            withdrl.setFIRM_ID(cv.getAsString("FIRM_ID"));
	     			            
	     			            Globals.DataList.Withdrawal_info.add(withdrl);
	     			         
	     							          
	     			         }
	     					
	     				// Failures while closing are ignored; the method still returns true.
	     				try
						{
						  db.close();	
						}
						catch (Exception e) 
						{
						}
	     					return true;
	                	 }
	                	 else
	                	 {
	                		 return true;
	                	 }
	                }
	                else
	                {
	                	return false;
	                }
	            }
	            else if (envelope.getResponse() instanceof SoapPrimitive) 
	            {
	                envelope.getResponse().toString();
	                
	                return true;
	            }
	            else
	            {
	                return false;
	            }
	      }
       catch (SocketTimeoutException s) 
	      {
	      } 
	      catch (UnknownHostException s) 
	      {
	          ExMessage = Utility.getStringVal(context, R.string.noconnectionmsg);
	      } 
	      catch (Exception e) 
	      {
	          return false;
	      }
           
		Globals.ExceptionInfo.ExMessage = ExMessage;
		return false;
    }
    
    /**
     * Requests an OTP for a deposit withdrawal using the stored customer ID and password. On Flag
     * 1 with Code 100 it puts the SMSCode into Globals.OTP and returns true. OTP is cleared first,
     * so a primitive reply returns true with OTP empty.
     */
    public boolean getWithdrwalDepositSMS() 
    {
    	
    	String ExMessage=" Your request timed out. Please retry the request";
    	
    	Globals.OTP="";
    	
    	Log.d("MAAFIN", "Service_Name: "+"getWithdrwalDepositSMS");
    	
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        SoapObject request = new SoapObject(namespace, "getWithdrwalDepositSMS");
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        Element[] header = new Element[1];
        header[0] = buildAuthHeader();
        envelope.headerOut=header;
           
        // Runs before the try, so an empty Customer_info throws to the caller.
        request.addProperty("CustomerID", Globals.DataList.Customer_info.get(0).getCUSTID());
        request.addProperty("Password", Globals.DataList.Customer_info.get(0).getPasswd());
        
        HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
        
        try 
        {
        	soapActionUrl=namespace+"getWithdrwalDepositSMS";
	        androidHttpTransport.debug = true;
	        envelope.encodingStyle = SoapSerializationEnvelope.XSD;
	        androidHttpTransport.call(soapActionUrl, envelope);
       
            if (envelope.getResponse() instanceof SoapObject) 
            {
                SoapObject response = (SoapObject)envelope.bodyIn;
                SoapObject info=(SoapObject) response.getProperty(0);
                SoapObject status =(SoapObject)info.getProperty("Status");
                SoapPrimitive flggot = (SoapPrimitive)info.getProperty("Flag");
	            int flagresult = Integer.valueOf(flggot.toString());
                
                int Code = Integer.parseInt(status.getPropertyAsString("Code"));
      	    	// The server Message is stored whenever an object reply is parsed, including on a
      	    	// refusal.
      	    	Globals.ExceptionInfo.ExMessage = status.getPropertyAsString("Message");
      	    	if(flagresult==1 && Code==100)
                {
	    			SoapPrimitive buypriceresp=(SoapPrimitive)info.getProperty("SMSCode"); 
	            	String XMLData =buypriceresp.toString();
	            	
	            	
	            	// The SMSCode text is stored as received, with no XML parsing.
	            	Globals.OTP = XMLData;
	            	return true;
                }
                else
                {
                	return false;
                }
            }
            else if (envelope.getResponse() instanceof SoapPrimitive) 
            {
                envelope.getResponse().toString();
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (SocketTimeoutException s) 
        {
        } 
        catch (UnknownHostException s) 
        {
            ExMessage = Utility.getStringVal(context, R.string.noconnectionmsg);
        } 
        catch (Exception e) 
        {
            return false;
        }
           
		Globals.ExceptionInfo.ExMessage = ExMessage;
		return false;
    }

    
    /**
     * Calls ZeroBalanceBlock with no parameters and returns its minBalance text. The default comes
     * back when the reply is not an object or anything throws, so only ExMessage shows that a
     * failure happened.
     */
    public String getZeroCheck()
	{
		String balance= "0.00"; // default value
		Log.d("MAAFIN", "Service_Name: " + "ZeroBalanceBlock");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject(namespace, "ZeroBalanceBlock");

		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		envelope.implicitTypes = true;

        Element[] header = new Element[1];
        header[0] = buildAuthHeader();
        envelope.headerOut=header;

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);

		try {
			soapActionUrl = namespace + "ZeroBalanceBlock";
			androidHttpTransport.debug = true;
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			androidHttpTransport.call(soapActionUrl, envelope);

			if (envelope.getResponse() instanceof SoapObject)
			{
				SoapObject response = (SoapObject) envelope.bodyIn;
				SoapObject info = (SoapObject) response.getProperty(0);
				// A minBalance that is not a SoapPrimitive throws, and the catch returns "0.00"
				// with the timeout text.
				SoapPrimitive  mBal=(SoapPrimitive) info.getProperty("minBalance");
				balance=mBal.toString();
			}
		} catch (Exception e)
		{
			Globals.ExceptionInfo.ExMessage="Request time out";
		}
		
		return balance;
	}
    public boolean processLoanPurpose(String custId, String purId, String pur, String brid) {
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            SoapObject request = new SoapObject(namespace, "LoanPurpose");
            request.addProperty("cusid", custId);
            request.addProperty("purpid", purId);
            request.addProperty("purpose", pur);
            request.addProperty("brid", brid);
            Log.d("LoanPurpose", "cusid: " + custId);
            Log.d("LoanPurpose", "purpid: " + purId);
            Log.d("LoanPurpose", "purpose: " + pur);
            Log.d("LoanPurpose", "brid: " + brid);

            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            envelope.implicitTypes = true;

            Element[] header = new Element[1];
            header[0] = buildAuthHeader();
            envelope.headerOut = header;

            envelope.encodingStyle = SoapSerializationEnvelope.XSD;

            HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(namespace + "LoanPurpose", envelope);

            // The reply is taken from bodyIn directly. Anything other than a SoapObject skips
            // parsing and returns false without a message.
            Object response = envelope.bodyIn;
            if (response instanceof SoapObject) {
                SoapObject resp = (SoapObject) response;
                SoapObject resultObj = (SoapObject) resp.getProperty(0);
                SoapObject status = (SoapObject) resultObj.getProperty("Status");
                int code = Integer.parseInt(status.getPropertyAsString("Code"));
                String message = status.getPropertyAsString("Message");
                // Flag is read as a string from the result element and parsed; a non-numeric Flag
                // ends in the generic catch.
                int flag = Integer.parseInt(resultObj.getPropertyAsString("Flag"));

                Log.d("LoanPurposeResponse", "Code: " + code);
                Log.d("LoanPurposeResponse", "Message: " + message);
                Log.d("LoanPurposeResponse", "Flag: " + flag);

                Globals.ExceptionInfo.ExMessage = message;
                // Only Flag decides the result. Flag 1 with Code 200 returns true; Flag 0 with
                // Code 100 returns false.
                return flag == 1;
            }
        } catch (SocketTimeoutException e) {
            Globals.ExceptionInfo.ExMessage = "Connection timeout";
            Log.e("SOAP_ERROR", "Timeout error", e);
        } catch (Exception e) {
            Globals.ExceptionInfo.ExMessage = "Request failed: " + e.getMessage();
            Log.e("SOAP_ERROR", "General error", e);
        }
        return false;
    }
    public List<String> purposeList() {
        // Always returned as a list object, empty on any failure, so callers can iterate without a
        // null check.
        List<String> purposelst = new ArrayList<>();
        Log.d("MAAFIN", "Service_Name: " + "purposelist");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        SoapObject request = new SoapObject(namespace, "purposelist");

        envelope.dotNet = true;
        envelope.implicitTypes = true;

        envelope.setOutputSoapObject(request);
        Element[] header = new Element[1];
        header[0] = buildAuthHeader();
        envelope.headerOut = header;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
        try {
            soapActionUrl = namespace + "purposelist";
            androidHttpTransport.debug = true;
            envelope.encodingStyle = SoapSerializationEnvelope.XSD;
            androidHttpTransport.call(soapActionUrl, envelope);
            if (envelope.getResponse() instanceof SoapObject) {
                SoapObject resp = (SoapObject) envelope.bodyIn;
                SoapObject resultObj = (SoapObject) resp.getProperty(0);
                int flag = Integer.parseInt(resultObj.getPropertyAsString("Flag"));
                Log.d("MAAFIN", "Flag Value: " + flag);

                if (flag == 1) { // Success when Flag == 1
                    // Each child of PurposeList is added through toString, which for a
                    // SoapPrimitive child is its text value.
                    SoapObject nArr = (SoapObject) resultObj.getProperty("PurposeList");

                    // Extract individual purpose values
                    for (int i = 0; i < nArr.getPropertyCount(); i++) {
                        // Adding each list item as a String
                        purposelst.add(nArr.getProperty(i).toString());
                    }
                    Log.d("MAAFIN", "Retrieved purposes: " + purposelst);
                } else {
                    Log.d("MAAFIN", "Flag indicates failure. No purposes retrieved.");
                    // On a failing Flag, Message is looked for on the result element, not inside a
                    // Status object, and shown in a toast.
                    if (resultObj.hasProperty("Message")) {
                        String messageValue = resultObj.getPropertyAsString("Message");
                        Log.d("MAAFIN", "Failure Message from Server: " + messageValue);
                        Utility.showToast(context, "Server Response: " + messageValue);
                    } else {
                        Utility.showToast(context, "Failed to retrieve purpose list.");
                    }
                }
            } else if (envelope.getResponse() instanceof SoapPrimitive) {
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                Log.d("MAAFIN", "SOAP Response as Primitive: " + response.toString());
            }
        } catch (Exception e) {
            // Any exception, including one in the middle of the loop, returns the list as built so
            // far; that can be a partial list.
            Globals.ExceptionInfo.ExMessage = "Request time out";
            Log.e("MAAFIN", "Error in PurposeList: ", e);
        }
        return purposelst;
    }
}
