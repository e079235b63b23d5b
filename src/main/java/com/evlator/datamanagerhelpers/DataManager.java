package com.evlator.datamanagerhelpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evlator.utilities.Globals;

/**
 * Thin wrapper over one SQLiteDatabase. Every public method is synchronized on this instance, so
 * calls through the same DataManager run one at a time.
 */
public class DataManager {
	
	private SQLiteDatabase db;
	private Context context;
	
	/**
	 * Leaves db null. Only the two-argument constructor sets the database that the other methods
	 * use.
	 */
	public DataManager(){
		
	}
	
	public DataManager(Context pContext,SQLiteDatabase pSQLiteDatabase)
	{
		this.context=pContext;
		this.db=pSQLiteDatabase;
	}
	
	/*********************************************************************************************************
	 * Function Name       	  :  public boolean DataExist(String TableName,String ColumnName,String Condition)
	 * Details of arguments   	  :  TableName-Table Name
	 * 									ColumnName-Table ColumnName
	 * 									Condition-Where clause Condition
	 * Description            	  : 	To Check whether the data exist
     **********************************************************************************************************/
	public synchronized boolean DataExist(String TableName,String ColumnName,String Condition) {
		try
		{
			// Condition is inserted verbatim after "where", so callers supply a complete SQL
			// expression with their own quoting.
			String Sqlquery = "select "+ ColumnName +" from "+ TableName +" where "+Condition;
			Cursor c = db.rawQuery(Sqlquery, null);
				
			// Any row count above zero gives true. An SQLException also gives false, so false
			// means either no rows or a failed query.
			int intchk = c.getCount();
			c.close();
			
			if(intchk>0)
			{
				return true;
			}
			else
				return false;
		}
		catch(SQLException sqle)
		{
			return false;
		}
			
	}
	
	/*********************************************************************************************************
	 * Function Name       	  :  public void executeDML(String DML)
	 * Details of arguments   	  :  DML- SQL DML expression
	 * Description            	  : 	executes all DML expressions
     **********************************************************************************************************/
	
	public synchronized void executeDML(String DML)
	{
		try
		{	
			// SQLException is caught and dropped, so callers get no sign of whether the statement
			// ran.
			db.execSQL(DML);
		}
		catch(SQLException sqle)
		{
			
		}
	}
	/*********************************************************************************************************
	 * Function Name       	  :  public Object getdata(String TableName,String ColumnName,String Condition,SQLITE_FIELD_TYPE sqlite_FIELD_TYPE)
	 * Details of arguments   	  :  TableName-Table Name
	 * 									ColumnName-Table ColumnName
	 * 									Condition-Where clause Condition
	 * 									sqlite_FIELD_TYPE-Sqlite field data type string,int,float blob
	 * Description            	  : 	Get Data from database
     **********************************************************************************************************/
	
	public synchronized Object getdata(String TableName,String ColumnName,String Condition,Globals.SQLITE_FIELD_TYPE sqlite_FIELD_TYPE)
	{
		Object ret=null;
		Cursor cu=null;
		
		try
		{	
			String Sqlquery = "select "+ ColumnName +" from "+ TableName +" where "+Condition;
			cu = db.rawQuery(Sqlquery, null);
			
			
			// Only column 0 of the first row is read. With no rows the method returns null.
			if (cu.moveToNext()) 
			{
					
					cu.moveToFirst();
					switch (sqlite_FIELD_TYPE) {
					case FIELD_TYPE_FLOAT:
						{
							ret=cu.getFloat(0);
							break;
						}
					case FIELD_TYPE_INTEGER:
					{
						ret=cu.getInt(0);
						break;
					}
					case FIELD_TYPE_STRING: 
					{
						ret=cu.getString(0);
						break;
					}
					case FIELD_TYPE_BLOB: 
					{
						ret=cu.getBlob(0);
						break;
					}
					case FIELD_TYPE_NULL:
					{
						break;
					}
					default:
					{
						ret=cu.getString(0);
						break;
					}
				}
			}
		}
		catch(Exception sqle)
		{
			// Any exception gives null, the same as no row. This includes a column type the cursor
			// cannot convert.
			ret=null;
		}
		finally
		{
			if(cu!=null)
				cu.close();
		}
		return ret;
	}
	
	
	/*********************************************************************************************************
	 * Function Name       	  :  public Cursor getdatawithCursor(String TableName,String ColumnName,String Condition,String Condition2)
	 * Details of arguments   	  :  TableName-Table Name
	 * 									ColumnName-Table ColumnName
	 * 									Condition-Where clause Condition
	 * 									Condition2-Text appended after the where clause
	 * Description            	  :  Get values from database using cursor
     **********************************************************************************************************/

	public synchronized Cursor getdatawithCursor(String TableName,String ColumnName,String Condition,String Condition2) {
		try
		{
			Cursor cu;
			// Example: Condition "ID=3" and Condition2 "order by NAME" give "select ... where ID=3
			// order by NAME".
			String Selectquery="select "+ColumnName+" from "+TableName +" where "+Condition+" "+Condition2;
			cu=db.rawQuery(Selectquery, null);
			
			// The cursor is returned open, and closing it is up to the caller.
			return cu;
		}
		catch(SQLException sqle)
		{
			return null;
		}
	}
	
	
	public synchronized long insertMember(String TABLE_NAME, ContentValues initialValues)
	{
		// rowId stays 0 if insert throws, while insert itself reports a failed insert as -1.
		long rowId=0;
		try
		{	
	    	rowId=db.insert(TABLE_NAME, null, initialValues);
		
		}
		catch(Exception s)
		{  	
			
		}
		return rowId;
	}
	
	public synchronized String insertdata(String TABLE_NAME, ContentValues initialValues)
	{
		try
		{
			// insert returns the new row ID, or -1 on failure, so any positive ID counts as
			// success.
			long count=db.insert(TABLE_NAME, null, initialValues);
			if (count > 0) {
				return "Inserted Successfully";
			} else {
				return "Insertion failed";
			}
		}catch(SQLException e){
			return "Exception : "+e.getMessage();
		}
	}	
	
}
