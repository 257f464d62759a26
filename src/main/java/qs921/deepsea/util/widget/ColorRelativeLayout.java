package qs921.deepsea.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import qs921.deepsea.util.GlobalConfig;

/**
 * A RelativeLayout (the head bar of the fragment UI) with a rounded background in buttonColor1.
 */
public class ColorRelativeLayout extends RelativeLayout {

    public ColorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The colour is read once, when the layout is built. The 2 dp corner radius is converted
        // to pixels for this screen.
        setBackground(ButtonDrawables.generateButtonshare(WidgetUtil.dip2px(context, 2F),
                GlobalConfig.buttonColor1));
    }
}
