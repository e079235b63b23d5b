package com.evlator.wshelpers;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;
import com.evlator.entities.Inventory;
import com.evlator.entities.InventoryInterestSlab;
import com.evlator.entities.InventoryItem;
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

public class WSFetchformobileapp {
    String namespace = "";
    String soapActionUrl = "";
    String serviceUrl = "";
    String credentialsNamespace = "";
    Context context;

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
                            Inventory informations = new Inventory();
                            informations.setACT_WT(contentValues.getAsString("ACT_WT"));
                            informations.setINVENTORY_ID(contentValues.getAsString("INVENTORY_ID"));
                            informations.setINV_DT(contentValues.getAsString("INV_DT"));
                            informations.setITEM_COUNT(contentValues.getAsString("ITEM_COUNT"));
                            informations.setNET_WT(contentValues.getAsString("NET_WT"));
                            informations.setPLEDGE_NO(contentValues.getAsString("PLEDGE_NO"));
                            informations.setSTONE_WT(contentValues.getAsString("STONE_WT"));
                            Globals.DataList.Inventory_info.add(informations);
                        }
                    }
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
}
