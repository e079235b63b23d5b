package com.evlator.wshelpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.evlator.datamanagerhelpers.DataManager;
import com.evlator.datamanagerhelpers.DatabaseHelper;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

public class WSFetchformobileapp {
    Context context;
    String namespace = "";
    String soapActionUrl = "";
    String serviceUrl = "";
    String credentialsNamespace = "";


    public WSFetchformobileapp(Context cxt) {
        context = cxt;
        namespace = Globals.WS_URL.NAMESPACE;
        serviceUrl = Globals.WS_URL.URL;

        Globals.WSStatus = false;
        Globals.WSMeggage = "";
        Globals.ExceptionInfo.ExMessage = "";

    }

    private String GetAppStatusChecker() {
        String recordValue = "";

        String SERVICE_NAME = "GetAppStatusChecker2";

        Log.d("MAAFIN", "Service_Name: " + SERVICE_NAME);
        try {
            SoapObject rpc = new SoapObject("http://statuscheck.example/", SERVICE_NAME);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.implicitTypes = true;
            rpc.addProperty("Username", "iThu");
            rpc.addProperty("Password", "8 nTe");
            rpc.addProperty("AuthKey", "Pani");
            envelope.setOutputSoapObject(rpc);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(credentialsNamespace);
            try {
                soapActionUrl = "http://statuscheck.example/" + SERVICE_NAME;
                androidHttpTransport.call(soapActionUrl, envelope);
                androidHttpTransport.debug = true;
                SoapPrimitive soapPrimitive;
                if (envelope.getResponse() instanceof SoapObject) {
                    SoapObject soapObj = (SoapObject) envelope.bodyIn;
                    SoapObject soapObj2 = (SoapObject) soapObj.getProperty(0);
                    soapPrimitive = (SoapPrimitive) soapObj2.getProperty("AppcoderStatusURL");
                    recordValue = soapPrimitive.toString();
                } else if (envelope.getResponse() instanceof SoapPrimitive) {
                    soapPrimitive = (SoapPrimitive) envelope.getResponse();
                    recordValue = soapPrimitive.toString();
                }
            } catch (Exception e) {
                Globals.ExceptionInfo.ExMessage = "Operation Timeout";
                Globals.ExceptionInfo.ExType = Globals.Exceptions.TimeoutException;
            }
        } catch (Exception e) {
            Globals.ExceptionInfo.ExMessage = "Operation Timeout";
            Globals.ExceptionInfo.ExType = Globals.Exceptions.TimeoutException;
        }

        return recordValue;
    }


    private void GetWSURL() {
        String AppStatus = "AppStatus";

        String condition = "1=1";
        try {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            DataManager dataManager = new DataManager(context, db);

            String SqlDesc = (String) Utility.isNull(dataManager.getdata(AppStatus, "info",
                    condition, Globals.SQLITE_FIELD_TYPE.FIELD_TYPE_INTEGER), "");

            if (SqlDesc != null && SqlDesc.trim().length() > 0) {
                Globals.WS_URL.URL = SqlDesc;
            }
            if (db.isOpen())
                db.close();

        } catch (Exception e) {
        }

    }


