/*
 * Combines two jobs. The static helpers fetch account info and decide whether to show a reminder
 * dialog. The instance methods resize a view tree against a 480-pixel reference. checkUserInfo
 * posts the token to userExt/info; UserInfoCallback stores the reply and, when neither phone nor
 * mail is bound, calls openDialog. openDialog then shows the Sdk dialog unless logincount is -1 or
 * two days have not yet passed since restime. For scaling, init must run first, either directly or
 * through the Activity constructor. After the no-argument constructor scaleWidth is 0, and
 * resetView would then set every padding and positive size to 0.
 */
package qs921.deepsea.certification;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.HashMap;

import qs921.deepsea.sdk2.Sdk;
import qs921.deepsea.util.DbHelper;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HttpUtil;
import qs921.deepsea.util.ParamBuilder;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.Utils;

public class ScreenAdapter{
	public DisplayMetrics displayMetrics;  
	/**
	 * Set to true by the first resetViewWithScale call; this class never sets it back to false.
	 */
	public boolean scaled = false ;  
      
    public int screenWidth ;  
    public int screenHeight ;  
      
    /**
     * Both factors are relative to 480 pixels; resetView uses only scaleWidth.
     */
    public float scaleHeight ;  
    public float scaleWidth ;  

    public ScreenAdapter() {
    }
    
    //检查用户信息
	public static void checkUserInfo(Context context,String token){
				// The request carries GlobalConfig.token; UserInfoCallback gets a null activity
				// and keeps the context for openDialog.
				HashMap<String, String> params = new HashMap<String, String>();
				String rawData = ParamBuilder.getDecodeParams(new String[] { GlobalConfig.token });

				params.put("param", Utils.getBase64(rawData));

				String message = context.getString(ResourceUtil.getStringId(context,
						"nto_shsdk_modify_pwd_ing"));
								HttpUtil.doPostAsync(1, "userExt/info", params, new UserInfoCallback(null, message,context));
		
	}

	public static void openDialog(Context context) {
		// Current time in seconds, the same unit BandTipDialog.updateRestime stores in restime.
		Long currentTimeMillis = System.currentTimeMillis()/1000;
		// 用户名中的单引号需转义
		String sql = "select restime from user where name='"+String.valueOf(GlobalConfig.userName).replace("'", "''")+"'";
		DbHelper dbHelper = new DbHelper(context);
		// "do not remind" (BandTipDialog) marks the account with logincount -1
		if (dbHelper.getLongData("select logincount from user where name=?", String.valueOf(GlobalConfig.userName)) == -1) return;
		long data = dbHelper.getLongData(sql);
		// Elapsed minutes: with now = 1,000,000 s and restime = 820,000 s, the difference is
		// 180,000 s, which is 3000 minutes, above the limit, so the dialog shows; with restime =
		// 900,000 s it is 1666 minutes and nothing shows.
		Long timeInterval = (currentTimeMillis-data)/60;
		// 24*60*2 = 2880 minutes, which is two days.
		if(timeInterval>24*60*2){
			Sdk sdk = new Sdk(context);
			sdk.Create().show();
		}
	}  
    public ScreenAdapter(Activity activity) {   
        init(activity);         
    }  
      
    public void init(Activity activity) {   
        displayMetrics = activity.getResources().getDisplayMetrics();  
        screenWidth = displayMetrics.widthPixels;  
        screenHeight = displayMetrics.heightPixels;  
        // For example, a 1080-pixel-wide screen gives scaleWidth 1080/480 = 2.25.
        scaleHeight = screenHeight / 480f;  
        scaleWidth = screenWidth / 480f;  
    }  
      
    /**
     * Scales the view first and then recurses into each child. Values are changed in place, so
     * scaling the same tree twice applies the factor twice.
     */
    public void resetViewWithScale(View view) {    
        if (view == null) {  
            return ;  
        }  
        if (!scaled) {  
            scaled = true ;  
        }  
  
        resetView(view);  
  
        if (view instanceof ViewGroup) {  
            View[] childViews = null;  
            try {  
        		// The children come from ViewGroup's private mChildren array read by reflection;
        		// if that fails, the stack trace is printed and only the parent has been scaled.
        		// Any null entry in the array is skipped by the null check at the start of this
        		// method.
        		Field declaredField =ViewGroup.class.getDeclaredField("mChildren");
        		declaredField.setAccessible(true);
        		childViews = (View[]) declaredField.get(view);
            } catch (NoSuchFieldException e) {  
                e.printStackTrace();  
            } catch (IllegalAccessException e) {  
                e.printStackTrace();  
            }
              
            if (childViews == null) {  
                return ;  
            }  
              
            for (View child : childViews) {  
                resetViewWithScale(child);  
            }  
        }  
    }  
      
