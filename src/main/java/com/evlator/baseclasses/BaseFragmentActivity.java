/*
 * Hosts the fragment screens in content_frame beside a left navigation drawer, and moves between
 * them through a Stack<Fragment> passed in by the caller; selectItem uses
 * AppContainer.FragmentStack. onCreate builds the drawer from the drawermenu array and stores the
 * DrawerLayout in a static field that BaseFragment headers also use, so it must run before any
 * header is set up. A drawer tap goes to selectItem, which empties the stack and starts a new one
 * through addFragment. commitFragment pushes a screen, and navigateBack pops one or finishes the
 * activity.
 */
package com.evlator.baseclasses;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evlator.activities.AppContainer;
import com.evlator.activities.StartActivity;
import com.evlator.adapters.CommonListAdapter;
import com.evlator.fragments.AboutusFragment;
import com.evlator.fragments.AddBankDetailsFragment;
import com.evlator.fragments.ChangePasswordFragment;
import com.evlator.fragments.ContactUsFragment;
import com.evlator.fragments.LoginFragment;
import com.evlator.fragments.ProfileFragment;
import com.evlator.fragments.WelcomeAdminFragment;
import com.evlator.fragments.WelcomeFragment;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;

import java.util.Stack;

public class BaseFragmentActivity extends FragmentActivity {

