/*
 * A Button whose background is set at construction to a 2 dp rounded rectangle: buttonColor2 while
 * pressed, buttonColor1 otherwise.
 */
package qs921.deepsea.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import qs921.deepsea.util.GlobalConfig;

/**
 * A button with a rounded background in buttonColor1, buttonColor2 while pressed.
 */
public class ColorButton extends Button {

    public ColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The colours are read from GlobalConfig once, when the view is built; a later change only
        // affects new buttons.
        setBackground(ButtonDrawables.stateList(android.R.attr.state_pressed,
                WidgetUtil.dip2px(context, 2F), GlobalConfig.buttonColor2, GlobalConfig.buttonColor1));
    }
}
