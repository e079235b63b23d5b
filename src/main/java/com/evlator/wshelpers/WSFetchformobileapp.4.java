package com.evlator.wshelpers;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;
import com.evlator.entities.BalanceInfo;
import com.evlator.entities.DepositAccounts;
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

@SuppressWarnings("deprecation")
public class WSFetchformobileapp {	
	
	Context context;
	String namespace="";
	String soapAction="";
	String url="";
	String extraValue="";
	
	public BalanceInfo getBalanceInfo(String loan_num,String transacamt, String tot_bal,String roundbal,int isOGL)
	{		
		String Service_Name="getBalanceInfo";
		Log.d("MAAFIN", "Service_Name: " + Service_Name);					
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
		pinfo.setValue(transacamt);
		request.addProperty(pinfo);
		
		request.addProperty("Totbal",tot_bal);		
		request.addProperty("Roundbal",roundbal);
		
		pinfo=new PropertyInfo();
		pinfo.setName("isOGL");
		pinfo.setType(Integer.class);
		pinfo.setValue(isOGL);
		request.addProperty(pinfo);
		
		HttpTransportSE httpTransport = new HttpTransportSE(url);
		try 
		{			
			soapAction=namespace+Service_Name;			
			httpTransport.debug=true;
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
            httpTransport.call(soapAction, envelope);            
            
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
						Globals.ExceptionInfo.ExMessage=message;
					}
					catch(Exception ex)
					{}				
					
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
        
		return arrBal;
	}
	public String getCharacterDataFromElement(org.w3c.dom.Element e) 
	{
		  Node child = e.getFirstChild();
		  if (child instanceof CharacterData) 
		  {
		    CharacterData cd = (CharacterData) child;
		    return cd.getData();
		  }
		  return "";
	}
	public String getDataFromXMLNode(org.w3c.dom.Element parentNode, String tagName)
	{		
		try
		{
			NodeList list;
			org.w3c.dom.Element targetElement;
			list = parentNode.getElementsByTagName(tagName);
			targetElement = (org.w3c.dom.Element) list.item(0);		
			String tagValue = this.getCharacterDataFromElement(targetElement);			
			return(tagValue);
		}
		catch(Exception ex)
		{			
			return("");
		}
	}
	
	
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
		HttpTransportSE httpTransport = new HttpTransportSE(url);
		try 
		{	
			Globals.DataList.Deposit_info.clear();
			Globals.DataList.PGServiceInfo_info.clear();
			soapAction=namespace+Service_Name;			
			httpTransport.debug=true;
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;            

            httpTransport.call(soapAction, envelope);            
            
            if (envelope.getResponse() instanceof SoapObject) 
            {         	
				SoapObject response= (SoapObject)envelope.bodyIn;								
				SoapPrimitive prim_MESSAGE;				
				SoapObject objStatus =(SoapObject) ((SoapObject)response.getProperty(0)).getProperty("Status");
				SoapObject objflag =(SoapObject) ((SoapObject)response.getProperty(0));
				int flag =Integer.parseInt( ((SoapPrimitive)objflag.getProperty("Flag")).toString());
				int code=Integer.parseInt(objStatus.getPropertyAsString("Code"));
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
							CV.put("PAYMODE_ID", (int)Integer.parseInt(this.getDataFromXMLNode(element, "PAYMODE_ID")));
							CV.put("SER_TAX_RATE", this.getDataFromXMLNode(element, "SER_TAX_RATE"));
							CV.put("TO_AMT", this.getDataFromXMLNode(element, "TO_AMT"));
							
							pgs=new PGServiceInfo();
							pgs.setCHARGE_RATE(CV.getAsString("CHARGE_RATE"));
							pgs.setFROM_AMT(CV.getAsString("FROM_AMT"));
							pgs.setPAYMODENAME(CV.getAsString("PAYMODENAME"));
							pgs.setPAYMODE_ID(Integer.parseInt(CV.getAsString("PAYMODE_ID")));
							pgs.setSER_TAX_RATE(CV.getAsString("SER_TAX_RATE"));
							pgs.setTO_AMT(CV.getAsString("TO_AMT"));		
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
        	return false;
		}		
		return true;
	}
	
}