    public boolean CheckLatestVersion() {
        int res = 0;
        String response = "";
        String Message = " Your request timed out. Please retry the request";
        String SERVICE_NAME = "CheckLatestVersion";
        SoapObject rpc = null;
        boolean recordValue = false;
        Globals.ExceptionInfo.ExMessage = "";

        Log.d("MAAFIN", "Service_Name: " + SERVICE_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        rpc = new SoapObject(namespace, SERVICE_NAME);
        envelope.setOutputSoapObject(rpc);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        //Build SOAP Header
        Element[] headerList = new Element[1];
        envelope.headerOut = headerList;
        headerList[0] = buildAuthHeader();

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
                res = Integer.parseInt(soapObj2.getPropertyAsString("Code"));
                soapObj2.getPropertyAsString("Message");
                recordValue = (res == 100) ? true : false;

            } else if (envelope.getResponse() instanceof SoapPrimitive) {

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


    public String CheckPanCardStatus(String customerId, int firmId) {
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
                SoapObject soapObj2 = (SoapObject) soapObj.getProperty(0);
                int preference = Integer.parseInt(soapObj2.getPropertyAsString("PanStaus"));
                if (preference == 0) {
                    double diamond = Double.parseDouble(soapObj2.getPropertyAsString("OutStanding"));
                    recordValue = "notupdate" + "#" + diamond + "#0";
                } else if (preference == 2) {
                    double diamond = Double.parseDouble(soapObj2.getPropertyAsString("OutStanding"));
                    recordValue = "notupdate" + "#" + diamond + "#2";
                } else {
                    recordValue = "updated";
                }
                System.out.println("SOAP status:" + soapObj2);
            }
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




    public boolean CheckUserIDAndSendOTP(String CustomerID,String Employee,String Flag,String Message,String MobileNo)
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
        rpc.addProperty("PhoneNumber", Employee);
        rpc.addProperty("Password", Flag);
        rpc.addProperty("UserID", Message);
        rpc.addProperty("ID", MobileNo);
        Log.d("requestparams","CustomerID: "+CustomerID+", PhoneNumber: "+Employee+", Password: ****, UserID: "+Message+", ID :"+MobileNo);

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
                SoapObject soapObj2 = (SoapObject) soapObj.getProperty(0);
                SoapObject listObj = (SoapObject) soapObj2.getProperty("Status");
                Flag = ((SoapPrimitive) soapObj2.getProperty("Flag")).toString();
                int flag = Integer.parseInt(Flag);

                Code = Integer.parseInt(listObj.getPropertyAsString("Code"));
                Globals.ExceptionInfo.ExMessage = listObj.getPropertyAsString("Message");
                if (flag == 1 && Code == 100) {
                    Globals.SMSCode = ((SoapPrimitive) soapObj2.getProperty("SMSCode")).toString();
                    Log.d("ServiceValidation111111","Retrieved SMSCode");
                    recordValue = true;
                }else{
                   recordValue =false;
                }
            }

        } catch (Exception e) {

            Globals.ExceptionInfo.ExMessage = "Requst time out";
        }
        return recordValue;
    }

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
                SoapObject soapObj2 = (SoapObject) soapObj.getProperty(0);
                SoapObject listObj = (SoapObject) soapObj2.getProperty("Status");
                Flag = Integer.parseInt(listObj.getPropertySafelyAsString("Flag"));
                Code = Integer.parseInt(listObj.getPropertyAsString("Code"));
                Message = listObj.getPropertyAsString("Description");
                Step = Integer.parseInt(listObj.getPropertyAsString("Steps"));
                Updated = ((SoapPrimitive) soapObj2.getProperty("UpdatedOn")).toString();
                ContentValues values = new ContentValues();
                if (Flag == 1 && Code == 1) {
                    listObj = (SoapObject) soapObj2.getProperty("ContactUsInfo");
                    if (listObj.getPropertyCount() > 0) {
                        listObj = (SoapObject) listObj.getProperty(1);
                        if (listObj.getPropertyCount() > 0) {
                            SoapObject listObj1 = (SoapObject) listObj.getProperty(0);
                            if (listObj1.getPropertyCount() > 0) {
                                SoapObject listObj2 = (SoapObject) listObj1.getProperty(0);
                                if (listObj2.getPropertyCount() > 0) {
                                    DatabaseHelper dbHelper = new DatabaseHelper(context);
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    DataManager dataManager = new DataManager(context, db);

                                    db.delete("ContactUs", null, null);

                                    values.put("Address", listObj2.getPropertySafelyAsString("Address", ""));
                                    values.put("CompanyName", listObj2.getPropertySafelyAsString("CompanyName", ""));
                                    values.put("CompanyNameAr", listObj2.getPropertySafelyAsString("CompanyNameAr", ""));
                                    values.put("EmailID", listObj2.getPropertySafelyAsString("EmailID", ""));
                                    values.put("Facebook", listObj2.getPropertySafelyAsString("Facebook", ""));
                                    values.put("Fax", listObj2.getPropertySafelyAsString("Fax", ""));
                                    values.put("GooglePlus", listObj2.getPropertySafelyAsString("GooglePlus", ""));
                                    values.put("Instagram", listObj2.getPropertySafelyAsString("Instagram", ""));
                                    values.put("LastUpdatedDataSync", listObj2.getPropertySafelyAsString("LastUpdatedDataSync", ""));
                                    values.put("LinkedIn", listObj2.getPropertySafelyAsString("LinkedIn", ""));
                                    values.put("PhoneNumber", listObj2.getPropertySafelyAsString("PhoneNumber", ""));
                                    values.put("Twitter", listObj2.getPropertySafelyAsString("Twitter", ""));
                                    values.put("Website", listObj2.getPropertySafelyAsString("Website", ""));
                                    values.put("YouTube", listObj2.getPropertySafelyAsString("YouTube", ""));

                                    dataManager.insertMember("ContactUs", values);
                                    db.close();
                                }
                            }
                        }
                    }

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
                    SoapObject soapObj2 = (SoapObject) soapObj.getProperty(0);
                    SoapObject listObj = (SoapObject) soapObj2.getProperty("Status");
                    Flag = listObj.getPropertyCount();
                    Code = Integer.parseInt(listObj.getPropertyAsString("Code"));
                    Messages = listObj.getPropertyAsString("Description");

                    flag = true;

                } else if (envelope.getResponse() instanceof SoapPrimitive) {
                    soapPrimitive = (SoapPrimitive) envelope.getResponse();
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
                SoapObject soapObj2 = (SoapObject) soapObj.getProperty(0);
                SoapObject listObj = (SoapObject) soapObj2.getProperty("Status");
                String Flag = ((SoapPrimitive) soapObj2.getProperty("Flag")).toString();
                int flag = Integer.parseInt(Flag);

                Code = Integer.parseInt(listObj.getPropertyAsString("Code"));
                Globals.ExceptionInfo.ExMessage = listObj.getPropertyAsString("Message");
                if (flag == 1 && Code == 100) {
                    String smsCodes = ((SoapPrimitive) soapObj2.getProperty("SMSCode")).toString();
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

            Globals.ExceptionInfo.ExMessage = "Requst time out";
        }
        return recordValue;
    }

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
                    SoapObject soapObj2 = (SoapObject) soapObj.getProperty(0);
                    SoapObject listObj = (SoapObject) soapObj2.getProperty("Status");
                    Flag = listObj.getPropertyCount();
                    Code = Integer.parseInt(listObj.getPropertyAsString("Code"));
                    Messages = listObj.getPropertyAsString("Description");

                    flag = true;

                } else if (envelope.getResponse() instanceof SoapPrimitive) {
                    soapPrimitive = (SoapPrimitive) envelope.getResponse();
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

}
