/*
 * Hosts a ViewPager of ten test categories, with tab titles from CONTENT and a TabPageIndicator
 * above it. Each tab is a TestChildFregment created with false, so it loads only when told to.
 * Selecting a tab calls that child's getData with the type string matched to its position, and the
 * public getData loads the first tab. MyPageAdapter serves the ten child fields by position and
 * rebinds them to whatever instances the pager actually attaches.
 */
package com.torlevo.five.ui.wish.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.viewpagerindicator.TabPageIndicator;

public class TestFregment extends BaseFragment implements View.OnClickListener{
		private boolean _flag;
		View currentView;
		/**
		 * One field per tab position, 0 to 9; onPageSelected and MyPageAdapter both address the
		 * children only through these fields.
		 */
		TestChildFregment testChildFregment0;
		TestChildFregment testChildFregment1;
		TestChildFregment testChildFregment2;
		TestChildFregment testChildFregment3;
		TestChildFregment testChildFregment4;
		TestChildFregment testChildFregment5;
		TestChildFregment testChildFregment6;
		TestChildFregment testChildFregment7;
		TestChildFregment testChildFregment8;
		TestChildFregment testChildFregment9;
		/**
		 * Its length sets the number of pages, and its entries become the tab titles; the switch
		 * statements below cover the same ten indexes.
		 */
		private static final String[] CONTENT = new String[] { "全部", "爱情", "性格", "趣味", "财富", "智商", "职业", "社交", "恶搞","综合" };
 
		public static TestFregment newInstance(boolean _flag) {
			TestFregment f = new TestFregment();
			f._flag=_flag;
		     return f;
		}
		@Override
		public void onCreate(@Nullable Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.layout = R.layout.fragment_test;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			currentView = super.onCreateView(inflater, container, savedInstanceState);
			return currentView;
		}
		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			// All children get false, so none loads by itself. Loading is driven by getData and
			// page selection. A rebuilt view keeps the children the pager already holds.
			if (testChildFregment0 != null) return;
			testChildFregment0 = TestChildFregment.newInstance(false);
 			testChildFregment1 = TestChildFregment.newInstance(false);
			testChildFregment2 = TestChildFregment.newInstance(false);
			testChildFregment3 = TestChildFregment.newInstance(false);
			testChildFregment4 = TestChildFregment.newInstance(false);
			testChildFregment5 = TestChildFregment.newInstance(false);
			testChildFregment6 = TestChildFregment.newInstance(false);
			testChildFregment7 = TestChildFregment.newInstance(false);
			testChildFregment8 = TestChildFregment.newInstance(false);
			testChildFregment9 = TestChildFregment.newInstance(false);
		}
		@Override
	    public void setUserVisibleHint(boolean isVisibleToUser) {
	    	super.setUserVisibleHint(isVisibleToUser);
	    }
		/**
		 * The null check covers calls made before onViewCreated has created the children;
		 * otherwise tab 0 loads with an empty type.
		 */
		public void getData(){
			 if(testChildFregment0 != null){
    			 testChildFregment0.getData("");
    		 }
		}
		
		
		@Override
		public void onResume() {
			super.onResume();
		}
        
		@Override
		public void onClick(View v) {
			v.getId();
		}
		@Override
		protected void initView(View view) {
			final ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		    // getChildFragmentManager keeps the child fragments nested under this fragment rather
		    // than under the activity.
		    final MyPageAdapter pageAdapter = new MyPageAdapter(getChildFragmentManager());
		    pager.setAdapter(pageAdapter);
		    final TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		    indicator.setViewPager(pager);
		    indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				
				@Override
				public void onPageSelected(int arg0) {
					// Each selection calls getData, which resets that tab to page 1 in REFRESH
					// mode, so coming back to a tab reloads it from the start.
					switch (arg0) {
					case 0:
						// Tab 0 passes an empty type, the same call the outer getData makes.
						testChildFregment0.getData("");
						break;
					case 1:
						testChildFregment1.getData("43");
						break;
					case 2:
						testChildFregment2.getData("44");
						break;
					case 3:
						testChildFregment3.getData("45");
						break;
					case 4:
						testChildFregment4.getData("46");
						break;
					case 5:
						testChildFregment5.getData("47");
						break;
					case 6:
						testChildFregment6.getData("48");
						break;
					case 7:
						testChildFregment7.getData("49");
						break;
					case 8:
						testChildFregment8.getData("50");
						break;
					case 9:
						testChildFregment9.getData("51");
						break;
					}
				}
			});
		}

	class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
             super(fm);
        }
        @Override
        public Fragment getItem(int position) {	
	        // Returns the stored child for the position; the pager calls this only when it has no
	        // fragment for that position yet.
	        switch (position) {
			case 0:
				return testChildFregment0;
			case 1:
				return testChildFregment1;
			case 2:
				return testChildFregment2;
			case 3:
				return testChildFregment3;
			case 4:
				return testChildFregment4;
			case 5:
				return testChildFregment5;
			case 6:
				return testChildFregment6;
			case 7:
				return testChildFregment7;
			case 8:
				return testChildFregment8;
			case 9:
				return testChildFregment9;
      		} 
            // Reached only for a position outside 0 to 9, which getCount does not produce.
            return testChildFregment3;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment that is already attached for this position,
            // so the field is reassigned here to keep onPageSelected calling the instance on
            // screen.
            TestChildFregment f = (TestChildFregment) super.instantiateItem(container, position);
            switch (position) {
            case 0: testChildFregment0 = f; break;
            case 1: testChildFregment1 = f; break;
            case 2: testChildFregment2 = f; break;
            case 3: testChildFregment3 = f; break;
            case 4: testChildFregment4 = f; break;
            case 5: testChildFregment5 = f; break;
            case 6: testChildFregment6 = f; break;
            case 7: testChildFregment7 = f; break;
            case 8: testChildFregment8 = f; break;
            case 9: testChildFregment9 = f; break;
            }
            return f;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside CONTENT; with getCount equal to its length it
            // leaves positions 0 to 9 unchanged, so position 3 gives "趣味".
            return CONTENT[position % CONTENT.length].toUpperCase();
        }
        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }
}