    /* 
     * 转每个浮点数为整形 
     */  
    public int convertFloatToInt(float value) {  
        // Values strictly between 0 and 1 become 1 so a small positive size never disappears;
        // other values round half up, so 2.5 gives 3, -2.5 gives -3 and 0 stays 0.
        BigDecimal bigDecimal = new BigDecimal(value);  
        if (value > 0 && value <1) {  
            return 1 ;  
        }  
        return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();  
    }  
      
      
    /* 
     * 按比例重设控件的padding和layout参数 
     */  
    public void resetView(View view) {   
          
        // 修复padding值  
        int paddingLeft = view.getPaddingLeft() * scaleWidth > 0  
                && view.getPaddingLeft() * scaleWidth < 0.5 ? 1  
                : convertFloatToInt(view.getPaddingLeft() * scaleWidth);  
        // Each padding follows the same rule: a scaled value in (0, 0.5) becomes 1, otherwise
        // convertFloatToInt applies. For example, padding 10 at scaleWidth 2.25 is 22.5, which
        // becomes 23. All four sides use scaleWidth.
        int paddingRight = view.getPaddingRight() * scaleWidth > 0  
                && view.getPaddingRight() * scaleWidth < 0.5 ? 1  
                : convertFloatToInt(view.getPaddingRight() * scaleWidth);  
        int paddingTop = view.getPaddingTop() * scaleWidth > 0  
                && view.getPaddingTop() * scaleWidth < 0.5 ? 1  
                : convertFloatToInt(view.getPaddingTop() * scaleWidth);  
        int paddingBottom = view.getPaddingBottom() * scaleWidth > 0  
                && view.getPaddingBottom() * scaleWidth < 0.5 ? 1  
                : convertFloatToInt(view.getPaddingBottom() * scaleWidth);  
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);  
          
        // 修复layout参数  
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();  
        // A view with no layout params has only its padding scaled.
        if (layoutParams == null) {  
            return ;  
        }  
          
        // Only positive sizes are scaled; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative and
        // stay as they are.
        if (layoutParams.width > 0) {  
            layoutParams.width = convertFloatToInt(scaleWidth  
                    * layoutParams.width);  
        }  
          
        if (layoutParams.height > 0) {  
            // Height is also multiplied by scaleWidth, so width and height grow by the same
            // factor.
            layoutParams.height = convertFloatToInt(scaleWidth  
                    * layoutParams.height);  
        }  
          
        // Margins use the same 1-for-(0, 0.5) rule as padding, again with scaleWidth.
        if (layoutParams instanceof MarginLayoutParams) {  
            MarginLayoutParams marginparams = (MarginLayoutParams)layoutParams;  
              
            if (marginparams.leftMargin * scaleWidth > 0  
                && marginparams.leftMargin * scaleWidth < 0.5) {  
                marginparams.leftMargin = 1 ;  
            } else {  
                marginparams.leftMargin = convertFloatToInt(marginparams.leftMargin  
                    * scaleWidth);  
            }  
            if (marginparams.rightMargin * scaleWidth > 0  
                    && marginparams.rightMargin * scaleWidth < 0.5) {  
                marginparams.rightMargin = 1 ;  
            } else {  
                marginparams.rightMargin = convertFloatToInt(marginparams.rightMargin  
                    * scaleWidth);  
            }      
            if (marginparams.topMargin * scaleWidth > 0  
                    && marginparams.topMargin * scaleWidth < 0.5) {  
                marginparams.topMargin = 1 ;  
            } else {  
                marginparams.topMargin = convertFloatToInt(marginparams.topMargin  
                    * scaleWidth);  
            }      
            if (marginparams.bottomMargin * scaleWidth > 0  
                    && marginparams.bottomMargin * scaleWidth < 0.5) {  
                marginparams.bottomMargin = 1 ;  
            } else {  
                marginparams.bottomMargin = convertFloatToInt(marginparams.bottomMargin  
                    * scaleWidth);  
            }  
              
        }  
          
    }  
        
}
