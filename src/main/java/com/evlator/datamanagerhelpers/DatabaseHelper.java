/*
 * Opens the app's SQLite database named "mafin" through SQLiteOpenHelper, seeding it from a
 * bundled asset the first time. The constructor checks whether the database file already exists.
 * If it does not, the constructor calls getReadableDatabase so the helper creates the file and its
 * directory, then overwrites that file byte for byte with the asset "db/mafin" and sets
 * needToUpdate. onCreate and onUpgrade only log, so the tables present are whatever the copied
 * file holds.
 */
package com.evlator.datamanagerhelpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	
	Context context;
	
	/**
	 * True only on the run where the constructor copied the asset database; stays false when the
	 * file was already present.
	 */
	public boolean needToUpdate=false;
	
	
	private static final int DATABASE_VERSION = 4;
	
	public DatabaseHelper(Context context)
	{
		super(context, "mafin", null, DATABASE_VERSION);
      
		this.context=context;
		
		if(!checkdatabase())
		{		
			@SuppressWarnings("unused")
			SQLiteDatabase db = this.getReadableDatabase();
			copydatabase();	
			
			needToUpdate=true;
		}	

	}
	
	private boolean checkdatabase(){
	      
	    boolean exists;
	    try
	    {
	      
	    	exists = context.getDatabasePath("mafin").exists();
	    	
	    }catch(SQLiteException e)
	    {
	       
	    	System.out.println("Database doesn't exist");
	    	exists = false;
	    }
	    
	    return exists;
	}
	
	
	private void copydatabase()
	{
		try
		{
			InputStream myInput = context.getAssets().open("db/" + "mafin".toString());
			String outFileName = context.getDatabasePath("mafin").getPath();
			OutputStream myOutput = new FileOutputStream(outFileName);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer))>0){
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
		}
		catch (Exception e){
			e.getMessage();
		}
	}

	
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		Log.e("MAAFIN",db.getVersion()+"");
			
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e("MAAFIN","Upgrading database from version "+oldVersion+" to "+newVersion+", which will destroy all old data");
	}


}
