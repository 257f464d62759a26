package qs921.deepsea.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import qs921.deepsea.util.GlobalConfig;

/**
 * A tab radio button with a rounded background in buttonColor1 when checked, buttonColor2 otherwise.
 */
public class ColorRadioButton extends RadioButton {

    public ColorRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Checked shows buttonColor1 and unchecked buttonColor2, the reverse of ColorButton's
        // pressed/normal pair. Both are read once, at construction.
        setBackground(ButtonDrawables.stateList(android.R.attr.state_checked,
                WidgetUtil.dip2px(context, 2F), GlobalConfig.buttonColor1, GlobalConfig.buttonColor2));
    }
}
