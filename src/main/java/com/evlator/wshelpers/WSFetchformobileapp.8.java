package com.evlator.wshelpers;

import android.content.Context;
import android.util.Log;
import com.evlator.entities.AccountStatus;
import com.evlator.entities.BalanceInfo;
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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Each call rebuilds soapActionUrl as namespace plus the web method name just before sending, so
 * the field only ever holds the action of the most recent request.
 */
public class WSFetchformobileapp {

	String namespace = "";
	String soapActionUrl = "";
	String serviceUrl = "";
	Context context;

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
				SoapObject Check_NPA = (SoapObject) ((SoapObject) response
						.getProperty(0));

				String chk_npa = ((SoapPrimitive) Check_NPA
						.getProperty("chk_npa")).toString();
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
}
