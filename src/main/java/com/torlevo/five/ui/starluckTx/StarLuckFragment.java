/*
 * Shows a horoscope screen: a five-tab pager of dated readings, and a popup grid for picking a
 * zodiac sign. onCreate sets the layout and onCreateView builds the popup. initView binds the
 * change icon and the header background. Each onResume then rebuilds every child fragment and
 * wires them to the pager and its tab indicator. Picking a sign updates the shared static myStar,
 * posts a StarModifySucess event and saves the choice. A logged-in user's choice is saved through
 * the server, and anyone else's is saved locally.
 */
package com.torlevo.five.ui.starluckTx;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.event.StarModifySucess;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.starluckTx.zwxz.DayFragment2;
import com.torlevo.five.ui.starluckTx.zwxz.MonthFragment2;
import com.torlevo.five.ui.starluckTx.zwxz.WeekFragment2;
import com.torlevo.five.ui.starluckTx.zwxz.YearFragment2;
import com.torlevo.five.util.TimeUtil;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

/**
 * The popup, rl_starBg and the pager fragments are all fields, because the lifecycle methods and
 * the inner adapters share them across calls.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class StarLuckFragment extends BaseFragment {
    DayFragment2 mDayFragment;
    MonthFragment2 monthFragment;
    YearFragment2 yearFragment2;
    WeekFragment2 weekFragment;
    View currentView;
    DayFragment2 tomorrowFragment;

    /**
     * Tab titles in pager order: today, tomorrow, week, month, year. Indices 0-4 here must match
     * the position switches in getItem and onPageSelected.
     */
    private final String[] CONTENT = new String[]{"今日", "明日", "本周", "本月", "本年"};
    FragmentStatePagerAdapter adapter;
    private RelativeLayout rl_starBg;
    PopupWindow pop;
    View view;
    /**
     * Static, so it is shared by every instance. It starts empty until onResume reads the stored
     * sign, and getStarResId maps an empty name to ys_top12.
     */
    public static String myStar = "";
    BaseRespBean mBaseRespBean;
    /**
     * Zero is treated as not logged in: the sign is then stored locally instead of being sent to
     * the server.
     */
    private int LoginId;
    /**
     * Indexed in the same order as star_names; getStarDesc maps a name to its entry here.
     */
    private String[] star_details = {
            "白羊座的人热情冲动、爱冒险、慷慨、天不怕地不怕而且一旦下定决心，不到黄河心不死，排除万难的要达到目的。大部分属于白羊座的人的脾气都很差，不过只是炮仗颈，绝对不会放在心上的，天蝎座便正好是白羊座的相反。",
            "金牛座是很保守的星座，喜欢稳定，不爱变动。在性格上则比较慢热，对工作、生活、环境都需要比较长的适应期。金牛座又往往是财富的向征，他们在投资理财方面常常有很独到的见解。金牛座的男人往往有大男人的倾向，而金牛女生则喜欢打扮自己，谁让金牛的守护神是维纳斯呢？",
            "双子座的人往往喜好新鲜事物，他们有着小聪明，但做事常常不太专一。与双子座的人聊天也许会让你觉得很兴奋，因为他们脑子中那些新鲜的、稀奇古怪的东西会让有充满好奇。也许是对新鲜事物的追求和好奇，会让人觉得他们很花心，其实不然，他们仅仅是喜欢新鲜而已。",
            "巨蟹座的人往往充满了爱心，他们将母性的本质发挥到了极限。对他们来说，最重要的东西是家庭。他们往往就像蟹一样，在充满坚硬的外壳下面是柔软的内心。巨蟹座是最执着的星座，他们对朋友、对家人的忠实，做事会一直坚持到底。",
            "狮子座的人热情、阳光、大方是他们性格上最大的特色。与他们性格上的优点不同，他们爱面子、自信得有点儿自大，常常会很在乎别人对自己的看法，也常常会因此而使自己不快乐。",
            "处女座追求完美，吹毛求疵是他们的特性。多数的处女座都很谦虚，但也因此给自己造成很大的压力。处女座的人不喜欢闲着，对别人常常乐于服务。缺乏自信的处女座有时候组织能力较差，需要家人与朋友们的鼓励去推动他们。",
            "天秤座常常追求和平和谐的感觉，他们善于交谈，沟通能力极强是他们最大的优点。但他们最大的缺点，往往是犹豫不决。天秤座的人容易将自己的想法加诸到别人身上，天秤座的人要小心这点。天秤座女生常常希望他们的伴侣会时刻陪伴着她。",
            "天蝎座的人精力旺盛、热情、善妒，占有欲极强。他们想要每天过得非常充实，如果失去了目标，他们很难认真地投入精力。天蝎是记仇的，会不顾一切地打击仇人。他们的一个成功优点，就是他们一旦定了目标，就会不达目的誓不罢休。",
            "射手座的人就像那只在弦上的箭一样，他们主动出击。为人乐观、诚实、热情、喜欢挑战。射手是十二星座中的冒险家，热爱旅行、喜欢赌博。意志力薄弱是射手座天生的弱点，如果沉迷赌博与游戏，后果不堪设想。",
            "摩羯座是十二星座中最有耐心，为事最小心、也是最善良的星座。他们做事脚踏实地，也比较固执，不达目的是不会放手的。他们的忍耐力也是出奇的强大，同时也非常勤奋。他们心中总是背负着很多的责任感，但往往又很没有安全感，不会完全地相信别人。",
            "水瓶座的人很聪明，他们最大的特点是创新，追求独一无二的生活，个人主义色彩很浓重的星座。他们对人友善又注重隐私。水瓶座绝对算得上是“友谊之星”，他喜欢结交每一类朋友，但是确很难与他们交心，那需要很长的时间。他们对自己的家人就显得冷淡和疏远很多了。",
            "双鱼座是十二宫最后一个星座，他集合了所有星座的优缺点于一身，同时受水象星座的情绪化影响，使他们原来复杂的性格又添加了更复杂的一笔。双鱼座的人最大的优点是有一颗善良的心，他们愿意帮助别人，甚至是牺牲自己。",
    };

    /**
     * star_imgs, star_names and star_times are parallel 12-entry arrays read by the same grid
     * position. StarDataAdapter.getCount hard-codes 12, so all three must keep that length.
     */
    private Integer[] star_imgs = {R.drawable.star_aries_img, R.drawable.star_taurus_img, R.drawable.star_gemini_img, R.drawable.star_cancer_img, R.drawable.star_leo_img, R.drawable.star_virgo_img, R.drawable.star_libra_img, R.drawable.star_scorpio_img, R.drawable.star_sagittarius_img, R.drawable.star_capricorn_img, R.drawable.star_aquarius_img, R.drawable.star_pisces_img};
    private String[] star_names = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    /**
     * The 摩羯座 range wraps across the new year (12.22-1.19); it is display text only and is never
     * parsed.
     */
    String[] star_times = {"3.21-4.19", "4.20-5.20", "5.21-6.21", "6.22-7.22", "7.23-8.22", "8.23-9.22", "9.23-10.23", "10.24-11.22", "11.23-12.21", "12.22-1.19", "1.20-2.18", "2.19-3.20"};
    private ImageView img_change;
    private GridView starGridView;
    private StarDataAdapter mStarDataAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, which Android runs before onCreateView.
        layout = R.layout.staractivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = super.onCreateView(inflater, container, savedInstanceState);
        // The popup content is inflated with no parent. starGridView is looked up in this view
        // later, in onResume.
        view = inflater.inflate(R.layout.starchoise, null);
        // The popup is created non-focusable, then made focusable on the next line so it receives
        // key events such as BACK.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // A fully transparent background is set so that touches outside the popup dismiss it.
        pop.setBackgroundDrawable(new PaintDrawable(0x00ffffff));
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // BACK closes only the popup and is consumed here, so it does not also go back
                // from the screen.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    pop.dismiss();
                    return true;
                }
                return false;
            }
        });
        return currentView;
    }

    @Override
    public void onDestroyView() {
        // A popup still showing is dismissed before the view is destroyed, so it is not left
        // anchored to a dead view.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Login id and sign are re-read on every resume, so a change made elsewhere shows when the
        // user returns.
        LoginId = ZFiveApplication.getInstance().getLoginId(getActivity());
        myStar = ZFiveApplication.getInstance().getStar(getActivity());
        // All five child fragments and the pager adapter are created anew on each resume; the
        // pager then serves these instances.
        mDayFragment = DayFragment2.newInstance(TimeUtil.GetNowDate());
        // Page 0 is loaded here because the page-change listener only fires when the selection
        // changes, not for the first page shown.
        mDayFragment.loadData();
        tomorrowFragment = DayFragment2.newInstance(TimeUtil.GetTomorrow());


        weekFragment = WeekFragment2.newInstance(TimeUtil.GetNowDate());
        monthFragment = MonthFragment2.newInstance(TimeUtil.GetNowDate());
        yearFragment2 = YearFragment2.newInstance(TimeUtil.GetNowDate());


        // rl_starBg is assigned in initView and must exist by now. An unknown or empty sign gives
        // the ys_top12 image.
        rl_starBg.setBackgroundResource(getStarResId(myStar));
        starGridView = (GridView) view.findViewById(R.id.starGridView);
        // The grid adapter is built here but attached only when the change icon is clicked.
        mStarDataAdapter = new StarDataAdapter(getActivity());


        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new MyPageAdapter(getChildFragmentManager());
        ViewPager pager = (ViewPager) currentView.findViewById(R.id.pager);
        pager.setAdapter(adapter);

        TabPageIndicator indicator = (TabPageIndicator) currentView.findViewById(R.id.indicator);
        indicator.setViewPager(pager);

        // Each later tab selection reloads that page. For example, choosing index 2 (本周) calls
        // weekFragment.loadData().
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mDayFragment.loadData();
                        break;
                    case 1:
                        tomorrowFragment.loadData();
                        break;
                    case 2:
                        weekFragment.loadData();
                        break;
                    case 3:
                        monthFragment.loadData();
                        break;
                    case 4:
                        yearFragment2.loadData();
                        break;

                    default:
                        break;
                }

            }
        });
    }



    @Override
    protected void initView(View view) {

        img_change = (ImageView) view.findViewById(R.id.img_change);
        rl_starBg = (RelativeLayout) view.findViewById(R.id.rl_starBg);


        // Each click re-attaches the grid adapter, then drops the popup below the icon.
        img_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                starGridView.setAdapter(mStarDataAdapter);
                pop.showAsDropDown(img_change);

            }
        });

    }

    /**
     * Serves the fragments prebuilt in onResume instead of creating them in getItem. That is why
     * they must exist before setAdapter is called.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return mDayFragment;
                case 1:
                    return tomorrowFragment;
                case 2:
                    return weekFragment;
                case 3:
                    return monthFragment;
                case 4:
                    return yearFragment2;
                // Runs only for a position outside 0-4, which getCount's 5 keeps the pager from
                // asking for. It also replaces mDayFragment.
                default:
                    mDayFragment = DayFragment2.newInstance(TimeUtil.GetNowDate());

                    return mDayFragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside CONTENT. toUpperCase leaves these Chinese titles
            // unchanged.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }

    /**
     * Fills the popup grid with the twelve signs, reading each cell from the parallel arrays by
     * position.
     */
    class StarDataAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Activity activity;

        public StarDataAdapter(Activity activity) {
            super();
            this.activity = activity;
            mInflater = LayoutInflater.from(activity);

        }


        @Override
        public int getCount() {
            // Fixed at 12 to match star_imgs, star_names and star_times; a longer count would
            // overrun those arrays.
            return 12;
        }

        @Override
        public Object getItem(int position) {

            // Returns the boxed position itself. getItemId returns 0 for every cell, so ids do not
            // tell cells apart.
            return position;
        }

        @Override
        public long getItemId(int id) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            // A recycled cell keeps its inflated layout, but every field and the click listener
            // are reset for the new position.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.starchoiseitem, null, false);
            }
            TextView tv_name;
            TextView tv_time;
            tv_name = (TextView) convertView.findViewById(R.id.star_xx_tv);
            tv_time = (TextView) convertView.findViewById(R.id.star_time_tv);
            ImageView img = (ImageView) convertView.findViewById(R.id.star_xx_img);
            img.setBackgroundResource(star_imgs[position]);
            tv_name.setText(star_names[position]);
            tv_time.setText(star_times[position]);
            // The listener is replaced on each bind, so a recycled cell reports its current
            // position and not a stale one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new sign is stored in the static field first, so the pager refresh and
                    // the event carry the new name.
                    myStar = star_names[position];
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new StarModifySucess(myStar));
                    // A logged-in user's sign is saved through modifyUser. A guest's sign is saved
                    // locally at once.
                    if (LoginId != 0) {
                        modifyUser(myStar);
                    } else {
                        ZFiveApplication.getInstance().setStar(activity, myStar);
                    }
                    // The header background and dismissal happen right away, before any server
                    // reply, so they occur even if the later save fails.
                    rl_starBg.setBackgroundResource(getStarResId(myStar));
                    pop.dismiss();
                }
            });
            return convertView;
        }
    }

    /**
     * When logged in, the sign is saved with setStar only once the server reports success; a failure
     * shows the server message, and onFailure does nothing.
     */
    private void modifyUser(final String star) {

        RequestCenter.newInstance().ModifyUser(getActivity(), star, LoginId, new DisposeDataListener() {

            @Override
            public void onSuccess(Object responseObj) {
                // The reply arrives after the request. If the fragment has lost its activity, or
                // the activity is finishing, the reply is dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The response is parsed as BaseRespBean.class, the type passed at the end of the
                // call. A null result is reported as a parse error.
                mBaseRespBean = (BaseRespBean) responseObj;
                if (mBaseRespBean == null) {
                    toast("数据解析错误");
                    return;
                }
                if (!mBaseRespBean.isResult()) {// 修改失败
                    toast(mBaseRespBean.getMsg());
                } else {
                    // An empty sign is never written to local storage.
                    if (!star.equals("")) {
                        ZFiveApplication.getInstance().setStar(getActivity(), star);
                    }
                }


            }

            @Override
            public void onFailure(Object reasonObj) {

            }

        }, BaseRespBean.class);
    }


    /**
     * A string switch throws NullPointerException on a null name. Any name not listed, including
     * 双鱼座 and "", gets ys_top12. For example, "金牛座" gives ys_top2.
     */
    public int getStarResId(String starName) {
        int starId = 0;


        switch (starName) {
            case "白羊座":
                starId = R.drawable.ys_top1;
                break;
            case "金牛座":
                starId = R.drawable.ys_top2;
                break;
            case "双子座":
                starId = R.drawable.ys_top3;
                break;
            case "巨蟹座":
                starId = R.drawable.ys_top4;
                break;
            case "狮子座":
                starId = R.drawable.ys_top5;
                break;

            case "处女座":
                starId = R.drawable.ys_top6;
                break;
            case "天秤座":
                starId = R.drawable.ys_top7;
                break;
            case "天蝎座":
                starId = R.drawable.ys_top8;
                break;
            case "射手座":
                starId = R.drawable.ys_top9;
                break;
            case "摩羯座":
                starId = R.drawable.ys_top10;
                break;
            case "水瓶座":
                starId = R.drawable.ys_top11;
                break;
            default:
                starId = R.drawable.ys_top12;
                break;
        }

        return starId;
    }

    /**
     * Starts from star_details[0], so an unmatched name, such as "", returns the 白羊座 text. A null
     * name throws NullPointerException at the switch.
     */
    public String getStarDesc(String starName) {
        String starId = star_details[0];


        // The cases follow star_names order, so each name's index in star_names selects the same
        // index in star_details.
        switch (starName) {
            case "白羊座":
                starId = star_details[0];
                break;
            case "金牛座":
                starId = star_details[1];
                break;
            case "双子座":
                starId = star_details[2];
                break;
            case "巨蟹座":
                starId = star_details[3];
                break;
            case "狮子座":
                starId = star_details[4];
                break;

            case "处女座":
                starId = star_details[5];
                break;
            case "天秤座":
                starId = star_details[6];
                break;
            case "天蝎座":
                starId = star_details[7];
                break;
            case "射手座":
                starId = star_details[8];
                break;
            case "摩羯座":
                starId = star_details[9];
                break;
            case "水瓶座":
                starId = star_details[10];
                break;
            case "双鱼座":
                starId = star_details[11];
                break;
        }

        return starId;
    }
}
