/*
 * Base class for the app's screen fragments. It keeps the inflated root view, the host activity
 * and a context in fields that are not assigned here, so they must be set before the lookup,
 * header, back and commit helpers run. The typed getLayoutObject overloads fetch views from that
 * root view. setHeader wires the shared header buttons to BackPressed, to sharing and to the
 * host's static drawer. commitFragment pushes a new screen onto a stack owned by the caller and
 * adds it to content_frame.
 */
package com.evlator.baseclasses;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evlator.activities.AppContainer;
import com.evlator.mafin.R;
import com.evlator.utilities.Globals;
import com.evlator.utilities.Utility;

import java.util.Stack;

public class BaseFragment extends Fragment {
	protected View myBaseFragmentView;
	protected Context context;
	protected ImageView img_Header;
	protected TextView txt_Name;
	protected ImageButton imgbtn_slide;
	protected Button imgbtn_back;
	protected Button imgbtn_refresh;
	protected ImageButton imgbtn_share;
	protected boolean DrawerIsOpen = false;
	protected ProgressBar pgsbar_loading;
	protected FragmentActivity act;

	/**
	 * Hides the soft keyboard for the root view's window and ignores any failure there, then hands
	 * the back action to the host, so act must be an AppContainer or the cast throws
	 * ClassCastException.
	 */
	protected void BackPressed() {
		try {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(myBaseFragmentView.getWindowToken(), 0);
		} catch (Exception e) {

		}
		((AppContainer) act).onBackPressed();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void Resume(BaseFragment obj) {

	}

	/**
	 * Does nothing unless Globals.AppStatus is true. The top of FragStack is read before any pop
	 * and is hidden in the same transaction that adds newFrag. With bHideLast false, that top
	 * entry is first popped and removed in its own transaction, so the stack depth stays the same.
	 * Example: stack [A, B] with bHideLast true becomes [A, B, C] with B hidden; with false it
	 * becomes [A, C].
	 */
	public void commitFragment(Context context, Fragment newFrag, Bundle bundle, Stack<Fragment> FragStack, boolean bHideLast) {
		if (Globals.AppStatus) {
			try{
				Globals.needappPaused=false;
				InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(myBaseFragmentView.getWindowToken(), 0);}catch(Exception e){}
			newFrag.setArguments(bundle);
			Fragment lastFrag =null;
			try {
				 // peek on an empty Stack throws EmptyStackException; catching it leaves lastFrag
				 // null, so the first screen is added without hiding anything.
				 lastFrag = FragStack.peek();
			} catch (Exception e) {

			}


			FragmentTransaction FT = getFragmentManager().beginTransaction();
			FT.setCustomAnimations(R.anim.anim_in, R.anim.anim_out);

			if (!bHideLast) {
				try {


					if (FragStack.size() > 0) {
						FragmentTransaction removeFT = act.getSupportFragmentManager()
								.beginTransaction();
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


			// commit() is asynchronous and, unlike the removal above, throws IllegalStateException
			// once the activity's state has been saved.
			FT.commit();



		}
	}

	/**
	 * Returns null when resource is not in the root view, and throws NullPointerException while
	 * myBaseFragmentView is unset.
	 */
	protected View getLayoutObject(int resource) {
		return myBaseFragmentView.findViewById(resource);
	}

	/**
	 * The overloads differ only by the Globals marker argument, whose value is ignored: it only
	 * picks the overload and so the cast. A marker that does not match the view's class throws
	 * ClassCastException.
	 */
	protected LinearLayout getLayoutObject(
			Globals.LinearLayout TypeofLinearLayout, int resource) {
		return (LinearLayout) myBaseFragmentView.findViewById(resource);
	}

	protected RelativeLayout getLayoutObject(
			Globals.RelativeLayout TypeofRelativeLayout, int resource) {
		return (RelativeLayout) myBaseFragmentView.findViewById(resource);
	}

	protected EditText getLayoutObject(Globals.EditText TypeofEditText,
			int resource) {
		return (EditText) myBaseFragmentView.findViewById(resource);
	}

	protected Button getLayoutObject(Globals.Button TypeofButton, int resource) {
		return (Button) myBaseFragmentView.findViewById(resource);
	}

	protected ListView getLayoutObject(Globals.ListView TypeofListView,
			int resource) {
		return (ListView) myBaseFragmentView.findViewById(resource);
	}

	protected Spinner getLayoutObject(Globals.Spinner TypeofSpinner,
			int resource) {
		return (Spinner) myBaseFragmentView.findViewById(resource);
	}

	protected WebView getLayoutObject(Globals.WebView TypeofWebView,
			int resource) {
		return (WebView) myBaseFragmentView.findViewById(resource);
	}

	protected ImageButton getLayoutObject(Globals.ImageButton TypeofImageButton,
			int resource) {
		return (ImageButton) myBaseFragmentView.findViewById(resource);
	}

	protected TextView getLayoutObject(Globals.TextView TypeofTextView,
			int resource) {
		return (TextView) myBaseFragmentView.findViewById(resource);
	}

	protected CheckBox getLayoutObject(Globals.CheckBox TypeofCheckBox,
			int resource) {
		return (CheckBox) myBaseFragmentView.findViewById(resource);
	}

	protected ScrollView getLayoutObject(Globals.ScrollView TypeofScrollView,
			int resource) {
		return (ScrollView) myBaseFragmentView.findViewById(resource);
	}

	protected ImageView getLayoutObject(Globals.ImageView TypeofImageView,
			int resource) {
		return (ImageView) myBaseFragmentView.findViewById(resource);
	}

	private long mLastClickTime = 0;

	// Debounce: allows at most one click per 1.5 seconds
	public boolean isReadyToPerformClick() {

		// A rejected call does not move mLastClickTime, so the window counts from the last
		// accepted click. Example: after a click accepted at 10000, a call at 11200 gives 1200 <
		// 1500 and returns false. A call at 11600 returns true and records 11600.
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
			return false;
		} else {
			mLastClickTime = SystemClock.elapsedRealtime();
		}
		return true;
	}

	public boolean onBackPressed() {
		return true;
	}

	/**
	 * Hook that BaseFragmentActivity.navigateBack runs when this fragment is shown again as the
	 * new top of the stack; empty by default.
	 */
	public void onResumeAfterBackPressed() {

	}

	/**
	 * Fragment Tab Header setting functionality
	 * @param activity  = activity reference
	 * @param view = Base layout refernace
	 * @param FragObj = Base Fragment reference
	 * @param strNameOfPage = Title of current page, if it has to show in header otherwise blank
	 * @param bHideShare = to show share button in header or not, for true share button will be hide
	 * @param bAtHomeScreen = to achieve the functionality of navigation of drawer and back button
	 *                      for "true" it will show the drawer button in header, and if false back button in header.
	 */
	protected void setHeader(final Activity activity, final View view,
			final BaseFragment FragObj, String strNameOfPage, boolean bHideShare, boolean bAtHomeScreen) {
		img_Header = (ImageView) view.findViewById(R.id.img_Header);
		// txt_Name is looked up in myBaseFragmentView through getLayoutObject, while every other
		// header view comes from the passed view.
		txt_Name = getLayoutObject(Globals.TextView.TextView, R.id.txt_Name);
		imgbtn_back = (Button) view.findViewById(R.id.imgbtn_back);
		imgbtn_share = (ImageButton) view.findViewById(R.id.imgbtn_share);
		imgbtn_slide = (ImageButton) view.findViewById(R.id.imgbtn_slide);
		imgbtn_refresh = (Button) view.findViewById(R.id.imgbtn_refresh);
		// The home screen shows the drawer button and lets the drawer open. Other screens show the
		// back button and lock the drawer closed. This uses the activity's static mDrawerLayout,
		// so BaseFragmentActivity.onCreate must have run first.
		if (bAtHomeScreen) {
			imgbtn_back.setVisibility(View.GONE);
			imgbtn_slide.setVisibility(View.VISIBLE);
			BaseFragmentActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}else {
			imgbtn_back.setVisibility(View.VISIBLE);
			imgbtn_slide.setVisibility(View.GONE);
			BaseFragmentActivity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
		pgsbar_loading = (ProgressBar) view.findViewById(R.id.pgsbar_loading);


		// strNameOfPage must not be null. A blank or all-space title such as "  " hides the text
		// and shows the header image instead.
		if (strNameOfPage.trim().length() > 0) {
			txt_Name.setText(strNameOfPage);
			txt_Name.setVisibility(View.VISIBLE);
			img_Header.setVisibility(View.GONE);
		} else {
			txt_Name.setVisibility(View.GONE);
			img_Header.setVisibility(View.VISIBLE);
		}
		imgbtn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
					BackPressed();
			}
		});
		// The share button is only ever hidden here; with bHideShare false it keeps the visibility
		// the layout gives it.
		if (bHideShare) {
			imgbtn_share.setVisibility(View.GONE);
		}
		imgbtn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utility.shareMyApp(activity);
			}
		});
		imgbtn_slide.setOnClickListener(new View.OnClickListener() {
			public void onClick(View pView) {
				try {
					// Reads the activity's static flag, which the drawer callbacks flip, and shows
					// any failure as a toast with the exception text.
					if (BaseFragmentActivity.DrawerIsOpen) {
						BaseFragmentActivity.mDrawerLayout.closeDrawer(Gravity.LEFT);
					} else {
						BaseFragmentActivity.mDrawerLayout.openDrawer(Gravity.LEFT);
					}
				} catch (Exception e) {
					Utility.showToast(activity, e.toString());
				}
			}
		});

	}
}
