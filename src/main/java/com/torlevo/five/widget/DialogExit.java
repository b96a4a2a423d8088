/*
 * Builds an exit confirmation dialog that shows one quote picked at random from a fixed list of
 * 17. The window is centered with a custom animation, and in portrait the layout params get the
 * full screen width. "yes", relabelled to ask for reconsideration, only dismisses the dialog,
 * while "no" calls ExitUtil.getInstance().exit(). Everything is wired once in init, which the
 * constructor calls after storing the activity.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseDialog;
import com.torlevo.five.util.ExitUtil;

import java.util.Random;

public class DialogExit extends BaseDialog {
    String quotes[];
    private Button yes, no;
    private TextView content;
    private Activity mActivity;

    public DialogExit(Activity context, int theme) {
        super(context, theme);
        // Stored before init because init reads mActivity for the current orientation.
        this.mActivity = context;
        init(context);
    }

    private void init(Activity activity) {
        // The title feature must be requested before setContentView, or the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除Dialog的标题
        setContentView(R.layout.dialog_exit); // 设置Dialog要显示的布局
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        content = (TextView) findViewById(R.id.content);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        DisplayMetrics disp = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(disp);
        wlp.gravity = Gravity.CENTER;//居中
        wlp.x = 0; // x = 0
        // The offset is the screen height minus whatever height the attributes hold at this point,
        // which is before the portrait branch changes wlp.height. With CENTER gravity the offset
        // is counted from the centered position.
        wlp.y = disp.heightPixels - wlp.height;
        window.setAttributes(wlp);
        window.setWindowAnimations(R.style.dialogAnim);
        // The array size, the number of assignments and the bound passed to nextInt all have to
        // agree at 17.
        quotes = new String[17];
        quotes[0] = "在你贫穷的时候，那你就用身体去布施，譬如说扫地、洒水、搬东西等，这也是一种布施。";
        quotes[1] = "多讲点笑话，以幽默的态度处事，这样子日子会好过一点。";
        quotes[2] = "不要刻意去猜测他人的想法，如果你没有智慧与经验的正确判断，通常都会有错误的。";
        quotes[3] = "逆境是成长必经的过程，能勇于接受逆境的人，生命就会日渐的茁壮。";
        quotes[4] = "如果你能像看别人缺点一样，如此准确般的发现自己的缺点，那么你的生命将会不平凡。";
        quotes[5] = "人不是坏的，只是习气罢了，每个人都有习气，只是深浅不同罢了。只要他有向道的心，能原谅的就原谅他，不要把他看做是坏人。";
        quotes[6] = "其实爱美的人，只是与自己谈恋爱罢了。";
        quotes[7] = "你目前所拥有的都将随着你的死亡而成为他人的，那为何不现在就布施给真正需要的人呢？";
        quotes[8] = "你认命比抱怨还要好，对于不可改变的事实，你除了认命以外，没有更好的办法了。";
        quotes[9] = "如果你自己明明对，别人硬说你不对，你也要向人忏悔，修行就是修这些。你什么事都能忍下来，才会进步。就是明明是你对，你也要向他人求忏悔，那就是修行了。";
        quotes[10] = "愚痴的人，一直想要别人了解他。有智慧的人，却努力的了解自己。";
        quotes[11] = "良心是每一个人最公正的审判官，你骗得了别人，却永远骗不了你自己的良心。";
        quotes[12] = "不要因为小小的争执，远离了你至亲的好友，也不要因为小小的憎恨，忘记了别人的大恩。";
        quotes[13] = "佛陀从不勉强别人去做他不喜欢的事情，佛陀只是告诉众生，何者是善？何者是恶？善恶还是要自己去选择，生命还是要自己去掌握。";
        quotes[14] = "说话不要有攻击性，不要有杀伤力，不夸己能，不扬人恶，自然能化敌为友。";
        quotes[15] = "诚实的面对你内心的矛盾和污点，不要欺骗你自己。";
        quotes[16] = "我们确实有如是的优点，但也要隐藏几分，这个叫做涵养。";
        // nextInt(17) returns 0 to 16, so each quote is a valid index. Adding a quote means
        // raising both 17s. The text is parsed as HTML before display.
        content.setText(Html.fromHtml(quotes[new Random().nextInt(17)]));
        // LinkMovementMethod makes any links in the parsed HTML respond to taps inside the
        // TextView.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        int orientation = mActivity.getResources().getConfiguration().orientation;

        // Only portrait changes the params to full screen width and wrap-content height; landscape
        // keeps the values read from the window.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            wlp.width = disp.widthPixels;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        setCanceledOnTouchOutside(true);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        yes.setText("容我三思");
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the app is handed entirely to ExitUtil; this dialog is not dismissed on
                // this path.
                ExitUtil.getInstance().exit();
            }
        });
    }

}
