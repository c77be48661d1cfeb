/*
 * Static Android helpers used across screens, with no state of their own. They show short toasts,
 * colour text with spans, pull phone numbers out of free text with a single regular expression,
 * build system intents to install a package or place a call, and do small view jobs such as star
 * ratings, a pressed-state colour list, a blink animation and deferred scrolling. A few reach into
 * app-wide objects: getFilpperLayoutParam reads YcApplication.mInstance.width and getServiceList
 * hands a request to AsynManager. The toasts and scrollToBottom create Looper-bound objects, so
 * they need a thread with a Looper, normally the main thread.
 */
package com.yc.ease.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mobile.common.ActManager;
import com.mobile.log.Logger;
import com.mobile.utils.StringUtil;
import com.yc.ease.R;
import com.yc.ease.asyn.AsynManager;
import com.yc.ease.base.YcApplication;
import com.yc.ease.common.Constants;
import com.yc.ease.view.beans.ServiceReqParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityUtil
{
    /**
     * 关闭所有的activity
     * @param context
     */
    public static void stopAllThread(Context context)
    {
        
        ActManager.closeAllActivity();
    }
    
    /**
     * toast非空的信息
     * @param context
     * @param msg
     */
    public static void toast(Context context, Object msg)
    {
        // A call with an int argument binds to the resource-id overload below, because Java
        // prefers an exact primitive match over boxing; only an object, such as a boxed Integer,
        // reaches this one, which shows StringUtil.parseStr's text for msg.
        Toast.makeText(context, StringUtil.parseStr(msg), Toast.LENGTH_SHORT).show();
    }
    
    /**
     * toast资源文件
     * @param context
     * @param resID
     */
    public static void toast(Context context, int resID)
    {
        // resID is resolved through the context's resources; an id that does not resolve makes
        // makeText throw Resources.NotFoundException.
        Toast.makeText(context, resID, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * <p>一般字符转换为指定颜色的字符
     * @param str
     * @param color
     * @return
     */
    public static SpannableStringBuilder commonStr2Span(String str, int color)
    {
        SpannableStringBuilder spb;
        // Both branches begin with an empty builder, so input that StringUtil.isNull accepts
        // returns an empty SpannableStringBuilder, never null.
        if (StringUtil.isNull(str))
        {
            spb = new SpannableStringBuilder();
        }
        else
        {
            spb = new SpannableStringBuilder();
            char[] cStr = str.toCharArray();
            
            // Each character gets its own SpannableString and its own ForegroundColorSpan, so "ab"
            // produces two one-character spans rather than one span across the whole text.
            for (char c : cStr)
            {
                SpannableString span = new SpannableString(StringUtil.parseStr(c));
                span.setSpan(new ForegroundColorSpan(color), 0, 1, 0);
                spb.append(span);
            }
        }
        return spb;
    }
    
    /**
     * <p>将电话号码等数字变为指定颜色
     * @param str
     * @param color
     * @return
     */
    public static SpannableStringBuilder str2Span(String str, int color)
    {
        SpannableStringBuilder spb;
        if (StringUtil.isNull(str))
        {
            spb = new SpannableStringBuilder();
        }
        else
        {
            spb = new SpannableStringBuilder();
            char[] cStr = str.toCharArray();
            
            for (char c : cStr)
            {
                // Only digits, '.', '$' and '￥' are coloured; every other character is appended
                // plain. Example: "Tel: 010-1234" leaves "Tel: " and the hyphen uncoloured and
                // colours "010" and "1234".
                if ((c >= '0' && c <= '9') || c == '.'||c=='$'||c=='￥')
                {
                    SpannableString span = new SpannableString(StringUtil.parseStr(c));
                    span.setSpan(new ForegroundColorSpan(color), 0, 1, 0);
                    spb.append(span);
                }
                else
                {
                    spb.append(c);
                }
            }
        }
        
        return spb;
    }
    
    /**
     * 截取电话号码
     * @param lists
     * @return
     */
    public static List<String> getCallNumber(String lists)
    {
        List<String> receiverList = new ArrayList<String>();
        receiverList.clear();
        // Logs the raw input before matching.
        Logger.i(ActivityUtil.class, "原始内容：" , lists);
        // Matches either an 11-digit mobile number ('1', a digit 2 to 9, then nine digits) or a
        // landline ('0', a digit 1 to 9, one or two more digits, an optional '-', then seven or
        // eight digits). The (?!\d) lookahead rejects a match followed by another digit, but
        // nothing checks the character before it, so a match can begin inside a longer digit run.
        // formatCallNumber repeats this pattern, so edit both together.
        String reg = "(?:(?:1[23456789]\\d{9})|(?:0[1-9]\\d{1,2}-?\\d{7,8}))(?!\\d)";
        Pattern p = Pattern.compile(reg);// 匹配的模式
        // lists must not be null, because Pattern.matcher throws NullPointerException on null
        // input.
        Matcher m = p.matcher(lists);
        while (m.find())
        {
            String str = m.group();
            // Hyphens are stripped from each match: "call 010-12345678 or 13912345678" yields
            // ["01012345678", "13912345678"], and text with no match yields an empty list.
            receiverList.add(str.replace("-", ""));
        }
        return receiverList;
    }
    
    /**
     * 将输入的电话或者手机号码格式化为纯数字
     * @param callNumber
     * @return
     */
    public static String formatCallNumber(String callNumber)
    {
        // callNumber must not be null. Hyphens are removed before matching, so the pattern's
        // optional '-' never meets one, and "138-1234-5678" is matched as the single 11-digit
        // number "13812345678".
        String s1 = callNumber.replace("-", "");
        String reg = "(?:(?:1[23456789]\\d{9})|(?:0[1-9]\\d{1,2}-?\\d{7,8}))(?!\\d)";
        Pattern p = Pattern.compile(reg);// 匹配的模式
        Matcher m = p.matcher(s1);
        String result = "";
        // Each find overwrites result, so only the last match survives: "01012345678, 13812345678"
        // gives "13812345678", and text with no match gives an empty string.
        while (m.find())
        {            
            result = m.group();
        }
        return result;
    }
    
    /**
     * <p>获取本应用的版本信息
     */
    public static String  getSoftwareVersion(Context context)
    {
        // Stays null when getPackageInfo throws, so callers can receive null.
        String versionNum = null;
        try
        {
            
            PackageInfo pi = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // Joins versionName and versionCode with a dot, e.g. name "2.1" and code 7 give
            // "2.1.7"; a null versionName becomes the text "null" in the concatenation.
            versionNum = StringUtil.parseStr(pi.versionName + "." + pi.versionCode);
            
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Logger.e(ActivityUtil.class, "获取本地版本信息异常：", e);
        }
        
        return versionNum;
    }
    
   
    
    /**
     * <p>获取条件服务列表
     */
    public static void getServiceList(Handler.Callback callback,String condition,int count)
    {
        // mStartIndex is fixed at 0 and mIfNoMatch is empty; condition and count are copied as
        // given, and callback goes unchanged to AsynManager.startServicesTask along with these
        // params.
        ServiceReqParams params=new ServiceReqParams();
        params.mCondition=condition;
        params.mCount=count;
        params.mIfNoMatch="";
        params.mStartIndex=0;    
        AsynManager.startServicesTask(callback,params);
    }
    
    /**
     * 根据文件安装应用
     * @param context
     * @param cacheFile
     */
    public static void install(Context context, File cacheFile)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application; without it, startActivity from such a context throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package-archive MIME type routes the file URI to the system package installer.
        intent.setDataAndType(Uri.fromFile(cacheFile),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
    /**
     * 拨打电话
     * @param context
     * @param telNumber
     */
    public static void call(Context context, String telNumber) 
    {    
        Intent oIntent = null;
        // ACTION_CALL places the call at once instead of opening the dialer and requires the
        // CALL_PHONE permission; without it startActivity throws SecurityException.
        oIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" 
            + telNumber));
        context.startActivity(oIntent); 
    }
    /**
     * 
     * <p>alpha动画
     * @param view
     */
    public static void alphaAnim(View view)
    {
        // Fades from 30% to full opacity in 500 ms; with REVERSE and 200 repeats it plays 201
        // passes back and forth, about 100.5 seconds in all.
        Animation  amin = new AlphaAnimation(0.3f, 1.0f);
        amin.setRepeatMode(AlphaAnimation.REVERSE);
        amin.setDuration(500);
        amin.setRepeatCount(200);
        // setAnimation only attaches the animation; it runs when the view is next drawn, whereas
        // startAnimation would also invalidate the view.
        view.setAnimation(amin);
    }
    
    /**
     * 
     * <p>通过两种颜色生成一个颜色选择器 <br>
     *    将view设置一个ColorStateList即可
     * @param pressedID    按下时的颜色id
     * @param defaultID    默认的颜色id
     * @return
     */
    public static ColorStateList createSelector(Context con, int pressedID, int defaultID)
    {
        // A negative attribute id in a state set means the state must be absent, so state2 matches
        // any view that is not pressed.
        int[] state1 = new int[] { android.R.attr.state_pressed };
        int[] state2 = new int[] { -android.R.attr.state_pressed };
        int[] state3 = new int[] { android.R.attr.state_focused };
        int[] state4 = new int[] { -android.R.attr.state_focused };
        // ColorStateList uses the first state set that matches, so the focused entry comes before
        // the not-pressed one and focus gets the pressed colour; the last entry is never reached.
        int[][] states = new int[][] { state1, state3, state2, state4};
        
        // focusColor1 and focusColor2 resolve the same ids as preColor and defColor.
        int preColor = con.getResources().getColor(pressedID);
        int defColor = con.getResources().getColor(defaultID);
        
        int focusColor1 = con.getResources().getColor(pressedID);
        int focusColor2 = con.getResources().getColor(defaultID);
        
        // colors must stay index-aligned with states; reordering one array without the other moves
        // colours onto the wrong states.
        int[] colors = new int[] { preColor, focusColor1, defColor, focusColor2};
        ColorStateList stateList = new ColorStateList(states, colors);
        return stateList;
    }
    
    /**
     * 服务的三个属性gridview-需要显示的行数
     * @param propertyCount
     * @return
     */
    public static int getRowCount(int propertyCount)
    {
        // Works as a ceiling division by three for non-negative counts: 0 gives 0, 1 and 2 give 1,
        // 6 gives 2, and 7 gives 7 / 3 + 1 = 3. A negative count that is not a multiple of three
        // takes the below-3 branch and gives 1.
        int rowCount = 0;
        if (propertyCount % 3 == 0)
        {
            // 能够被3整除
            rowCount = propertyCount / 3;
        }
        else
        {
            // 不能被3整除
            if (propertyCount < 3)
            {
               rowCount = 1;
            }else
            {
                rowCount = (propertyCount / 3) + 1;
            }
        }
        return rowCount;
    }
    
    /**
     * 
     * <p>设置星级评分
     * @param personView
     * @param mStar
     */
    public static void setStar(View personView,double mStar)
    {
        // personView must contain ImageViews with ids star1 to star5; a missing one makes
        // findViewById return null, and the first setImageResource on it throws.
        ImageView mStar1 = (ImageView)personView.findViewById(R.id.star1);
        ImageView mStar2 = (ImageView)personView.findViewById(R.id.star2);
        ImageView mStar3 = (ImageView)personView.findViewById(R.id.star3);
        ImageView mStar4 = (ImageView)personView.findViewById(R.id.star4);
        ImageView mStar5 = (ImageView)personView.findViewById(R.id.star5);
        // Whole numbers 0 to 4 are matched exactly and light that many bright stars; a value
        // strictly between two whole numbers adds one half star after the bright ones. Example:
        // 2.5 gives bright, bright, half, grey, grey, while 3.0 gives three bright and two grey.
        if (mStar == 0)
        {
            mStar1.setImageResource(R.drawable.sevrice_gary_star);// 灰色
            mStar2.setImageResource(R.drawable.sevrice_gary_star);
            mStar3.setImageResource(R.drawable.sevrice_gary_star);
            mStar4.setImageResource(R.drawable.sevrice_gary_star);
            mStar5.setImageResource(R.drawable.sevrice_gary_star);
        }
        else if (mStar > 0 && mStar < 1)
        {
            mStar1.setImageResource(R.drawable.sevrice_harf_star);// 前一个为半颗星，后面的为灰色
            mStar2.setImageResource(R.drawable.sevrice_gary_star);
            mStar3.setImageResource(R.drawable.sevrice_gary_star);
            mStar4.setImageResource(R.drawable.sevrice_gary_star);
            mStar5.setImageResource(R.drawable.sevrice_gary_star);
        }
        else if (mStar == 1)
        {
            mStar1.setImageResource(R.drawable.sevrice_bright_star);// 一颗落了
            mStar2.setImageResource(R.drawable.sevrice_gary_star);
            mStar3.setImageResource(R.drawable.sevrice_gary_star);
            mStar4.setImageResource(R.drawable.sevrice_gary_star);
            mStar5.setImageResource(R.drawable.sevrice_gary_star);
        }
        else if (mStar > 1 && mStar < 2)
        {
            mStar1.setImageResource(R.drawable.sevrice_bright_star);// 一颗落了
            mStar2.setImageResource(R.drawable.sevrice_harf_star);// 2 半颗星
            mStar3.setImageResource(R.drawable.sevrice_gary_star);// 3 灰色
            mStar4.setImageResource(R.drawable.sevrice_gary_star);// 4 灰色
            mStar5.setImageResource(R.drawable.sevrice_gary_star);// 5 灰色
        }
        else if (mStar == 2)
        {
            mStar1.setImageResource(R.drawable.sevrice_bright_star);// 一颗落了
            mStar2.setImageResource(R.drawable.sevrice_bright_star);// 两颗落了
            mStar3.setImageResource(R.drawable.sevrice_gary_star);
            mStar4.setImageResource(R.drawable.sevrice_gary_star);
            mStar5.setImageResource(R.drawable.sevrice_gary_star);
        }
        else if (mStar > 2 && mStar < 3)
        {
            mStar1.setImageResource(R.drawable.sevrice_bright_star);// 一颗落了
            mStar2.setImageResource(R.drawable.sevrice_bright_star);// 两颗落了
            mStar3.setImageResource(R.drawable.sevrice_harf_star);// 3半颗
            mStar4.setImageResource(R.drawable.sevrice_gary_star);// 4灰色
            mStar5.setImageResource(R.drawable.sevrice_gary_star);// 5灰色
        }
        else if (mStar == 3)
        {
            mStar1.setImageResource(R.drawable.sevrice_bright_star);// 1一颗
            mStar2.setImageResource(R.drawable.sevrice_bright_star);// 2两颗
            mStar3.setImageResource(R.drawable.sevrice_bright_star);// 3 3颗
            mStar4.setImageResource(R.drawable.sevrice_gary_star); // 4灰
            mStar5.setImageResource(R.drawable.sevrice_gary_star);// 5灰
        }
        else if (mStar > 3 && mStar < 4)
        {
            mStar1.setImageResource(R.drawable.sevrice_bright_star);// 1
            mStar2.setImageResource(R.drawable.sevrice_bright_star);// 2
            mStar3.setImageResource(R.drawable.sevrice_bright_star);//3
            mStar4.setImageResource(R.drawable.sevrice_harf_star);//4半颗
            mStar5.setImageResource(R.drawable.sevrice_gary_star);// 5灰色
        }
        else if (mStar == 4)
        {
            mStar1.setImageResource(R.drawable.sevrice_bright_star);// 1
            mStar2.setImageResource(R.drawable.sevrice_bright_star);// 2
            mStar3.setImageResource(R.drawable.sevrice_bright_star);//3
            mStar4.setImageResource(R.drawable.sevrice_bright_star);//4 
            mStar5.setImageResource(R.drawable.sevrice_gary_star);// 5灰色
        }
        else if (mStar > 4 && mStar < 5)
        {
            mStar1.setImageResource(R.drawable.sevrice_bright_star);// 1
            mStar2.setImageResource(R.drawable.sevrice_bright_star);// 2
            mStar3.setImageResource(R.drawable.sevrice_bright_star);//3
            mStar4.setImageResource(R.drawable.sevrice_bright_star);//4 
            mStar5.setImageResource(R.drawable.sevrice_harf_star);// 5半颗
        }
        else
        {
            // Values of 5 or more reach this branch, as does any value that no branch above
            // matches, and all five stars show bright.
            mStar1.setImageResource(R.drawable.sevrice_bright_star);//1
            mStar2.setImageResource(R.drawable.sevrice_bright_star);//2
            mStar3.setImageResource(R.drawable.sevrice_bright_star);//3
            mStar4.setImageResource(R.drawable.sevrice_bright_star);//4
            mStar5.setImageResource(R.drawable.sevrice_bright_star);//5
        }
    }
    
    public static byte[] Bitmap2Bytes(Bitmap bm) 
    {  
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // PNG is lossless, so the quality of 100 is ignored and the array holds the full PNG
      // encoding of bm, built entirely in memory.
      bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
      return baos.toByteArray();
    }
    
    /**
     * 
     * <p>将数字转化为星期格式
     * @param day
     * @return
     */
    public static String convertWeekDay(int day)
    {
        String result="";
        // The mapping lines up with java.util.Calendar's DAY_OF_WEEK numbering, where 1 is Sunday
        // ("日") and 7 is Saturday ("六"); any other value returns an empty string.
        switch (day)
        {
        case 1:
            result="日";
            break;
        case 2:
            result="一";
            break;
        case 3:
            result="二";
            break;
        case 4:
            result="三";
            break;
        case 5:
            result="四";
            break;
        case 6:
            result="五";
            break;
        case 7:
            result="六";
            break;
        default:
            break;
        }
        return result;
    }
    
    
    /**
     * 
     * <br>功能简述:图片轮播控件的布局属性
     * @param parentType 父容器的类型 1-linearLayout 2-relativeLayout 3-TableRow 4-AbsListView的子类
     */
    public static ViewGroup.LayoutParams getFilpperLayoutParam(int parentType)
    {
      
        // Width comes from YcApplication.mInstance.width, which must be set before this is called,
        // and height is that width times Constants.W_H_PERSENT, cast to int so any fraction is
        // dropped. Only 1, 2 and 4 get a parent-specific class; any other value, 3 included, gets
        // plain ViewGroup.LayoutParams.
        if(parentType==1)
        {
            return new LinearLayout.LayoutParams(YcApplication.mInstance.width, (int)(YcApplication.mInstance.width * Constants.W_H_PERSENT));
        }else if(parentType==2)
        {
            return new RelativeLayout.LayoutParams(YcApplication.mInstance.width, (int)(YcApplication.mInstance.width * Constants.W_H_PERSENT));
        }else if(parentType==4)
        {
            return new AbsListView.LayoutParams(YcApplication.mInstance.width, (int)(YcApplication.mInstance.width * Constants.W_H_PERSENT));
        }else
        {
            return new ViewGroup.LayoutParams(YcApplication.mInstance.width, (int)(YcApplication.mInstance.width * Constants.W_H_PERSENT));
        }
        
        
    }
    
    /**
    * 用于但行点击键盘的时候，使得焦点自动滑动到底部
     * @param scroll
     * @param inner
     */
    public static void scrollToBottom(final View scroll, final View inner) 
    {

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread; posting defers the scroll until the message
        // being handled on that thread has finished.
        Handler mHandler = new Handler();

        mHandler.post(new Runnable() 
        {
            @Override
            public void run() 
            {
                // The null check happens only when the posted runnable runs, not at the call.
                if (scroll == null || inner == null)
                {
                    return;
                }

                // 内层高度超过外层
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                // Aligns the bottom of inner with the bottom of scroll: inner measured at 1200 px
                // inside an 800 px scroll gives scrollTo(0, 400), and a shorter inner gives a
                // negative offset that is clamped to 0, which scrolls to the top.
                if (offset < 0) 
                {
                    offset = 0;
                }

                scroll.scrollTo(0, offset);
            }
        });
    }
    /**
     * <p>将一个Double型的数值进行四舍五入
     * @param d
     * @param defaultScale
     * @return
     */
    public static String cutDoubleNumber(double d,int defaultScale){
        // BigDecimal.valueOf takes the double's shortest decimal form, so 2.675 rounds to 2.68
        // at scale 2 (new BigDecimal(double) would keep the binary 2.67499… and give 2.67).
        BigDecimal bd = BigDecimal.valueOf(d).setScale(defaultScale, BigDecimal.ROUND_HALF_UP);
        // HALF_UP rounds ties away from zero, so -2.5 at scale 0 becomes -3. A scale above the
        // value's digits pads with zeros, so 1.5 at scale 2 is 1.50. A NaN or infinite d makes
        // BigDecimal.valueOf throw NumberFormatException.
        return StringUtil.parseStr(bd);
    }
}
