/*
 * Home screen for an employee. It greets the first entry of the global employee list and lists
 * admin reports read from the local AdminReports table. It also offers a drawer toggle and logout,
 * rate and share buttons. readAndFillReports refills the shared report list and binds it to the
 * list view. Tapping a report opens AdminReportFragment with that report's id and name, taken from
 * the same shared list. Creating the fragment sets the global user mode to employee.
 */
package com.evlator.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evlator.activities.AppContainer;
import com.evlator.adapters.ReportListAdapter;
import com.evlator.baseclasses.BaseFragment;
import com.evlator.baseclasses.BaseFragmentActivity;
import com.evlator.datamanagerhelpers.DataManager;
import com.evlator.datamanagerhelpers.DatabaseHelper;
import com.evlator.entities.AdminReports;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;

public class WelcomeAdminFragment extends BaseFragment {


	/**
	 * The user mode is set when the fragment is constructed, before any view exists.
	 */
	public WelcomeAdminFragment() {
		Globals.UserMode = Globals.EmployeeMode.Employee;
	}


	ListView reportListView;

	/**
	 * Opens the database through DatabaseHelper and reads every AdminReports row with a " 1 = 1 "
	 * condition. Each row becomes an AdminReports object in the global list. The database is
	 * closed and an adapter over that list is then bound. Any exception stops the method, which
	 * can leave the list partly filled and the adapter unset.
	 */
	private void readAndFillReports(){
		try {

			DatabaseHelper h = new DatabaseHelper(context);
			SQLiteDatabase db;
			db = h.getWritableDatabase();


			DataManager dataManager = new DataManager(context, db);
			// Columns are read by index 0, 1 and 2 for id, name and employee id, so they depend on
			// the table's column order under " * ".
			Cursor cur = dataManager.getdatawithCursor("AdminReports", " * ", " 1 = 1 ", "");
			
			// Clearing before the fill keeps a reload from adding the reports a second time.
			Globals.DataList.AdminReports_info.clear();

			if (cur != null) {
				while (cur.moveToNext()) {
					AdminReports report = new AdminReports();

					report.setREPORT_ID(cur.getInt(0));
					report.setREPORT_NAME(cur.getString(1));
					report.setEmployeeID(cur.getString(2));
					
					Globals.DataList.AdminReports_info.add(report);
				}
			}
			
			try {

				// Closing has its own try block, so a failed close still lets the adapter be
				// bound.
				db.close();
			} catch (Exception ex) {

			}
			
			ReportListAdapter reportListAdapter = new ReportListAdapter(context, act, Globals.DataList.AdminReports_info);
			reportListView.setAdapter(reportListAdapter);
		} catch (Exception ex) {

		}
	}

	TextView usernameView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myBaseFragmentView = inflater.inflate(R.layout.adminwelcome, container, false);
		myBaseFragmentView.getRootView().setFilterTouchesWhenObscured(true);
		context = getActivity();
		act = getActivity();


		imgbtn_slide = getLayoutObject(Globals.ImageButton.ImageButton, R.id.imgbtn_slide);
		imgbtn_slide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Each button handler here returns early when isReadyToPerformClick() is
					// false.
					if (!isReadyToPerformClick())
						return;
					// The static DrawerIsOpen flag decides whether the left drawer is opened or
					// closed.
					if (!BaseFragmentActivity.DrawerIsOpen) {
						BaseFragmentActivity.mDrawerLayout.openDrawer(Gravity.LEFT);
					} else {
						BaseFragmentActivity.mDrawerLayout.closeDrawer(Gravity.LEFT);
					}
				} catch (Exception ex) {
					Utility.showToast(act, ex.toString());
				}
			}
		});

		ImageButton logoutImageButton = getLayoutObject(Globals.ImageButton.ImageButton, R.id.imgbtn_Logout);
		logoutImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isReadyToPerformClick())
					return;
				Utility.EmployeeLogOut(context);
				// The shared fragment stack is cleared after the employee is logged out and before
				// the login screen is committed, so it holds none of the earlier screens.
				AppContainer.FragmentStack.clear();
				LoginFragment mFragment = new LoginFragment();
				Bundle args = new Bundle();
				commitFragment(context,mFragment,args,AppContainer.FragmentStack, false);
			}
		});

		getLayoutObject(Globals.LinearLayout.LinearLayout,R.id.llUserInfo);


		usernameView = getLayoutObject(Globals.TextView.TextView,R.id.txtUsername);
		// Reads the first employee entry, so Employee_info must hold at least one item when this
		// screen is created.
		usernameView.setText("Welcome  " +Globals.DataList.Employee_info.get(0).getEMP_NAME());


		reportListView = getLayoutObject(Globals.ListView.ListView,R.id.listview);

		readAndFillReports();

		reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				AdminReportFragment mFragment =new AdminReportFragment();
				Bundle args = new Bundle();
				// The position indexes the same global report list the adapter was built over.
				args.putInt("ReportID", Globals.DataList.AdminReports_info.get(position).getREPORT_ID());
				args.putString("ReportName", Globals.DataList.AdminReports_info.get(position).getREPORT_NAME());
				commitFragment(context,mFragment,args,AppContainer.FragmentStack, true);
			}
		});

		Button rateUsButton =getLayoutObject(Globals.Button.Button, R.id.btnRateUs);
		rateUsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isReadyToPerformClick())
					return;
				// Opens the store page for the package id com.evlator.mafin through a market: URI
				// with ACTION_VIEW, which needs an installed app that handles that scheme.
				act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evlator.mafin")));
			}
		});

		Button shareButton =getLayoutObject(Globals.Button.Button, R.id.btnShare);
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isReadyToPerformClick())
					return;
				// Sharing is handed to Utility.shareMyApp with the activity.
				Utility.shareMyApp(act);
			}
		});
		return myBaseFragmentView;
	}
}
