package com.evlator.wshelpers;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;
import com.evlator.entities.Customer;
import com.evlator.entities.LiveAccounts;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;

import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class WSFetchformobileapp {

    Context context;
    String namespace = "";
    String soapActionUrl = "";
    String serviceUrl= "";
    String credentialsNamespace = "";
   
  //Service to Login the Customer
    public boolean UserLogin(String Username , String Password)
    {
    	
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
	    request.addProperty("Passwd",Password);
	  
		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
		try
		{
			//clearing the previous global strings values
			Globals.DataList.Customer_info.clear();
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
		    	SoapObject temp0 = (SoapObject) SoapOutput.getProperty(0);
		    	SoapObject status = (SoapObject) temp0.getProperty("Status");
		    	
		    	/** reading the outpage page listed objects from the return/response object from the web service **/
		    	int Flag = Integer.parseInt(((SoapPrimitive) ((SoapObject) SoapOutput.getProperty(0)).getProperty("Flag")).toString());
		    	int Code = Integer.parseInt(status.getPropertyAsString("Code"));
		    	
		    	//error message
		    	Globals.ExceptionInfo.ExMessage = status.getPropertyAsString("Message");
		    	
		      //checking the status
		      if(Flag!=1 || Code != 1)
		      {
		    	  return false;
		      }
		    	SoapPrimitive _CustomerInfo = ((SoapPrimitive) temp0.getProperty("CustomerInfo"));
		    	String _dataset = _CustomerInfo.toString();
		    	
		    	if(_dataset != null && _dataset.trim().length()>0)
		    	{
		    	    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		            DocumentBuilder db = dbf.newDocumentBuilder();
		            InputSource objISource = new InputSource();
		            objISource.setCharacterStream(new StringReader(_dataset));
		            Document doc = db.parse(objISource);
		            
		    		// Iterate to the next item in the Document.
		            NodeList nodes = doc.getElementsByTagName("CustomerTable");
		            int i =0;
		            for (i = 0; i < nodes.getLength(); i++) 
		            {
		            	ContentValues customerdetails = new ContentValues();
		            	org.w3c.dom.Element appelement = (org.w3c.dom.Element)nodes.item(i);
		            	
		                //Reading of each of the individual data from the datasets
		                customerdetails.put("CUSTID",getDataFromXMLNode(appelement,"CUSTID"));
		                customerdetails.put("TRADT",getDataFromXMLNode(appelement,"TRADT"));
		                customerdetails.put("NAME",getDataFromXMLNode(appelement,"NAME"));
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
		      return true;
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
		    	SoapObject temp0 = (SoapObject) SoapOutput.getProperty(0);
		    	SoapObject status = (SoapObject) temp0.getProperty("Status");
		    	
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
		    	SoapObject temp0 = (SoapObject) SoapOutput.getProperty(0);
		    	SoapObject status = (SoapObject) temp0.getProperty("Status");
		    	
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
    
    public Element buildAuthHeader() 
    {
    	
    	Element h = new Element().createElement(namespace, "WSAuthheader");
        
        Element user = new Element().createElement(namespace, "UserName");
    	user.addChild(Node.TEXT, Globals.AuthHeaderVariables.UserName);
        h.addChild(Node.ELEMENT, user);

        Element pass = new Element().createElement(namespace,"Password");
        pass.addChild(Node.TEXT,Globals.AuthHeaderVariables.Password);
        h.addChild(Node.ELEMENT, pass);

        Element version = new Element().createElement(namespace, "Version");
        version.addChild(Node.TEXT, Globals.AuthHeaderVariables.Version);
        h.addChild(Node.ELEMENT, version);

        return h;
        
    }
   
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
            transport.debug = true;

            // 6. Make the call
            transport.call(namespace + "getNominalAmount", envelope);

            // 7. Process response
            Object response = envelope.bodyIn;
            if (response instanceof SoapObject) {
                SoapObject soapResponse = (SoapObject) response;
                SoapObject temp = (SoapObject) soapResponse.getProperty(0);
                SoapPrimitive stat = (SoapPrimitive) temp.getProperty("stat");
                result = "1".equals(stat.toString());
            }

        } catch (SocketTimeoutException e) {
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
			    	SoapObject temp0 = (SoapObject) SoapOutput.getProperty(0);
			    	SoapObject status = (SoapObject) temp0.getProperty("Status");
			    	
			    	/** reading the outpage page listed objects from the return/response object from the web service **/
			    	int Flag = Integer.parseInt(((SoapPrimitive) ((SoapObject) SoapOutput.getProperty(0)).getProperty("Flag")).toString());
			    	int Code = Integer.parseInt(status.getPropertyAsString("Code"));
			    	
			    	//error message, read but not reported
			    	status.getPropertyAsString("Message");
			    	
			      //checking the status
			      if(Flag==1 && Code == 100)
			      {
			    	SoapPrimitive _LiveAccounts = ((SoapPrimitive) temp0.getProperty("LiveAccInfo"));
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
				ExMsg = " Your request timed out. Please retry the request";
			}
			catch (UnknownHostException e)
			{
				ExMsg= Utility.getStringVal(context, R.string.noconnectionmsg);
			} 
			catch (Exception e) 
			{
				return false;
			}
	    	Globals.ExceptionInfo.ExMessage = ExMsg;
	    	return false;
	    	
	    }
}
