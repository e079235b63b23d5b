package com.evlator.wshelpers;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;
import com.evlator.entities.DepositAccounts;
import com.evlator.entities.GoldLoanItem;
import com.evlator.entities.TransactionTable;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;

import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Comparator;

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

public class WSFetchformobileapp {

    String namespace = "";
    String soapActionUrl = "";
    String serviceUrl = "";

    String credentialsNamespace = "";

    Context context;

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

        request.addProperty("CustID", Globals.DataList.Customer_info.get(0).getCUSTID());
        request.addProperty("DepositNo", account.getDEPOSIT_NO());
        request.addProperty("FirmID", account.getFIRM_ID());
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
                if (Globals.DataList.TransactionTable_info.size() > 0) {

                    Collections.sort(Globals.DataList.TransactionTable_info, new Comparator<TransactionTable>() {
                        @Override
                        public int compare(TransactionTable transactionTable, TransactionTable transactionTable2) {
                            int firstValue = Integer.parseInt(transactionTable.getTRANS_ID());
                            int secondValue = Integer.parseInt(transactionTable2.getTRANS_ID());

                            return firstValue - secondValue;
                        }
                    });

                    //calculate balance
                    double prevBalance = response;

                    for (int i = 0; i < Globals.DataList.TransactionTable_info.size(); i++) {
                        if (Globals.DataList.TransactionTable_info.get(i).getTYPE().toLowerCase().equalsIgnoreCase("c")) {
                            prevBalance = prevBalance + Double.parseDouble(Globals.DataList.TransactionTable_info.get(i).getAMOUNT());
                        } else {
                            prevBalance = prevBalance - Double.parseDouble(Globals.DataList.TransactionTable_info.get(i).getAMOUNT());
                        }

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
        request.addProperty("BranchId", BranchId);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);
        try {
            soapActionUrl = namespace + SERVICE_NAME;
            androidHttpTransport.debug = true;
            envelope.encodingStyle = SoapEnvelope.XSD;

            Globals.DataList.GoldLoanItem_info.clear();

            androidHttpTransport.call(soapActionUrl, envelope);

            if (envelope.getResponse() instanceof SoapObject) {
                SoapObject responseObj = (SoapObject) envelope.bodyIn;
                SoapObject methodResult = (SoapObject) responseObj.getProperty(0);
                SoapObject status = (SoapObject) methodResult.getProperty("Status");
                int flag = Integer.parseInt(((SoapPrimitive) methodResult.getProperty("Flag")).toString());
                int code = Integer.parseInt(status.getPropertyAsString("Code"));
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

                            if (i == 0) {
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
            return false;
        }

        Globals.ExceptionInfo.ExMessage = errMsg;
        return false;
    }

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
                        response = Double.parseDouble(methodResponse);
                    } catch (Exception ex) {
                        // an unparsable value leaves the result at -1
                    }
                }
            } else if (envelope.getResponse() instanceof SoapPrimitive) {
                envelope.getResponse().toString();
            }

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

}