	ActionBar actionBar;
	/**
	 * Static so that fragments can reach the drawer without holding this activity; it holds the
	 * layout of the most recently created instance.
	 */
	public static DrawerLayout mDrawerLayout;
	public ImageButton btn_Drawer_Header;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] servicesDrawerList;
	public Context mContext;
	public static boolean isMenuOpened =false;

	public static boolean isAppWentToBg = false;
	public static boolean isWindowFocused = true;
	public static boolean isBackPressed = false;


	/**
	 * Flipped, not set, by each open and close callback, so it matches the drawer only while those
	 * callbacks alternate from a closed start: open gives true, then close gives false.
	 */
	public static boolean DrawerIsOpen=false;
	Toolbar toolbar;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The screens are rebuilt from the start (AppContainer), so none is restored from the saved
		// state: the fragments hold their data in fields that a restore would not have.
		super.onCreate(null);
		setContentView(R.layout.appcontainer);
		mContext=BaseFragmentActivity.this;

		try {

			// getActionBar returns null when the window has no action bar; the exception this
			// causes is swallowed and startup goes on.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				actionBar = getActionBar();
				actionBar.hide();
			}
		} catch (Exception e) {

		}
		
		mTitle = mDrawerTitle = getTitle();
		// Each entry is one drawer row, and a row's position is the value selectItem receives.
		servicesDrawerList = getResources().getStringArray(R.array.drawermenu);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		CommonListAdapter mCommonListAdapter = new CommonListAdapter(mContext, servicesDrawerList);
		mDrawerList.setAdapter(mCommonListAdapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,toolbar,
				R.string.drawer_open, R.string.drawer_close) {

			public void onDrawerClosed(View view) {
				DrawerIsOpen = !DrawerIsOpen;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				DrawerIsOpen = !DrawerIsOpen;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					invalidateOptionsMenu();
			}
		};

		// Registering the toggle as listener sends open and close events to the callbacks above,
		// which keep DrawerIsOpen in step.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

	}
	
	public void setContext() 
	{
		
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The toggle consumes the home item when it opens or closes the drawer; any other item
		// goes to the default handling.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Brings the toggle's indicator into line with the drawer once creation, including any
		// restore, has finished.
		mDrawerToggle.syncState();
	}

	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			selectItem(position);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		// Only records the title; super.setTitle is not called, so the window title stays
		// unchanged.
		mTitle = title;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * position also indexes servicesDrawerList for the title; the profile and change-password
	 * positions (10000, 30000) lie past that array and keep the title as it is.
	 */
	public void selectItem(int position) {

		BaseFragment fragment = null;

		switch (position) {
			case 0:
				// Home depends on the user mode and on the first info record's LogOut flag. A
				// value of 1 opens the matching welcome screen; anything else opens login with a
				// session-expired toast. With neither mode set, fragment stays null and only the
				// drawer closes.
				if (Globals.UserMode == Globals.EmployeeMode.Customer) {
					if (Globals.DataList.Customer_info.get(0).getLogOut() == 1)
						fragment = new WelcomeFragment();
					else {
						fragment = new LoginFragment();
						Utility.showToast(mContext, "Your session expired.\nPlease login again.");
					}
				} else if (Globals.UserMode == Globals.EmployeeMode.Employee) {
					if (Globals.DataList.Employee_info.get(0).getLogOut() == 1)
						fragment = new WelcomeAdminFragment();
					else {
						fragment = new LoginFragment();
						Utility.showToast(mContext, "Your session expired.\nPlease login again.");
					}
				}

				break;

			case 2:
				// A screen already on top is not created again. peek throws EmptyStackException on
				// an empty stack, so this case needs at least one entry.
				if (!(AppContainer.FragmentStack.peek() instanceof ContactUsFragment))
					fragment = new ContactUsFragment();
				break;

			case 3:
				if (Globals.UserMode == Globals.EmployeeMode.Customer)
					Utility.CustomerLogOut(mContext);
				else if (Globals.UserMode == Globals.EmployeeMode.Employee)
					Utility.EmployeeLogOut(mContext);
				// Logout always ends on the login screen, whatever mode was active.
				fragment = new LoginFragment();
				break;

			// Position 1000 changes nothing, while any position without its own case opens login.
			case 1000:
				break;
			case 10000:
				if (!(AppContainer.FragmentStack.peek() instanceof ProfileFragment))
					fragment = new ProfileFragment();
				break;
			case 30000:
				if (!(AppContainer.FragmentStack.peek() instanceof ChangePasswordFragment))
					fragment = new ChangePasswordFragment();
				break;
		case 1:
			if (!(AppContainer.FragmentStack.peek() instanceof AboutusFragment))
				fragment = new AboutusFragment();
			break;
			default:
				fragment = new LoginFragment();
				break;
		}

		if (fragment != null) {
				
			// The stack shrinks while i grows, so this loop pops only the upper half: with 4
			// entries it removes 2. clear() then drops the rest from the stack, and the replace in
			// addFragment takes every fragment still in content_frame out of the container.
			for (int i = 0; i < AppContainer.FragmentStack.size(); i++) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				Fragment f = AppContainer.FragmentStack.pop();
				transaction.remove(f);
				transaction.commitAllowingStateLoss();
			}
			AppContainer.FragmentStack.clear();
			addFragment(fragment, FragmentTransaction.TRANSIT_NONE, AppContainer.FragmentStack);

			if (position < servicesDrawerList.length)
				setTitle(servicesDrawerList[position]);
		} 

		// The drawer closes whether or not the screen changed.
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	/**
	 * Always returns true, so callers treat the back press as handled even when the activity
	 * finishes.
	 */
	protected boolean navigateBack(Stack<Fragment> FragStack) {
		// With two or more entries, the top is removed with reverse animations and the entry
		// beneath it is shown. Example: [A, B, C] becomes [A, B] with B visible.
		if (FragStack.size() > 1) {

			FragmentTransaction FT = getSupportFragmentManager()
					.beginTransaction();
			FT.setCustomAnimations(R.anim.anim_revin, R.anim.anim_revout);
			Fragment poppedFrag = FragStack.pop();
			FT.remove(poppedFrag);
			Fragment lastFrag = null;
			// The fragment beneath the top is shown whatever its class; only a BaseFragment has the
			// resume hook.
			lastFrag = FragStack.peek();
			
			if (lastFrag != null) {
			
				
				FT.show(lastFrag);
				FT.commitAllowingStateLoss();
				// The transaction above is committed asynchronously, so this hook can run before
				// the show has taken effect.
				if (lastFrag instanceof BaseFragment)
					((BaseFragment) lastFrag).onResumeAfterBackPressed();
			}
		} else if(FragStack.size() == 1 && AppContainer.FragmentStack.peek() instanceof AddBankDetailsFragment){
			BaseFragment fragment = new WelcomeFragment();
			Bundle data = new Bundle();
			commitFragment(getApplicationContext(), fragment, data, AppContainer.FragmentStack, false);
		}
		else {
			
			// An empty stack, or any other single screen, closes the activity.
			finish();
		}
		return true;
	}

	/**
	 * Same push steps as BaseFragment.commitFragment, but it does not hide the keyboard and both
	 * transactions use this activity's support manager. It acts only when Globals.AppStatus is
	 * true, and with bHideLast false the depth stays the same.
	 */
	public void commitFragment(Context context, Fragment newFrag,Bundle bundle, Stack<Fragment> FragStack, boolean bHideLast) {
		
		
		if (Globals.AppStatus) {
			try {
				Globals.needappPaused=false;
			} catch (Exception e) {
			}
			newFrag.setArguments(bundle);
			Fragment lastFrag =null;
			try {
				lastFrag = FragStack.peek();
			} catch (Exception e) {
			}
			FragmentTransaction FT = getSupportFragmentManager().beginTransaction();
			FT.setCustomAnimations(R.anim.anim_in, R.anim.anim_out);

			if (!bHideLast) {
				try {
					if (FragStack.size() > 0) {
						FragmentTransaction removeFT = getSupportFragmentManager().beginTransaction();
						Fragment poppedFrag = FragStack.pop();
						removeFT.remove(poppedFrag);
						removeFT.commitAllowingStateLoss();
					}
				} catch (Exception e) {
				}
			}
			FT.add(R.id.content_frame,FragStack.push(newFrag));
			if(lastFrag!=null)
				FT.hide(lastFrag);
			FT.commit();
			
		} 
	}

	public void finishMe(Context context) {
		// Restarts at StartActivity with needToCallWS set to true. overridePendingTransition has
		// to follow startActivity so the animation applies to that switch.
		Intent intent = new Intent(context, StartActivity.class);
		intent.putExtra("needToCallWS", true);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		finish();
	}

	/**
	 * replace takes every fragment now in content_frame out of the container, but FragStack keeps
	 * its entries, so callers clear it first, as selectItem does. The new fragment is then pushed
	 * on top.
	 */
	public void addFragment(Fragment newFrag, int transitionType, Stack<Fragment> FragStack) {
		FragmentTransaction FT = getSupportFragmentManager().beginTransaction();
		FT.setCustomAnimations(R.anim.anim_in, R.anim.anim_out);
		FT.replace(R.id.content_frame,FragStack.push(newFrag));
		FT.setTransition(transitionType);
		FT.commitAllowingStateLoss();
	}
	public interface parentCall {
		public void onTabBack();
	}
	/**
	 * Same toggle as the header's drawer button, driven by the static DrawerIsOpen; a failure
	 * shows as a toast.
	 */
	public void handleDrawer(){
		try {
			if (DrawerIsOpen) {
				mDrawerLayout.closeDrawer(Gravity.LEFT);
			} else {
				mDrawerLayout.openDrawer(Gravity.LEFT);
			}
		} catch (Exception e) {
			Utility.showToast(mContext, e.toString());
		}
	}
	
}
