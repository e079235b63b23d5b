package com.evlator.wshelpers;

import android.content.Context;
import android.util.Log;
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

	String namespace = "";
	String soapActionUrl = "";
	String serviceUrl = "";

	Context context;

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

	public boolean SubmitGoldLoanCartToPay(String LoanData, String PayMode,
			String CartTotalAmount, String TotalAmountCharge) {
		boolean success = false;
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

				if (flg == 1 && code == -301) {
					Globals.PGURL = ((SoapPrimitive) ((SoapObject) response
							.getProperty(0)).getProperty("PGURL")).toString();
					success = true;
				}

			} else if (envelope.getResponse() instanceof SoapPrimitive) {
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				response.toString();
				success = true;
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

				if (flg == 1 && code == -301) {
					Globals.PGURL = ((SoapPrimitive) ((SoapObject) response
							.getProperty(0)).getProperty("PGURL")).toString();
					success = true;
				}

			} else if (envelope.getResponse() instanceof SoapPrimitive) {
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				response.toString();
				success = true;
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

				if (flg == 1 && code == -301) {
					Globals.PGURL = ((SoapPrimitive) ((SoapObject) response
							.getProperty(0)).getProperty("PGURL")).toString();
					success = true;
				}

			} else if (envelope.getResponse() instanceof SoapPrimitive) {
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				response.toString();
				success = true;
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

				if (flg == 1 && code == 100) {
					Globals.PGURL = ((SoapPrimitive) ((SoapObject) response
							.getProperty(0)).getProperty("PGURL")).toString();
					success = true;
				}

			} else if (envelope.getResponse() instanceof SoapPrimitive) {
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				response.toString();
				success = true;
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
					Globals.ExceptionInfo.ExMessage = ((SoapPrimitive) ((SoapObject) response
							.getProperty(0)).getProperty("SMSCode"))
							.toString();
					success = true;
				}

			} else if (envelope.getResponse() instanceof SoapPrimitive) {
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				response.toString();
				success = true;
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

				if (flg == 1 && code == 100) {
					Globals.PGURL = ((SoapPrimitive) ((SoapObject) response
							.getProperty(0)).getProperty("PGURL")).toString();
					success = true;
				}

			} else if (envelope.getResponse() instanceof SoapPrimitive) {
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				response.toString();
				success = true;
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

}
