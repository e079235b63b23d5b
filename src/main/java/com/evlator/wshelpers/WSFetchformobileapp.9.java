package com.evlator.wshelpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evlator.datamanagerhelpers.DataManager;
import com.evlator.datamanagerhelpers.DatabaseHelper;
import com.evlator.entities.SettledAccounts;
import com.evlator.entities.WithdrawalAccounts;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;

import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class WSFetchformobileapp{
	Context context;

	String namespace="",soapActionUrl="",serviceUrl="";

    String credentialsNamespace="";
    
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
    
     public String getWaiverAmt(String userName, String passwd, String sVersion, String pledgeId) {

		String sAmount = "Error fetching waiver amount";
		try {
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
				SoapObject soapResult = (SoapObject)
						((SoapObject) envelope.bodyIn)
						.getProperty("CheckwaiverstatusResult");

				sAmount = soapResult.getPropertyAsString("waiver");
			} else {
				sAmount = "";
			}
		} catch (Exception e) {

		}
		return sAmount;

	}
    
    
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
	     			            cv.put("DEPOSIT_AMT", getDataFromXMLNode(el, "DEPOSIT_AMOUNT"));
	     			            cv.put("DEPOSIT_DATE", getDataFromXMLNode(el, "DEPOSIT_DATE"));
	     			            cv.put("DEPOSIT_NO", getDataFromXMLNode(el, "DOC_ID"));
	     			            cv.put("DEPOSIT_TYPE", getDataFromXMLNode(el, "DEPOSIT_TYPE"));
	     			            cv.put("INTEREST_RATE", getDataFromXMLNode(el, "INTEREST_RATE"));
	     			            cv.put("TRANS_DATE", getDataFromXMLNode(el, "LAST_TRANSACTION_DATE"));
	     			            cv.put("FIRM_ID", getDataFromXMLNode(el, "FIRM_ID"));
	     							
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
      	    	Globals.ExceptionInfo.ExMessage = status.getPropertyAsString("Message");
      	    	if(flagresult==1 && Code==100)
                {
	    			SoapPrimitive buypriceresp=(SoapPrimitive)info.getProperty("SMSCode"); 
	            	String XMLData =buypriceresp.toString();
	            	
	            	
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

            Object response = envelope.bodyIn;
            if (response instanceof SoapObject) {
                SoapObject resp = (SoapObject) response;
                SoapObject resultObj = (SoapObject) resp.getProperty(0);
                SoapObject status = (SoapObject) resultObj.getProperty("Status");
                int code = Integer.parseInt(status.getPropertyAsString("Code"));
                String message = status.getPropertyAsString("Message");
                int flag = Integer.parseInt(resultObj.getPropertyAsString("Flag"));

                Log.d("LoanPurposeResponse", "Code: " + code);
                Log.d("LoanPurposeResponse", "Message: " + message);
                Log.d("LoanPurposeResponse", "Flag: " + flag);

                Globals.ExceptionInfo.ExMessage = message;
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
                    SoapObject nArr = (SoapObject) resultObj.getProperty("PurposeList");

                    // Extract individual purpose values
                    for (int i = 0; i < nArr.getPropertyCount(); i++) {
                        // Adding each list item as a String
                        purposelst.add(nArr.getProperty(i).toString());
                    }
                    Log.d("MAAFIN", "Retrieved purposes: " + purposelst);
                } else {
                    Log.d("MAAFIN", "Flag indicates failure. No purposes retrieved.");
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
            Globals.ExceptionInfo.ExMessage = "Request time out";
            Log.e("MAAFIN", "Error in PurposeList: ", e);
        }
        return purposelst;
    }
}
