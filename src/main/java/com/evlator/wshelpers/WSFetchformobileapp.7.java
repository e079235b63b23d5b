package com.evlator.wshelpers;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;
import com.evlator.entities.InventoryScheme;
import com.evlator.entities.LiveAccounts;
import com.evlator.entities.NEFTDetails;
import com.evlator.entities.PGServiceInfo;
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
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class WSFetchformobileapp
{
	String namespace			= "";
	String soapActionUrl		= "";
	String serviceUrl			= "";
	String credentialsNamespace	= "";
		
	Context context;
    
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
				
				return true;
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
}
