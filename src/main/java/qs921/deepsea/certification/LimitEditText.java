/*
 * EditText whose input connection rejects committed text unless every character lies in the range
 * U+4E00 to U+9FA5, showing a toast instead. Each call to onCreateInputConnection wraps the
 * framework connection in LimitInputConnection, which holds the outer view so it can reach its
 * context. Key events and selection changes pass through unchanged; only text committed through
 * commitText is filtered.
 */
package qs921.deepsea.certification;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.ToastUtil;

//本类是用于实名认证的输入控件，用于限制输入中文
public class LimitEditText extends EditText {

	public LimitEditText(Context context) {
		super(context);
		this.context=context;
	}

	public LimitEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	public LimitEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}

	/**
	 * Kept so the inner connection can show its toast through editText.context.
	 */
	private  Context context;
	
	@Override
	   public InputConnection onCreateInputConnection(EditorInfo outAttrs) {   
	    	InputConnection connection=super.onCreateInputConnection(outAttrs);  
	        // A new wrapper is built for each connection the framework requests, and false is
	        // passed as the wrapper's mutable flag.
	        return new LimitInputConnection(connection, false);  
	    }  
	    @TargetApi(Build.VERSION_CODES.CUPCAKE)
	    final class LimitInputConnection extends InputConnectionWrapper implements InputConnection {
	    	private LimitEditText editText;  
	        public LimitInputConnection(InputConnection target, boolean mutable) {  
	            super(target, mutable);
	            editText=LimitEditText.this;
	        }  
	  
	        @Override  
	        public final boolean sendKeyEvent(KeyEvent event) {
	            return super.sendKeyEvent(event);  
	        }  
	  
	        @Override  
	        public final boolean commitText(CharSequence text, int newCursorPosition) {
	        	// The whole string must match, so "中文" is accepted, while "中a", a space or an
	        	// empty commit is rejected entirely and no part of it is inserted.
	        	if(!text.toString().matches("[\u4E00-\u9FA5]+")){
	        		ToastUtil.show(editText.context,editText.context.getString(ResourceUtil.getStringId(editText.context, "nto_sh_input_realname_tip")));
	        		// Returning false without calling super means the text never reaches the
	        		// wrapped connection.
	        		return false;
	        	}
	        	return super.commitText(text, newCursorPosition);  
	        }  
	  
	        @Override  
	        public final boolean setSelection(int start,int end){
	            return super.setSelection(start,end);  
	        }  
	}  
}
